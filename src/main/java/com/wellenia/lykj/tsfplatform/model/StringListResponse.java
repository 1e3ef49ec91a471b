/*
 * Maps a reply whose data key is a plain array of strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StringListResponse extends ApiResponse {
    @SerializedName("data")
    public ArrayList<String> data;
}
