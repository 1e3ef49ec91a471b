package com.wellenia.lykj.tsfplatform.net;

import com.wellenia.lykj.tsfplatform.frame.app.LSCApplication;
import com.wellenia.lykj.tsfplatform.log.AppLogger;

import g.a0;
import g.c_2;
import g.u;
import g.v;
import g.y;
import g.z;

import java.io.File;
import java.io.IOException;

/**
 * All instances share one static client, created on first construction or getClient() call.
 */
public final class HttpExecutor {

    private static v client;

    public HttpExecutor() {
        if (client == null) {
            client = createClient();
        }
    }

    public static v getClient() {
        if (client == null) {
            client = createClient();
        }
        return client;
    }

    /**
     * When getCacheDir() returns null, nothing is built and the current field value is returned.
     * That value is null on first use.
     */
    private static v createClient() {
        File cacheDirectory = LSCApplication.applicationContext.getCacheDir();
        if (cacheDirectory != null) {
            File cacheFile = new File(cacheDirectory, "HttpResponseCache");
            v.b_2 builder = new v.b_2();
            // 10485760 equals 10 × 1024 × 1024.
            builder.a(new c_2(cacheFile, 10485760L));
            client = builder.a();
        }
        return client;
    }

    /**
     * Blocks on client.a(request).a(). A response whose g() is false raises IOException with the
     * response's text in the message.
     */
    public String get(HttpRequest httpRequest) throws IOException {
        y.b_2 builder = new y.b_2();
        builder.b(httpRequest.getUrl());
        if (httpRequest.getOptions() != null) {
            httpRequest.getOptions().getTag();
            throw null;
        }
        y request = builder.a();
        AppLogger.verbose("Execute " + request.toString());
        a0 response = client.a(request).a();
        if (!response.g()) {
            throw new IOException("Unexpected code " + response);
        }
        if (httpRequest.getOptions() != null) {
            httpRequest.getOptions().getListener();
            throw null;
        }
        AppLogger.verbose("Return " + response.toString());
        return response.a().f();
    }

    public String post(HttpRequest httpRequest) throws IOException {
        z body;
        // An empty part list means a single body from getBody(), so the body must be set or this
        // throws NullPointerException.
        if (httpRequest.getParts().isEmpty()) {
            body = z.a(httpRequest.getBody().getMediaType(), httpRequest.getBody().getValue());
        } else {
            u.a tmpBody = new u.a();
            tmpBody.a(u.f);
            for (HttpRequest.FormPart part : httpRequest.getParts()) {
                // Each part is sent under its file's own name, and getBody() is ignored once any
                // part exists.
                tmpBody.a(part.getName(), part.getFile().getName(), z.a(part.getMediaType(), part.getFile()));
            }
            body = tmpBody.a();
        }

        y.b_2 builder = new y.b_2();
        builder.b(httpRequest.getUrl());
        builder.a(body);
        if (httpRequest.getOptions() != null) {
            httpRequest.getOptions().getTag();
            throw null;
        }
        y request = builder.a();
        AppLogger.verbose("Execute " + request.toString());
        a0 response = client.a(request).a();
        if (!response.g()) {
            throw new IOException("Unexpected code " + response);
        }
        if (httpRequest.getOptions() != null) {
            httpRequest.getOptions().getListener();
            throw null;
        }
        AppLogger.verbose("Return " + response.toString());
        return response.a().f();
    }

}
