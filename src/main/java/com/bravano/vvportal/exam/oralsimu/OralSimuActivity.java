/*
 * Runs an oral mock exam, or in history mode lists past scores and replays a chosen record.
 * onCreate parses the book JSON from the intent and picks a lesson; onPostCreate then either
 * downloads that lesson's exam file and adds the exam fragment, or fetches and merges remote and
 * local history. During an exam, startRecVoice and stopRecording record answers, and public
 * setters such as setEvalResult fill shared Hashtables keyed by book, lesson, type, item and
 * number, dropping anything whose serial differs from examSerialNo. checkEvalResult retries one
 * pending evaluation per call; a call that finds none pending scores every part, uploads, and
 * saves the record locally under the returned request_id. Replaying a record decodes its stored
 * answers back into the same tables before the exam fragment opens.
 */
package com.bravano.vvportal.exam.oralsimu;

import util.BroadcastHelper;
import util.DigestUtil;
import util.TextUtil;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.BookBlock;
import model.BookItem;

import bus.EventBusHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fudanpress.app.R;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.BaseActivity;
import com.bravano.vvportal.exam.oralsimu.component.OralSimuHistoryAdapter;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.IflytekIse;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.Result;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.ise.result.xml.XmlResultParser;
import com.stkouyu.SkEgnManager;
import com.stkouyu.listener.OnInitEngineListener;
import com.stkouyu.setting.EngineSetting;

import api.ApiRequests;
import api.CourseRequestCallback;

import app.prefs.AppPreferences;
import app.pricing.PermissionDialog;
import app.wordbook.DownloadManager;

import audio.AudioRecorder;
import audio.AudioUtils;
import audio.JsonHolder;

import compat.PermissionUtil;

import logging.AppLogger;

import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.dialogs.MessageDialog;

import style.DialogStyle;

import json.JsonArray;
import json.JsonObjectWrapper;
import json.JsonParser;

