/*
 * Adds no fields; responses parse into the inherited common fields only.
 */
package com.wellenia.lykj.tsfplatform.model;

public class AboutModel extends BaseModel{
}
