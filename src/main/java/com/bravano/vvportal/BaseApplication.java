package com.bravano.vvportal;

import android.app.Application;

import model.AppConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: holds the one instance and the executor that the app's background work runs on.
 */
public class BaseApplication extends Application {

    public static BaseApplication instance;

    public final ExecutorService executor = Executors.newCachedThreadPool();

    /** The running config. */
    public AppConfig appConfig;

    public AppConfig getAppSettings() {
        return appConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appConfig = new AppConfig(null);
    }
}
