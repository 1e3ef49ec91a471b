/*
 * Gson target for a single count found at data.count.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class MsgNumModel extends BaseModel {

    @SerializedName("data") public ListEntity data;

    public static class ListEntity {

        /**
         * The key count is read into num, which is 0 if missing.
         */
        @SerializedName("count") public int num;

    }
}
