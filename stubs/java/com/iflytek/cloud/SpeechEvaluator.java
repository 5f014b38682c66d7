package com.iflytek.cloud;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the iFlytek MSC speech evaluator (ISE), a vendor SDK that no registry serves. It scores the audio
 * written to it (16 kHz mono 16-bit PCM) against the reference text: the recording is cut into one equal part
 * per word of the text, a word scores the share of voiced 20 ms frames in its part (0 to 100), the total is the
 * mean. The answer is the evaluator's XML (rec_paper / sentence / word / syll / phone, a word below 60 marked
 * with dp_message 16), then a second rec_paper with the paper's total_score. As the SDK does, the result comes on a
 * worker thread after evaluation stops.
 */
public class SpeechEvaluator {

    private final Map<String, String> params = new HashMap<>();
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private String text;
    private EvaluatorListener listener;

    private SpeechEvaluator() {
    }

    public static SpeechEvaluator createEvaluator(Context context) {
        return new SpeechEvaluator();
    }

    /**
     * Every pair is stored and true is always returned, but only category is ever read back, as
     * the result XML's root element; no other key changes anything here.
     */
    public boolean setParameter(String key, String value) {
        params.put(key, value);
        return true;
    }

    /**
     * The params string is ignored and 0 is always returned, while the SDK also reads parameters
     * from that string and returns a nonzero error code when evaluation cannot start.
     */
    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        this.text = text;
        this.listener = listener;
        audio.reset();
        return 0;
    }

    public int writeAudio(byte[] data, int offset, int length) {
        audio.write(data, offset, length);
        return 0;
    }

    public void stopEvaluating() {
        if (listener != null) {
            EvaluatorListener target = listener;
            byte[] pcm = audio.toByteArray();
            new Thread(() -> evaluate(target, pcm)).start();
        }
    }

    private void evaluate(EvaluatorListener listener, byte[] pcm) {
        String[] words = referenceWords(text);
        if (words.length == 0) {
            listener.onError(new SpeechError("no reference text"));
            return;
        }
        int[] scores = wordScores(pcm, words.length);
        int total = 0;
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            total += scores[i];
            String w = escape(words[i]);
            body.append("<word content=\"").append(w).append("\" total_score=\"").append(scores[i]).append("\">")
                    .append("<syll content=\"").append(w).append("\"><phone content=\"").append(w)
                    .append("\" dp_message=\"").append(scores[i] < 60 ? 16 : 0).append("\"/></syll></word>");
        }
        total = Math.round(total / (float) words.length);
        String category = params.containsKey("category") ? params.get("category") : "read_sentence";
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><xml_result><" + category + " lan=\"en\">"
                + "<rec_paper><read_chapter content=\"" + escape(String.join(" ", words)) + "\" total_score=\"" + total
                + "\"><sentence content=\"" + escape(String.join(" ", words)) + "\" total_score=\"" + total + "\">"
                + body + "</sentence></read_chapter></rec_paper><rec_paper total_score=\"" + total + "\"/></" + category
                + "></xml_result>";
        listener.onResult(new EvaluatorResult(xml), true);
    }

    /** The words of the text, leaving out marker lines such as "[word]". */
    private static String[] referenceWords(String text) {
        StringBuilder kept = new StringBuilder();
        for (String line : (text == null ? "" : text).split("\n")) {
            if (!line.trim().startsWith("[")) {
                kept.append(line).append(' ');
            }
        }
        String plain = kept.toString().replaceAll("[^A-Za-z']+", " ").trim();
        return plain.isEmpty() ? new String[0] : plain.split(" ");
    }

    private static int[] wordScores(byte[] pcm, int words) {
        int frames = pcm.length / 640;
        int[] scores = new int[words];
        for (int w = 0; w < words; w++) {
            int from = frames * w / words, to = frames * (w + 1) / words, voiced = 0;
            for (int f = from; f < to; f++) {
                long sum = 0;
                for (int i = f * 640; i < f * 640 + 640; i += 2) {
                    int s = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
                    sum += (long) s * s;
                }
                if (Math.sqrt(sum / 320.0) > 500) {
                    voiced++;
                }
            }
            scores[w] = to > from ? Math.round(100f * voiced / (to - from)) : 0;
        }
        return scores;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
