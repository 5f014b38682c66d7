/*
 * Static helpers for oral-exam audio and results. They wrap raw PCM in a WAV header of the
 * caller's chosen format and scale percent scores to a question's full mark. They also turn
 * speech-evaluation results into HTML strings with weak parts in red, and build, read and write
 * exam file paths and JSON. No state is shared between the helpers. The file helpers print
 * exceptions and return null, a partial value or nothing rather than throwing, while convertToWav
 * reports through its callback.
 */
package audio;

import android.content.Context;

import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity.Phone;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity.Sentence;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity.Syll;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity.Word;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.util.ResultTranslateUtil;

import json.JsonArray;
import json.JsonObjectWrapper;
import logging.AppLogger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;

public class AudioUtils {
    /**
     * 将pcm格式的音频数据转换为wav格式的音频数据
     *
     * @param inFilePath  pcm格式的音频文件路径
     * @param outFilePath 转输出文件路径
     * @param sampleRate  采样率，16000
     * @param channel     通道数 单声道为1，立体声为2
     * @param encoding    每个采样点的位数，例如16
     */
    public static void convertToWav(
            String inFilePath
            , String outFilePath
            , int sampleRate
            , int channel
            , int encoding
            , ConvertCallback callback) {
        long totalAudioLen = 0;
        // 采样长度
        File in = new File(inFilePath);
        // The payload length is taken from the file size before copying, so the header assumes the
        // file does not change during the copy.
        totalAudioLen = in.length();

        // RIFF size is the payload plus 36: the 44-byte header minus the 8 bytes of "RIFF" and the
        // size field.
        long totalDataLen = totalAudioLen + 36;
        // 比特率 每秒波特率 [采样率x通道数x每次采样得到的样本位数/8]
        long byteRate = sampleRate * channel * encoding / 8;
        // Same 44-byte layout as AudioPlayer's header, but built from the given parameters, with
        // little-endian fields. The byte rate above works out as, for example, 16000 × 1 × 16 / 8
        // = 32000, and block align as 1 × 16 / 8 = 2. channel and encoding each fill only the low
        // byte of their field.
        byte[] wavHeaderInfo = new byte[]{
                'R', 'I', 'F', 'F', // 00-03 RIFF
                (byte) (totalDataLen & 0xff), (byte) ((totalDataLen >> 8) & 0xff)// 04-07 文件总长度
                , (byte) ((totalDataLen >> 16) & 0xff), (byte) ((totalDataLen >> 24) & 0xff), 'W', 'A', 'V', 'E',

                // Fmt Chunk
                'f', 'm', 't', ' ', // 12-15 ‘fmt’块标识符
                16, 0, 0, 0, // 16-19 当前块的剩余字节数[根据Fmt块的类型来定]，PCM脉码调制编码 为16字节
                1, 0, // 20-21 音频格式 ,PCM脉码调制编码码为1，其他都是有损压缩
                (byte) channel, 0,         // 22-23 通道数
                (byte) (sampleRate & 0xff), (byte) ((sampleRate >> 8) & 0xff) // 24-27 采样率
                , (byte) ((sampleRate >> 16) & 0xff), (byte) ((sampleRate >> 24) & 0xff),
                (byte) (byteRate & 0xff), (byte) ((byteRate >> 8) & 0xff)//28-31 每秒波特率 [采样率x通道数x每次采样得到的样本位数/8]
                , (byte) ((byteRate >> 16) & 0xff), (byte) ((byteRate >> 24) & 0xff)
                // 32-33 该块的字节数 = 通道数x每次采样得到的样本位数/8
                , (byte) (channel * encoding / 8), 0,
                // 34-35 每个采样点的位数
                (byte) encoding, 0,

                // 音频数据块
                'd', 'a', 't', 'a',
                (byte) (totalAudioLen & 0xff), (byte) ((totalAudioLen >> 8) & 0xff),
                (byte) ((totalAudioLen >> 16) & 0xff), (byte) ((totalAudioLen >> 24) & 0xff)};

        FileInputStream input = null;// 输入流
        FileOutputStream out = null;// 输出流
        try {
            input = new FileInputStream(inFilePath);
            out = new FileOutputStream(outFilePath);
            out.write(wavHeaderInfo, 0, 44);// 写头文件

            // The copy uses 1 KB chunks, so large recordings are never held in memory whole.
            byte[] buf = new byte[1024 * 1];
            int size = 0;
            while ((size = input.read(buf)) != -1) {
                out.write(buf, 0, size);
            }
            input.close();
            out.close();

            // callback must be non-null. changeSuccess fires only after every byte is written and
            // both streams are closed.
            callback.changeSuccess();
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException reaches changeFail, passing the exception's text.
            callback.changeFail(e.toString());
        }
    }