import viewmodel.ExamViewModel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OralSimuActivity extends BaseActivity {

    @BindView(R.id.top_title_view)
    TextView titleView;

    @BindView(R.id.history_all_panel)
    ConstraintLayout histortRootView;
    @BindView(R.id.history_list_panel)
    ConstraintLayout historyPanel;
    @BindView(R.id.none_history_gradient_view)
    ConstraintLayout noneHistoryPanel;
    @BindView(R.id.history_list_view)
    RecyclerView historyListView;

    @BindView(R.id.bottom_volume_btn)
    ImageButton bottomVolumeBtn;
    @BindView(R.id.volume_adjust_view)
    SeekBar volumeSeekBar;

    @BindView(R.id.bottom_label)
    TextView bottomLabelView;
    @BindView(R.id.bottom_voice_icon)
    ImageView bottomVoiceView;

    // 监听广播接收器对象
    protected ExamActionReceiver receiver;

    // ViewModel
    protected ExamViewModel viewModel;

    // Fragment 容器 ID
    protected int containerId;

    //语音引擎
    private EngineSetting engineSetting;
    /**
     * Created only by initRecorder inside startExam, so it stays null in history mode; each use
     * below is null-checked or sits inside a try.
     */
    private AudioRecorder recorder;
    /**
     * Set in setupVolumeSeekBar and used by the seek bar listener to write the music stream
     * volume.
     */
    private AudioManager audioManager;


    // Exam SerialNo
    private long examSerialNo;
    /**
     * The merged remote and local history that the list adapter shows; replaced on each
     * mergeHistory and null until the first response arrives.
     */
    private JSONArray historyList;

    /**
     * Reset to 0 by showExamFragment and sent unchanged as time_consuming by buildBaseData.
     */
    public int timeConsumed = 0;
    /**
     * Exam start time in whole seconds since the epoch, as a decimal string; it is both the
     * upload's begin time and the local record's create_time, which compareHistoryTime treats as
     * seconds.
     */
    private String beginTime;

    // Exam data
    private JSONObject userInfo;
    /**
     * The nested book object of userInfo; its book_id and book_trial drive lesson selection and
     * the local history path.
     */
    private JSONObject bookInfo;
    /**
     * Lesson list taken from the book's lesson array; selectCurrentLesson and loadHistoryLesson
     * pick currentLesson out of it.
     */
    private JSONArray lessons;
    /**
     * The lesson being examined or replayed; its book_id and id fields form the first two parts of
     * every table key.
     */
    private JSONObject currentLesson;
    /**
     * The parsed exam file; every scoring and fill method expects items[0] to items[3], with two
     * item_test entries under items[0].
     */
    private JSONObject examData;
    /**
     * Static, so it and lessonIndex survive across instances of this activity in the same process;
     * updateLessonIndex uses both to move through a book's lessons on each reopening.
     */
    private static String lastBookId;
    /**
     * -1 means no lesson has been chosen yet in this process.
     */
    private static int lessonIndex = -1;

    /**
     * Blocks a second loadLessonInfo while a download is in flight; cleared on success and on
     * every failure path.
     */
    private boolean loadingFlag = false;

    // 评测相关
    public Hashtable<String, Hashtable<String, String>> evalInfoMap = new Hashtable<>();
    /**
     * The scoring and fill methods read these tables with keys in the form startRecVoiceInternal
     * builds, book_id_lessonId_type_item_num; e.g. book 12, lesson 34, type 1 part 2 question 3
     * gives "12_34_1_2_3". This one holds the .pcm path recorded for a key.
     */
    public Hashtable<String, String> recPathMap = new Hashtable<>();
    /**
     * Parsed Result per key; getEvalTotalScore reads total_score from it, and checkEvalResult
     * counts a key as finished once it appears here.
     */
    public Hashtable<String, Result> evalResultMap = new Hashtable<>();
    /**
     * The .wav path for a key, sharing its name stem and timestamp with the .pcm path.
     */
    public Hashtable<String, String> wavPathMap = new Hashtable<>();//STK
    /**
     * Raw STK result JSON per key; getStkScore reads result.overall and getStkWordsDetail reads
     * result.words.
     */
    public Hashtable<String, String> stkResultMap = new Hashtable<>();//STK
    /**
     * Per-key result strings that the fill methods copy into upload and local records, or "" when
     * a key has none.
     */
    public Hashtable<String, String> xmlDataMap = new Hashtable<>();//STK

    // 是否为历史成绩模式
    private boolean isHistoryMode = false;

    /*region ===================================== 注册广播接收器 =====================================*/

    private void registerReceiver() {
        // Kept in a field so onDestroy unregisters this same instance; only the two actions below
        // reach ExamActionReceiver.
        receiver = new ExamActionReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("bcast_orasimu_show_welcome");
        mIntentFilter.addAction("bcast_orasimu_show_score_analyse");

        BroadcastHelper.register(receiver, mIntentFilter);
    }

    /*endregion */

    /**
     * 获取题目总题数
     */
    private int countQuestions() {
        // Adds the sub stems of both type-one parts, then each type-two test, then one each for
        // types three and four; e.g. 3 + 2 + 4 + 1 + 1 = 11. A missing level throws a
        // NullPointerException that is caught, returning the partial sum reached so far.
        int totalTimu = 0;
        try {
            int timu1Num = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optJSONArray("small_stem").length();
            totalTimu += timu1Num;

            int timu2Num = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(1).optJSONArray("small_stem").length();
            totalTimu += timu2Num;

            int timu3Num = examData.optJSONArray("items").optJSONObject(1).optJSONArray("item_test").length();
            totalTimu += timu3Num;

            // Types three and four are each counted as a single question without reading their
            // item_test arrays.
            totalTimu += 1;
            totalTimu += 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalTimu;
    }

    /*region ===================================== 历史成绩 按时间降序排序 =====================================*/

    /**
     * 从网络获取的历史成绩排序
     *
     * @param jsonArray
     */
    private void sortHistoryScores(JSONArray jsonArray) {
        // Sorts in place, so the same array later handed to the adapter is newest first. A null
        // array is skipped; a non-numeric create_time throws out of the sort and leaves the array
        // in whatever order the swaps had reached.
        if (jsonArray != null) {
            try {
                Log.i("【中考模拟】排序前 历史成绩数据", "Show Data== " + jsonArray.toString());
                sortHistory(jsonArray, 0, jsonArray.length() - 1);
                Log.i("【中考模拟】排序后 历史成绩数据", "Show Data== " + jsonArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 快速排序
     *
     * @param jsonArray 待排序列
     * @param low       起始下标
     * @param high      结束下标
     */
    public void sortHistory(JSONArray jsonArray, int low, int high) throws JSONException {
        // Recursive quicksort over the inclusive range low to high; a range of one or no items
        // ends the recursion, so an empty array (high = -1) does nothing.
        if (low < high) {
            int pivotIndex = partitionHistory(jsonArray, low, high);
            sortHistory(jsonArray, low, pivotIndex - 1);
            sortHistory(jsonArray, pivotIndex + 1, high);
        }
    }

    /**
     * 一趟快速排序，以最后一项的 create_time 为基准，较新的成绩移到前面
     */
    public int partitionHistory(JSONArray jsonArray, int low, int high) throws JSONException {
        // Lomuto partition on create_time read as a long: items strictly newer than the pivot are
        // swapped into the front block, then the pivot lands right after it. E.g. times [5, 9, 7]
        // with pivot 7: 9 swaps to the front giving [9, 5, 7], then the pivot swaps to index 1
        // giving [9, 7, 5], and 1 is returned.
        long pivot = Long.parseLong(jsonArray.getJSONObject(high).optString("create_time"));
        int index = low - 1;
        for (int i = low; i < high; i++) {
            // compareHistoryTime returns false only when the item is later than the pivot, so the
            // negation selects newer items; equal times stay behind the pivot.
            if (!compareHistoryTime(Long.parseLong(jsonArray.getJSONObject(i).optString("create_time")), pivot)) {
                index++;
                swapHistoryItems(jsonArray, index, i);
            }
        }
        index++;
        swapHistoryItems(jsonArray, index, high);
        return index;
    }

    /*endregion */

    private void initEngine() {
        // Fetches the shared EngineSetting and attaches a listener that only logs failures;
        // initSkEngine must run after this because it passes engineSetting into initCloudEngine.
        engineSetting = EngineSetting.getInstance(this);
        engineSetting.setOnInitEngineListener(new OnInitEngineListener() {
            @Override
            public void onInitEngineFailed(String s) {
                AppLogger.log("【中考模拟】 STK 声通引擎初始化失败 >>> " + s.toString());
            }

            @Override
            public void onInitEngineSuccess() {

            }

            @Override
            public void onStartInitEngine() {

            }
        });
    }

    private boolean isFeatureAvailable() {
        // The stored status is parsed as an int, so a non-numeric value throws
        // NumberFormatException out of startExam. Only the value 2 blocks the feature; any other
        // number lets the exam go on.
        int xfStatus = Integer.parseInt(AppPreferences.getXfStatus());

        if (xfStatus == 2) {
            MessageDialog.build().setStyle(DialogStyle.create())
                    .setTheme(DialogX.THEME.LIGHT)
                    .setMessage("\n" + "该功能暂时无法使用")
                    .setOkButton("确定")
                    .show().setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                @Override
                public boolean onClick(MessageDialog dialog, View v) {
                    onBackPressed();
                    return false;
                }
            });
            // Returns false as soon as the dialog is shown, so startExam stops here whether or not
            // the user has answered it.
            return false;
        }
        return true;
    }

    /**
     * 初始化 STK 云端引擎
     */
    private void initSkEngine() {
        // Skips initialization when SkEgnManager already reports an engine type, e.g. from an
        // earlier exam in the same process. Otherwise a plain new thread initializes the cloud
        // engine with the app key, secret key and current user id, each converted to a string.
        if (SkEgnManager.getInstance(this).getCurrentEngineType() == null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    AppLogger.log("【初始化STK 参数】 AppKey==" + AppPreferences.getStAppKey());
                    SkEgnManager.getInstance(OralSimuActivity.this).initCloudEngine(String.valueOf(AppPreferences.getStAppKey()), String.valueOf(AppPreferences.getStSecretKey()), String.valueOf(BaseApplication.instance.getUserInfo().id), engineSetting);
                }
            }).start();
        }
    }

    /*region ===================================== 底部导航栏 =====================================*/

    /**
     * 初始化底部导航栏：禁用录音图标，启用音量按钮，并初始化音量滑块
     */
    private void initBottomBar() {
        // The voice icon starts disabled and half transparent and the volume button fully opaque
        // and enabled; the welcome broadcast later sets the same enabled states again.
        bottomVoiceView.setEnabled(false);
        bottomVoiceView.setAlpha(0.5f);

        bottomVolumeBtn.setAlpha(1.0f);
        bottomVolumeBtn.setEnabled(true);

        setupVolumeSeekBar();
    }

    /**
     * 初始化录音模块
     */
    private void initRecorder() {
        recorder = new AudioRecorder();
    }

    /**
     * 美化音量滑块，设置初始音量，并关联系统音量
     */
    private void setupVolumeSeekBar() {
        // mutate() gives this SeekBar its own drawable state, so tinting here does not recolour
        // other views that share the same drawable resource.
        Drawable drawable1 = volumeSeekBar.getProgressDrawable().mutate();
        drawable1.setColorFilter(Color.argb(255, 66, 135, 208), PorterDuff.Mode.SRC_IN);
        volumeSeekBar.setProgressDrawable(drawable1);

        Drawable drawable2 = volumeSeekBar.getThumb().mutate();
        drawable2.setColorFilter(Color.argb(255, 66, 135, 208), PorterDuff.Mode.SRC_IN);
        volumeSeekBar.setThumb(drawable2);

        //初始化“调节音量”控件参数
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The bar's range is 0 to the music stream maximum, so each step is one system volume
        // step; e.g. a maximum of 15 gives 16 positions.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取系统最大音量
        volumeSeekBar.setMax(maxVolume);// 拖拽条最大刻度
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取系统当前音量
        volumeSeekBar.setProgress(currentVolume);

        // The listener is attached after setProgress above, so setting the initial position does
        // not write the volume back to the stream.
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, whether from the user or from code, goes straight to the music
                // stream with flags 0, so no system volume panel is shown.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // 中考模拟：默认收起声音条
        volumeSeekBar.setVisibility(View.GONE);
    }

    /*endregion */

    /*region ===================================== 加载考试历史记录数据以及处理 =====================================*/

    private void fetchHistory() {
        // Runs on the application executor via loadHistory. A parsed response goes to
        // mergeHistory, while a bad body, a transport error or a synchronous exception all end in
        // logHistoryError and leave the screen unchanged.
        try {
            ApiRequests.getScoreProvider(userInfo.optString("userId"), bookInfo.optString("book_id"), new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        AppLogger.log("【中考模拟】获取历史成绩成功 response=[" + jsonObject + "]");
                        mergeHistory(jsonObject);
                    } catch (Exception e) {
                        logHistoryError(e);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    logHistoryError(e);
                }
            });
        } catch (Exception e) {
            logHistoryError(e);
        }
    }

    /**
     * Accepts a null throwable and then logs only the fixed message.
     */
    private void logHistoryError(Throwable e) {
        if (e != null) {
            AppLogger.log("【中考模拟】getHistoryError : " + e.getMessage());
            e.printStackTrace();
        } else {
            AppLogger.log("【中考模拟】getHistoryError");
        }
    }

    /**
     * 合并远程与本地的历史成绩，并显示列表
     */
    private void mergeHistory(JSONObject response) {
        try {
            // The remote list is the response's data array, or a new empty array when that field
            // is absent.
            if ((historyList = response.optJSONArray("data")) == null) {
                historyList = new JSONArray();
            }
            // Same user and book directory layout that saveLocalHistory writes to, so both read
            // and write one file per user and book.
            String localPath = getExternalFilesDir(null).getPath() + "/exam/oralsimu/history/user_" + userInfo.optString("userId") + "/book_" + bookInfo.optString("book_id") + "/orasimu_local_history.json";
            JSONArray array = AudioUtils.readJsonArray(localPath);
            if (array != null) {
                // Walks local entries backwards so array.remove(i) cannot shift entries not yet
                // visited. A local entry whose request_id is already remote is dropped from the
                // local file; any other is appended to the displayed list. E.g. local [A, B] and
                // remote [B]: B is removed locally and A is appended, giving displayed [B, A] and
                // local file [A].
                for (int i = array.length() - 1; i >= 0; i--) {
                    JSONObject localItem = array.optJSONObject(i);
                    boolean merged = false;
                    for (int j = 0; j < historyList.length(); j++) {
                        JSONObject remoteItem = historyList.optJSONObject(j);
                        Log.i("【中考模拟】合并历史成绩", "本地request_id== " + localItem.optString("request_id"));
                        Log.i("【中考模拟】合并历史成绩", "远程request_id== " + remoteItem.optString("request_id"));
                        Log.v("【中考模拟】合并历史成绩", "是否合并== " + localItem.optString("request_id").equals(remoteItem.optString("request_id")));
                        if (localItem.optString("request_id").equals(remoteItem.optString("request_id"))) {
                            merged = true;
                            break;
                        }
                    }
                    if (merged) {
                        array.remove(i);
                    } else {
                        historyList.put(localItem);
                    }
                }
            }
            // Rewrites the local file so it keeps only records the server has not returned yet.
            AudioUtils.writeJsonArray(localPath, array);
            showHistoryList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showHistoryList() {
        // A null or empty list shows the no-history panel instead. Panel visibility is posted to
        // the UI thread, and the list is sorted newest first before the adapter is built so rows
        // appear in that order.
        if (historyList != null && historyList.length() > 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    noneHistoryPanel.setVisibility(View.GONE);
                    historyPanel.setVisibility(View.VISIBLE);
                }
            });
            Log.i("【中考模拟】合并后历史成绩数据", "Show Data== " + historyList.toString());
            sortHistoryScores(historyList);
            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new OralSimuHistoryAdapter(this, historyList);
            historyListView.setAdapter(adapter);
            historyListView.setLayoutManager(new LinearLayoutManager(this));
            adapter.notifyDataSetChanged();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    noneHistoryPanel.setVisibility(View.VISIBLE);
                    historyPanel.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 上传历史成绩
     *
     * @param resultJson    答卷结果
     * @param baseDataJson  基本数据
     * @param examSerialNo  考试序列号
     */
    private void sendHistoryScores(JSONObject resultJson, JSONObject baseDataJson, long examSerialNo) {
        // Runs on the application executor. On a parseable response the returned request_id ties
        // together the local history record, the saved recording path list and the exam fragment's
        // finishExam call. Any failure is only logged, so nothing is saved locally when the upload
        // fails.
        try {
            // 上传历史成绩 -> 发送给后台，同时保存到本地
            AppLogger.log("【中考模拟】上传历史成绩数据 resultJson=[" + resultJson + "]");
            AppLogger.log("【中考模拟】上传历史成绩数据 baseDataJson=[" + baseDataJson + "]");
            AppLogger.log("【中考模拟】上传历史成绩数据 beginTime=[" + beginTime + "]");
            // 上传历史成绩
            AppLogger.log("【中考模拟——15402】上传历史成绩数据 resultJson=[" + resultJson + "]");
            AppLogger.log("【中考模拟——15402】上传历史成绩数据 baseDataJson=[" + baseDataJson + "]");
            AppLogger.log("【中考模拟——15402】上传历史成绩数据 beginTime=[" + beginTime + "]");
            ApiRequests.uploadScoreHistory(resultJson, baseDataJson, beginTime, new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        AppLogger.log("【中考模拟——15402】上传历史成绩成功 response=[" + jsonObject + "]");
                        // 保存本地历史成绩
                        AppLogger.log("【中考模拟】上传历史成绩成功 response=[" + jsonObject + "]");
                        saveLocalHistory(jsonObject.optString("request_id"));
                        saveAudioPaths(jsonObject.optString("request_id"));
                        // 更新Fragment中的json对象
                        OralSimuExamFragment oralSimuExamFragment = OralSimuExamFragment.class.cast(getSupportFragmentManager().findFragmentByTag("frag_oralsimu_exam"));
                        if (oralSimuExamFragment != null) {
                            oralSimuExamFragment.finishExam(examSerialNo, jsonObject.optString("request_id"));
                        }
                    } catch (Exception e) {
                        logUploadError(e);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    logUploadError(e);
                }
            });
        } catch (Exception e) {
            logUploadError(e);
        }
    }

    private void logUploadError(Throwable e) {
        if (e != null) {
            AppLogger.log("【中考模拟】uploadHistoryError : " + e.getMessage());
            e.printStackTrace();
        } else {
            AppLogger.log("【中考模拟】uploadHistoryError");
        }
    }

    /**
     * 构建上传用的基础数据
     *
     * @return
     */
    private JSONObject buildBaseData() {
        // answer_status and theory_total_num both carry countQuestions(); ids come from userInfo
        // and currentLesson, and the class, project and train ids are fixed at 0. A failure part
        // way through returns the fields put so far.
        JSONObject baseDataJson = new JSONObject();
        try {
            int timuTotal = countQuestions();
            baseDataJson.put("answer_status", timuTotal);
            baseDataJson.put("app_id", userInfo.optString("appId"));
            baseDataJson.put("banji_class_id", 0);
            baseDataJson.put("course_id", currentLesson.optString("book_id"));
            baseDataJson.put("group_id", currentLesson.optString("web_service_id"));
            baseDataJson.put("lesson_id", currentLesson.optString("lesson_id"));
            baseDataJson.put("project_id", 0);
            baseDataJson.put("qb_id", currentLesson.optString("sub_book_id"));
            baseDataJson.put("theory_total_num", timuTotal);
            baseDataJson.put("time_consuming", timeConsumed);
            baseDataJson.put("train_id", 0);
            // unique_idf is the MD5 of the current millisecond time as a decimal string, so two
            // uploads built in the same millisecond would share it.
            long timeDigest = System.currentTimeMillis();
            baseDataJson.put("unique_idf", DigestUtil.md5(timeDigest + ""));
            baseDataJson.put("user_id", userInfo.optString("userId"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return baseDataJson;
    }

    /**
     * 回答数据
     */
    private JSONObject buildResultJson() {
        // Builds one entry per test_id, each holding score and testResult: two entries for the
        // type-one parts, one per type-two test, and one each for types three and four. The first
        // exception stops the rest, returning a partly filled object instead of throwing.
        JSONObject resultJson = new JSONObject();
        // Stays 1, so every type-two key here ends in _1, the same suffix fillResultList rebuilds
        // for a single answer.
        int type2ScoreSerial = 1;
        try {
            {
                JSONObject scoreData = new JSONObject(); //题目

                JSONArray testResult = new JSONArray();//答案存放
                scoreData.put("score", calcType1Part1ScoreAdjusted());
                scoreData.put("testResult", testResult);
                fillType1Results(testResult);
                resultJson.put(examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optString("test_id"), scoreData);
            }

            {
                JSONObject scoreData2 = new JSONObject(); //题目

                JSONArray testResult2 = new JSONArray();//答案存放
                scoreData2.put("score", calcType1Part2ScoreAdjusted());
                scoreData2.put("testResult", testResult2);
                fillType1Part2Results(testResult2);
                resultJson.put(examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(1).optString("test_id"), scoreData2);
            }

            //type2
            {
                JSONArray type2Items = examData.optJSONArray("items").optJSONObject(1).optJSONArray("item_test");
                // Each type-two test's raw score is divided by the number of tests and then passed
                // with the whole item_score to AudioUtils.roundedScore; e.g. raw 80 with 4 tests
                // gives 20.
                float item_score = (float) examData.optJSONArray("items").optJSONObject(1).optDouble("item_score");
                String type2score_score_type = "1";
                try {
                    // optString yields "" for a missing item_score_type, which is then handled
                    // like "1"; the surrounding catch only keeps the default when the lookup
                    // itself throws.
                    type2score_score_type = examData.optJSONArray("items").optJSONObject(1).optString("item_score_type");
                } catch (Exception e) {
                }//1：声音评测 2：STK
                for (int i = 0; i < type2Items.length(); i++) {
                    float tmp_type2Score = 0.f;
                    // Score type "2" reads stkResultMap through getStkScore; any other value,
                    // including the default "1", reads evalResultMap.
                    if (type2score_score_type.equals("2")) {
                        tmp_type2Score = getStkScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_2_" + (i + 1) + "_" + type2ScoreSerial);
                    } else {
                        tmp_type2Score = getEvalTotalScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_2_" + (i + 1) + "_" + type2ScoreSerial);
                    }
                    float tmpTotalScore = tmp_type2Score + 0.f;
                    tmpTotalScore = tmpTotalScore / ((float) type2Items.length());
                    tmpTotalScore = AudioUtils.roundedScore(tmpTotalScore, item_score);

                    JSONObject scoreData3 = new JSONObject(); //题目
                    String type2key = currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_2_" + (i + 1) + "_" + type2ScoreSerial;
                    JSONArray testResult3 = new JSONArray();//答案存放
                    scoreData3.put("score", tmpTotalScore);
                    scoreData3.put("testResult", testResult3);
                    fillSingleResult(testResult3, type2key);
                    resultJson.put(examData.optJSONArray("items").optJSONObject(1).optJSONArray("item_test").optJSONObject(i).optString("test_id"), scoreData3);
                }
            }

            {
                JSONObject scoreData = new JSONObject(); //题目

                JSONArray testResult = new JSONArray();//答案存放
                // Types three and four each have one test, read from item_test[0] of items[2] and
                // items[3].
                scoreData.put("score", calcType3Score());
                scoreData.put("testResult", testResult);
                fillType3Results(testResult);
                resultJson.put(examData.optJSONArray("items").optJSONObject(2).optJSONArray("item_test").optJSONObject(0).optString("test_id"), scoreData);
            }

            {
                JSONObject scoreData = new JSONObject(); //题目

                JSONArray testResult = new JSONArray();//答案存放
                scoreData.put("score", calcType4Score());
                scoreData.put("testResult", testResult);
                fillType4Results(testResult);
                resultJson.put(examData.optJSONArray("items").optJSONObject(3).optJSONArray("item_test").optJSONObject(0).optString("test_id"), scoreData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultJson;
    }


    /*region ===================================== 繁杂的各种中考逻辑判断,启动录音 =====================================*/

    @OnClick(R.id.top_back_btn)
    public void onBackButtonClick() {
        onBackPressed();
    }

    @OnClick(R.id.bottom_volume_btn)
    public void onVolumeButtonClick() {
        // Tapping the volume button hides the seek bar, matching the hidden state
        // setupVolumeSeekBar leaves it in.
        volumeSeekBar.setVisibility(View.GONE);
    }

    /**
     * 录音权限申请被拒绝提示并退出中考页面
     */
    private void onAudioPermissionDenied() {
        // Without recording permission the exam cannot run, so the page shows a message and goes
        // back through finishExam.
        showToast(R.string.oralsimu_audio_denied);
        onBackPressed();
    }

    /**
     * 检查功能是否可用，正式开始考试
     */
    private void startExam() {
        // 功能可用性判断
        if (!isFeatureAvailable()) return;

        // 下载并加载课程考题
        loadLessonInfo();

        // 初始化STK引擎设置
        initEngine();

        // 初始化STK云端引擎
        initSkEngine();

        // 初始化录音模块
        initRecorder();
    }

    private Result parseIseResult(String xmlStr) {
        // Returns null for an empty string or when XmlResultParser throws; fillResultList replaces
        // that null with an empty Result.
        Result result = null;
        try {
            if (!TextUtils.isEmpty(xmlStr)) {
                // 解析xml
                XmlResultParser resultParser = new XmlResultParser();
                result = resultParser.parse(xmlStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the total_score attribute of the second rec_paper element (index 1) in document order;
     * e.g. a second rec_paper with total_score "3.5" yields 3.5. Fewer than two such elements, or
     * any parse or number error, yields 0. Entity references are left unexpanded by the factory
     * setting.
     */
    private float parseRecPaperScore(String xmlStr) {
        float readScore = 0.0f;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            ByteArrayInputStream in = new ByteArrayInputStream(xmlStr.getBytes());
            Document doc = builder.parse(in);
            NodeList root = doc.getElementsByTagName("rec_paper");
            int nodeSize = root.getLength();
            if (nodeSize > 1) {
                Element readNode = (Element) root.item(1);
                String readScoreStr = readNode.getAttribute("total_score");
                readScore = Float.parseFloat(readScoreStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return readScore;
    }

    /*region ===================================== 题型评分 =====================================*/

    /**
     * 【题型一】
     *
     * @return
     */
    private float calcType1Part1ScoreAdjusted() {
        // Averages the part-one sub-question scores and adjusts the average against this part's
        // share of item_score. The share splits item_score by sub-stem count: item_score 10 with 3
        // part-one and 2 part-two stems gives 10 / 5 * 3 = 6 points. E.g. raw scores 80, 70 and 90
        // average to 80, which goes to AudioUtils.roundedScore with 6.
        Log.d("中考模拟——Bug", " =================================== ");
        float type1Score = 0.f;
        try {
            JSONArray type1_part1SubItems = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optJSONArray("small_stem");
            JSONArray type1_part2SubItems = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(1).optJSONArray("small_stem");
            //题目评测类型
            String score_type = "1";
            try {
                score_type = examData.optJSONArray("items").optJSONObject(0).optString("item_score_type");
            } catch (Exception e) {
            }//1：声音评测 2：STK
            AppLogger.log("【中考模拟】STK 评测类型<题型一 01> ==" + score_type);
            //每道题目占得总分
            float totalScore = ((float) examData.optJSONArray("items").optJSONObject(0).optDouble("item_score")) / ((float) (type1_part1SubItems.length() + type1_part2SubItems.length())) * ((float) type1_part1SubItems.length());

            //叠加总分
            for (int i = 0; i < type1_part1SubItems.length(); i++) {
                if (score_type.equals("2")) {
                    // Part-one keys use _1_1_ followed by the 1-based sub-stem index.
                    type1Score += getStkScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_1_1_" + (i + 1));
                } else {
                    type1Score += getEvalTotalScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_1_1_" + (i + 1));
                }
            }
            Log.d("中考模拟——Bug", " 第一题 getExam01_1_Score  examScore== " + type1Score);
            Log.d("中考模拟——Bug", " 第一题 getExam01_1_Score  length== " + (float) type1_part1SubItems.length());
            //求平均值
            type1Score = type1Score / (float) type1_part1SubItems.length();
            Log.d("中考模拟——Bug", " 第一题 getExam01_1_Score  examScore== " + type1Score);
            Log.d("中考模拟——Bug", " 第一题 getExam01_1_Score  totalScore== " + totalScore);

            //等比例调整
            type1Score = AudioUtils.roundedScore(type1Score, totalScore);
            Log.d("中考模拟——Bug", " 第一题 getExam01_1_Score  == " + type1Score);

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppLogger.log("【中考模拟】STK 评测分数<题型一 01> ==" + type1Score);

        return type1Score;
    }

    private void showExamFragment() {
        // Whole seconds by integer division; e.g. 123456789 ms gives "123456".
        beginTime = "" + (System.currentTimeMillis() / 1000);
        timeConsumed = 0;

        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();

        OralSimuExamFragment ft = OralSimuExamFragment.class.cast(fragmentManager.findFragmentByTag("frag_oralsimu_exam"));
        // A new serial number starts only when no exam fragment is attached; an existing fragment
        // keeps the old examSerialNo, so results tagged with it are still accepted.
        if (ft == null) {
            examSerialNo = System.currentTimeMillis();
            OralSimuBaseFragment oralSimuExamFragment = OralSimuExamFragment.newInstance();
            oralSimuExamFragment.setExamSerialNo(examSerialNo);
            oralSimuExamFragment.setLessonData(currentLesson, examData);

            // commitAllowingStateLoss lets the transaction run even after the activity state has
            // been saved, at the cost of that transaction not being restored.
            fragmentManager.beginTransaction().add(containerId, oralSimuExamFragment, "frag_oralsimu_exam").addToBackStack(null).commitAllowingStateLoss();
        }

        //通知界面该显示什么了
        BroadcastHelper.send(new Intent("bcast_orasimu_show_welcome"));
    }

    private void showScoreAnalysePage(int examIndex, String requestId) {
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        // Looks up the score fragment under "frag_oralsimu_welcome", the same tag it is added with
        // below, so a repeated broadcast while it is attached adds nothing.
        if ((OralSimuScoreAnalyseFragment) fragmentManager.findFragmentByTag("frag_oralsimu_welcome") == null) {
            AppLogger.log("【中考模拟】==== showScoreAnalysePage ==== examIndex= " + examIndex);
            OralSimuBaseFragment scoreFragment = OralSimuScoreAnalyseFragment.newInstance(examIndex, requestId);
            scoreFragment.setExamSerialNo(examSerialNo);
            scoreFragment.setLessonData(currentLesson, examData);
            fragmentManager.beginTransaction().add(containerId, scoreFragment, "frag_oralsimu_welcome").addToBackStack(null).commitAllowingStateLoss();
        }
    }


    /**
     * 【题型一】
     *
     * @return
     */
    private float calcType1Part1Score() {
        // Same averaging and point share as calcType1Part1ScoreAdjusted, but the final step goes
        // through AudioUtils.scaledScore; calcAnswerScore, and through it the local history
        // record, uses this one, while the upload uses the Adjusted version.
        Log.d("中考模拟——Bug", " =================================== ");
        float type1Score = 0.f;
        try {
            JSONArray type1_part1SubItems = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optJSONArray("small_stem");
            JSONArray type1_part2SubItems = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(1).optJSONArray("small_stem");
            //题目评测类型
            String score_type = "1";
            try {
                score_type = examData.optJSONArray("items").optJSONObject(0).optString("item_score_type");
            } catch (Exception e) {
            }//1：声音评测 2：STK
            AppLogger.log("【中考模拟】STK 评测类型<题型一 01> ==" + score_type);
            //每道题目占得总分
            float totalScore = ((float) examData.optJSONArray("items").optJSONObject(0).optDouble("item_score")) / ((float) (type1_part1SubItems.length() + type1_part2SubItems.length())) * ((float) type1_part1SubItems.length());

            //叠加总分
            for (int i = 0; i < type1_part1SubItems.length(); i++) {
                if (score_type.equals("2")) {
                    type1Score += getStkScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_1_1_" + (i + 1));
                } else {
                    type1Score += getEvalTotalScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_1_1_" + (i + 1));
                }
            }
            Log.d("中考模拟——Bug", " 第一题 getExam01_1_Score  examScore== " + type1Score);
            Log.d("中考模拟——Bug", " 第一题 getExam01_1_Score  length== " + (float) type1_part1SubItems.length());
            //求平均值
            type1Score = type1Score / (float) type1_part1SubItems.length();
            Log.d("中考模拟——Bug", " 第一题 getExam01_1_Score  examScore== " + type1Score);
            Log.d("中考模拟——Bug", " 第一题 getExam01_1_Score  totalScore== " + totalScore);

            //等比例调整
            type1Score = AudioUtils.scaledScore(type1Score, totalScore);
            Log.d("中考模拟——Bug", " 第一题 getExam01_1_Score  == " + type1Score);

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppLogger.log("【中考模拟】STK 评测分数<题型一 01> ==" + type1Score);

        return type1Score;
    }

    /**
     * 【题型一】
     * <p>
     * 同第一题的第一小题
     *
     * @return
     */
    private float calcType1Part2ScoreAdjusted() {
        // Part two's share of item_score, e.g. 10 / (3 + 2) * 2 = 4 points; keys use _1_2_ with
        // 1-based indexes, and the average is passed to AudioUtils.roundedScore.
        Log.d("中考模拟——Bug", " =================================== ");
        float type1Score_part2 = 0.f;
        try {
            JSONArray type1_part1SubItems = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optJSONArray("small_stem");
            JSONArray type1_part2SubItems = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(1).optJSONArray("small_stem");
            //每道题目占得总分
            float totalScore_Question2 = ((float) examData.optJSONArray("items").optJSONObject(0).optDouble("item_score")) / ((float) (type1_part1SubItems.length() + type1_part2SubItems.length())) * ((float) type1_part2SubItems.length());

            //题目评测类型
            String score_type = "1";
            try {
                score_type = examData.optJSONArray("items").optJSONObject(0).optString("item_score_type");
            } catch (Exception e) {
            }//1：声音评测 2：STK
            AppLogger.log("【中考模拟】STK 评测类型<题型一 02> ==" + score_type);

            //叠加总分
            for (int i = 0; i < type1_part2SubItems.length(); i++) {
                if (score_type.equals("2")) {
                    type1Score_part2 += getStkScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_1_2_" + (i + 1));
                } else {
                    type1Score_part2 += getEvalTotalScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_1_2_" + (i + 1));
                }
            }
            Log.d("中考模拟——Bug", " 第一题 getExam01_2_Score  examScore== " + type1Score_part2);
            Log.d("中考模拟——Bug", " 第一题 getExam01_2_Score  length== " + (float) type1_part2SubItems.length());
            //求平均值
            type1Score_part2 = type1Score_part2 / (float) type1_part2SubItems.length();
            Log.d("中考模拟——Bug", " 第一题 getExam01_2_Score  examScore== " + type1Score_part2);
            Log.d("中考模拟——Bug", " 第一题 getExam01_2_Score  totalScore== " + totalScore_Question2);
            //等比例调整
            type1Score_part2 = AudioUtils.roundedScore(type1Score_part2, totalScore_Question2);
            Log.d("中考模拟——Bug", " 第一题 getExam01_2_Score  examScore== " + type1Score_part2);

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppLogger.log("【中考模拟】STK 评测分数<题型一 02> ==" + type1Score_part2);

        return type1Score_part2;
    }

    /**
     * 【题型一】
     * <p>
     * 同第一题的第一小题
     *
     * @return
     */
    private float calcType1Part2Score() {
        // Matches calcType1Part2ScoreAdjusted except that the final adjustment goes through
        // AudioUtils.scaledScore.
        Log.d("中考模拟——Bug", " =================================== ");
        float type1Score_part2 = 0.f;
        try {
            JSONArray type1_part1SubItems = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optJSONArray("small_stem");
            JSONArray type1_part2SubItems = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(1).optJSONArray("small_stem");
            //每道题目占得总分
            float totalScore_Question2 = ((float) examData.optJSONArray("items").optJSONObject(0).optDouble("item_score")) / ((float) (type1_part1SubItems.length() + type1_part2SubItems.length())) * ((float) type1_part2SubItems.length());

            //题目评测类型
            String score_type = "1";
            try {
                score_type = examData.optJSONArray("items").optJSONObject(0).optString("item_score_type");
            } catch (Exception e) {
            }//1：声音评测 2：STK
            AppLogger.log("【中考模拟】STK 评测类型<题型一 02> ==" + score_type);

            //叠加总分
            for (int i = 0; i < type1_part2SubItems.length(); i++) {
                if (score_type.equals("2")) {
                    type1Score_part2 += getStkScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_1_2_" + (i + 1));
                } else {
                    type1Score_part2 += getEvalTotalScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_1_2_" + (i + 1));
                }
            }
            Log.d("中考模拟——Bug", " 第一题 getExam01_2_Score  examScore== " + type1Score_part2);
            Log.d("中考模拟——Bug", " 第一题 getExam01_2_Score  length== " + (float) type1_part2SubItems.length());
            //求平均值
            type1Score_part2 = type1Score_part2 / (float) type1_part2SubItems.length();
            Log.d("中考模拟——Bug", " 第一题 getExam01_2_Score  examScore== " + type1Score_part2);
            Log.d("中考模拟——Bug", " 第一题 getExam01_2_Score  totalScore== " + totalScore_Question2);
            //等比例调整
            type1Score_part2 = AudioUtils.scaledScore(type1Score_part2, totalScore_Question2);
            Log.d("中考模拟——Bug", " 第一题 getExam01_2_Score  examScore== " + type1Score_part2);

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppLogger.log("【中考模拟】STK 评测分数<题型一 02> ==" + type1Score_part2);

        return type1Score_part2;
    }

    /**
     * 【题型一】总分
     */
    public float calcAnswerScore() {
        // Truncates rather than rounds to one decimal: parts 2.87 and 1.95 sum to 4.82, times 10
        // is 48.2, floor 48, divided by 10 gives 4.8. The two log lines compute each part once
        // more, so each part is scored twice per call.
        Log.d("中考模拟——Bug", " =================================== ");
        Log.d("中考模拟——Bug", " 第一题 getExam01_1_Score== " + calcType1Part1Score());
        Log.d("中考模拟——Bug", " 第一题 getExam01_2_Score== " + calcType1Part2Score());
        // DecimalFormat("#.0") only renders the already truncated value; a zero total renders as
        // ".0", which Float.parseFloat reads as 0.0.
        return Float.parseFloat(new DecimalFormat("#.0").format(Math.floor((calcType1Part2Score() + calcType1Part1Score()) * 10.0F) / 10.0));
    }

    /**
     * 【题型一】总分（按比例取整）
     */
    public float calcType1ScoreAdjusted() {
        // Same truncation as calcAnswerScore but over the Adjusted parts; calcTotalScore uses this
        // one, while the log lines print the non-Adjusted parts.
        Log.d("中考模拟——Bug", " =================================== ");
        Log.d("中考模拟——Bug", " 第一题 getExam01_1_Score== " + calcType1Part1Score());
        Log.d("中考模拟——Bug", " 第一题 getExam01_2_Score== " + calcType1Part2Score());
        return Float.parseFloat(new DecimalFormat("#.0").format(Math.floor((calcType1Part2ScoreAdjusted() + calcType1Part1ScoreAdjusted()) * 10.0F) / 10.0));
    }

    /**
     * 【题型二】
     *
     * @return
     */
    public float calcType2Score() {
        // Adjusts each type-two test against an equal share of item_score and sums the results:
        // item_score 8 with 4 tests gives each raw score a 2-point share. The sum is then
        // formatted with "#.0", which rounds half-even rather than truncating.
        Log.d("中考模拟——Bug", " =================================== ");
        float type2ScoreTotal = 0.f;
        try {
            //每道题目占得总分
            float type2score_item_score = (float) examData.optJSONArray("items").optJSONObject(1).optDouble("item_score");
            JSONArray type2Items = examData.optJSONArray("items").optJSONObject(1).optJSONArray("item_test");
            //题目评测类型
            String type2score_score_type = "1";
            try {
                type2score_score_type = examData.optJSONArray("items").optJSONObject(1).optString("item_score_type");
            } catch (Exception e) {
            }//1：声音评测 2：STK
            AppLogger.log("【中考模拟】STK 评测类型<题型二 > ==" + type2score_score_type);
            for (int i = 0; i < type2Items.length(); i++) {
                float tmp_type2Score = 0.f;
                if (type2score_score_type.equals("2")) {
                    // Keys are _2_ plus the 1-based test position and a fixed _1 answer index.
                    tmp_type2Score = getStkScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_2_" + (i + 1) + "_1");
                } else {
                    tmp_type2Score = getEvalTotalScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_2_" + (i + 1) + "_1");
                }

                float tmpTotalScore = tmp_type2Score + 0.f;
                tmpTotalScore = AudioUtils.roundedScore(tmpTotalScore, type2score_item_score / (type2Items.length()));
                //叠加2
                type2ScoreTotal += tmpTotalScore;
            }
            Log.d("中考模拟——Bug", " 第一题 getExam02_Score  examScore== " + type2ScoreTotal);
            Log.d("中考模拟——Bug", " 第一题 getExam02_Score  length== " + (float) type2Items.length());

            Log.d("中考模拟——Bug", " 第一题 getExam02_Score  examScore== " + type2ScoreTotal);
            Log.d("中考模拟——Bug", " 第一题 getExam02_Score  totalScore== " + type2score_item_score);
            Log.d("中考模拟——Bug", " 第一题 getExam02_Score  examScore== " + type2ScoreTotal);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //保留一位小数
        AppLogger.log("【中考模拟】STK 评测分数<题型二 > ==" + type2ScoreTotal);
        return Float.parseFloat(new DecimalFormat("#.0").format(type2ScoreTotal));
    }

    /**
     * 【题型三】
     *
     * @return
     */
    public float calcType3Score() {
        // One key, _3_1_1, adjusted against the full item_score of items[2]. Formatting with "#.#"
        // rounds half-even to one decimal and drops a trailing .0, e.g. 4.25 becomes 4.2 and 5.0
        // becomes 5.
        Log.d("中考模拟——Bug", " =================================== ");
        float type3ScoreTotal = 0.f;
        try {
            //每道题目占得总分
            float type3score_item_score = (float) examData.optJSONArray("items").optJSONObject(2).optDouble("item_score");
            String type2score_score_type = "1";
            try {
                type2score_score_type = examData.optJSONArray("items").optJSONObject(2).optString("item_score_type");
            } catch (Exception e) {
            }//1：声音评测 2：STK
            AppLogger.log("【中考模拟】STK 评测类型<题型三> ==" + type2score_score_type);
            if (type2score_score_type.equals("2")) {
                type3ScoreTotal += getStkScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_3_1_1");
            } else {
                type3ScoreTotal += getEvalTotalScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_3_1_1");
            }
            Log.d("中考模拟——Bug", " 第一题 getExam03_Score  examScore== " + type3ScoreTotal);
            //等比例调整
            Log.d("中考模拟——Bug", " 第一题 getExam03_Score  totalScore== " + type3score_item_score);
            type3ScoreTotal = AudioUtils.roundedScore(type3ScoreTotal, type3score_item_score);
            Log.d("中考模拟——Bug", " 第一题 getExam03_Score  examScore== " + type3ScoreTotal);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //保留一位小数
        AppLogger.log("【中考模拟】STK 评测分数<题型三> ==" + type3ScoreTotal);
        return Float.parseFloat(new DecimalFormat("#.#").format(type3ScoreTotal));
    }

    /**
     * 【题型四】
     *
     * @return
     */
    public float calcType4Score() {
        // Same as calcType3Score for items[3] and key _4_1_1.
        Log.d("中考模拟——Bug", " =================================== ");
        float type4ScoreTotal = 0.f;
        try {
            //每道题目占得总分
            float type4score_item_score = (float) examData.optJSONArray("items").optJSONObject(3).optDouble("item_score");
            String type2score_score_type = "1";
            try {
                type2score_score_type = examData.optJSONArray("items").optJSONObject(3).optString("item_score_type");
            } catch (Exception e) {
            }//1：声音评测 2：STK
            AppLogger.log("【中考模拟】STK 评测类型<题型四> ==" + type2score_score_type);
            if (type2score_score_type.equals("2")) {
                type4ScoreTotal += getStkScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_4_1_1");
            } else {
                type4ScoreTotal += getEvalTotalScore(currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_4_1_1");
            }
            Log.d("中考模拟——Bug", " 第一题 getExam04_Score  examScore== " + type4ScoreTotal);
            //等比例调整
            Log.d("中考模拟——Bug", " 第一题 getExam04_Score  totalScore== " + type4score_item_score);

            type4ScoreTotal = AudioUtils.roundedScore(type4ScoreTotal, type4score_item_score);
            Log.d("中考模拟——Bug", " 第一题 getExam04_Score  examScore== " + type4ScoreTotal);
            AppLogger.log("【中考模拟】STK 评测分数<题型四> ==" + type4ScoreTotal);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //保留一位小数
        return Float.parseFloat(new DecimalFormat("#.#").format(type4ScoreTotal));
    }

    /**
     * 各题型得分之和，保留一位小数
     */
    public float calcTotalScore() {
        // Sums the four part scores, each already rounded to one decimal, and rounds the sum
        // again, e.g. 4.8 + 7.6 + 3.5 + 4.0 = 19.9.
        float total = calcType1ScoreAdjusted() + calcType2Score() + calcType3Score() + calcType4Score();
        return Float.parseFloat(new DecimalFormat("#.#").format(total));
    }

    /**
     * @param requestId
     * @param histories
     */
    private void onExamDataLoaded(String jstr, String requestId, JSONArray histories) {
        // Parses the downloaded exam file into examData, then posts startExamFragment to the UI
        // thread; a JSONException from decoding the history answers there is rethrown unchecked. A
        // parse failure here goes to onLoadFailed, which leaves the page.
        try {
            loadingFlag = false;
            examData = new JSONObject(jstr);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        startExamFragment(requestId, histories);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            onLoadFailed();
        }
    }

    /**
     * In history mode only the history panel and title are shown; the exam fragment opens later
     * from a history item click. Otherwise the title comes from examData info.group_name and
     * showExamFragment starts the exam.
     */
    private void onLessonDataLoaded(String jstr) {
        try {
            loadingFlag = false;
            examData = new JSONObject(jstr);
            if (isHistoryMode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleView.setText("历史成绩");
                        histortRootView.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        histortRootView.setVisibility(View.GONE);
                        titleView.setText(examData.optJSONObject("info").optString("group_name"));
                    }
                });
                showExamFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onLoadFailed();
        }
    }

    /**
     * Clears the flag before leaving so the loading state never stays set after a failure.
     */
    private void onLoadFailed() {
        loadingFlag = false;
        exitWithError();
    }

    /**
     * Shows the network error message, then leaves through onBackPressed and finishExam.
     */
    private void exitWithError() {
        showNetworkError();
        onBackPressed();
    }

    /**
     * 根据历史答卷加载考试页面
     */
    private void startExamFragment(String requestId, JSONArray histories) throws JSONException {
        // Posted to the UI thread by onExamDataLoaded. A new serial is stamped before
        // fillResultList because setEvalResult and setStkEvalResult drop any result whose serial
        // differs from examSerialNo; with the two steps swapped the decoded results would be
        // discarded.
        final androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        OralSimuExamFragment ft = OralSimuExamFragment.class.cast(fm.findFragmentByTag("frag_oralsimu_exam"));
        if (ft == null) {
            examSerialNo = System.currentTimeMillis();
            fillResultList(histories, examSerialNo);
            OralSimuExamFragment oralSimuExamFragment = OralSimuExamFragment.newInstance(true, requestId);
            oralSimuExamFragment.setActivity(this);
            oralSimuExamFragment.setHistoryMode(true);
            oralSimuExamFragment.setExamSerialNo(examSerialNo);
            oralSimuExamFragment.setLessonData(currentLesson, examData);

            fm.beginTransaction().add(containerId, oralSimuExamFragment, "frag_oralsimu_exam").addToBackStack(null).commitAllowingStateLoss();
            // Hides the history list so only the replayed exam shows.
            histortRootView.setVisibility(View.GONE);
        }
    }

    /**
     * 把结果存入到本地
     */
    private void saveLocalHistory(String requestId) {
        // Appends one record per uploaded exam to the file mergeHistory reads, after removing any
        // record with the same request_id, so saving again replaces rather than duplicates.
        // create_time is beginTime in seconds, matching what the history sort expects.
        try {
            String localPath = getExternalFilesDir(null).getPath() + "/exam/oralsimu/history/user_" + userInfo.optString("userId") + "/book_" + currentLesson.optString("book_id") + "/orasimu_local_history.json";
            File file = new File(localPath);
            // Creates the user and book directories only when they are missing.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            JSONArray array = AudioUtils.readJsonArray(localPath);
            if (array == null) {
                array = new JSONArray();
            }

            //判断重复
            for (int i = array.length() - 1; i >= 0; i--) {
                if (array.optJSONObject(i).optString("request_id").equals(requestId)) {
                    array.remove(i);
                }
            }

            JSONObject item = new JSONObject();
            item.put("request_id", requestId);
            item.put("user_id", userInfo.optString("userId"));
            item.put("book_id", currentLesson.optString("book_id"));
            item.put("lesson_id", currentLesson.optString("id"));
            item.put("lesson_name", currentLesson.optString("lesson_name"));
            item.put("create_time", beginTime);

            JSONArray item_result_array = new JSONArray();
            JSONObject item_01 = new JSONObject();
            item_01.put("item_id", examData.optJSONArray("items").optJSONObject(0).optString("item_id"));
            item_01.put("item_name", examData.optJSONArray("items").optJSONObject(0).optString("item_name"));
            // Type one stores calcAnswerScore, the truncated sum of the non-Adjusted parts, and
            // keeps its two parts' results in separate testResult_01 and testResult_02 arrays;
            // types two to four each use one testResult array.
            item_01.put("answer_score", calcAnswerScore());

            JSONArray testResult_01 = new JSONArray();
            item_01.put("testResult_01", testResult_01);
            fillType1Results(testResult_01);

            JSONArray testResult_02 = new JSONArray();
            item_01.put("testResult_02", testResult_02);
            fillType1Part2Results(testResult_02);

            item_result_array.put(item_01);

            JSONObject item_02 = new JSONObject();
            item_02.put("item_id", examData.optJSONArray("items").optJSONObject(1).optString("item_id"));
            item_02.put("item_name", examData.optJSONArray("items").optJSONObject(1).optString("item_name"));
            item_02.put("answer_score", calcType2Score());

            JSONArray testResult_02_02 = new JSONArray();
            item_02.put("testResult", testResult_02_02);
            fillType2Results(testResult_02_02);

            item_result_array.put(item_02);

            JSONObject item_03 = new JSONObject();
            item_03.put("item_id", examData.optJSONArray("items").optJSONObject(2).optString("item_id"));
            item_03.put("item_name", examData.optJSONArray("items").optJSONObject(2).optString("item_name"));
            item_03.put("answer_score", calcType3Score());

            JSONArray testResult_03 = new JSONArray();
            item_03.put("testResult", testResult_03);

            fillType3Results(testResult_03);
            item_result_array.put(item_03);

            JSONObject item_04 = new JSONObject();
            item_04.put("item_id", examData.optJSONArray("items").optJSONObject(3).optString("item_id"));
            item_04.put("item_name", examData.optJSONArray("items").optJSONObject(3).optString("item_name"));
            item_04.put("answer_score", calcType4Score());

            JSONArray testResult_04 = new JSONArray();
            item_04.put("testResult", testResult_04);

            fillType4Results(testResult_04);
            item_result_array.put(item_04);

            item.put("item_result", item_result_array);
            array.put(item);
            AudioUtils.writeJsonArray(localPath, array);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a JSON array of the .pcm paths in recPathMap to a file named after the request_id,
     * deleting any existing file first. Only the .pcm paths are written, and Hashtable key order
     * is unspecified, so the array order need not follow question order.
     */
    private void saveAudioPaths(String requestId) {
        AppLogger.log("【中考模拟——15402】==== saveExamRequestIdAndAudioFilePath ====");
        AppLogger.log("【中考模拟——15402】 evalFilePathdataSize==" + recPathMap.size());
        AppLogger.log("【中考模拟——15402】 STKevalFilePathSize==" + wavPathMap.size());
        AppLogger.log("【中考模拟——15402】 request_id==" + requestId);

        try {
            if (recPathMap != null && recPathMap.size() > 0) {
                for (String key : recPathMap.keySet()) {
                    AppLogger.log("【中考模拟——15402】 evalFilePath  key= " + key + " key==" + recPathMap.get(key));
                }
            }
            //把路径写入json，然后存起来，并且以requestID命名
            String localPath = getExternalFilesDir(null).getPath() + "/exam/oralsimu/history/Audio/user_" + userInfo.optString("userId") + "/request_id_" + requestId + "/" + requestId + ".json";
            File file = new File(localPath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            JSONArray array = new JSONArray();
            if (recPathMap != null && recPathMap.size() > 0) {
                for (String key : recPathMap.keySet()) {
                    String tmp_path = recPathMap.get(key);
                    AppLogger.log("【中考模拟——15402】save_Audio_Ptah subPath= " + tmp_path);
                    array.put(tmp_path);
                }
            }
            AudioUtils.writeJsonArray(localPath, array);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听广播接收器
     */
    class ExamActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without an action is ignored.
            final String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "bcast_orasimu_show_welcome":
                        //动态显示底部栏
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The welcome broadcast resets the bottom bar to its waiting
                                // state: voice icon disabled, volume button enabled.
                                bottomLabelView.setText(R.string.oralsimu_wait);
                                bottomVoiceView.setEnabled(false);
                                bottomVolumeBtn.setEnabled(true);
                            }
                        });
                        break;

                    case "bcast_orasimu_show_score_analyse":
                        // examIndex defaults to 1 when the extra is absent; requestId is null when
                        // its extra is absent.
                        int examIndex = intent.getIntExtra("bcast_orasimu_exam_index_key", 1);
                        String requestId = intent.getStringExtra("bcast_orasimu_exam_requestId_key");

                        showScoreAnalysePage(examIndex, requestId);
                        break;
                }
            }
        }
    }

    /**********************************************分割符********************************************/

    private void fillType1Results(JSONArray testResults) throws JSONException {
        // Appends one result and type pair per part-one sub stem, in order; result is the stored
        // string for key _1_1_<n>, or "" when there is none, and type is the item's
        // item_score_type string.
        JSONArray type1_questions = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optJSONArray("small_stem");
        String type1_score_type = "1";
        try {
            type1_score_type = examData.optJSONArray("items").optJSONObject(0).optString("item_score_type");
        } catch (Exception e) {
        }//1：声音评测 2：STK
        for (int i = 0; i < type1_questions.length(); i++) {
            JSONObject result = new JSONObject();
            String type1_key = currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_1_1_" + (i + 1);

            String type1Value = "";
            type1Value = TextUtil.toSafeString(getXmlData(type1_key));
            if (TextUtils.isEmpty(type1Value)) {
                type1Value = "";
            }

            result.put("result", type1Value);//题目结果，评测的话就是xml
            result.put("type", type1_score_type);//1：声音评测 2：STK
            testResults.put(result);
        }
    }

    /**
     * Same as fillType1Results for part two, with keys _1_2_<n> and the sub stems of item_test[1].
     */
    private void fillType1Part2Results(JSONArray testResults) throws JSONException {
        JSONArray type1_questions = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(1).optJSONArray("small_stem");
        String type1_score_type = "1";
        try {
            type1_score_type = examData.optJSONArray("items").optJSONObject(0).optString("item_score_type");
        } catch (Exception e) {
        }//1：声音评测 2：STK
        for (int i = 0; i < type1_questions.length(); i++) {
            JSONObject result = new JSONObject();
            String type1_key = currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_1_2_" + (i + 1);

            String type1Value = "";
            type1Value = TextUtil.toSafeString(getXmlData(type1_key));
            if (TextUtils.isEmpty(type1Value)) {
                type1Value = "";
            }
            result.put("result", type1Value);//题目结果，评测的话就是xml
            result.put("type", type1_score_type);//1：声音评测 2：STK
            testResults.put(result);
        }
    }

    /**
     * 第二题每个小题的评测结果
     *
     * @param testResults
     * @throws JSONException
     */
    private void fillType2Results(JSONArray testResults) throws JSONException {
        // Used by saveLocalHistory; buildResultJson instead calls fillSingleResult once per test.
        // Keys end in _1, one result per test.
        JSONArray type2Items = examData.optJSONArray("items").optJSONObject(1).optJSONArray("item_test");
        String type2score_score_type = "1";
        try {
            type2score_score_type = examData.optJSONArray("items").optJSONObject(1).optString("item_score_type");
        } catch (Exception e) {
        }//1：声音评测 2：STK
        for (int i = 0; i < type2Items.length(); i++) {
            String xml_key = currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_2_" + (i + 1) + "_1";
            JSONObject result = new JSONObject();
            String voiceValue2 = TextUtil.toSafeString(getXmlData(xml_key));
            if (TextUtils.isEmpty(voiceValue2)) {
                voiceValue2 = "";
            }
            result.put("result", voiceValue2);
            result.put("type", type2score_score_type);//1：声音评测 2：STK
            testResults.put(result);
        }
    }

    /**
     * Always takes the score type from items[1], so it fits type-two keys, which is where
     * buildResultJson calls it.
     */
    private void fillSingleResult(JSONArray testResults, String key) throws JSONException {
        String type2score_score_type = "1";
        try {
            type2score_score_type = examData.optJSONArray("items").optJSONObject(1).optString("item_score_type");
        } catch (Exception e) {
        }//1：声音评测 2：STK
        JSONObject result = new JSONObject();
        String voiceValue = TextUtil.toSafeString(getXmlData(key));
        result.put("result", TextUtils.isEmpty(voiceValue) ? "" : voiceValue);
        result.put("type", type2score_score_type);
        testResults.put(result);
    }

    /**
     * Type three has one key, _3_1_1, and one result entry with items[2]'s score type.
     */
    private void fillType3Results(JSONArray testResults) throws JSONException {
        String type3_key = currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_3_1_1";
        String type2score_score_type = "1";
        try {
            type2score_score_type = examData.optJSONArray("items").optJSONObject(2).optString("item_score_type");
        } catch (Exception e) {
        }//1：声音评测 2：STK
        JSONObject result = new JSONObject();
        String voiceValue2 = TextUtil.toSafeString(getXmlData(type3_key));
        result.put("result", TextUtils.isEmpty(voiceValue2) ? "" : voiceValue2);
        result.put("type", type2score_score_type);//1：声音评测 2：STK
        testResults.put(result);
    }

    /**
     * Type four has one key, _4_1_1, and one result entry with items[3]'s score type.
     */
    private void fillType4Results(JSONArray testResults) throws JSONException {
        String type4_key = currentLesson.optString("book_id") + "_" + currentLesson.optString("id") + "_4_1_1";
        String type2score_score_type = "1";
        try {
            type2score_score_type = examData.optJSONArray("items").optJSONObject(3).optString("item_score_type");
        } catch (Exception e) {
        }//1：声音评测 2：STK
        JSONObject result = new JSONObject();
        String voiceValue2 = TextUtil.toSafeString(getXmlData(type4_key));
        result.put("result", TextUtils.isEmpty(voiceValue2) ? "" : voiceValue2);
        result.put("type", type2score_score_type);//1：声音评测 2：STK
        testResults.put(result);
    }

    /*endregion */

    @Override
    protected void initTitleBar() {
    }

    @Override
    public void onRefreshData() {
    }

    @Override
    protected void onBookItemClick(BookItem item, BookBlock block, boolean flag) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /*region ===================================== 监听返回按钮 =====================================*/

    @Override
    public void onBackPressed() {
        // Every back press goes through finishExam, including the toolbar back button, the OK on
        // the unavailable dialog, a denied permission and exitWithError.
        finishExam(false);
    }

    /**
     * In history mode the default back handling runs first, then the whole back stack is popped (a
     * null name with flag 1, FragmentManager.POP_BACK_STACK_INCLUSIVE) and the history list is
     * shown again. Otherwise the stack is popped first and the default back handling runs after
     * it.
     */
    public void finishExam(boolean force) {
        if (isHistoryMode) {
            super.onBackPressed();
            getSupportFragmentManager().findFragmentById(containerId);
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack(null, 1);
            }
            histortRootView.setVisibility(View.VISIBLE);
        } else {
            getSupportFragmentManager().findFragmentById(containerId);
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack(null, 1);
            }
            super.onBackPressed();
        }
    }

    /*endregion */

    /*region ===================================== 生命周期 =====================================*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must precede ButterKnife.bind so the bound views exist, and bind must
        // precede initBottomBar, which touches them. The book JSON is published to the ViewModel
        // and parsed here, choosing currentLesson before onPostCreate starts any download.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oral_simu);
        containerId = R.id.oralsimu_viewport_container;
        // 注入对话框样式
        DialogX.globalStyle = new DialogStyle();
        ButterKnife.bind(this);
        // Unregistered in onDestroy; historyItemClickEvent receives its events on the main thread.
        EventBusHelper.getDefault().register(this);
        registerReceiver();

        viewModel = new ViewModelProvider(this).get(ExamViewModel.class);

        //查看历史成绩
        isHistoryMode = getIntent().getBooleanExtra("isHisthoy", false);
        // Both extras come from the launching intent: the boolean above selects history mode, and
        // this JSON string carries the user info with a nested book object.
        String jstr = getIntent().getStringExtra("bookInfoStr");

        initBottomBar();

        viewModel.getBookInfo().setValue(jstr);
        parseBookInfo(jstr);
    }

    @Override
    protected void onDestroy() {
        // Unregisters both listeners and stops any recording still running so the recorder does
        // not outlive the page.
        Log.e("中考模拟——15402", " Activity onDestroy");

        // 取消事件监听
        EventBusHelper.getDefault().unregister(this);
        BroadcastHelper.unregister(receiver);

        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // History mode fetches the score list and downloads the current lesson's exam file without
        // asking for permissions. Exam mode needs recording and storage permission; if either is
        // missing it requests both under code 1001 and shows an explanation dialog, and the exam
        // then starts only from onRequestPermissionsResult.
        super.onPostCreate(savedInstanceState);

        if (isHistoryMode) {
            // 加载历史成绩
            loadHistory();

            loadLessonInfo();
        } else {
            // 需要录音与存储权限
            if (PermissionUtil.checkPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || PermissionUtil.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(OralSimuActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                PermissionDialog.show(this, "录音、存储权限获取目的", "进行口语答题时调用录音、评分");
            } else {
                startExam();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0], the RECORD_AUDIO answer given the order of the request, decides; a
        // denial leaves the page.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startExam();
            } else {
                onAudioPermissionDenied();
            }
        }
    }

    /*endregion */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void historyItemClickEvent(JsonHolder event) {
        // The event's json must carry answer_result, request_id and lesson_id. A missing
        // answer_result throws and is only logged; an empty array is ignored.
        AppLogger.log("【中考模拟——15402 】接受到EventBus ");
        try {
            JSONArray answerResults = event.json.getJSONArray("answer_result");
            String requestId = event.json.optString("request_id");
            int lessonId = event.json.optInt("lesson_id");
            AppLogger.log("【中考模拟——15402 】接受到EventBus request_id >>> " + requestId);
            AppLogger.log("【中考模拟——15402 】接受到EventBus lesson_id >>> " + lessonId);
            if (answerResults.length() > 0) {
                loadHistoryLesson(lessonId, requestId, answerResults);
            }
        } catch (Exception e) {
            AppLogger.log("【中考模拟——15402 】接受到EventBus Error >>> " + e);
        }
    }

    /**
     * One stored answer from a history record: the table key it belongs to, its Base64 payload,
     * its engine type (1 or 2) and a category from "01" to "04" that picks how the payload is
     * decoded.
     */
    class EvalResultItem {
        private String key;
        private String data;
        private int type;
        private String category;

        public EvalResultItem(int testId, int type, String key, String data, String category) {
            this.type = type;
            this.key = key;
            this.data = data;
            this.category = category;
        }

    }

    /**
     * 开始录音并创建评测对象
     */
    public IflytekIse startRecVoice(String exam_code, String book_id, String lesson_id, String type, String item, String item_num, String showTxt, String evalCategory, String stkEvalLanguage, String stkEvalType) {
        // Always creates an IflytekIse for the new recording, by passing startWay true.
        return startRecVoiceInternal(exam_code, book_id, lesson_id, type, item, item_num, showTxt, evalCategory, true, stkEvalLanguage, stkEvalType);
    }

    /**
     * 开始录音，记录评测信息与录音路径
     */
    public IflytekIse startRecVoiceInternal(String exam_code, String book_id, String lesson_id, String type, String item, String item_num, String showTxt, String evalCategory, boolean startWay, String stkEvalLanguage, String stkEvalType) {
        // Stops any recording in progress without evaluating it, records in evalInfoMap what
        // checkEvalResult needs to re-run evaluation, and records to a new timestamped .pcm file.
        // E.g. book 12, lesson 34, type 2, item 3, num 1 gives key "12_34_2_3_1" and
        // rec_2_3_1_<yyyyMMdd_HHmmss>.pcm under voice_rec/12/34/. Recording the same key again
        // overwrites its entries, so only the latest take's path is kept.
        try {
            AppLogger.log("【中考模拟】startRecVoice");
            //强制停止录音
            stopRecording(null);

            String key = book_id + "_" + lesson_id + "_" + type + "_" + item + "_" + item_num;

            Hashtable<String, String> tmpValue = new Hashtable<>();
            tmpValue.put("eval_info_key_exam_no", exam_code);
            tmpValue.put("eval_info_key_text", showTxt);
            tmpValue.put("eval_info_key_category", evalCategory);
            tmpValue.put("eval_info_key_stk_text", stkEvalLanguage);
            tmpValue.put("eval_info_key_eval_type", stkEvalType);
            evalInfoMap.put(key, tmpValue);

            //录音文件路径
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String curTime = sdf.format(new Date());
            String recPath = getExternalFilesDir(null).getPath() + "/exam/oralsimu/voice_rec/" + book_id + "/" + lesson_id + "/rec_" + type + "_" + item + "_" + item_num + "_" + curTime + ".pcm";
            recPathMap.put(key, recPath);
            //录音对象
            recorder.start(recPath);

            AppLogger.log("【中考模拟】startRecVoice recPath = " + recPath);
            //STK评测
            String wavPath = getExternalFilesDir(null).getPath() + "/exam/oralsimu/voice_rec/" + book_id + "/" + lesson_id + "/rec_" + type + "_" + item + "_" + item_num + "_" + curTime + ".wav";
            wavPathMap.put(key, wavPath);
            // With startWay false only recording starts and null is returned, leaving evaluation
            // of this key to a later checkEvalResult.
            if (startWay) {
                IflytekIse iflytekIse = new IflytekIse(OralSimuActivity.this, exam_code, key, showTxt, recPath, evalCategory, examSerialNo, stkEvalLanguage, stkEvalType);
                iflytekIse.setWavPath(wavPath);
                return iflytekIse;
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * 停止录音，并开始评测
     */
    public void stopRecording(final IflytekIse iflytekIse) {
        // Stops the recorder first so the recording file is closed before evaluation of it starts.
        if (recorder != null) {
            recorder.stop();
        }

        if (iflytekIse != null) {
            startIflytekEval(iflytekIse);
        }
    }

    /**
     * 检查是否还有未完成的评测，全部完成后上传成绩
     */
    public void checkEvalResult(long serialNo) {
        // Ignores calls for any exam run but the current one. It finds the first key in
        // evalInfoMap with no entry in evalResultMap, starts a new IflytekIse evaluation of that
        // key's recording, removes the key so it is not picked again, and returns; only a call
        // that finds no such key uploads. Hashtable iteration order decides which pending key goes
        // first.
        if (serialNo != examSerialNo) {
            AppLogger.log("【中考模拟】examSerialNo err: this.examSerialNo=[" + examSerialNo + "], examSerialNo=[" + serialNo + "]");
            return;
        }
        AppLogger.log("【中考模拟】Eval4iFlyTek checkEvalResult");
        if (evalInfoMap != null && evalInfoMap.size() > 0) {
            for (String key : evalInfoMap.keySet()) {
                if (!evalResultMap.containsKey(key)) {
                    try {
                        Hashtable<String, String> info = evalInfoMap.get(key);
                        AppLogger.log("【中考模拟】Eval4iFlyTek checkEvalResult evalKey = " + key + " originInfo = " + info.toString());
                        IflytekIse iflytekIse = new IflytekIse(this, info.get("eval_info_key_exam_no"), key, info.get("eval_info_key_text"), recPathMap.get(key), info.get("eval_info_key_category"), serialNo, info.get("eval_info_key_stk_text"), info.get("eval_info_key_eval_type"));
                        iflytekIse.startEval(true);
                        // The key is removed during the keySet iteration, but the return right
                        // after means the iterator is not used again.
                        evalInfoMap.remove(key);
                        return;
                    } catch (Exception e) {
                        AppLogger.log("【中考模拟】Eval4iFlyTek checkEvalResult evalKey = " + key + " ERR = " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
        // Uses the field rather than serialNo; the two are equal here after the check above.
        checkEvalResultFinished(examSerialNo);
    }

    /**
     * Results tagged with another serial belong to an earlier exam run and are dropped.
     */
    public void setEvalResult(String key, Result result, long serialNo) {
        try {
            if (examSerialNo != serialNo) {
                return;
            }
            AppLogger.log("【中考模拟】setEvalResult:evalKey=[" + key + "]");
            evalResultMap.put(key, result);
        } catch (Exception e) {
            AppLogger.log("【中考模拟】setEvalResult:evalKey=[" + key + "] ERR=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same serial check as setEvalResult; the raw STK JSON string is stored unparsed and read
     * later by getStkScore.
     */
    public void setStkEvalResult(String key, String result, long serialNo) {
        try {
            if (examSerialNo != serialNo) {
                return;
            }
            AppLogger.log("【中考模拟】STK setSTKEvalResult:evalKey=[" + key + "]");
            stkResultMap.put(key, result);
        } catch (Exception e) {
            AppLogger.log("【中考模拟】STK setSTKEvalResult:evalKey=[" + key + "] ERR=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Last write wins per key; a null key or value makes Hashtable.put throw, which is only
     * logged.
     */
    public void setXmlData(String key, String xmlData) {
        try {
            AppLogger.log("【中考模拟——15402】setXMLData >>>>>   evalKey==" + key);
            AppLogger.log("【中考模拟——15402】xmlDate==" + xmlData);
            xmlDataMap.put(key, xmlData);
        } catch (Exception e) {
            AppLogger.log("【中考模拟——15402】setXMLData Error." + e.toString());
        }
    }

    /**
     * 获取评测 xml 数据
     */
    public String getXmlData(String key) {
        // The map lookup is passed through TextUtil.toSafeString; a failure is logged and returns
        // null.
        String xmlString = null;
        try {
            xmlString = TextUtil.toSafeString(xmlDataMap.get(key));
            AppLogger.log("【中考模拟——15402】 getXMLData key====" + key);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.log("【中考模拟——15402】getXMLData Error.");
        }
        return xmlString;
    }

    /**
     * Expects JSON with result.overall stored as an Integer and returns it as a float, e.g.
     * overall 86 gives 86.0. No entry for the key, malformed JSON or an overall that is not an
     * Integer all end in the catch and a score of 0.
     */
    public float getStkScore(String key) {
        float score;
        try {
            AppLogger.log("【中考模拟】 STK 解析成绩 evalKey==" + key);
            JsonObjectWrapper stkResult = JsonParser.parseObject(stkResultMap.get(key));
            AppLogger.log("【中考模拟】 STK 解析成绩 result==" + stkResult.toString());
            JsonObjectWrapper resultData = stkResult.getJSONObject("result");
            int overall = (Integer) resultData.get("overall");
            AppLogger.log("【中考模拟】 STK 成绩 data==" + overall + " : " + resultData.get("overall"));
            score = Float.valueOf(overall);
        } catch (Exception e) {
            e.printStackTrace();
            score = 0.0f;
        }
        return score;
    }

    /**
     * Reads the words array under result and formats it with AudioUtils.formatStkSyllables; any
     * failure returns "".
     */
    public String getStkWordsDetail(String key) {
        String detail;
        try {
            AppLogger.log("【中考模拟】 STK 解析成绩详情 evalKey==" + key);
            JsonObjectWrapper stkResult = JsonParser.parseObject(stkResultMap.get(key));
            AppLogger.log("【中考模拟】 STK 解析成绩详情 result==" + stkResult.toString());
            JsonObjectWrapper resultData = stkResult.getJSONObject("result");
            AppLogger.log("【中考模拟】 STK 解析成绩详情 resultData==" + resultData.toString());
            JsonArray words = resultData.getJSONArray("words");
            AppLogger.log("【中考模拟】 STK 解析成绩详情 wordsData==" + words.toString());
            detail = AudioUtils.formatStkSyllables(words);
        } catch (Exception e) {
            e.printStackTrace();
            detail = "";
        }
        return detail;
    }

    /**
     * Formats the sentences of the stored Result; a missing key throws inside the try and returns
     * "".
     */
    public String getEvalSentencesDetail(String key) {
        String detail;
        try {
            detail = AudioUtils.formatSentences(evalResultMap.get(key).sentences);
        } catch (Exception e) {
            e.printStackTrace();
            detail = "";
        }
        return detail;
    }

    //获取评测总分
    public float getEvalTotalScore(String key) {
        // A key with no Result makes get return null, and the resulting NullPointerException gives
        // 0, so an unanswered question adds 0 to the averages above.
        float totalScore;
        try {
            totalScore = evalResultMap.get(key).total_score;
        } catch (Exception e) {
            e.printStackTrace();
            totalScore = 0.0f;
        }

        return totalScore;
    }

    /**
     * Returns null when currentLesson is null, through the caught NullPointerException.
     */
    public String getBookId() {
        try {
            return currentLesson.optString("book_id");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The lesson part of every table key comes from this id field, not from lesson_id.
     */
    public String getLessonId() {
        try {
            return currentLesson.optString("id");
        } catch (Exception e) {
            return null;
        }
    }

    /*region ===================================== 交换历史记录（按时间降序）的指定数据（成绩结果）的具体数据 =====================================*/

    /**
     * 交换indexA和indexB位置上的数据
     *
     * @param indexA
     * @param indexB
     */
    public void swapHistoryItems(JSONArray jsonArray, int indexA, int indexB) throws JSONException {
        // put(index, value) replaces in place, so the value at indexA is held first to survive its
        // slot being overwritten.
        JSONObject item = jsonArray.getJSONObject(indexA);

        jsonArray.put(indexA, jsonArray.getJSONObject(indexB));
        jsonArray.put(indexB, item);

        Log.e("【中考模拟】历史成绩排序", " 交换顺序 ");
        Log.e("【中考模拟】历史成绩排序", " 交换顺序后的排序： " + jsonArray.toString());
    }

    /**
     * 根据历史记录的create_time比较两份成绩结果的时间大小
     * date1 大于       date2 => 返回false
     * date1 小于／等于 date2 => 返回true
     *
     * @param date1
     * @param date2
     * @return
     */
    private boolean compareHistoryTime(Long date1, Long date2) {
        // Inputs are seconds; multiplying by 1000 makes Date milliseconds, so the result matches
        // comparing the two numbers directly. Equal times return true.
        date1 = date1 * 1000;
        date2 = date2 * 1000;
        Date d1 = new Date(date1);
        Date d2 = new Date(date2);
        Log.v("【中考模拟】历史成绩排序", " ==================================== ");
        Log.v("【中考模拟】历史成绩排序", " date1== " + d1 + " date2== " + d2);

        if (d1.compareTo(d2) > 0) {
            Log.i("【中考模拟】历史成绩排序", " date1 大于 date2 ");
            Log.v("【中考模拟】历史成绩排序", " ==================================== ");
            return false;
        } else {
            Log.i("【中考模拟】历史成绩排序", " date1 小于/等于 date2 ");
            Log.v("【中考模拟】历史成绩排序", " ==================================== ");
            return true;
        }
    }

    /*endregion */


    /*region ================================ 上传考试成绩 =====================================*/

    private void checkEvalResultFinished(long exam_code) {
        // Starts the upload; an exception while building it is only logged.
        try {
            AppLogger.log("【中考模拟】==== checkEvalResultFinished ====");

            uploadHistory(exam_code);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scores and JSON are built on the calling thread from the current tables; only the network
     * send moves to the application executor. With no network nothing is sent or saved, so the
     * local history record is skipped too.
     */
    private void uploadHistory(long serialNo) {
        if (ApiRequests.isNetworkConnected()) {
            JSONObject resultJson = buildResultJson();
            JSONObject baseDataJson = buildBaseData();
            BaseApplication.instance.executor.execute(() -> sendHistoryScores(resultJson, baseDataJson, serialNo));
        } else {
            showNetworkError();
        }
    }

    /*endregion */

    /**
     * 下载当前课程的考题文件并加载
     */
    private void loadLessonInfo() {
        // Runs only with a chosen lesson and no download in progress. The file URL is the
        // configured base URL plus lesson_file_url.zkky_url, and the content is read back from the
        // lesson's exam directory under the URL's file name. No network, a missing
        // lesson_file_url, or a failed download or read all reach onLoadFailed, which leaves the
        // page.
        if (currentLesson != null && !loadingFlag) {
            loadingFlag = true;
            if (ApiRequests.isNetworkConnected()) {
                try {
                    String url = BaseApplication.instance.appConfig.baseUrl + "/" + currentLesson.optJSONObject("lesson_file_url").optString("zkky_url");
                    Log.e("中考模拟——15402", "<getLessonInfo> url==" + url);
                    String lessonDir = AudioUtils.getExamDir(this, currentLesson.optString("book_id"), currentLesson.optString("id"));
                    DownloadManager.getInstance().download(url, lessonDir, new DownloadManager.DownloadListener() {
                        @Override
                        public void onDownloadFailed() {
                            Log.e("OralSimuDownload", "下载失败: ");
                            onLoadFailed();
                        }

                        @Override
                        public void onDownloadSuccess() {
                            try {
                                String content = AudioUtils.readFile(OralSimuActivity.this, lessonDir + DownloadManager.getFileName(url));
                                if (content != null) {
                                    onLessonDataLoaded(content);
                                } else {
                                    onLoadFailed();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onLoadFailed();
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });
                    // Once the download is handed off, this return skips the onLoadFailed below;
                    // only the paths that threw or had no network fall through to it.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            onLoadFailed();
        }
    }

    /**
     * 下载历史成绩对应课程的考题文件，并载入历史答卷
     */
    private void loadHistoryLesson(int lessonId, String requestId, JSONArray answerResults) {
        // Matches the record's lesson_id against each lesson's lesson_id field and makes that
        // lesson current before downloading its exam file. A failed download is only logged, so
        // the page stays on the history list; with no network, or when a lookup throws, nothing
        // happens.
        if (ApiRequests.isNetworkConnected()) {
            try {
                new JSONObject();
                for (int i = 0; i < lessons.length(); i++) {
                    if (lessons.getJSONObject(i).getInt("lesson_id") == lessonId) {
                        currentLesson = lessons.getJSONObject(i);
                        JSONObject lessonFileUrl = currentLesson.getJSONObject("lesson_file_url");
                        String filePath = null;
                        if (lessonFileUrl != null) {
                            filePath = lessonFileUrl.optString("zkky_url");
                        }
                        String url = BaseApplication.instance.appConfig.baseUrl + "/" + filePath;
                        Log.e("中考模拟——15402", "<getLessonInfo> url==" + url);
                        String lessonDir = AudioUtils.getExamDir(this, currentLesson.optString("book_id"), currentLesson.optString("id"));
                        DownloadManager.getInstance().download(url, lessonDir, new DownloadManager.DownloadListener() {
                            @Override
                            public void onDownloadFailed() {
                                Log.e("OralSimuDownload", "下载失败: ");
                            }

                            @Override
                            public void onDownloadSuccess() {
                                try {
                                    String content = AudioUtils.readFile(OralSimuActivity.this, lessonDir + DownloadManager.getFileName(url));
                                    if (content != null) {
                                        onExamDataLoaded(content, requestId, answerResults);
                                    } else {
                                        onLoadFailed();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onLoadFailed();
                                }
                            }

                            @Override
                            public void onProgress(int progress) {
                            }
                        });
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 加载历史成绩
     */
    private void loadHistory() {
        // The fetch runs off the UI thread; with no network only the error message is shown and
        // the history panels keep their layout state.
        if (ApiRequests.isNetworkConnected()) {
            BaseApplication.instance.executor.execute(() -> fetchHistory());
        } else {
            showNetworkError();
        }
    }

    /**
     * Calls startEval without an argument; checkEvalResult instead calls startEval(true). Any
     * exception is only logged.
     */
    private void startIflytekEval(IflytekIse iflytekIse) {
        try {
            AppLogger.log("【中考模拟】web_iFlytekEval begin");
            iflytekIse.startEval();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears all three book fields before parsing, so a null or bad string leaves them null.
     * selectCurrentLesson then runs anyway; with null book data it throws inside its own try and
     * leaves currentLesson as it was, and loadLessonInfo then does nothing while it is null.
     */
    private void parseBookInfo(String jstr) {
        try {
            userInfo = null;
            bookInfo = null;
            lessons = null;
            if (jstr != null) {
                userInfo = new JSONObject(jstr);
                bookInfo = userInfo.optJSONObject("book");
                bookInfo.optJSONObject("book_extend_field");
                lessons = bookInfo.optJSONArray("lesson");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectCurrentLesson();
    }

    /**
     * 根据学习进度与试读设置选出当前课程
     */
    private void selectCurrentLesson() {
        try {
            // book_trial must parse as an int, or the whole selection is skipped. An index past
            // the end of lessons falls back to 0. The chosen lesson object, shared with the
            // lessons array, is marked with book_id and ststus "doing" and becomes currentLesson.
            String bookId = bookInfo.optString("book_id");
            int trialIndex = Integer.parseInt(bookInfo.optString("book_trial"));
            AppLogger.log("中考模拟权限判断 ======================================= ");
            AppLogger.log("中考模拟权限判断 试读章节 index== " + trialIndex);
            updateLessonIndex(bookId, trialIndex, getIntent().getBooleanExtra("isShidu", false));
            String message;
            if (lessonIndex < lessons.length()) {
                message = "中考模拟权限判断 索引有效 length== " + lessons.length() + " learnedLessonIndex==" + lessonIndex;
            } else {
                lessonIndex = 0;
                message = "中考模拟权限判断 索引无效 length== " + lessons.length() + " learnedLessonIndex==" + lessonIndex;
            }
            AppLogger.log(message);
            JSONObject lesson = lessons.getJSONObject(lessonIndex);
            AppLogger.log("中考模拟权限判断 ======================================= ");
            // Applies only when currentLesson already holds a lesson of the same book; if that is
            // the first lesson and it is not marked "finished", the first lesson is chosen instead
            // of the index result.
            if (currentLesson != null && bookId.equals(currentLesson.optString("book_id"))) {
                String currentId = currentLesson.optString("id");
                if (lessons.length() > 0) {
                    JSONObject firstLesson = lessons.getJSONObject(0);
                    if (firstLesson.optString("id").equals(currentId)) {
                        if (firstLesson.optString("ststus").equals("finished")) {
                            currentLesson = lessons.length() - 1 > 0 ? lessons.optJSONObject(1) : lessons.optJSONObject(0);
                        } else {
                            lesson = firstLesson;
                        }
                    }
                }
            }
            lesson.put("book_id", bookId);
            lesson.put("ststus", "doing");
            currentLesson = lesson;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同一本书时顺延课程索引，达到试读章节数且为试读时重置为 0
     */
    private void updateLessonIndex(String bookId, int trialCount, Boolean isTrial) {
        // A new or different book starts at 0. Reopening the same book moves one lesson on, and a
        // trial reader goes back to 0 on reaching trialCount; e.g. trialCount 2 with isTrial true
        // gives 0, then 1, then 0 again. A non-trial reader keeps advancing, and
        // selectCurrentLesson wraps any index past the end to 0.
        if (lastBookId == null || !bookId.equals(lastBookId)) {
            lastBookId = bookId;
        } else {
            int index = lessonIndex;
            if (index != -1) {
                index++;
                lessonIndex = index;
                if (index < trialCount || !isTrial) {
                    return;
                }
            }
        }
        lessonIndex = 0;
    }


    /**
     * 将历史答卷中的评测结果解码后装填到评测结果表
     */
    public void fillResultList(JSONArray array, long serialNo) throws JSONException {
        // Rebuilds evalResultMap and stkResultMap from a history record's answers. Each answer's
        // answer_status holds a JSON array string of type and result objects, stored by test_id;
        // answers with an empty status are skipped.
        String bookId = currentLesson.optString("book_id");
        String lessonId = currentLesson.optString("id");
        Map<Integer, String> answerMap = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject answer = array.getJSONObject(i);
            String answerStatus = answer.optString("answer_status");
            int testId = answer.optInt("test_id");
            if (!TextUtils.isEmpty(answerStatus)) {
                answerMap.put(testId, answerStatus);
            }
        }
        Map<Integer, EvalResultItem> resultMap = new HashMap<>();
        List<Object> testIdList = new ArrayList<>();
        List<EvalResultItem> resultList = new ArrayList<>();
        if (examData != null) {
            Log.d("【中考模拟——15402 】", " >>>>> deal Data >>>>  ");
            // 题型一 第一部分
            int testId1 = Integer.valueOf(examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optString("test_id"));
            testIdList.add(testId1);
            String answers1 = answerMap.get(testId1);
            if (!TextUtils.isEmpty(answers1)) {
                String keyPrefix = bookId + "_" + lessonId + "_1_1_";
                JSONArray results = new JSONArray(answers1);
                for (int i = 0; i < results.length(); i++) {
                    JSONObject result = results.getJSONObject(i);
                    int type = result.optInt("type");
                    String data = result.optString("result");
                    // Keys are rebuilt in the layout startRecVoiceInternal uses, e.g. the second
                    // answer of part one gets ..._1_1_2.
                    EvalResultItem item = new EvalResultItem(testId1, type, keyPrefix + (i + 1), data, "01");
                    resultMap.put(testId1, item);
                    resultList.add(item);
                }
            }
            // 题型一 第二部分
            int testId2 = Integer.valueOf(examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(1).optString("test_id"));
            testIdList.add(testId2);
            String answers2 = answerMap.get(testId2);
            if (!TextUtils.isEmpty(answers2)) {
                String keyPrefix = bookId + "_" + lessonId + "_1_2_";
                JSONArray results = new JSONArray(answers2);
                for (int i = 0; i < results.length(); i++) {
                    JSONObject result = results.getJSONObject(i);
                    int type = result.optInt("type");
                    String data = result.optString("result");
                    EvalResultItem item = new EvalResultItem(testId2, type, keyPrefix + (i + 1), data, "01");
                    resultMap.put(testId2, item);
                    resultList.add(item);
                }
            }
            // 题型二
            JSONArray type2Items = examData.optJSONArray("items").optJSONObject(1).optJSONArray("item_test");
            for (int i = 0; i < type2Items.length(); i++) {
                String testIdStr = examData.optJSONArray("items").optJSONObject(1).optJSONArray("item_test").optJSONObject(i).optString("test_id");
                testIdList.add(testIdStr);
                if (!TextUtils.isEmpty(testIdStr)) {
                    int testId = Integer.valueOf(testIdStr);
                    String keyPrefix = bookId + "_" + lessonId + "_2_" + (i + 1);
                    String answers = answerMap.get(testId);
                    if (!TextUtils.isEmpty(answers)) {
                        JSONArray results = new JSONArray(answers);
                        for (int j = 0; j < results.length(); j++) {
                            JSONObject result = results.getJSONObject(j);
                            int type = result.optInt("type");
                            String data = result.optString("result");
                            // Type-two keys hold the test's 1-based position and then the answer
                            // index, e.g. the first answer of the third test is ..._2_3_1,
                            // matching the _1 suffix the scoring methods read.
                            EvalResultItem item = new EvalResultItem(testId, type, keyPrefix + "_" + (j + 1), data, "02");
                            resultMap.put(testId, item);
                            resultList.add(item);
                        }
                    }
                }
            }
            // 题型三
            int testId3 = Integer.valueOf(examData.optJSONArray("items").optJSONObject(2).optJSONArray("item_test").optJSONObject(0).optString("test_id"));
            testIdList.add(testId3);
            String answers3 = answerMap.get(testId3);
            if (!TextUtils.isEmpty(answers3)) {
                String keyPrefix = bookId + "_" + lessonId + "_3_1_";
                JSONArray results = new JSONArray(answers3);
                for (int i = 0; i < results.length(); i++) {
                    JSONObject result = results.getJSONObject(i);
                    int type = result.optInt("type");
                    String data = result.optString("result");
                    EvalResultItem item = new EvalResultItem(testId3, type, keyPrefix + (i + 1), data, "03");
                    resultMap.put(testId3, item);
                    resultList.add(item);
                }
            }
            // 题型四
            int testId4 = Integer.valueOf(examData.optJSONArray("items").optJSONObject(3).optJSONArray("item_test").optJSONObject(0).optString("test_id"));
            testIdList.add(testId4);
            String answers4 = answerMap.get(testId4);
            if (!TextUtils.isEmpty(answers4)) {
                String keyPrefix = bookId + "_" + lessonId + "_4_1_";
                JSONArray results = new JSONArray(answers4);
                for (int i = 0; i < results.length(); i++) {
                    JSONObject result = results.getJSONObject(i);
                    int type = result.optInt("type");
                    String data = result.optString("result");
                    EvalResultItem item = new EvalResultItem(testId4, type, keyPrefix + (i + 1), data, "04");
                    resultMap.put(testId4, item);
                    resultList.add(item);
                }
            }
        }
        Log.e("中考模拟——15402 ", " resultMapList >>>  " + resultMap.size());
        Log.e("中考模拟——15402 ", " testIdList >>>  " + testIdList.size());
        Log.e("中考模拟——15402 ", " resultList >>>  " + resultList.size());
        for (int i = 0; i < resultList.size(); i++) {
            EvalResultItem item = resultList.get(i);
            Log.e("中考模拟——15402--数据装填 ", " 装填数据考试数据   type==" + item.type);
            Log.e("中考模拟——15402--数据装填 ", " 装填数据考试数据   key==" + item.key);
            Log.e("中考模拟——15402--数据装填 ", " 装填数据考试数据   examSerialNo==" + serialNo);
            // Type 1 payloads are engine XML and type 2 payloads STK JSON; both are decoded from
            // Base64 twice before use, and other type values are skipped. Invalid Base64 throws
            // IllegalArgumentException out of this method.
            if (item.type == 1) {
                // 结果经过两次 Base64 编码
                String once = new String(Base64.getDecoder().decode(item.data));
                String xml = new String(Base64.getDecoder().decode(once));
                Result result;
                // Categories 02 to 04 keep only the score read from the second rec_paper element,
                // with no other Result fields; category 01 gets the fully parsed Result, or an
                // empty one when parsing fails.
                switch (item.category) {
                    case "02":
                    case "03":
                    case "04":
                        result = new Result();
                        result.total_score = parseRecPaperScore(xml);
                        Log.e("中考模拟——15402--数据装填 ", " 装填数据考试数据   parsedResult.total_score==" + result.total_score);
                        break;
                    default:
                        result = parseIseResult(xml);
                        if (result == null) {
                            result = new Result();
                        }
                        break;
                }
                // Kept only because startExamFragment set examSerialNo to this serialNo before
                // calling here.
                setEvalResult(item.key, result, serialNo);
            } else if (item.type == 2) {
                String once = new String(Base64.getDecoder().decode(item.data));
                String stkResult = new String(Base64.getDecoder().decode(once));
                setStkEvalResult(item.key, stkResult, serialNo);
            }
        }
    }
}
