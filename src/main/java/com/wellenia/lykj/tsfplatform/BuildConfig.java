package com.wellenia.lykj.tsfplatform;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.wellenia.lykj.tsfplatform";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tenchent";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "2.07";
  public static final String HOST = "https://gateway.example/api/index.php";
}
