package com.stkouyu.listener;

/**
 * STAND-IN for the STK evaluation listener (vendor SDK): the result JSON, or the error.
 */
public interface OnEvaluateListener {

    void onResult(String json);

    void onError(String message);
}
