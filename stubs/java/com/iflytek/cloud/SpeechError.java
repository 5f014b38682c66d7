package com.iflytek.cloud;

/**
 * STAND-IN for the iFlytek MSC error (vendor SDK): its description.
 */
public class SpeechError extends Exception {

    /**
     * Only a description is carried; the SDK's SpeechError also has getErrorCode.
     */
    public SpeechError(String description) {
        super(description);
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
