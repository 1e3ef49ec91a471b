package com.wellenia.lykj.tsfplatform.model;

/**
 * 关于我们的响应 (a=about_us). Only the shared envelope is read.
 */
public class AboutUsResponse extends ApiResponse {
}
