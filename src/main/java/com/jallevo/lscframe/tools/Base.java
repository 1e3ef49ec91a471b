package com.jallevo.lscframe.tools;

import android.util.Base64;

/**
 * Encoder and decoder class.
 */
public class Base {

    /**
     * encode BASE64
     *
     * @param bbyte:byte[] byte[] from bbyte:byte[] converted into a Base 64 string
     * @return 返回String
     */
    public static String getFromBASE64StringEncode(byte[] bbyte) {
        if (bbyte.length < 0) {
            return null;
        }
        String res = null;
        try {
            // DEFAULT inserts line breaks and a trailing newline, so the result is not a single
            // line.
            byte[] bt = Base64.encode(bbyte, Base64.DEFAULT);
            // Base64 output is ASCII, so the platform charset gives the same text.
            res = new String(bt);
        } catch (Exception e) {
            res = null;
        }
        return res;

    }

    /**
     * decode BASE64
     *
     * @param buff :原String
     * @return byte[] byte[] from a Base 64 string
     */
    public static byte[] getFromBASE64Byte(String buff) {
        // A null input returns an empty array, not null.
        if (buff == null) {
            return new byte[]{};
        }
        byte[] decodebuff = new byte[0];
        try {
            decodebuff = Base64.decode(buff.getBytes(), Base64.DEFAULT);
        } catch (Exception e) {
            // Malformed input also returns an empty array, so it looks the same as empty input.
            decodebuff = new byte[]{};
        }
        return decodebuff;
    }

    /**
     * Apps shall not call the constructor.
     */
    private Base(){}

}
