/*
 * Runs blocking GET and POST calls over one OkHttpClient held in a static field and shared by
 * every instance. The constructor or getClient builds the client lazily, with a response cache in
 * the app cache directory and an interceptor that can redirect all requests to another server. get
 * and post build an OkHttp request from an HttpRequest, apply its single optional header and
 * execute it on the calling thread. They turn a non-success status into IOException, pass the
 * response headers to the request's listener and return the body as a string.
 */
package com.wellenia.lykj.tsfplatform.net;

import com.wellenia.lykj.tsfplatform.frame.app.LSCApplication;
import com.wellenia.lykj.tsfplatform.log.AppLogger;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpExecutor {

    /**
     * Shared across all instances; get and post use it directly, so they depend on the constructor
     * or getClient having created it.
     */
    private static OkHttpClient client;

    public HttpExecutor() {
        if (client == null) {
            client = createClient();
        }
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            client = createClient();
        }
        return client;
    }

    private static OkHttpClient createClient() {
        // LSCApplication.applicationContext must be set before the first client is built.
        File cacheDirectory = LSCApplication.applicationContext.getCacheDir();
        if (cacheDirectory != null) {
            File cacheFile = new File(cacheDirectory, "HttpResponseCache");
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB cache limit.
            builder.cache(new Cache(cacheFile, 10485760L));
            // Added as an application interceptor, so the rewrite happens once per call, before
            // OkHttp's cache and network steps see the request.
            builder.addInterceptor(SERVER_OVERRIDE);
            client = builder.build();
        }
        return client;
    }

    /**
     * The one setting of the app: when the system property "tsf.server" is set (for example
     * "http://127.0.0.1:8089"), every request of this client goes to that scheme, host and port;
     * path and query stay. Read on each request, so a change takes effect at once.
     */
    private static final Interceptor SERVER_OVERRIDE = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty("tsf.server");
            // HttpUrl.parse returns null for text that is not an http or https URL, so a malformed
            // property leaves requests unchanged.
            HttpUrl target = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
            if (target != null) {
                // target.port() yields the scheme's default port when the property names none,
                // e.g. 80 for http; a request for /a?b=1 therefore keeps /a?b=1 but goes to the
                // property's host on that port.
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme())
                        .host(target.host())
                        .port(target.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    };

    /**
     * Blocks on client.newCall(request).execute(). A response whose isSuccessful() is false raises
     * IOException with the response's text in the message.
     */
    public String get(HttpRequest httpRequest) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(httpRequest.getUrl());
        if (httpRequest.getOptions() != null) {
            setHeader(builder, httpRequest.getOptions());
        }
        Request request = builder.build();
        AppLogger.verbose("Execute " + request.toString());
        // execute blocks until the response headers arrive; on Android's main thread it raises
        // NetworkOnMainThreadException.
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            // The body is closed unread; the exception message holds the Response summary of
            // protocol, status code, message and URL, not the body text.
            response.close();
            throw new IOException("Unexpected code " + response);
        }
        if (httpRequest.getOptions() != null) {
            reportHeaders(response, httpRequest.getOptions());
        }
        AppLogger.verbose("Return " + response.toString());
        // string() reads the whole body into memory and closes the response.
        return response.body().string();
    }

    public String post(HttpRequest httpRequest) throws IOException {
        RequestBody body;
        // build() always gives a request a non-null parts list; an empty list means a single body
        // built from getBody()'s media type and value.
        if (httpRequest.getParts().isEmpty()) {
            body = RequestBody.create(httpRequest.getBody().getMediaType(), httpRequest.getBody().getValue());
        } else {
            MultipartBody.Builder tmpBody = new MultipartBody.Builder();
            tmpBody.setType(MultipartBody.FORM);
            for (HttpRequest.FormPart part : httpRequest.getParts()) {
                // Each part becomes a form field with the part's name, sending the file's contents
                // under the file's own name as filename.
                tmpBody.addFormDataPart(part.getName(), part.getFile().getName(), RequestBody.create(part.getMediaType(), part.getFile()));
            }
            body = tmpBody.build();
        }

        Request.Builder builder = new Request.Builder();
        builder.url(httpRequest.getUrl());
        builder.post(body);
        if (httpRequest.getOptions() != null) {
            setHeader(builder, httpRequest.getOptions());
        }
        Request request = builder.build();
        AppLogger.verbose("Execute " + request.toString());
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }
        if (httpRequest.getOptions() != null) {
            reportHeaders(response, httpRequest.getOptions());
        }
        AppLogger.verbose("Return " + response.toString());
        return response.body().string();
    }

    private static void setHeader(Request.Builder builder, HttpRequest.RequestOptions options) {
        String name = options.getTag();
        String value = options.getValue();
        if (name == null || name.isEmpty() || value == null || value.isEmpty()) {
            AppLogger.verbose("Set request header, but name or value is empty.");
        } else {
            // Removing first makes the option's value replace any header of the same name set
            // earlier on this builder.
            builder.removeHeader(name);
            builder.addHeader(name, value);
        }
    }

    private static void reportHeaders(Response response, HttpRequest.RequestOptions options) {
        if (options.getListener() != null) {
            // names() lists each header name once and get returns the last value for a name, so a
            // repeated header is reported with only its last value.
            for (String key : response.headers().names()) {
                options.getListener().onResponseHeader(key, response.headers().get(key));
            }
        }
    }
}
