/*
 * Gson-mapped response for one user's profile, held as a single object under "data". Every field
 * is a raw string except sex, which is an int. Absent keys leave strings null and sex at 0.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class UserInfoModel extends BaseModel {

    @SerializedName("data")
    public ListEntity data;

    /**
     * Despite the name ListEntity, this is bound to one JSON object, not to an array.
     */
    public static class ListEntity {
        @SerializedName("uid")
        public String uid;
        @SerializedName("truename")
        public String truename;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("nation")
        public String nation;
        @SerializedName("nationality")
        public String nationality;
        @SerializedName("nationid")
        public String nationid;
        @SerializedName("e_type")
        public String e_type;
        @SerializedName("document_type")
        public String document_type;
        /**
         * Identity, phone and postcode values are held as strings, so they keep exactly the
         * characters the server sends and are never parsed as numbers.
         */
        @SerializedName("idcard")
        public String idcard;
        @SerializedName("telephone")
        public String telephone;
        @SerializedName("mobilephone")
        public String mobilephone;
        @SerializedName("email")
        public String email;
        @SerializedName("birthday")
        public String birthday;
        @SerializedName("politics_status")
        public String politics_status;
        @SerializedName("education")
        public String education;
        @SerializedName("marital_status")
        public String marital_status;
        @SerializedName("school")
        public String school;
        @SerializedName("qq")
        public String qq;
        @SerializedName("wechat")
        public String wechat;
        @SerializedName("postcodes")
        public String postcodes;
        @SerializedName("domicile")
        public String domicile;
        @SerializedName("emergency_contact")
        public String emergency_contact;
        @SerializedName("address")
        public String address;
        @SerializedName("picture")
        public String picture;
        @SerializedName("origin")
        public String origin;
        /**
         * The only numeric field; Gson needs a number or numeric string here, and an absent key
         * reads as 0.
         */
        @SerializedName("sex")
        public int sex;

    }

}
