/*
 * Gson target whose "data" is a single string; a JSON object or array there fails the parse.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class MessageModel extends BaseModel {

    @SerializedName("data") public String data;
}
