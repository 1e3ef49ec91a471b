/*
 * Extends ImageBaseModel with a "data" object of up to ten per-file slots, file0 to file9, each a
 * status and message pair. A separate file field holds one such pair, reached through its getter
 * and setter.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

public class ImageModel extends ImageBaseModel{
    @SerializedName("data") private ImageList data;
    /**
     * file has no SerializedName, so Gson fills it only from a key named file. setFile lets code
     * store a single fileData on its own.
     */
    private fileData file;

    public ImageList getData(){return data;}
    public void setData(ImageList data){this.data = data;}
    public fileData getFile(){return file;}
    public void setFile(fileData data){this.file=data;}

    /**
     * The slots are fixed fields rather than a list, so an eleventh file has no place, and any
     * slot absent from the JSON stays null.
     */
    public static class ImageList{
        @SerializedName("file0") public fileData file0;
        @SerializedName("file1") public fileData file1;
        @SerializedName("file2") public fileData file2;
        @SerializedName("file3") public fileData file3;
        @SerializedName("file4") public fileData file4;
        @SerializedName("file5") public fileData file5;
        @SerializedName("file6") public fileData file6;
        @SerializedName("file7") public fileData file7;
        @SerializedName("file8") public fileData file8;
        @SerializedName("file9") public fileData file9;
    }

    /**
     * status is an int, so it is 0 when missing; msg is null when missing.
     */
    public static class fileData{
        @SerializedName("status") public int status;
        @SerializedName("msg") public String msg;
    }
}
