/*
 * Turns a millisecond count into a clock string: "mm:ss" under an hour, "hh:mm:ss" otherwise, with
 * each part padded to two digits.
 */
package com.wellenia.lykj.tsfplatform.aliplayer;

public class Formatter {
    public static String formatTime(int ms) {
        int seconds = (ms / 1000) % 60;
        int minutes = ((ms / 1000) / 60) % 60;
        int hours = (ms / 1000) / 3600;

        String strTime = "";
        // Example: 3725000 ms is 3725 s, giving hours 1, minutes 2, seconds 5 and the result
        // "01:02:05"; 65000 ms gives "01:05".
        if (hours > 9) {
            strTime = "" + hours + ":";
        } else if (hours > 0) {
            strTime = "0" + hours + ":";
        }

       if (minutes > 9) {
            strTime = strTime + minutes + ":";
        } else if (minutes > 0) {
            strTime = strTime + "0" + minutes + ":";
        } else {
           strTime = strTime + "00:";
       }

        if (seconds > 9) {
            strTime = strTime + seconds;
        } else if (seconds > 0){
            strTime = strTime + "0" + seconds;
        } else {
            strTime = strTime + "00";
        }

        return strTime;
    }
}
