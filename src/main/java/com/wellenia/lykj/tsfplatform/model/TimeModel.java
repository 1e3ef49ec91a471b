package com.wellenia.lykj.tsfplatform.model;

/**
 * 默认时间
 */
public class TimeModel {

    /**
     * Both fields are display text. Nothing here parses them as dates.
     */
    public String week;// 星期几，如:周一...周日 或 某一天，如"10-14"
    public String day;// weekReal="周一" 或weekReal="10-14";
}
