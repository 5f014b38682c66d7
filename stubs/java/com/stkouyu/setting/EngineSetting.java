package com.stkouyu.setting;

import android.content.Context;

import com.stkouyu.listener.OnInitEngineListener;

/**
 * STAND-IN for the STK engine settings (vendor SDK): holds the listener told about engine start-up.
 */
public class EngineSetting {

    private static EngineSetting instance;
    public OnInitEngineListener listener;

    public static synchronized EngineSetting getInstance(Context context) {
        if (instance == null) {
            instance = new EngineSetting();
        }
        return instance;
    }

    public void setOnInitEngineListener(OnInitEngineListener listener) {
        this.listener = listener;
    }
}
