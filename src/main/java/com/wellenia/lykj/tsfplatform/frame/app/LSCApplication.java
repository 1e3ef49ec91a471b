package com.wellenia.lykj.tsfplatform.frame.app;

import android.app.Application;
import android.content.Context;

import com.wellenia.lykj.tsfplatform.net.HttpExecutor;

import e.g.a.t;

public class LSCApplication extends Application {
    public static Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is stored before anything else runs, so static readers see it set once any activity
        // exists. Code reached before Application.onCreate still sees null.
        applicationContext = getApplicationContext();

        // The builder takes the application context, so it keeps no activity alive.
        t.b_2 builder = new t.b_2(applicationContext);
        builder.a(new e.c.a.a(HttpExecutor.getClient()));
        t.a(builder.a());
    }
}
