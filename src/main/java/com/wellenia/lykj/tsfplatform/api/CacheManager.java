/*
 * Reports and clears the disk cache through CacheHelper, and turns raw byte counts into readable
 * size strings. getCacheSize adds CacheHelper's two disk cache figures before formatting them.
 * clearCache clears the file cache first and then the disk cache, and returns only the second
 * call's result. getFormatSize is a standalone formatter that uses neither of the other methods.
 */
package com.wellenia.lykj.tsfplatform.api;

import com.jallevo.lscframe.ctrl.CacheHelper;

import java.math.BigDecimal;

/**
 * 清除缓存数据工具类
 */

public class CacheManager {

    public static String getCacheSize() {
        long totalCacheSize = CacheHelper.getDiskCacheSize() + CacheHelper.getDiskCacheFileSize();
        // A total of zero returns "0B" directly and is never passed to formatCacheSize.
        if (0 == totalCacheSize) {
            return "0B";
        }
        return CacheHelper.formatCacheSize(totalCacheSize);
    }

    public static Boolean clearCache() {
        CacheHelper.clearDiskCacheFile();
        Boolean result = CacheHelper.clearDiskCache();
        return result;
    }

    /**
     * Divides by 1024 at each step and stops at the first unit whose value is at least 1, rounding
     * half-up to two places; for example 1572864 bytes gives 1536 KB, then 1.5 MB, so the result
     * is "1.50MB". Anything under 1024 bytes returns "0K".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraByte = gigaByte / 1024;
        if (teraByte < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraByte);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }
}
