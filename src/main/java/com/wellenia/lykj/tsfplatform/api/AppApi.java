package com.wellenia.lykj.tsfplatform.api;

import com.wellenia.lykj.tsfplatform.model.FileResponse2;
import com.wellenia.lykj.tsfplatform.model.RegisterTimeResponse;
import com.wellenia.lykj.tsfplatform.model.VersionResponse;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;
import com.wellenia.lykj.tsfplatform.tools.Logger;

/**
 * 应用接口: device registration, version check and uploads, on the gateway base in the
 * GatewayApi style (routing block plus "a"). Device registration is a POST to the bare base with
 * action=register and no "a"; the uploads are multipart POSTs (part file0) to the URL built here.
 */
public class AppApi {

    private static String baseUrl = "https://gateway.example/api/index.php";

    /**
     * 不带查询参数的请求
     */
    public static HttpRequest baseRequest() {
        return GatewayApi.requestBaseQuery();
    }

    /**
     * 设备注册 (POST to the bare base, action=register)
     */
    public static HttpRequest registerRequest() {
        String url = baseUrl;
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.setUrl(url);
        builder.setModelClass(RegisterTimeResponse.class);
        Logger.log("getUrl = " + url);
        return builder.build();
    }

    /**
     * 版本检查
     */
    public static HttpRequest appUpdateRequest() {
        HttpRequest.HttpRequestBuilder builder = GatewayApi.gateway("app_update");
        builder.setModelClass(VersionResponse.class);
        return builder.build();
    }

    /**
     * 图片上传 (multipart POST, part file0)
     */
    public static HttpRequest uploadImageRequest() {
        HttpRequest.HttpRequestBuilder builder = GatewayApi.gateway("upload_image");
        builder.setModelClass(FileResponse2.class);
        return builder.build();
    }

    /**
     * 文件上传 (multipart POST, part file0)
     */
    public static HttpRequest uploadFileRequest() {
        HttpRequest.HttpRequestBuilder builder = GatewayApi.gateway("upload_file");
        builder.setModelClass(FileResponse2.class);
        return builder.build();
    }
}
