/*
 * Gson target whose "data" is a plain array of strings read into an ArrayList; it is null if the
 * key is missing.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImageListModel extends BaseModel {

    @SerializedName("data") public ArrayList<String> data;

}
