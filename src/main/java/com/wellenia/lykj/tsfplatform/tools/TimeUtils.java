package com.wellenia.lykj.tsfplatform.tools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * format a time with the given date pattern
     *
     * @param mill In milliseconds
     * @param format SimpleDateFormat pattern
     */
    public static String timeFormat(long mill, String format) {
        // A new formatter is made on each call. Locale.CHINA fixes month and day names, and the
        // time zone is the device default.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
        return formatter.format(new Date(mill));
    }

    /**
     * format photo date as yyyy-MM-dd
     *
     * @param mill In milliseconds
     */
    public static String formatPhotoDate(long mill) {
        return timeFormat(mill, "yyyy-MM-dd");
    }

    /**
     * format the last modified date of a file as yyyy-MM-dd, or "1970-01-01" if the file does not exist
     *
     * @param filePath path of the file
     */
    public static String formatPhotoDate(String filePath) {
        File f = new File(filePath);
        if (f.exists()) {
            // lastModified() returns 0 on an I/O error. That formats to the epoch in local time,
            // which can be "1969-12-31" west of UTC.
            return formatPhotoDate(f.lastModified());
        } else {
            return "1970-01-01";
        }
    }
}
