/*
 * Tests AudioUtils' formatters for speech-evaluation results, score scaling, PCM-to-WAV conversion
 * and JSON file helpers. Sentences and STK samples become HTML, with weak phones wrapped in a red
 * span and each word followed by &nbsp;. The WAV test writes a 3000-byte PCM file and checks the
 * header fields and the last sample. The JSON test round-trips arrays through a temporary file.
 */
package audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity.Phone;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity.Sentence;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity.Syll;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.entity.Word;

import json.JsonArray;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AudioUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A phone with a non-zero dp_message is the one shown in red below.
     */
    private static Phone phone(String symbol, int dp) {
        Phone p = new Phone();
        p.content = symbol;
        p.dp_message = dp;
        return p;
    }

    /**
     * All the phones go into one syllable of one word.
     */
    private static Word word(String content, Phone... phones) {
        Syll syll = new Syll();
        syll.phones = new ArrayList<>(Arrays.asList(phones));
        Word w = new Word();
        w.content = content;
        w.sylls = new ArrayList<>(Arrays.asList(syll));
        return w;
    }

    @Test
    public void sentencesBecomePhonesWithMisreadOnesInRedAndSilenceLeftOut() {
        Sentence s = new Sentence();
        s.content = "hi cat";
        // The "sil" word and the "fil" sentence are left out. Each remaining word's phones are
        // joined and followed by &nbsp;, and "ai" is wrapped because its dp_message is 1. The
        // whole result sits in square brackets, and null gives an empty string.
        s.words = new ArrayList<>(Arrays.asList(word("sil"), word("hi", phone("h", 0), phone("ai", 1)),
                word("cat", phone("k", 0))));
        Sentence noise = new Sentence();
        noise.content = "fil";
        assertEquals("[h<span style=\"color: #EF5533;\">ai</span>&nbsp;k&nbsp;]",
                AudioUtils.formatSentences(new ArrayList<>(Arrays.asList(s, noise))));
        assertEquals("", AudioUtils.formatSentences(null));
    }

    @Test
    public void stkSpellsUnder70AreRed() throws Exception {
        // 69 is under 70 and turns red, while 70 stays plain. Spells within a sample are joined,
        // and each sample ends with &nbsp;.
        JSONArray samples = new JSONArray("[{\"phonics\":[{\"spell\":\"ca\",\"overall\":69},{\"spell\":\"t\",\"overall\":70}]},"
                + "{\"phonics\":[{\"spell\":\"go\",\"overall\":90}]}]");
        assertEquals("<span style=\"color: #EF5533;\">ca</span>t&nbsp;go&nbsp;",
                AudioUtils.formatStkSyllables(new JsonArray(samples)));
    }

    @Test
    public void scoresScaleToTheFullScoreAndTruncateToOneDecimal() {
        // 80 out of 100 scaled to a full score of 25 is 20, and a full score of 0 leaves the value
        // as it is. roundedScore truncates: 86.47 becomes 86.4, and scaled to 10 it is 8.647, cut
        // to 8.6.
        assertEquals(20f, AudioUtils.scaledScore(80, 25), 0f);
        assertEquals(86.47f, AudioUtils.scaledScore(86.47f, 0), 0f);
        assertEquals(86.4f, AudioUtils.roundedScore(86.47f, 0), 0f);
        assertEquals(8.6f, AudioUtils.roundedScore(86.47f, 10), 0f);
    }

    @Test
    public void pcmGetsAWavHeader() throws Exception {
        File pcm = tmp.newFile("a.pcm");
        // The last byte is non-zero so the final check shows the data was copied whole after the
        // header.
        byte[] audio = new byte[3000];
        audio[2999] = 7;
        Files.write(pcm.toPath(), audio);
        // Swaps the .pcm extension for .wav.
        String wav = AudioUtils.replaceExtension(pcm.getPath(), ".wav");
        StringBuilder result = new StringBuilder();
        AudioUtils.convertToWav(pcm.getPath(), wav, 16000, 1, 16, new AudioUtils.ConvertCallback() {
            @Override public void changeSuccess() { result.append("ok"); }
            @Override public void changeFail(String err) { result.append("fail"); }
        });
        assertEquals("ok", result.toString());
        byte[] out = Files.readAllBytes(new File(wav).toPath());
        // A 44-byte header plus the 3000 data bytes.
        assertEquals(3044, out.length);
        // The RIFF, WAVE, fmt and data tags at header offsets 0, 8, 12 and 36.
        assertEquals("RIFFWAVEfmt data", new String(out, 0, 4) + new String(out, 8, 8) + new String(out, 36, 4));
        // The RIFF size is the 3044-byte file length less the 8 bytes of the RIFF tag and size
        // field, stored little-endian.
        assertArrayEquals(new byte[]{(byte) 0xDC, 0x0B, 0, 0}, Arrays.copyOfRange(out, 4, 8)); // 3036
        // Byte rate is 16000 × 1 channel × 16 bits / 8, followed by block align 1 × 16 / 8 = 2 and
        // then 16 bits per sample.
        assertArrayEquals(new byte[]{0x00, 0x7D, 0, 0, 2, 0, 16, 0}, Arrays.copyOfRange(out, 28, 36)); // 32000 B/s
        assertEquals(7, out[3043]);

        // A missing input is reported through changeFail, which appends " fail" after the earlier
        // "ok".
        AudioUtils.convertToWav(new File(tmp.getRoot(), "none.pcm").getPath(), wav, 16000, 1, 16, new AudioUtils.ConvertCallback() {
            @Override public void changeSuccess() { result.append("ok"); }
            @Override public void changeFail(String err) { result.append(" fail"); }
        });
        assertEquals("ok fail", result.toString());
    }

    @Test
    public void jsonArraysRoundTripThroughAFileAndBadFilesGiveNull() throws Exception {
        String path = new File(tmp.getRoot(), "history.json").getPath();
        AudioUtils.writeJsonArray(path, new JSONArray("[{\"lesson_name\":\"模拟一\"}]"));
        assertEquals("模拟一", AudioUtils.readJsonArray(path).getJSONObject(0).getString("lesson_name"));
        // readFile returns the text exactly as written, and null is accepted as its first argument
        // here.
        assertEquals("[{\"lesson_name\":\"模拟一\"}]", AudioUtils.readFile(null, path));
        // a name long enough that one of its characters straddles the reader's 1024-byte chunks
        String longName = "模拟一".repeat(150);
        // 450 characters of three bytes each in UTF-8 come to 1350 bytes, which is past the first
        // 1024-byte chunk.
        AudioUtils.writeJsonArray(path, new JSONArray().put(new JSONObject().put("lesson_name", longName)));
        assertEquals(longName, AudioUtils.readJsonArray(path).getJSONObject(0).getString("lesson_name"));
        // A missing file gives null from both readers rather than an exception.
        assertNull(AudioUtils.readJsonArray(new File(tmp.getRoot(), "none.json").getPath()));
        assertNull(AudioUtils.readFile(null, new File(tmp.getRoot(), "none.json").getPath()));
        // A path with no extension comes back unchanged.
        assertEquals("a/b", AudioUtils.replaceExtension("a/b", ".wav"));
    }
}
