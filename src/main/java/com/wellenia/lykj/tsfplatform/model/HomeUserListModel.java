/*
 * Gson target for a list of people under "data". Each entry holds hmei_ profile strings, a login
 * phone and a nested "service" array of sd_ entries whose fields match
 * HomeTypeListModel.DataEntity.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeUserListModel extends BaseModel {

    @SerializedName("data") public List<ListEntity> data;

    public static class ListEntity {

        /**
         * The JSON key hmbi_id is bound to the field named id, so code reading this entry must use
         * id, not hmbi_id.
         */
        @SerializedName("hmbi_id") public String id;
        @SerializedName("img") public String img;
        @SerializedName("resume") public String resume;
        @SerializedName("hmei_real_name") public String hmei_real_name;
        @SerializedName("hmei_card_id") public String hmei_card_id;
        @SerializedName("hmei_education") public String hmei_education;
        @SerializedName("hmei_birth") public String hmei_birth;
        /**
         * hmei_sex is an int, so a missing key yields 0. Gson accepts a numeric string here, but
         * non-numeric text fails the whole parse.
         */
        @SerializedName("hmei_sex") public int hmei_sex;
        @SerializedName("hmei_birth_phase") public String hmei_birth_phase;
        @SerializedName("hmei_political_status") public String hmei_political_status;
        @SerializedName("hmei_native") public String hmei_native;
        @SerializedName("hmei_constellation") public String hmei_constellation;
        @SerializedName("hmei_qq") public String hmei_qq;
        @SerializedName("hmbi_login_phone") public String hmbi_login_phone;
        /**
         * Null when the key is absent, so callers that iterate the services need a null check
         * first.
         */
        @SerializedName("service") public List<ServiceEntity> service;
    }

    /**
     * Unlike HomeTypeListModel.DataEntity, this type does not extend BaseModel, so it carries no
     * inherited fields.
     */
    public static class ServiceEntity {
        @SerializedName("sd_id") public String sd_id;
        @SerializedName("sd_name") public String sd_name;
        @SerializedName("sd_worth") public String sd_worth;
        @SerializedName("sd_mode") public String sd_mode;
        @SerializedName("sd_price") public String sd_price;
        @SerializedName("sd_img") public String sd_img;
    }
}
