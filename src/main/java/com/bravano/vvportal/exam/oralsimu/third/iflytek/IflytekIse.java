/*
 * Scores one recorded answer through one of two speech engines and hands the outcome to the
 * activity under its key. A caller builds it with the recording path and texts, may set a WAV
 * path, then calls startEval. startEval(true) is the retry form: it reports back to the activity
 * once the evaluation ends.
 */
package com.bravano.vvportal.exam.oralsimu.third.iflytek;

import com.bravano.vvportal.exam.oralsimu.OralSimuActivity;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.xml.XmlResultParser;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.stkouyu.SkEgnManager;
import com.stkouyu.listener.OnEvaluateListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import audio.AudioUtils;
import logging.AppLogger;

/**
 * Evaluates one recorded answer (16 kHz mono 16-bit PCM) under its key: score type "2" with the STK engine on a
 * WAV copy, any other with iFlytek ISE. The result goes to the activity (setEvalResult for ISE, setStkEvalResult
 * for STK) together with the raw result, Base64-encoded twice, that the upload carries (setXmlData). An
 * evaluation retried at submit time lets the activity check the next answer when it ends, whatever its outcome.
 */
public class IflytekIse {

    private final OralSimuActivity activity;
    private final String key;
    private final String iseText;
    private final String pcmPath;
    private final String category;
    private final long serialNo;
    private final String refText;
    private final String scoreType;
    /**
     * Optional. While it is null, the STK path derives the WAV name from pcmPath.
     */
    private String wavPath;

    public IflytekIse(OralSimuActivity activity, String examCode, String key, String iseText, String pcmPath,
                      String category, long serialNo, String refText, String scoreType) {
        this.activity = activity;
        this.key = key;
        this.iseText = iseText;
        this.pcmPath = pcmPath;
        this.category = category;
        this.serialNo = serialNo;
        this.refText = refText;
        this.scoreType = scoreType;
    }

    public void setWavPath(String wavPath) {
        this.wavPath = wavPath;
    }

    public void startEval() {
        startEval(false);
    }

    public void startEval(boolean retry) {
        // Only the exact string "2" selects STK. A null or any other score type goes to ISE.
        if ("2".equals(scoreType)) {
            evalStk(retry);
        } else {
            evalIse(retry);
        }
    }

    private void evalIse(boolean retry) {
        SpeechEvaluator evaluator = SpeechEvaluator.createEvaluator(activity);
        evaluator.setParameter("language", "en_us");
        evaluator.setParameter("category", category);
        evaluator.startEvaluating(iseText, null, new EvaluatorListener() {
            @Override
            public void onResult(EvaluatorResult result, boolean isLast) {
                // Only the final callback is used. Earlier partial results are ignored, so
                // setXmlData and setEvalResult run at most once per evaluation.
                if (!isLast) {
                    return;
                }
                String xml = result.getResultString();
                try {
                    // The raw result is stored before parsing, so a parse failure still leaves the
                    // encoded result stored and is only logged.
                    activity.setXmlData(key, encodeTwice(xml));
                    activity.setEvalResult(key, new XmlResultParser().parse(xml), serialNo);
                } catch (Exception e) {
                    AppLogger.log("【中考模拟】ISE result error key=" + key + " : " + e);
                }
                // finish runs after both success and a caught failure, so a retried evaluation
                // always reports back.
                finish(retry);
            }

            @Override
            public void onError(SpeechError error) {
                AppLogger.log("【中考模拟】ISE error key=" + key + " : " + error.getErrorDescription());
                finish(retry);
            }
        });
        try {
            // The whole recording is read into memory and written in one call. A missing or
            // unreadable file is only logged, and stopEvaluating still ends the session.
            byte[] pcm = Files.readAllBytes(new File(pcmPath).toPath());
            evaluator.writeAudio(pcm, 0, pcm.length);
        } catch (Exception e) {
            AppLogger.log("【中考模拟】ISE no recording key=" + key + " : " + e);
        }
        evaluator.stopEvaluating();
    }

    private void evalStk(boolean retry) {
        String wav = wavPath != null ? wavPath : AudioUtils.replaceExtension(pcmPath, ".wav");
        // The rate, channel count and bit depth passed here must match the PCM recording, because
        // raw PCM carries no header stating them.
        AudioUtils.convertToWav(pcmPath, wav, 16000, 1, 16, new AudioUtils.ConvertCallback() {
            @Override
            public void changeSuccess() {
                SkEgnManager.getInstance(activity).evaluate(wav, category, refText, new OnEvaluateListener() {
                    @Override
                    public void onResult(String json) {
                        // The STK result is stored both encoded and as raw JSON. Unlike the ISE
                        // path, no parse step here can throw before finish.
                        activity.setXmlData(key, encodeTwice(json));
                        activity.setStkEvalResult(key, json, serialNo);
                        finish(retry);
                    }

                    @Override
                    public void onError(String message) {
                        AppLogger.log("【中考模拟】STK error key=" + key + " : " + message);
                        finish(retry);
                    }
                });
            }

            @Override
            public void changeFail(String error) {
                AppLogger.log("【中考模拟】STK wav error key=" + key + " : " + error);
                finish(retry);
            }
        });
    }

    private void finish(boolean retry) {
        if (retry) {
            // First-pass evaluations never call checkEvalResult. Only a retry moves the activity
            // on to its next check.
            activity.checkEvalResult(serialNo);
        }
    }

    private static String encodeTwice(String raw) {
        Base64.Encoder encoder = Base64.getEncoder();
        // The UTF-8 text is Base64-encoded and then the result is encoded again. For example, "ab"
        // becomes "YWI=" and then "WVdJPQ==".
        return encoder.encodeToString(encoder.encodeToString(raw.getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
    }
}
