package com.stkouyu.listener;

/**
 * STAND-IN for the STK engine start-up listener (vendor SDK).
 */
public interface OnInitEngineListener {

    void onInitEngineFailed(String message);

    void onInitEngineSuccess();

    void onStartInitEngine();
}
