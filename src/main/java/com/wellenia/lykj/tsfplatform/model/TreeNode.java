/*
 * A labelled node holding an owner TextItem and a list of member TextItems, compared and hashed by
 * key alone so label, owner and members play no part in equality.
 */
package com.wellenia.lykj.tsfplatform.model;

import android.text.TextUtils;

import java.util.List;

public class TreeNode {
    public String label;
    /**
     * 用于相等比较的key
     */
    public String key;

    public TextItem owner;

    public List<TextItem> members;

    @Override
    public boolean equals(Object o) {
        try {
            TreeNode other = (TreeNode) o;
            return TextUtils.equals(key, other.key);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