    /**
     * Scales a percent score to fullScore, then cuts it to one decimal with floor. Example: 87.65
     * with fullScore 20 gives 17.53, then 175.3, floored to 175, so 17.5. Negative values move
     * down, e.g. −1.25 becomes −1.3. A fullScore of 0 keeps the raw score.
     */
    public static float roundedScore(float score, float fullScore) {
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        double v = (fullScore == 0 ? score : score / 100.0F * fullScore) * 10;
        double ceil = Math.floor(v);
        /**
         * 保留一位小数
         */
        ceil = ceil / 10;
        // The double becomes a float by way of its string form.
        String s = String.valueOf(ceil);
        return Float.parseFloat(s);
    }

    /**
     * Same scaling without rounding. For example, 45 with fullScore 10 gives 4.5, and a fullScore
     * of 0 returns the score unchanged.
     */
    public static float scaledScore(float score, float fullScore) {
        return fullScore == 0 ? score : score / 100.0F * fullScore;
    }

    /**
     * 将评测结果拼接为音标，异常音素标红
     *
     * @param sentences
     * @return
     */
    public static String formatSentences(ArrayList<Sentence> sentences) {
        // Null input gives an empty string, without the brackets added at the end.
        StringBuffer buffer = new StringBuffer();
        if (sentences == null) {
            return buffer.toString();
        }
        for (Sentence sentence : sentences) {
            // Sentences and words whose translated content is the noise (噪音) or silence (静音)
            // marker are skipped whole.
            if ("噪音".equals(ResultTranslateUtil.getContent(sentence.content))
                    || "静音".equals(ResultTranslateUtil.getContent(sentence.content))) {
                continue;
            }
            ArrayList<Word> words = sentence.words;
            if (words == null) continue;

            for (Word word : words) {
                if ("噪音".equals(ResultTranslateUtil.getContent(word.content))
                        || "静音".equals(ResultTranslateUtil.getContent(word.content))) {
                    continue;
                }

                ArrayList<Syll> sylls = word.sylls;
                if (sylls == null) continue;

                for (Syll syll : sylls) {
                    ArrayList<Phone> phones = syll.phones;
                    if (phones == null) continue;

                    for (Phone phone : phones) {
                        String content = ResultTranslateUtil.getContent(phone.getStdSymbol());
                        AppLogger.log("【中考模拟】content:" + content + " dp_message:" + phone.dp_message);
                        // Any nonzero dp_message marks the phone as abnormal and wraps its symbol
                        // in a red span.
                        if (phone.dp_message != 0) {//音素异常
                            content = "<span style=\"color: #EF5533;\">" + content + "</span>";
                        }
                        buffer.append(content);
                    }
                }
                // A non-breaking space follows every kept word, including the last one, even if it
                // added no phones.
                buffer.append("&nbsp;");
                AppLogger.log("【中考模拟】单词:" + word.content + " 结束； buffer==" + buffer.toString());
            }
        }
        AppLogger.log("【中考模拟】formatQuestionDetailSyll:" + buffer.toString());
        // For example, one word with phones "h" and "i", where "i" is abnormal, gives "[h<span
        // style=...>i</span>&nbsp;]".
        return "[" + buffer.toString() + "]";
    }

