/*
 * Shows the scored analysis of a four-question oral simulation exam, one question panel at a time,
 * with playback of the learner's recorded answers. onViewCreated creates a fresh AudioPlayer, then
 * initData tags the buttons and looks up each recording's path in a per-user JSON index, storing
 * it in audioPathMap. Only after that does initPanels fill the four panels from examJson, because
 * the bind methods hide any audio control whose map entry is empty. showExam makes the panel for
 * examPosition visible, and the prev/next handlers step examPosition between 1 and 4, pausing or
 * preparing tracks as they go. The button tags are also the audioPathMap keys and the track keys
 * passed to AudioPlayer, so clicks, completion callbacks and the once-a-second seek bar updater
 * all find their controls through the same strings.
 */
package com.bravano.vvportal.exam.oralsimu;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

import androidx.core.text.HtmlCompat;

import audio.AudioPlayer;

/**
 * oralSimuActivity, examJson, bookId, lessonId and unbinder are inherited from the base fragment
 * and are read throughout this class.
 */
public class OralSimuScoreAnalyseFragment extends OralSimuBaseFragment {

    /**
     * 1-based index of the question shown; showExam maps 1 to 4 onto items 0 to 3 and onto the
     * four panels, and any other value falls back to the first panel.
     */
    private int examPosition = 1;
    /**
     * Names the folder and JSON index of one recorded attempt; when null or empty, initData skips
     * every path lookup, so all map entries stay null and every audio control is hidden.
     */
    private String requestId = null;

    /**
     * Filled by initPanels in question order; showExam walks it so that only currentPanel stays
     * visible.
     */
    private ArrayList<ConstraintLayout> panels = new ArrayList<>();
    private ConstraintLayout currentPanel;     // 当前选中的面板

    /**
     * Keys follow question_section_item, such as 1_2_1 for the first item of section two of
     * question one. A null or empty value means no recording was found, and the matching control
     * is hidden.
     */
    private HashMap<String, String> audioPathMap;  // 题目音频文件的全部路径
    /**
     * Slots 0 to 4 hold question one's buttons, 5 to 9 question two's, and 10 and 11 the single
     * buttons of questions three and four. The click listener passes this array index to
     * onAudioButtonClick.
     */
    private Button[] audioButtons = new Button[12];// 题目音频图标
    private AudioPlayer audioPlayer;

    /**
     * Names which of the two seek bars the periodic updater drives; the prepared listener sets it
     * to 3_1_1 or 4_1_1, and the updater compares it with the seek bar tags.
     */
    private String seekBarKey = null;
    /**
     * Runs seekBarRunnable. The runnable reposts itself, so it keeps ticking until
     * stopSeekBarUpdater removes it.
     */
    private Handler handler = new Handler();
    private Runnable seekBarRunnable;

    @BindView(R.id.exam_01_panel)
    ConstraintLayout exam01Panel;
    @BindView(R.id.exam_02_panel)
    ConstraintLayout exam02Panel;
    @BindView(R.id.exam_03_panel)
    ConstraintLayout exam03Panel;
    @BindView(R.id.exam_04_panel)
    ConstraintLayout exam04Panel;

    @BindView(R.id.swich_next)
    ConstraintLayout swichNext;
    @BindView(R.id.swich_prev)
    ConstraintLayout swichPrev;

    @BindView(R.id.exam_title)
    TextView examTitle;


    //***题目1 ***//
    @BindView(R.id.exam_01_score_text)
    TextView exam01ScoreText;

    @BindView(R.id.exam_01_section_01_comment)
    TextView exam01Section01Comment;
    //题目小部分
    @BindView(R.id.exam_01_section_01_detail_syll_img)
    WebView exam01Section01DetailSyllImg;
    @BindView(R.id.exam_01_section_01_detail_syll_img_02)
    WebView exam01Section01DetailSyllImg_02;
    @BindView(R.id.exam_01_section_01_detail_syll_img_03)
    WebView exam01Section01DetailSyllImg_03;

    @BindView(R.id.exam_01_section_01_question)
    TextView exam01Section01Question;

    @BindView(R.id.exam_01_section_02_comment)
    TextView exam01Section02Comment;
    //题目小部分
    @BindView(R.id.exam_01_section_02_detail_syll_img)
    WebView exam01Section02DetailSyllImg;
    @BindView(R.id.exam_01_section_02_detail_syll_img_02)
    WebView exam01Section02DetailSyllImg_02;

    @BindView(R.id.exam_01_section_02_question)
    TextView exam01Section02Question;
    //题目01的5段音频
    @BindView(R.id.bt_exam01_audio_01)
    Button bt_exam01_audio_01;
    @BindView(R.id.bt_exam01_audio_02)
    Button bt_exam01_audio_02;
    @BindView(R.id.bt_exam01_audio_03)
    Button bt_exam01_audio_03;
    @BindView(R.id.bt_exam01_audio_04)
    Button bt_exam01_audio_04;
    @BindView(R.id.bt_exam01_audio_05)
    Button bt_exam01_audio_05;

    //***题目2 ***//
    @BindView(R.id.exam_02_score_text)
    TextView exam02ScoreText;
    @BindView(R.id.exam_02_section_01_comment)
    TextView exam02Section01Comment;
    // 题目02的5段音频组
    @BindView(R.id.exam_02_audio_root_view)
    Group exam02AudioRootView;
    @BindView(R.id.exam_02_audio_group_01)
    Group exam02AudioGroup_01;
    @BindView(R.id.bt_exam02_audio_01)
    Button bt_exam02_audio_01;
    @BindView(R.id.exam_02_audio_group_02)
    Group exam02AudioGroup_02;
    @BindView(R.id.bt_exam02_audio_02)
    Button bt_exam02_audio_02;
    @BindView(R.id.exam_02_audio_group_03)
    Group exam02AudioGroup_03;
    @BindView(R.id.bt_exam02_audio_03)
    Button bt_exam02_audio_03;
    @BindView(R.id.exam_02_audio_group_04)
    Group exam02AudioGroup_04;
    @BindView(R.id.bt_exam02_audio_04)
    Button bt_exam02_audio_04;
    @BindView(R.id.exam_02_audio_group_05)
    Group exam02AudioGroup_05;
    @BindView(R.id.bt_exam02_audio_05)
    Button bt_exam02_audio_05;
    //题目2的分析
    @BindView(R.id.exam_02_section_01_detail_question)
    TextView exam02Section01DetailQuestion;

