/*
 * Gson target for a login reply whose "data" object holds the account record. It covers ids,
 * username, password and salt, registration and last-login details, and contact and identity
 * fields.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class LoginModel extends BaseModel{

    @SerializedName("data") public DataEntity data;

    public static class DataEntity{

        /**
         * uid, gid and iid stay strings even when their values are numeric.
         */
        @SerializedName("uid") public String uid;
        @SerializedName("gid") public String gid;
        @SerializedName("iid") public String iid;
        @SerializedName("username") public String username;
        @SerializedName("password") public String password;
        @SerializedName("salt") public String salt;
        @SerializedName("regdate") public String regdate;
        @SerializedName("regip") public String regip;
        @SerializedName("lastloginip") public String lastloginip;
        @SerializedName("lastlogintime") public String lastlogintime;
        @SerializedName("secques") public String secques;
        @SerializedName("email") public String email;
        @SerializedName("truename") public String truename;
        @SerializedName("idcard") public String idcard;
        /**
         * certification is the only int in the record, and it reads 0 when the key is missing.
         */
        @SerializedName("certification") public int certification;
        @SerializedName("picture") public String picture;
        @SerializedName("myid") public String myid;
        @SerializedName("myidkey") public String myidkey;
        @SerializedName("userinformation") public String userinformation;
    }
}
