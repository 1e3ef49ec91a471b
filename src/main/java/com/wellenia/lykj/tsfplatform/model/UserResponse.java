/*
 * Maps a reply whose data object describes a user, with uid, username, true name, picture, ID card
 * and a certification int.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class UserResponse extends ApiResponse {
    @SerializedName("data")
    public UserInfo data;

    public static class UserInfo {
        @SerializedName("uid")
        public String uid;
        @SerializedName("username")
        public String username;
        @SerializedName("truename")
        public String trueName;
        @SerializedName("userinformation")
        public String userInformation;
        @SerializedName("picture")
        public String picture;
        @SerializedName("idcard")
        public String idCard;
        @SerializedName("certification")
        public int certification;
        /**
         * The user id. The server sends it under this name.
         */
        public String message;
        /**
         * userCityPhotoUrl, like message above it, has no SerializedName, so Gson fills it only
         * from a key with exactly that name.
         */
        public String userCityPhotoUrl;
    }
}