    //***题目3 ***//
    @BindView(R.id.exam_03_score_text)
    TextView exam03ScoreText;
    @BindView(R.id.exam_03_section_01_Comment)
    TextView exam03Section01Comment;
    @BindView(R.id.exam_03_question_img)
    WebView exam03QuestionImg;
    //题目3的音频控件
    @BindView(R.id.exam_03_audio_RootView)
    Group exam03AudioRootView;
    @BindView(R.id.bt_exam03_audio)
    Button bt_exam03_audio;
    @BindView(R.id.seekbar_exam03_audio)
    SeekBar seekbar_exam03_audio;
    @BindView(R.id.tv_exam03_audio_curtime)
    TextView tv_exam03_audio_curtime;
    @BindView(R.id.tv_exam03_audio_totaltime)
    TextView tv_exam03_audio_totaltime;
    @BindView(R.id.exam_03_answer_comment)
    TextView exam03AnswerComment;

    //*** 题目4 ***//
    @BindView(R.id.exam_04_score_text)
    TextView exam04ScoreText;
    @BindView(R.id.exam_04_section_01_Comment)
    TextView exam04Section01Comment;
    @BindView(R.id.exam_04_question_img)
    WebView exam04QuestionImg;

    //题目4的音频控件
    @BindView(R.id.exam_04_audio_RootView)
    Group exam04AudioRootView;
    @BindView(R.id.bt_exam04_audio)
    Button bt_exam04_audio;
    @BindView(R.id.seekbar_exam04_audio)
    SeekBar seekbar_exam04_audio;
    @BindView(R.id.tv_exam04_audio_curtime)
    TextView tv_exam04_audio_curtime;
    @BindView(R.id.tv_exam04_audio_totaltime)
    TextView tv_exam04_audio_totaltime;

    @BindView(R.id.exam_04_answer_comment)
    TextView exam04AnswerComment;


    /**
     * Order matters here: the map must exist before lookups write into it, and the button array
     * and tags must be filled before listeners are attached. All twelve lookups share one try
     * block, so if one throws, the keys after it keep their null value and their controls stay
     * hidden.
     */
    private void initData() {
        initAudioMap();
        initAudioButtons();
        setAudioTags();

        // 事件回调
        audioPlayer.setCallback(audioCallback);

        // request_id判空
        if (!TextUtils.isEmpty(requestId)) {
            //遍历获取折音频的地址并放入一个Map中
            try {
                // Each call reads and parses the same JSON file again and stores the match under
                // its key; the returned path is not used here.
                getAudioPathFromLocalJson(requestId, "1_1_1");
                getAudioPathFromLocalJson(requestId, "1_1_2");
                getAudioPathFromLocalJson(requestId, "1_1_3");
                getAudioPathFromLocalJson(requestId, "1_2_1");
                getAudioPathFromLocalJson(requestId, "1_2_2");
                getAudioPathFromLocalJson(requestId, "2_1_1");
                getAudioPathFromLocalJson(requestId, "2_2_1");
                getAudioPathFromLocalJson(requestId, "2_3_1");
                getAudioPathFromLocalJson(requestId, "2_4_1");
                getAudioPathFromLocalJson(requestId, "2_5_1");
                getAudioPathFromLocalJson(requestId, "3_1_1");
                getAudioPathFromLocalJson(requestId, "4_1_1");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //设置音频按钮的监听器
        setAudioClickListeners();

    }

    /**
     * Linear scan that returns the first array string containing target as a substring. It returns
     * null when nothing matches or the array is empty.
     */
    private static String findAudioPath(JSONArray array, String target) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            String item = array.getString(i);
            if (item.contains(target)) {
                return item;
            }
        }
        return null; // 如果没有匹配到，返回null
    }

    // 读取Json文件，得到音频的全路径
    private String getAudioPathFromLocalJson(String requestIdStr,
                                             String examInfoStr) throws IOException, JSONException {
        // The book and lesson ids only decide whether the lookup runs; the file path depends on
        // the user id and the request id.
        String examId = oralSimuActivity.getBookId();
        String lessonId = oralSimuActivity.getLessonId();
        Log.d("\u4e2d\u8003\u6a21\u62df\u2014\u201415402 ", "getAudioPathStrFromLocalJson: examInfoStr== " + examInfoStr + "  resId==" + requestIdStr);
        if (!TextUtils.isEmpty(examId) && !TextUtils.isEmpty(lessonId)) {
            // For examInfoStr 2_3_1 the keyword is /rec_2_3_1, so the first entry whose path
            // contains that segment is chosen.
            String keyword = "/rec_" + examInfoStr;
            // Layout: app external files dir, then
            // exam/oralsimu/history/Audio/user_<id>/request_id_<rid>/<rid>.json, with the same
            // request id in the folder and the file name.
            String jsonFilePath = getHostActivity().getExternalFilesDir(null).getPath() +
                    "/exam/oralsimu/history/Audio/user_" + BaseApplication.instance.getUserInfo().id +
                    "/request_id_" + requestIdStr + "/" + requestIdStr + ".json";
            if (new File(jsonFilePath).exists()) {
                // 文件存在
                String audio_json = new String(Files.readAllBytes(Paths.get(jsonFilePath)));
                JSONArray jsonArray = new JSONArray(audio_json);
                String targetString = findAudioPath(jsonArray, keyword);
                //保存音频整串的字段
                audioPathMap.put(examInfoStr, targetString);
                Log.d("\u4e2d\u8003\u6a21\u62df\u2014\u201415402 ", "getAudioPathStrFromLocalJson: " + targetString);
                return targetString;
            } else {
                // 文件不存在
                Log.d("\u4e2d\u8003\u6a21\u62df\u2014\u201415402 ", "getAudioPathStrFromLocalJson:  Json\u6587\u4ef6\u4e0d\u5b58\u5728,\u9690\u85cf\u6240\u6709\u97f3\u9891\u6309\u94ae.");
            }
        }
        // Reached when either id is empty or the index file is absent; the map entry then keeps
        // the null set by initAudioMap.
        return null;
    }


