/*
 * Binds the "data" array to workers; each WorkerItem holds an id plus the photo, company,
 * introduction and name that WorkerDetailResponse also reads, here without work types.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkerListResponse extends ApiResponse {

    @SerializedName("data")
    public List<WorkerItem> workers;

    public static class WorkerItem {
        @SerializedName("id")
        public String id;
        @SerializedName("work_photo")
        public String photo;
        @SerializedName("company")
        public String company;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("name")
        public String name;
    }
}
