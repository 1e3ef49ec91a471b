package com.wellenia.lykj.tsfplatform.model;

/**
 * 不带数据的API响应对象
 */
public class EmptyResponse extends ApiResponse {
}