    /**
     * Binds all four panels at once, not just the visible one, so switching questions only changes
     * visibility. The list is cleared first so a repeated call leaves no duplicates.
     */
    private void initPanels() {
        panels.clear();
        bindExam01();
        bindExam02();
        bindExam03();
        bindExam04();
        panels.add(exam01Panel);
        panels.add(exam02Panel);
        panels.add(exam03Panel);
        panels.add(exam04Panel);
    }

    /**
     * Pre-seeds all twelve keys with null, so every later lookup finds its key;
     * getAudioPathFromLocalJson replaces the values it resolves.
     */
    private void initAudioMap() {
        audioPathMap = new HashMap<>();
        audioPathMap.put("1_1_1", null);
        audioPathMap.put("1_1_2", null);
        audioPathMap.put("1_1_3", null);
        audioPathMap.put("1_2_1", null);
        audioPathMap.put("1_2_2", null);
        audioPathMap.put("2_1_1", null);
        audioPathMap.put("2_2_1", null);
        audioPathMap.put("2_3_1", null);
        audioPathMap.put("2_4_1", null);
        audioPathMap.put("2_5_1", null);
        audioPathMap.put("3_1_1", null);
        audioPathMap.put("4_1_1", null);
    }

    /**
     * Relies on ButterKnife having bound the views in onCreateView. All twelve slots are filled,
     * so the loops over audioButtons reach a bound button in every slot.
     */
    private void initAudioButtons() {
        audioButtons[0] = bt_exam01_audio_01;
        audioButtons[1] = bt_exam01_audio_02;
        audioButtons[2] = bt_exam01_audio_03;
        audioButtons[3] = bt_exam01_audio_04;
        audioButtons[4] = bt_exam01_audio_05;
        audioButtons[5] = bt_exam02_audio_01;
        audioButtons[6] = bt_exam02_audio_02;
        audioButtons[7] = bt_exam02_audio_03;
        audioButtons[8] = bt_exam02_audio_04;
        audioButtons[9] = bt_exam02_audio_05;
        audioButtons[10] = bt_exam03_audio;
        audioButtons[11] = bt_exam04_audio;
    }

    /**
     * The tags are the audioPathMap keys. onAudioButtonClick reads them to find the path,
     * onComplete matches them against the finished track key, and the updater compares the two
     * seek bar tags with seekBarKey.
     */
    private void setAudioTags() {
        bt_exam01_audio_01.setTag("1_1_1");
        bt_exam01_audio_02.setTag("1_1_2");
        bt_exam01_audio_03.setTag("1_1_3");
        bt_exam01_audio_04.setTag("1_2_1");
        bt_exam01_audio_05.setTag("1_2_2");
        bt_exam02_audio_01.setTag("2_1_1");
        bt_exam02_audio_02.setTag("2_2_1");
        bt_exam02_audio_03.setTag("2_3_1");
        bt_exam02_audio_04.setTag("2_4_1");
        bt_exam02_audio_05.setTag("2_5_1");
        bt_exam03_audio.setTag("3_1_1");
        seekbar_exam03_audio.setTag("3_1_1");
        bt_exam04_audio.setTag("4_1_1");
        seekbar_exam04_audio.setTag("4_1_1");
    }