    /**
     * 将评测结果拼接为拼读，得分低于70的标红
     *
     * @param samples
     * @return
     */
    public static String formatStkSyllables(JsonArray samples) {
        // Joins each sample's "phonics" spells, wrapping any with overall below 70 in red, and
        // separates samples with &nbsp;. Unlike formatSentences it adds no brackets, and an empty
        // array gives "".
        StringBuffer buffer = new StringBuffer();
        int len1 = samples.size();
        for (int i = 0; i < len1; i++) {
            JsonObjectWrapper sample = samples.getObject(i);
            JsonArray phonicses = sample.getArray("phonics");
            int len2 = phonicses.size();
            for (int j = 0; j < len2; j++) {
                JsonObjectWrapper phonics = phonicses.getObject(j);
                String spell = phonics.getString("spell");
                int score = (int) phonics.get("overall");
                if (score < 70) {
                    spell = "<span style=\"color: #EF5533;\">" + spell + "</span>";
                }
                buffer.append(spell);
            }
            buffer.append("&nbsp;");
        }
        AppLogger.log("【中考模拟】formatSTKQuestionDetailSyll:" + buffer.toString());
        return buffer.toString();
    }

    /**
     * 拼接考试文件目录路径
     */
    public static String getExamDir(Context mContext, String... sub) {
        // Only builds the path string under the app's external files dir. For example, sub "a",
        // "b" gives ".../exam/oralsimu/a/b/", and no directory is created. It returns null if any
        // step throws.
        String mkdirPath = null;
        try {
            String root = mContext.getExternalFilesDir(null).getPath() + "/exam/oralsimu/";
            // 目录
            mkdirPath = root;
            for (int i = 0; i < sub.length; i++) {
                mkdirPath += sub[i] + "/";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mkdirPath;
    }


    public static String readFile(Context mContext, String path) {
        String jsonStr = null;
        try {
            File jsonFile = new File(path);
            FileReader fileReader = new FileReader(jsonFile);
            // Line breaks are dropped when lines are joined. The result is null if the file cannot
            // be opened, and holds the lines read so far if a later read fails.
            jsonStr = "";
            // 源文件输入流
            BufferedReader br = new BufferedReader(fileReader);
            String line = "";
            while ((line = br.readLine()) != null) {
                jsonStr += line;
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    public static JSONArray readJsonArray(String filePath) {
        JSONArray jsonArray = null;
        try {
            // 读取文件内容
            FileInputStream fis = new FileInputStream(filePath);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, bytesRead);
            }
            // Bytes are decoded with the platform default charset. The result is null on a read
            // failure or a JSON parse failure.
            String jsonString = new String(bos.toByteArray());
            fis.close();
            // 转换为 JSONArray
            jsonArray = new JSONArray(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * newExtension must include its dot, e.g. ("rec/a.pcm", ".wav") gives "rec/a.wav". The last
     * dot anywhere in the path is used, so a dot in a directory name counts when the file name has
     * none.
     */
    public static String replaceExtension(String filePath, String newExtension) {

        // 查找最后一个"."的位置
        int lastDotIndex = filePath.lastIndexOf('.');
        if (lastDotIndex == -1) {
            // 文件名不包含扩展名，直接返回原始路径
            return filePath;
        }
        // 替换扩展名
        String baseName = filePath.substring(0, lastDotIndex);
        return baseName + newExtension;
    }

    // 写入 JSON 文件
    public static void writeJsonArray(String filePath, JSONArray jsonArray) {
        // Overwrites the file with the array's compact string in the default charset. Any failure
        // is only printed.
        try {
            String jsonString = jsonArray.toString();
            FileOutputStream fos = new FileOutputStream(filePath);
            fos.write(jsonString.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * convertToWav calls changeSuccess after the whole file is written, and changeFail with the
     * exception text on an IOException.
     */
    public interface ConvertCallback {
        void changeSuccess();

        void changeFail(String err);
    }
}
