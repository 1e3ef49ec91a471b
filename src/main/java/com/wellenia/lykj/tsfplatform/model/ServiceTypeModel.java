/*
 * Holds a list of service types from the "data" array. Each entry has an id, name, comment,
 * poster, editor and their times, all as Strings.
 */
package com.wellenia.lykj.tsfplatform.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceTypeModel extends BaseModel {
  /**
   * Null when "data" is absent, and an empty list for an empty array.
   */
  @SerializedName("data")
  public List<ListEntity> data;

  public static class ListEntity {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("comment")
    public String comment;
    @SerializedName("post_user")
    public String post_user;
    @SerializedName("edit_user")
    public String edit_user;
    @SerializedName("post_time")
    public String post_time;
    @SerializedName("edit_time")
    public String edit_time;
  }
}