    /**
     * Question one has two sections, items[0].item_test[0] and [1], each holding a list of small
     * stems that are rendered as HTML in WebViews. Section one has three WebViews and section two
     * has two, so stems beyond those counts appear only in the combined question text.
     */
    private void bindExam01() {
        // The score is the activity's computed value with a fixed suffix appended.
        exam01ScoreText.setText(oralSimuActivity.calcAnswerScore() + " \u5206");
        exam01Section01Comment.setText(HtmlCompat.fromHtml(examJson.optJSONArray("items").optJSONObject(0)
                .optJSONArray("item_test").optJSONObject(0).optJSONObject("big_stem").optString("content"), 0));

        String webviewHtml;

        // 题型是否是朗读
        String typeStr = "1";
        // Stays 1 only if reading the field throws. A missing field gives optString's empty
        // string, which, like 1, selects sentence mode below, since only 2 selects word mode.
        try {
            typeStr = examJson.optJSONArray("items").optJSONObject(0).optString("item_score_type");
        } catch (Exception e) {

        }

        // exa_01_(01~03)
        JSONArray exam01_SmallStem01 = examJson.optJSONArray("items").optJSONObject(0)
                .optJSONArray("item_test").optJSONObject(0).optJSONArray("small_stem");
        Log.v("\u4e2d\u8003\u6a21\u62df\u2014\u201415402", "WebViewHtml Type >> " + typeStr);
        String exam01QuestionStr = "";

        // Pre-incremented inside the loop, so detail keys are 1-based: with bookId B and lessonId
        // L, stem i = 0 looks up B_L_1_1_1 and i = 1 looks up B_L_1_1_2.
        int smallStemIndex = 0;
        for (int i = 0; i < exam01_SmallStem01.length(); i++) {
            exam01QuestionStr = exam01QuestionStr + exam01_SmallStem01.optString(i) + "<br/>";

            // Sentence mode: the stem text, then the activity's evaluated sentence detail in a
            // blue paragraph.
            webviewHtml = "<body style=\"margin: 0px;\">" + exam01_SmallStem01.optString(i) + "<br/>" +
                    "<p style=\"margin:0;padding:0; font-size: 16px; color: #4287D0; word-wrap: break-word;\">" +
                    oralSimuActivity.getEvalSentencesDetail(bookId + "_" + lessonId + "_1_1_" + ++smallStemIndex) +
                    "</p>" +
                    "</body>";

            // Word mode: the 1-based number, then the activity's word detail in a blue span;
            // smallStemIndex was already incremented above, so both strings use the same key.
            String AA = "<body style=\"margin: 0px;\">" + smallStemIndex +
                    ".<span style=\"margin:0;padding:0;font-size: 16px; color: #4287D0; word-wrap: break-word;\">" +
                    oralSimuActivity.getStkWordsDetail(bookId + "_" + lessonId + "_1_1_" + smallStemIndex) +
                    "</span>" +
                    "</body>";
            Log.v("\u4e2d\u8003\u6a21\u62df\u2014\u201415402", "WebViewHtml AA >> " + AA);
            Log.v("\u4e2d\u8003\u6a21\u62df\u2014\u201415402", "WebViewHtml BB >> " + webviewHtml);

            // 分题显示不同的题干
            switch (i) {
                case 0:
                    // 词模式
                    if (typeStr.equals("2")) {
                        exam01Section01DetailSyllImg.loadDataWithBaseURL(null, AA, "text/html", "UTF-8", null);
                    }
                    // 句模式
                    else {
                        exam01Section01DetailSyllImg.loadDataWithBaseURL(null, webviewHtml, "text/html", "UTF-8", null);
                    }
                    // 设置对应的音频按钮的图标
                    if (TextUtils.isEmpty(audioPathMap.get("1_1_1"))) {
                        bt_exam01_audio_01.setVisibility(View.GONE);
                    } else {
                        bt_exam01_audio_01.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    // 词模式
                    if (typeStr.equals("2")) {
                        exam01Section01DetailSyllImg_02.loadDataWithBaseURL(null, AA, "text/html", "UTF-8", null);
                    }
                    // 句模式
                    else {
                        exam01Section01DetailSyllImg_02.loadDataWithBaseURL(null, webviewHtml, "text/html", "UTF-8", null);
                    }
                    // 设置对应的音频按钮的图标
                    if (TextUtils.isEmpty(audioPathMap.get("1_1_2"))) {
                        bt_exam01_audio_02.setVisibility(View.GONE);
                    } else {
                        bt_exam01_audio_02.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    // 词模式
                    if (typeStr.equals("2")) {
                        exam01Section01DetailSyllImg_03.loadDataWithBaseURL(null, AA, "text/html", "UTF-8", null);
                    }
                    // 句模式
                    else {
                        exam01Section01DetailSyllImg_03.loadDataWithBaseURL(null, webviewHtml, "text/html", "UTF-8", null);
                    }
                    // 设置对应的音频按钮的图标
                    if (TextUtils.isEmpty(audioPathMap.get("1_1_3"))) {
                        bt_exam01_audio_03.setVisibility(View.GONE);
                    } else {
                        bt_exam01_audio_03.setVisibility(View.VISIBLE);
                    }
                    break;

            }
        }
        // The full stem list joined with line breaks, shown as styled text instead of in a
        // WebView.
        exam01Section01Question.setText(HtmlCompat.fromHtml(exam01QuestionStr, 0));

        exam01Section02Comment.setText(HtmlCompat.fromHtml(examJson.optJSONArray("items").optJSONObject(0)
                .optJSONArray("item_test").optJSONObject(1).optJSONObject("big_stem").optString("content"), 0));
        //exa_02_01
        JSONArray exam01_SmallStem02 = examJson.optJSONArray("items").optJSONObject(0)
                .optJSONArray("item_test").optJSONObject(1).optJSONArray("small_stem");
        String exam02QuestionStr = "";
        // Same 1-based numbering as section one but with the 1_2_ part, so the first stem looks up
        // B_L_1_2_1.
        int exam_01_section_02_small_stem_question_02 = 0;
        for (int j = 0; j < exam01_SmallStem02.length(); j++) {
            exam02QuestionStr = exam02QuestionStr + exam01_SmallStem02.optString(j) + "<br/>";
            String questionWebviewHtml = exam01_SmallStem02.optString(j);

            String audioText = "<body style=\"margin: 0px;\">" + questionWebviewHtml + "<br/>" +
                    "<p style=\"margin:0;padding:0; font-size: 16px; color: #4287D0; word-wrap: break-word;\">" +
                    oralSimuActivity.getEvalSentencesDetail(bookId + "_" + lessonId + "_1_2_" + ++exam_01_section_02_small_stem_question_02) +
                    "</p>" +
                    "</body>";

            String BB = "<body style=\"margin: 0px;\">" + exam_01_section_02_small_stem_question_02 +
                    ".<span style=\"margin:0;padding:0;font-size: 16px; color: #4287D0; word-wrap: break-word;\">" +
                    oralSimuActivity.getStkWordsDetail(bookId + "_" + lessonId + "_1_2_" + exam_01_section_02_small_stem_question_02) +
                    "</span>" +
                    "</body>";

            // Applied on every pass through the loop; the NORMAL layout algorithm leaves the
            // HTML's rendering unchanged.
            exam01Section02DetailSyllImg.setHorizontalScrollBarEnabled(false);//禁止滑动
            exam01Section02DetailSyllImg.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            exam01Section02DetailSyllImg_02.setHorizontalScrollBarEnabled(false);//禁止滑动
            exam01Section02DetailSyllImg_02.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

            // Section two uses buttons 04 and 05 with keys 1_2_1 and 1_2_2.
            switch (j) {
                case 0:
                    // 词模式
                    if (typeStr.equals("2")) {
                        exam01Section02DetailSyllImg.loadDataWithBaseURL(null, BB, "text/html", "UTF-8", null);
                    }
                    // 句模式
                    else {
                        exam01Section02DetailSyllImg.loadDataWithBaseURL(null, audioText, "text/html", "UTF-8", null);
                    }

                    // 设置对应的音频按钮的图标
                    if (TextUtils.isEmpty(audioPathMap.get("1_2_1"))) {
                        bt_exam01_audio_04.setVisibility(View.GONE);
                    } else {
                        bt_exam01_audio_04.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    // 词模式
                    if (typeStr.equals("2")) {
                        exam01Section02DetailSyllImg_02.loadDataWithBaseURL(null, BB, "text/html", "UTF-8", null);
                    }
                    // 句模式
                    else {
                        exam01Section02DetailSyllImg_02.loadDataWithBaseURL(null, audioText, "text/html", "UTF-8", null);
                    }

                    // 设置对应的音频按钮的图标
                    if (TextUtils.isEmpty(audioPathMap.get("1_2_2"))) {
                        bt_exam01_audio_05.setVisibility(View.GONE);
                    } else {
                        bt_exam01_audio_05.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
        exam01Section02Question.setText(HtmlCompat.fromHtml(exam02QuestionStr, 0));
    }

    /**
     * Each of the five recordings has its own group, shown only when its path is non-empty, and
     * the counter decides whether the enclosing audio area is shown at all. For example, if only
     * 2_3_1 and 2_5_1 are found, the count is 2, so the root and those two groups are visible.
     */
    private void bindExam02Audio() {
        int count_VISI = 0; // 可以播放的音频组数
        // 获取音频的路径字段
        String exam02_01_AudioPath = audioPathMap.get("2_1_1");
        if (TextUtils.isEmpty(exam02_01_AudioPath)) {
            exam02AudioGroup_01.setVisibility(View.GONE);
        } else {
            bt_exam02_audio_01.setVisibility(View.VISIBLE);
            exam02AudioGroup_01.setVisibility(View.VISIBLE);
            count_VISI++;
        }

        String exam02_02_AudioPath = audioPathMap.get("2_2_1");
        if (TextUtils.isEmpty(exam02_02_AudioPath)) {
            exam02AudioGroup_02.setVisibility(View.GONE);
        } else {
            exam02AudioGroup_02.setVisibility(View.VISIBLE);
            count_VISI++;
        }

        String exam02_03_AudioPath = audioPathMap.get("2_3_1");
        if (TextUtils.isEmpty(exam02_03_AudioPath)) {
            exam02AudioGroup_03.setVisibility(View.GONE);
        } else {
            exam02AudioGroup_03.setVisibility(View.VISIBLE);
            count_VISI++;
        }

        String exam02_04_AudioPath = audioPathMap.get("2_4_1");
        if (TextUtils.isEmpty(exam02_04_AudioPath)) {
            exam02AudioGroup_04.setVisibility(View.GONE);
        } else {
            exam02AudioGroup_04.setVisibility(View.VISIBLE);
            count_VISI++;
        }

        String exam02_05_AudioPath = audioPathMap.get("2_5_1");
        if (TextUtils.isEmpty(exam02_05_AudioPath)) {
            exam02AudioGroup_05.setVisibility(View.GONE);
        } else {
            exam02AudioGroup_05.setVisibility(View.VISIBLE);
            count_VISI++;
        }

        // 没有任何音频时隐藏整个音频区域
        if (count_VISI == 0) {
            exam02AudioRootView.setVisibility(View.GONE);
        } else {
            exam02AudioRootView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Question two reads items[1]: its main stem becomes the comment, and item_comment, wrapped in
     * a blue paragraph, becomes the analysis text.
     */
    private void bindExam02() {
        exam02ScoreText.setText(oralSimuActivity.calcType2Score() + " \u5206");
        exam02Section01Comment.setText(HtmlCompat.fromHtml(examJson.optJSONArray("items").optJSONObject(1).optJSONObject("main_stem").optString("content"), 0));
        //bind audio group
        bindExam02Audio();
        exam02Section01DetailQuestion.setText(HtmlCompat.fromHtml("<p style=\"margin:0;padding:0; font-size: 16px; color: #4287D0; word-wrap: break-word;\">" +
                examJson.optJSONArray("items").optJSONObject(1).optString("item_comment") + "</p>", 0));
    }

    // 初始化题目03的音频控件
    private void bindExam03Audio() {
        // 检查是否有音频文件,如果有音频, 则显示音频控件
        if (TextUtils.isEmpty(audioPathMap.get("3_1_1"))) {
            // The whole player is hidden when there is no recording. The times reset to 00:00
            // until the prepared listener or the updater fills them.
            exam03AudioRootView.setVisibility(View.GONE);
        } else {
            exam03AudioRootView.setVisibility(View.VISIBLE);
        }
        tv_exam03_audio_curtime.setText("00:00");
        tv_exam03_audio_totaltime.setText("00:00");

    }

    /**
     * Question three reads items[2]. Its question HTML loads into a WebView with a null base URL,
     * so relative links in that HTML have nothing to resolve against.
     */
    private void bindExam03() {
        exam03ScoreText.setText(oralSimuActivity.calcType3Score() + " \u5206");
        exam03Section01Comment.setText(HtmlCompat.fromHtml(examJson.optJSONArray("items").optJSONObject(2).optJSONObject("main_stem").optString("content"), 0));
        String exam_03_01_question = examJson.optJSONArray("items").optJSONObject(2).optJSONArray("item_test")
                .optJSONObject(0).optJSONObject("big_stem").optString("content");
        exam03QuestionImg.loadDataWithBaseURL(null, exam_03_01_question, "text/html", "UTF-8", null);
        //bind audio
        bindExam03Audio();
        exam03AnswerComment.setText(HtmlCompat.fromHtml("<p style=\"margin:0;padding:0; font-size: 16px; color: #4287D0; word-wrap: break-word;\">" +
                examJson.optJSONArray("items").optJSONObject(2).optString("item_comment") + "</p>", 0));
    }


    // 初始化题目04的音频控件
    private void bindExam04Audio() {
        // 检查是否有音频文件,如果有音频, 则显示音频控件
        if (TextUtils.isEmpty(audioPathMap.get("4_1_1"))) {
            exam04AudioRootView.setVisibility(View.GONE);
        } else {
            exam04AudioRootView.setVisibility(View.VISIBLE);
        }
        tv_exam04_audio_curtime.setText("00:00");
        tv_exam04_audio_totaltime.setText("00:00");

    }

    /**
     * Same layout as question three but reads items[3] and uses question four's views and key
     * 4_1_1.
     */
    private void bindExam04() {
        exam04ScoreText.setText(oralSimuActivity.calcType4Score() + " \u5206");
        exam04Section01Comment.setText(HtmlCompat.fromHtml(examJson.optJSONArray("items").optJSONObject(3)
                .optJSONObject("main_stem").optString("content"), 0));
        String exam_04_01_question = examJson.optJSONArray("items").optJSONObject(3).optJSONArray("item_test")
                .optJSONObject(0).optJSONObject("big_stem").optString("content");
        exam04QuestionImg.loadDataWithBaseURL(null, exam_04_01_question, "text/html", "UTF-8", null);

        // bind audio
        bindExam04Audio();
        exam04AnswerComment.setText(HtmlCompat.fromHtml("<p style=\"margin:0;padding:0; font-size: 16px; color: #4287D0; word-wrap: break-word;\">" +
                examJson.optJSONArray("items").optJSONObject(3).optString("item_comment") + "</p>", 0));

    }

    /**
     * Fields are set directly on the new instance. examPosition chooses the first question shown,
     * and requestId selects the recording folder.
     */
    public static OralSimuScoreAnalyseFragment newInstance(int examPosition, String requestId) {
        OralSimuScoreAnalyseFragment f = new OralSimuScoreAnalyseFragment();
        f.examPosition = examPosition;
        f.requestId = requestId;
        return f;
    }

    /**
     * Gets the key and path from the button's tag, switches icons, binds the seek bar for
     * questions three and four, and then asks the player to toggle that track. The playing state
     * is read before the toggle, so true means this click pauses the track and false means it
     * starts it. Starting resets every other button to the play icon, so only one shows pause.
     */
    private void onAudioButtonClick(int index) {
        Log.e("\u4e2d\u8003\u6a21\u62df\u2014\u201415402_\u97f3\u9891\u63a7\u5236", "===================================================");
        Log.d("\u4e2d\u8003\u6a21\u62df\u2014\u201415402_\u97f3\u9891\u63a7\u5236", "\u88ab\u70b9\u51fb\u7684Btn >> index==" + index);
        Log.d("\u4e2d\u8003\u6a21\u62df\u2014\u201415402_\u97f3\u9891\u63a7\u5236", "\u88ab\u70b9\u51fb\u7684Btn >> Tag==" + audioButtons[index].getTag());
        // 获取音频地址的key值
        String AudioPathKey = (String) audioButtons[index].getTag();

        // 获取到点击的Button对应的音频地址
        String audioPath = audioPathMap.get(audioButtons[index].getTag());

        // 获取当前点击的按钮的播放状态,如果播放中就返回true
        boolean playingStatus = audioPlayer.isTrackPlaying(AudioPathKey, audioPath);
        Log.d("\u4e2d\u8003\u6a21\u62df\u2014\u201415402_\u97f3\u9891\u63a7\u5236", "\u88ab\u70b9\u51fb\u7684Btn >> audioPath==" + audioPath);
        Log.d("\u4e2d\u8003\u6a21\u62df\u2014\u201415402_\u97f3\u9891\u63a7\u5236", "\u88ab\u70b9\u51fb\u7684Btn >> playingStatus==" + playingStatus);

        // 播放按钮的图标动态化
        if (!playingStatus) {
            // 设置其他播放按钮的图标为播放状态
            for (int i = 0; i < audioButtons.length; i++) {
                if (i != index)
                    audioButtons[i].setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_play_one, 0, 0, 0);
            }
            // 设置当前被点击的按钮为暂停状态
            audioButtons[index].setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_pause_one, 0, 0, 0);

        } else {
            // 重置当前被点击的按钮为播放状态
            audioButtons[index].setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_play_one, 0, 0, 0);
        }

        // 把进度条绑定到全局 方便后面使用
        if (AudioPathKey == "3_1_1") {
            audioPlayer.bindSeekBar(seekbar_exam03_audio);
        }
        if (AudioPathKey == "4_1_1") {
            audioPlayer.bindSeekBar(seekbar_exam04_audio);
        }

        // 点击事件
        audioPlayer.toggleTrackByPath(AudioPathKey, audioPath);

        //获取音频最大时长
        if (audioPlayer.isPlaying()) {
            // Registered only when the player reports playing after the toggle. Once the media is
            // prepared, the total length is shown and the updater starts for questions three and
            // four.
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, formatted as 02:05;
                    // past 99 minutes the minute field just grows wider.
                    int durationMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(mp.getDuration());
                    int durationSeconds = (int) (TimeUnit.MILLISECONDS.toSeconds(mp.getDuration()) - TimeUnit.MINUTES.toSeconds(durationMinutes));
                    String durationString = String.format(Locale.getDefault(), "%02d:%02d", durationMinutes, durationSeconds);
                    Log.d("\u4e2d\u8003\u6a21\u62df\u2014\u201415402_\u97f3\u9891\u63a7\u5236", "  \u97f3\u9891\u7684\u6700\u5927\u65f6\u957f " + mp.getDuration() + " \u8f6c\u5316\u540e >>> " + durationString);
                    Log.d("\u4e2d\u8003\u6a21\u62df\u2014\u201415402_\u97f3\u9891\u63a7\u5236", "  \u662f\u5426\u6b63\u5728\u64ad\u653e " + mp.isPlaying());
                    // 显示音频文件总时长
                    if (AudioPathKey == "3_1_1") {
                        tv_exam03_audio_totaltime.setText(durationString);
                        seekBarKey = "3_1_1";
                        startSeekBarUpdater();
                    }

                    if (AudioPathKey == "4_1_1") {
                        tv_exam04_audio_totaltime.setText(durationString);
                        seekBarKey = "4_1_1";
                        startSeekBarUpdater();
                    }
                }
            });

        }
    }

    // 设置题目音频按钮的点击事件
    private void setAudioClickListeners() {
        // index is copied into a final local so each listener keeps its own array position.
        for (int i = 0; i < audioButtons.length; i++) {
            final int index = i;
            audioButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAudioButtonClick(index);
                }
            });
        }
    }


    // 音频播放回调
    public interface AudioCallback {
        /**
         * Each callback gets the track key given to AudioPlayer, which is the same string as the
         * button and seek bar tags.
         */
        void onPause(String playKey);

        void onComplete(String playKey);

        void onDuration(String duration, String tag);

        void onProgress(String currentPosition, String tag);
    }

    /**
     * Handed to the player in initData, before any track can be toggled.
     */
    private AudioCallback audioCallback = new AudioCallback() {
        @Override
        public void onProgress(String currentPosition, String tag) {
            // Only questions three and four show a current time; other keys are ignored.
            if (tag == "3_1_1") {
                tv_exam03_audio_curtime.setText(currentPosition);
            }
            if (tag == "4_1_1") {
                tv_exam04_audio_curtime.setText(currentPosition);
            }
        }

        @Override
        public void onPause(String TrackPath) {
            Log.v("\u4e2d\u8003\u6a21\u62df\u2014\u201415402_\u97f3\u9891\u63a7\u5236", "  \u97f3\u9891\u6682\u505c\u56de\u8c03  key==" + TrackPath);
            // Stops the periodic refresh; the seek bar and time label keep their last values.
            stopSeekBarUpdater();
        }

        @Override
        public void onComplete(String TrackPath) {
            Log.v("\u4e2d\u8003\u6a21\u62df\u2014\u201415402_\u97f3\u9891\u63a7\u5236", "  \u97f3\u9891\u64ad\u653e\u5b8c\u6210\u56de\u8c03  key==" + TrackPath);
            // 播放完毕 重置对应的播放按钮
            for (int i = 0; i < audioButtons.length; i++) {
                // Each button whose tag equals the finished key gets the play icon back; all
                // twelve tags differ, so at most one matches.
                if (audioButtons[i].getTag().equals(TrackPath)) {
                    audioButtons[i].setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_play_one, 0, 0, 0);
                }
            }
        }

        @Override
        public void onDuration(String duration, String tag) {
            // Same key filter as onProgress, but writes the total-time labels.
            if (tag == "3_1_1") {
                tv_exam03_audio_totaltime.setText(duration);
            }
            if (tag == "4_1_1") {
                tv_exam04_audio_totaltime.setText(duration);
            }
        }
    };

    /**
     * Removes any earlier runnable first, so only one loop ticks. Each tick reads the player
     * position, formats it as mm:ss like the total length, and writes it to whichever seek bar and
     * time label carry the tag in seekBarKey. For example, position 61500 ms gives 01:01 and a
     * progress of 61500.
     */
    private void startSeekBarUpdater() {
        stopSeekBarUpdater();
        seekBarRunnable = new Runnable() {
            @Override
            public void run() {

                if (audioPlayer != null) {
                    int duration = audioPlayer.getPosition();
                    int currentDurationMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(duration);
                    int currentDurationSeconds = (int) (TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(currentDurationMinutes));
                    String currentDurationString = String.format(Locale.getDefault(), "%02d:%02d", currentDurationMinutes, currentDurationSeconds);
                    Log.v("\u4e2d\u8003\u6a21\u62df\u2014\u201415402_\u97f3\u9891\u63a7\u5236", "  \u97f3\u9891\u7684\u5f53\u524d\u64ad\u653e\u65f6\u957f >> " + duration + " \u8f6c\u5316\u540e >>> " + currentDurationString);
                    Log.v("\u4e2d\u8003\u6a21\u62df\u2014\u201415402_\u97f3\u9891\u63a7\u5236", "  SeekBarKey >> " + seekBarKey);
                    Log.v("\u4e2d\u8003\u6a21\u62df\u2014\u201415402_\u97f3\u9891\u63a7\u5236", "  seekbar_exam03_audio >> " + seekbar_exam03_audio.getTag());
                    Log.v("\u4e2d\u8003\u6a21\u62df\u2014\u201415402_\u97f3\u9891\u63a7\u5236", "  seekbar_exam04_audio >> " + seekbar_exam04_audio.getTag());
                    // Empty until a prepared listener has run; the tick then only reschedules
                    // itself.
                    if (!TextUtils.isEmpty(seekBarKey)) {
                        if (seekBarKey.equals(seekbar_exam03_audio.getTag())) {
                            seekbar_exam03_audio.setProgress(duration);
                            tv_exam03_audio_curtime.setText(currentDurationString);
                        }
                        if (seekBarKey.equals(seekbar_exam04_audio.getTag())) {
                            seekbar_exam04_audio.setProgress(duration);
                            tv_exam04_audio_curtime.setText(currentDurationString);
                        }

                    }

                }

                // 设置runnable的循环执行间隔 也就是SeekBar的刷新频率
                handler.postDelayed(this, 1000);
            }
        };
        // The first tick runs as soon as the handler's looper reaches it, and later ticks run
        // every 1000 ms.
        handler.post(seekBarRunnable);
    }

    /**
     * Called before each start, on pause, on view creation and on destroy, so ticking stops
     * whenever playback does.
     */
    private void stopSeekBarUpdater() {
        handler.removeCallbacks(seekBarRunnable);
    }


    /**
     * Posted to the UI thread because it changes views. It picks the panel and title from
     * items[examPosition - 1], hides every other panel, and dims the switchers at the ends.
     */
    private void showExam() {
        oralSimuActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (examPosition) {
                    case 2:
                        currentPanel = exam02Panel;
                        examTitle.setText(HtmlCompat.fromHtml(examJson.optJSONArray("items").optJSONObject(1).optString("item_description"), 0));
                        break;
                    case 3:
                        currentPanel = exam03Panel;
                        examTitle.setText(HtmlCompat.fromHtml(examJson.optJSONArray("items").optJSONObject(2).optString("item_description"), 0));
                        break;
                    case 4:
                        currentPanel = exam04Panel;
                        examTitle.setText(HtmlCompat.fromHtml(examJson.optJSONArray("items").optJSONObject(3).optString("item_description"), 0));
                        break;
                    case 1:
                    default:
                        currentPanel = exam01Panel;
                        examTitle.setText(HtmlCompat.fromHtml(examJson.optJSONArray("items").optJSONObject(0).optString("item_description"), 0));
                        break;
                }

                for (int i = 0; i < panels.size(); i++) {
                    ConstraintLayout panel = panels.get(i);

                    // Skips any entry the binding left null instead of failing on it.
                    if (panel != null) {
                        if (panel == currentPanel) {
                            panel.setVisibility(View.VISIBLE);
                        } else {
                            panel.setVisibility(View.GONE);
                        }
                    }
                }
                // 设置按钮的可用,并且透明度
                if (examPosition > 1) {
                    swichPrev.setEnabled(true);
                    swichPrev.setAlpha(1);
                } else {
                    swichPrev.setEnabled(false);
                    swichPrev.setAlpha(0.5f);
                }
                if (examPosition < 4) {
                    swichNext.setEnabled(true);
                    swichNext.setAlpha(1);
                } else {
                    swichNext.setEnabled(false);
                    swichNext.setAlpha(0.5f);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds every @BindView field here, so every method that touches those views
        // must run after this.
        View view = inflater.inflate(R.layout.fragment_oralsimu_score_analyse, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A clickable root consumes touches, so they do not pass to views behind the fragment.
        view.setClickable(true);
        return view;
    }

    @Override
    public void onDestroy() {
        Log.e("\u4e2d\u8003\u6a21\u62df\u2014\u201415402_\u97f3\u9891\u63a7\u5236", " ScoreAnalyseFragment onDestroy ");
        // The ticking runnable is stopped before the player is released, so no later tick reads a
        // released player.
        stopSeekBarUpdater();

        if (audioPlayer != null) {
            audioPlayer.release();
        }
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated view gets a fresh player; the old player is released and its updater stopped
        // first.
        stopSeekBarUpdater();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        audioPlayer = new AudioPlayer();

        // initData must come before initPanels, because the bind methods read audioPathMap to
        // decide which audio controls to show.
        initData();
        initPanels();

        // 初始化音频播放的控制 当页面刷新时
        if (audioPlayer != null) {
            // When the view opens directly on question three or four, that track is prepared with
            // its seek bar before the first click; pausing it first stops anything still playing
            // under that key.
            if (examPosition == 3) {
                String lastKey = audioPathMap.get("3_1_1");
                audioPlayer.pauseTrackByPath("3_1_1", lastKey);
                audioPlayer.prepareAudio("3_1_1", audioPathMap.get("3_1_1"), seekbar_exam03_audio);
            } else if (examPosition == 4) {
                String lastKey = audioPathMap.get("4_1_1");
                audioPlayer.pauseTrackByPath("4_1_1", lastKey);
                audioPlayer.prepareAudio("4_1_1", audioPathMap.get("4_1_1"), seekbar_exam04_audio);
            }
            // Every button starts with the play icon, since nothing is playing on a fresh player.
            for (int i = 0; i < audioButtons.length; i++) {
                audioButtons[i].setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_play_one, 0, 0, 0);
            }
        }
        showExam();
    }

    /**
     * Leaving question three pauses its track and prepares question four's, because four comes
     * next; leaving one or two pauses whatever is playing. Leaving four pauses nothing here, and
     * showExam disables this switcher at four.
     */
    @OnClick(R.id.swich_next)
    public void swichNext() {
        // 切换页面时 终止播放
        if (audioPlayer != null) {
            if (examPosition == 3) {
                String lastKey = audioPathMap.get("3_1_1");
                audioPlayer.pauseTrackByPath("3_1_1", lastKey);
                audioPlayer.prepareAudio("4_1_1", audioPathMap.get("4_1_1"), seekbar_exam04_audio);
            } else if (examPosition == 1 || examPosition == 2) {
                audioPlayer.pause();
            }
            // 重置所有的播放按钮
            for (int i = 0; i < audioButtons.length; i++) {
                audioButtons[i].setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_play_one, 0, 0, 0);
            }
        }
        // Clamped so examPosition never goes past 4.
        if (examPosition < 4)
            examPosition += 1;
        else
            examPosition = 4;

        showExam();
    }

    /**
     * Mirrors swichNext: leaving four pauses its track and prepares question three's, and leaving
     * three only pauses its own track, since question two has no single track. Any other position
     * pauses the player.
     */
    @OnClick(R.id.swich_prev)
    public void swichPrev() {
        // 切换页面时 终止播放
        if (audioPlayer != null) {
            if (examPosition == 3) {
                String lastKey = audioPathMap.get("3_1_1");
                audioPlayer.pauseTrackByPath("3_1_1", lastKey);
            } else if (examPosition == 4) {
                String lastKey = audioPathMap.get("4_1_1");
                audioPlayer.pauseTrackByPath("4_1_1", lastKey);
                audioPlayer.prepareAudio("3_1_1", audioPathMap.get("3_1_1"), seekbar_exam03_audio);
            } else {
                audioPlayer.pause();
            }

            // 重置所有的播放按钮
            for (int i = 0; i < audioButtons.length; i++) {
                audioButtons[i].setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_play_one, 0, 0, 0);
            }
        }

        // Clamped so examPosition never drops below 1.
        if (examPosition > 1)
            examPosition -= 1;
        else
            examPosition = 1;

        showExam();
    }

}
