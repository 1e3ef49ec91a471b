/*
 * Runs blocking HTTP GET and POST calls through one shared OkHttpClient that keeps up to 10 MiB of
 * responses on disk in a "HttpResponseCache" folder under the app's cache directory. The client is
 * created lazily by getHttpClient or by the constructor through init, and get and post then use
 * that stored client. Both methods add one optional header from the request's options and throw
 * IOException for a non-2xx status. They pass each response header name to an optional listener
 * and return the body as a string.
 */
package com.jallevo.lscframe.net;

import com.jallevo.lscframe.app.LSCApplication;
import com.wellenia.lykj.tsfplatform.log.AppLogger;
import com.wellenia.lykj.tsfplatform.net.HttpRequest;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Http Connection Class
 */
public final class HttpConnection {

    /**
     * OkHttpClient instance.
     */
    private static OkHttpClient httpClient;

    /**
     * Http result cache's size
     */
    private static final long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 10 * 1024 * 1024;

    /**
     * Get OkHttpClient
     * @return   OkHttpClient
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // init assigns the static field itself as well as returning it, so either caller
            // leaves the shared client in place for later calls.
            httpClient = init();
        }
        return httpClient;
    }

    /**
     * Initialization
     * @return     OkHttpClient
     */
    private static OkHttpClient init() {
        // The client is built only when getCacheDir returns a directory; otherwise the field is
        // left unchanged and that value is returned.
        File httpCacheDirectory = LSCApplication.applicationContext.getCacheDir();
        if (httpCacheDirectory != null) {
            File newHttpCacheDirectory = new File(httpCacheDirectory, "HttpResponseCache");
            // The size is 10 * 1024 * 1024 = 10,485,760 bytes, kept in its own subfolder so the
            // cache files sit apart from other files in the cache directory.
            httpClient = new OkHttpClient.Builder()
                    .cache(new Cache(newHttpCacheDirectory, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE))
                    .build();
        }
        return httpClient;
    }

    /**
     * Constructor
     */
    public HttpConnection() {
        // Construction is what ensures the shared client exists before get or post call
        // httpClient.newCall on it.
        if (httpClient == null) {
            httpClient = init();
        }
    }

    /**
     * Network, get
     * @param api           API
     * @return              Json string
     */
    public String get(HttpRequest api) throws IOException {
        // create request builder and add url
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(api.getUrl());
        // set header
        if (api.getOptions() != null) {
            // The options carry at most one header as a tag and value pair; a null or empty name
            // or value skips the header and only logs at verbose level.
            String name = api.getOptions().getTag();
            String value = api.getOptions().getValue();
            if (name == null || name.isEmpty() || value == null || value.isEmpty()) {
                AppLogger.verbose("Set request header, but name or value is empty.");
            } else {
                // remove previous
                requestBuilder.removeHeader(name);
                // add new
                requestBuilder.addHeader(name, value);
            }
        }
        // build request
        Request request = requestBuilder.build();
        // log
        AppLogger.verbose("Execute " + request.toString());
        // get return
        Response response = httpClient.newCall(request).execute();
        // isSuccessful covers status 200 to 299; any other status closes the response to free its
        // connection before throwing, so callers get the same exception type for network failures
        // and HTTP errors.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
        // get response header
        if (api.getOptions() != null && api.getOptions().getListener() != null) {
            // headers().get returns the last value for a name, so a header sent several times
            // reaches the listener once per name with only its final value.
            for (String key: response.headers().names()) {
                api.getOptions().getListener().onResponseHeader(key, response.headers().get(key));
            }
        }
        // log
        AppLogger.verbose("Return " + response.toString());
        // return
        return response.body().string();
    }

    /**
     * Network, post
     * @param api           API
     * @return              Json string
     */
    public String post(HttpRequest api) throws IOException {
        // build request body
        RequestBody requestBody = null;
        // With no form parts the body is the single value with its media type; with any parts a
        // multipart form body is sent and getBody is not read.
        if (api.getParts().isEmpty()) {
            // without file, use string
            requestBody = RequestBody.create(api.getBody().getMediaType(), api.getBody().getValue());
        } else {
            // use multipart
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (HttpRequest.FormPart fileSet: api.getParts()) {
                // Each part uses the form field name, the file's own name as the filename, and the
                // file contents with the part's media type; for example, a field "avatar" with
                // file /x/IMG_1.jpg is sent with filename IMG_1.jpg.
                multipartBuilder.addFormDataPart(fileSet.getName(), fileSet.getFile().getName(), RequestBody.create(fileSet.getMediaType(), fileSet.getFile()));
            }
            requestBody = multipartBuilder.build();
        }
        // build request
        Request.Builder requestBuilder = new Request.Builder().url(api.getUrl()).post(requestBody);
        // set header
        if (api.getOptions() != null) {
            String name = api.getOptions().getTag();
            String value = api.getOptions().getValue();
            // Header handling here follows the same rule as in get.
            if (name == null || name.isEmpty() || value == null || value.isEmpty()) {
                AppLogger.verbose("Set request header, but name or value is empty.");
            } else {
                // remove previous
                requestBuilder.removeHeader(name);
                // add new
                requestBuilder.addHeader(name, value);
            }
        }
        // build request
        Request request = requestBuilder.build();
        // log
        AppLogger.verbose("Execute " + request.toString());
        // get return
        Response response = httpClient.newCall(request).execute();
        // Non-2xx handling here matches get: the response is closed and an IOException is thrown.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
        // get response header
        if (api.getOptions() != null && api.getOptions().getListener() != null) {
            for (String key: response.headers().names()) {
                api.getOptions().getListener().onResponseHeader(key, response.headers().get(key));
            }
        }
        // log
        AppLogger.verbose("Return " + response.toString());
        // return
        return response.body().string();
    }

}
