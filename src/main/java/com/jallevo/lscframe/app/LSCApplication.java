/*
 * Base application that, at process start, publishes the application context in a static field for
 * code that has no context of its own. It also installs a global Picasso instance whose downloads
 * go through HttpConnection's shared OkHttp client.
 */
package com.jallevo.lscframe.app;

import android.app.Application;
import android.content.Context;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.jallevo.lscframe.net.HttpConnection;
import com.squareup.picasso.Picasso;

/**
 * 描述 : 所有Application的基类。
 */
public class LSCApplication extends Application {

    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();

        applicationContext = getApplicationContext();

        Picasso picasso = new Picasso.Builder(applicationContext).
                downloader(new OkHttp3Downloader(HttpConnection.getHttpClient())).build();
        // Picasso accepts a singleton only once, so this must run before anything obtains the
        // default instance.
        Picasso.setSingletonInstance(picasso);
    }
}
