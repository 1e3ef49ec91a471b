/*
 * Formats a playback length given in milliseconds as mm:ss, or hh:mm:ss once it reaches an hour.
 */
package com.wellenia.lykj.tsfplatform.util;

/**
 * 播放器时间格式化
 */
public class TimeFormatter {

	/**
	 * 将播放时长格式化为字符串</br>
	 * 
	 * @param millisecond
	 *            播放时长（毫秒）
	 */
	public static String formatDuration(int millisecond) {
		int total_newSecond = 0;

		int hours = 0;
		int minutes = 0;
		int newSecond = 0;

		String sHour = "";
		String sMinute = "";
		String sNewS = "";

		// Fractions of a second are truncated: 1999 ms becomes 1 second and formats as "00:01".
		total_newSecond = (int) ((double) millisecond / 1000);

		newSecond = total_newSecond % 60;

		hours = (total_newSecond / 60) / 60;

		minutes = (total_newSecond / 60) % 60;

		// Example: 3725000 ms is 3725 s, which gives 1 h, 2 min and 5 s and formats as "01:02:05".
		// For 65000 ms the hour part is omitted, giving "01:05". Minutes and seconds are always
		// two digits.
		if (hours > 9) {
			sHour = hours + ":";
		} else if (hours > 0) {
			sHour = 0 + "" + hours + ":";
		}

		if (minutes > 9) {
			sMinute = sHour + minutes + ":";
		} else if (minutes > 0) {
			sMinute = sHour + "0" + minutes + ":";
		} else {
			sMinute = sHour + "00" + ":";
		}

		if (newSecond > 9) {
			sNewS = sMinute + newSecond;
		} else if (newSecond > 0) {
			sNewS = sMinute + 0 + "" + newSecond;
		} else {
			sNewS = sMinute + "00";
		}

		return sNewS;
	}

}
