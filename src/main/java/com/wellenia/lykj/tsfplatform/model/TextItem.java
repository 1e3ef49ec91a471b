/*
 * Wraps one text string and compares instances by that text alone, with hashCode built from the
 * same field so equal items hash alike.
 */
package com.wellenia.lykj.tsfplatform.model;

import android.text.TextUtils;

public class TextItem {
    /**
     * 文本内容
     */
    public String text;

    public TextItem(String first, String last, long disk) {
        this.text = first;

    }

    @Override
    public boolean equals(Object o) {
        try {
            TextItem other = (TextItem) o;
            return TextUtils.equals(text, other.text);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // A null text hashes to 0.
        return text == null ? 0 : text.hashCode();
    }
}
