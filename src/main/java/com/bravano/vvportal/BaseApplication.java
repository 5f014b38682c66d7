package com.bravano.vvportal;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: holds the one instance and the executor that the app's background work runs on.
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;

    public final ExecutorService executor = Executors.newCachedThreadPool();

    public final AppConfig appConfig = new AppConfig();

    public AppConfig getAppSettings() {
        return appConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
