package com.stkouyu;

import android.content.Context;

import com.stkouyu.listener.OnEvaluateListener;
import com.stkouyu.setting.EngineSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

/**
 * STAND-IN for the STK (声通) speech engine manager, a vendor SDK that no registry serves. The cloud engine counts
 * as started once initCloudEngine gets an app key and a secret key. It scores a WAV recording (44-byte header,
 * 16 kHz mono 16-bit) against the reference text: one equal part of the recording per word, a word scores the
 * share of voiced 20 ms frames in its part (0 to 100), overall is the mean. The answer is the engine's JSON
 * {"result":{"overall":n,"words":[{"word","scores":{"overall"},"phonics":[{"spell","overall"}]}]}}, delivered on
 * a worker thread as the SDK does.
 */
public class SkEgnManager {

    private static SkEgnManager instance;
    private String engineType;

    public static synchronized SkEgnManager getInstance(Context context) {
        if (instance == null) {
            instance = new SkEgnManager();
        }
        return instance;
    }

    /** "cloud" once the cloud engine is started, else null. */
    public String getCurrentEngineType() {
        return engineType;
    }

    public void initCloudEngine(String appKey, String secretKey, String userId, EngineSetting setting) {
        if (setting.listener != null) {
            setting.listener.onStartInitEngine();
        }
        if (appKey == null || appKey.isEmpty() || "null".equals(appKey) || secretKey == null || secretKey.isEmpty() || "null".equals(secretKey)) {
            if (setting.listener != null) {
                setting.listener.onInitEngineFailed("missing app key or secret key");
            }
            return;
        }
        engineType = "cloud";
        if (setting.listener != null) {
            setting.listener.onInitEngineSuccess();
        }
    }

    /** Evaluates the WAV file against refText for the given core type (read_word, read_sentence, retell ...). */
    public void evaluate(String wavPath, String coreType, String refText, OnEvaluateListener listener) {
        new Thread(() -> score(wavPath, coreType, refText, listener)).start();
    }

    private static void score(String wavPath, String coreType, String refText, OnEvaluateListener listener) {
        try {
            byte[] wav = Files.readAllBytes(new File(wavPath).toPath());
            String[] words = (refText == null ? "" : refText).replaceAll("[^A-Za-z']+", " ").trim().split(" ");
            if (words.length == 0 || words[0].isEmpty()) {
                listener.onError("no reference text");
                return;
            }
            int frames = Math.max(0, wav.length - 44) / 640;
            JSONArray list = new JSONArray();
            int total = 0;
            for (int w = 0; w < words.length; w++) {
                int from = frames * w / words.length, to = frames * (w + 1) / words.length, voiced = 0;
                for (int f = from; f < to; f++) {
                    long sum = 0;
                    for (int i = 44 + f * 640; i < 44 + f * 640 + 640; i += 2) {
                        int s = (short) ((wav[i] & 0xff) | (wav[i + 1] << 8));
                        sum += (long) s * s;
                    }
                    if (Math.sqrt(sum / 320.0) > 500) {
                        voiced++;
                    }
                }
                int score = to > from ? Math.round(100f * voiced / (to - from)) : 0;
                total += score;
                list.put(new JSONObject().put("word", words[w]).put("scores", new JSONObject().put("overall", score))
                        .put("phonics", new JSONArray().put(new JSONObject().put("spell", words[w]).put("overall", score))));
            }
            JSONObject result = new JSONObject().put("coreType", coreType).put("refText", refText)
                    .put("overall", Math.round(total / (float) words.length)).put("words", list);
            listener.onResult(new JSONObject().put("result", result).toString());
        } catch (Exception e) {
            listener.onError(e.toString());
        }
    }
}
