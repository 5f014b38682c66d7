package com.iflytek.cloud;

/**
 * STAND-IN for the iFlytek MSC evaluation result (vendor SDK): the result XML.
 */
public class EvaluatorResult {

    private final String result;

    public EvaluatorResult(String result) {
        this.result = result;
    }

    public String getResultString() {
        return result;
    }
}
