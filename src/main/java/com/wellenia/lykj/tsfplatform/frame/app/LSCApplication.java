/*
 * At startup, stores the application context in a static field. It then installs a Picasso
 * singleton that downloads through the OkHttp client from HttpExecutor, so image loads share that
 * client's settings.
 */
package com.wellenia.lykj.tsfplatform.frame.app;

import android.app.Application;
import android.content.Context;

import com.wellenia.lykj.tsfplatform.net.HttpExecutor;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

public class LSCApplication extends Application {
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();

        Picasso.Builder builder = new Picasso.Builder(applicationContext);
        builder.downloader(new OkHttp3Downloader(HttpExecutor.getClient()));
        Picasso.setSingletonInstance(builder.build());
    }
}
