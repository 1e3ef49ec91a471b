/*
 * Parses an address list nested two levels deep: data holds a status string and its own data array
 * of AddressInfoModel entries.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 地址列表
 */
public class AddressListModel extends BaseModel {

    @SerializedName("data")
    public ListEntity data;

    public static class ListEntity {

        @SerializedName("status")
        public String status;
        @SerializedName("data")
        public ArrayList<AddressInfoModel.ListEntity> data;
    }
}
