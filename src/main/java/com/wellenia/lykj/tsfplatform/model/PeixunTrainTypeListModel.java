/*
 * Holds a two-level list. Each training type from "data" carries its own array of work types under
 * "train_type_work", and Gson reads these into List2Entity objects.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PeixunTrainTypeListModel extends BaseModel {

    @SerializedName("data")
    public List<ListEntity> data;

    public static class ListEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("type_name")
        public String type_name;
        @SerializedName("train_type_work")
        public List<List2Entity> train_type_work;

        public static class List2Entity {
            @SerializedName("id")
            public String id;
            @SerializedName("type_work_name")
            public String type_work_name;
            /**
             * This is text, while PeixunInfoModel holds a train_type_id as an int, so comparing
             * the two needs a conversion.
             */
            @SerializedName("train_type_id")
            public String train_type_id;
        }
    }
}
