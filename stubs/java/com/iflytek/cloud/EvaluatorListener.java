package com.iflytek.cloud;

/**
 * STAND-IN for the iFlytek MSC evaluator's listener (vendor SDK): the result XML, or the error.
 */
public interface EvaluatorListener {

    /**
     * Only onResult and onError exist here; the SDK's listener also has onVolumeChanged,
     * onBeginOfSpeech, onEndOfSpeech and onEvent.
     */
    void onResult(EvaluatorResult result, boolean isLast);

    void onError(SpeechError error);
}
