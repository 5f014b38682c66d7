/*
 * Runs a timed oral exam simulation as a chain of steps. Most steps update the shared countdown
 * and bottom-bar widgets on the UI thread, then either play a clip or start a named countdown. The
 * next step is picked either in a MediaPlayer completion callback or in onCountdownFinished, which
 * maps each countdown name to the method that follows, so the flow is a chain of callbacks rather
 * than a loop. Content comes from the JSON items array of examData: item 0 feeds two read-aloud
 * sections, and items 1 to 3 feed three spoken parts. The static voiceIndex and voiceTotal track
 * progress inside multi-question sections, and recordings go through activity.startRecVoice and
 * activity.stopRecording. After the last recording the submit panel is shown and results are
 * requested; finishExam then fills and shows the score panel.
 */
package com.bravano.vvportal.exam.oralsimu;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.exam.oralsimu.component.CountdownCircleView;
import com.bravano.vvportal.exam.oralsimu.third.iflytek.IflytekIse;

import java.util.ArrayList;

import org.json.JSONArray;

import util.BroadcastHelper;
import logging.AppLogger;
import html.HtmlUtil;

/**
 * Fragment whose private methods form the exam state machine. It keeps the recognizer handle from
 * the start of a recording to its stop, the list of switchable panels, and the current step and
 * panel that switchPanel reads.
 */
public class OralSimuExamFragment extends OralSimuBaseFragment {

    // Position and size of the current multi-item question
    private static int voiceIndex = 0;
    /**
     * Both counters are static, so every instance of this fragment shares them and they outlive
     * the fragment's view. Countdowns whose names contain _02_ reset voiceIndex to 0 when they
     * finish, and so does the end of part 2's intro. voiceTotal is set from the length of the
     * current JSON array, except in part 2, where it is fixed at 2.
     */
    private static int voiceTotal = 0;

    /**
     * Handle returned by activity.startRecVoice for the recording in progress; the stop methods
     * pass it back to activity.stopRecording. Each successful start overwrites it, and a start
     * that throws leaves the previous handle in place.
     */
    private IflytekIse recognizer;
    /**
     * Panels that switchPanel toggles. initExamPanels fills the list in onViewCreated before the
     * first setStep, so a switchPanel call made earlier finds nothing to toggle. Null entries are
     * skipped.
     */
    private ArrayList<ConstraintLayout> panels = new ArrayList<>();
    /**
     * Panel the next switchPanel run makes visible; null hides every panel in the list.
     */
    private ConstraintLayout currentPanel;
    /**
     * Step name written by setStep and read by nextStep. A switch on a null String throws, but
     * nextStep is reached only from startWelcome, which runs only through setStep, so the name is
     * set by then.
     */
    private String currentStep;
    /**
     * Hidden by switchPanel whenever the submit or score panel becomes current. This layout is not
     * in the panels list, and this class never sets it visible again.
     */
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    /**
     * Made current by endPart3Recording after the final recording, while results are being
     * checked.
     */
    @BindView(R.id.submit_panel)
    ConstraintLayout submitPanel;
    /**
     * Made current by finishExam after showScores has filled it.
     */
    @BindView(R.id.score_panel)
    ConstraintLayout scorePanel;

    /**
     * Set from the fragment arguments in onViewCreated or by setHistoryMode. When true,
     * onViewCreated skips the exam steps and goes straight to the score panel.
     */
    private boolean isHistoryMode = false;
    /**
     * Request id accepted by finishExam and sent with the score-analysis broadcasts; it stays null
     * until finishExam accepts a serial number.
     */
    private String examRequestId = null;

    /**
     * Entry to the part driven by items[1], called by stopSection2Record after the last question
     * of section 2.
     */
    private void startPart1Intro() {
        playPart1Intro();
    }

    /**
     * Shows the title and main_stem text of items[1] and plays the first file of its main_stem; on
     * completion, startPart1Ready begins a 3-second wait. A null anywhere in the JSON chain throws
     * before playback and exits the exam. Inside the UI runnable, the same failure only leaves the
     * texts as they were.
     */
    private void playPart1Intro() {
        // View changes are posted to the UI thread, while the audio lookup below runs on the
        // calling thread, so playback can begin before the labels change.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_command);
                // Bottom-bar states recur through the class: during prompts and cues the voice
                // view is at 0.5 and the volume button at full alpha, during waits both are at
                // 0.5, and during recording the voice view is at full alpha. The volume button is
                // disabled and the seek bar hidden in these states.
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    AppLogger.log("中考模拟考试Title 01 " + examData.optJSONArray("items").optJSONObject(3).optString("item_description"));
                    // Title comes from item_description and the comment from main_stem.content,
                    // both of items[1].
                    examSectionTitle.setText(HtmlUtil.fromHtml(examData.optJSONArray("items").optJSONObject(1).optString("item_description"), 0));
                    examSectionComment.setVisibility(View.VISIBLE);
                    AppLogger.log("中考模拟考试Comment 01 " + examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optJSONObject("big_stem").optString("content"));
                    examSectionComment.setText(HtmlUtil.fromHtml(examData.optJSONArray("items").optJSONObject(1).optJSONObject("main_stem").optString("content"), 0));
                    examQuestion.setVisibility(View.GONE);
                    examQuestionImg.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // Uses the url of the first entry in main_stem.files. If only url is missing,
            // optString returns an empty string, and that string is still passed to playUrl.
            String audioUrl = examData.optJSONArray("items").optJSONObject(1).optJSONObject("main_stem").optJSONArray("files").optJSONObject(0).optString("url");
            AppLogger.log("【中考模拟】播放语音 exam02_section01_01 audioUrl=" + audioUrl);
            playUrl(audioUrl, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    startPart1Ready();
                }
            }, new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    exitExam();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener and the flow does not advance after exitExam. The
                    // other error listeners in this class rely on the same behaviour.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            exitExam();
        }
    }

    /**
     * Starts a 3-second wait. When countdown_msg_e02_s01_02_dengkaishi finishes,
     * onCountdownFinished sets voiceIndex to 0 and calls startPart1Prepare, so part 1 begins at
     * its first question.
     */
    private void startPart1Ready() {
        startCountdown(3, "countdown_msg_e02_s01_02_dengkaishi");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.VISIBLE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.GONE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_qingdengdai);
                Log.e("中考模拟-请等待", " AAA ");
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(0.5f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    examSectionComment.setVisibility(View.VISIBLE);
                    examQuestion.setVisibility(View.GONE);
                    examQuestionImg.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }



    /**
     * Shows question voiceIndex of items[1].item_test and plays its big_stem audio; on completion,
     * startPart1Recording begins the 10-second preparation countdown.
     */
    private void startPart1Prepare() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_tingluyin);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    examSectionComment.setVisibility(View.VISIBLE);
                    examQuestion.setVisibility(View.VISIBLE);

                    JSONArray itemTest = examData.optJSONArray("items").optJSONObject(1).optJSONArray("item_test");
                    // Set inside the UI runnable and read later by stopPart1Record. Example: three
                    // item_test entries give voiceTotal 3, so questions 0, 1 and 2 are played
                    // before part 2 starts.
                    voiceTotal = itemTest.length();
                    // If voiceIndex is past the end of the array, optJSONObject returns null and
                    // the chained call throws; this catch only prints the error.
                    String question = itemTest.optJSONObject(voiceIndex).optJSONObject("big_stem").optString("content");
                    AppLogger.log("中考模拟考试examQuestion 00 " + question);
                    examQuestion.setText(HtmlUtil.fromHtml(question, 0));
                    examQuestionImg.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // Reads the same item_test entry as the display above. A failed lookup here leads to
            // exitExam rather than to a silent skip.
            String audioUrl = examData.optJSONArray("items").optJSONObject(1).optJSONArray("item_test").optJSONObject(voiceIndex).optJSONObject("big_stem").optJSONArray("files").optJSONObject(0).optString("url");
            AppLogger.log("【中考模拟】播放语音 exam01_section0" + (voiceIndex + 1) + "_01 audioUrl=" + audioUrl);
            playUrl(audioUrl, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    startPart1Recording();
                }
            }, new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    exitExam();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            exitExam();
        }
    }

    /**
     * Starts only the 10-second preparation countdown and records nothing; when
     * countdown_msg_e02_s01_04_datizhunbei finishes, onCountdownFinished calls startPart1Record.
     */
    private void startPart1Recording() {
        startCountdown(10, "countdown_msg_e02_s01_04_datizhunbei");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.VISIBLE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.GONE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_datizhunbei);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(0.5f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    examSectionComment.setVisibility(View.VISIBLE);
                    examQuestion.setVisibility(View.VISIBLE);
                    examQuestionImg.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the labels without starting a timer, then plays the begin cue. startPart1Recording2
     * starts recording only once the cue has finished, so the cue ends before recording begins.
     */
    private void startPart1Record() {
        // setupCountdown only writes the labels; unlike startCountdown, it runs no timer and adds
        // nothing to activity.timeConsumed.
        setupCountdown(10, "countdown_msg_e02_s01_05_luyin");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_command);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    examSectionComment.setVisibility(View.VISIBLE);
                    examQuestion.setVisibility(View.VISIBLE);
                    examQuestionImg.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        playAudio("oralsimu_rec_begin.mp3", new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        startPart1Recording2();
                    }
                },
                new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        exitExam();
                        return true;
                    }
                });
    }

    /**
     * Starts recording for question voiceIndex of items[1], using the first cue_info string as
     * text, then starts the 10-second countdown whose end calls stopPart1Record.
     */
    private void startPart1Recording2() {
        try {
            String question = examData.optJSONArray("items").optJSONObject(1).optJSONArray("item_test").optJSONObject(voiceIndex).optJSONArray("cue_info").optString(0);
            // The fallback "1" is used only when the lookup throws, for example when items or
            // items[1] is missing. If the item exists without item_score_type, optString yields an
            // empty string instead.
            String scoreType = "1";
            try {
                scoreType = examData.optJSONArray("items").optJSONObject(1).optString("item_score_type");
            } catch (Exception e){
            }
            // The question number is passed 1-based, so voiceIndex 0 becomes "1". If this call
            // throws, the UI still switches to the recording state and the countdown still runs,
            // while recognizer keeps its previous value.
            recognizer = activity.startRecVoice("02", evalInfo, recPath, "2", ""+(voiceIndex+1), "1", question, "simple_expression", question, scoreType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.VISIBLE);
                countdownIcon.setVisibility(View.GONE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_luyinzhong);
                activity.bottomVoiceView.setAlpha(1f);
                activity.bottomVolumeBtn.setAlpha(0.5f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

            }
        });
        // Started after the recording call, so the 10 seconds are counted from the start of
        // recording.
        startCountdown(10, "countdown_msg_e02_s01_05_luyin");
    }

    /**
     * Stops the recording and plays the end cue, then either moves to the next items[1] question
     * or, after the last one, starts part 2.
     */
    private void stopPart1Record() {
        activity.stopRecording(recognizer);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_command);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);
            }
        });
        playAudio("oralsimu_rec_end.mp3",
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        AppLogger.log("【中考模拟】exam01_section01_03_luyin_rec_end multiVoiceIndex=" + OralSimuExamFragment.voiceIndex + ", multiVoiceTotal=" + OralSimuExamFragment.voiceTotal);
                        // Example: with voiceTotal 3 and voiceIndex 1, 1 < 2 holds, so voiceIndex
                        // becomes 2 and the cycle repeats. At voiceIndex 2, 2 < 2 fails and part 2
                        // begins.
                        if (voiceIndex < voiceTotal - 1) {
                            voiceIndex++;
                            startPart1Prepare();
                        } else {
                            goPart2Intro();
                        }
                    }
                },
                new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        exitExam();
                        return true;
                    }
                });
    }

    private void goPart2Intro(){
        startPart2Intro();
    }

    /**
     * Pause between the two playbacks of part 2's question. When countdown_mseg_please_wait
     * finishes, onCountdownFinished calls startPart2Question again.
     */
    private void nextPart2Voice(){
        startCountdown(3, "countdown_mseg_please_wait");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.VISIBLE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.GONE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_qingdengdai);
                Log.e("中考模拟-请等待", " BBB ");
                activity.bottomVoiceView.setAlpha(0.5f);
                // startPart2Question's completion callback has already incremented voiceIndex, so
                // a value of 1 here means the pause before the second playback.
                if (voiceIndex == 1) {
                    activity.bottomVolumeBtn.setAlpha(0.5f);
                } else {
                    activity.bottomVolumeBtn.setAlpha(1f);
                }
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the title and main_stem text of items[2] and loads its first item_test stem into the
     * still-hidden WebView, then plays the main_stem audio. On completion, voiceTotal is fixed at
     * 2 rather than read from the data, so the question is played twice.
     */
    private void startPart2Intro() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_command);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    AppLogger.log("中考模拟考试Title 02 " + examData.optJSONArray("items").optJSONObject(3).optString("item_description"));
                    examSectionTitle.setText(HtmlUtil.fromHtml(examData.optJSONArray("items").optJSONObject(2).optString("item_description"), 0));
                    examSectionComment.setVisibility(View.VISIBLE);
                    AppLogger.log("中考模拟考试Comment 02 " + examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optJSONObject("big_stem").optString("content"));
                    examSectionComment.setText(HtmlUtil.fromHtml(examData.optJSONArray("items").optJSONObject(2).optJSONObject("main_stem").optString("content"), 0));
                    examQuestion.setVisibility(View.GONE);
                    examQuestionImg.setVisibility(View.GONE);
                    String question = examData.optJSONArray("items").optJSONObject(2).optJSONArray("item_test").optJSONObject(0).optJSONObject("big_stem").optString("content");
                    // With a null base URL, the stem is loaded as HTML text. It becomes visible
                    // when startPart2Question shows the WebView, so it is already loaded by then.
                    examQuestionImg.loadDataWithBaseURL(null, question, "text/html", "UTF-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            String audioUrl = examData.optJSONArray("items").optJSONObject(2).optJSONObject("main_stem").optJSONArray("files").optJSONObject(0).optString("url");
            AppLogger.log("【中考模拟】播放语音 exam03_section_01_01 audioUrl=" + audioUrl);
            playUrl(audioUrl, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reset because voiceIndex still holds the last part 1 index.
                    voiceIndex = 0;
                    voiceTotal = 2;
                    startPart2Question();
                }
            }, new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    exitExam();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            exitExam();
        }
    }

    /**
     * Plays the big_stem audio of items[2].item_test[0]. voiceIndex picks only the bottom label,
     * for the first or the second playback, not the audio.
     */
    private void startPart2Question() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                if (voiceIndex == 0) {
                    activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_diyibian);
                } else {
                    activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_dierbian);
                }
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    examSectionComment.setVisibility(View.VISIBLE);
                    examQuestion.setVisibility(View.GONE);
                    examQuestionImg.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            String audioUrl = examData.optJSONArray("items").optJSONObject(2).optJSONArray("item_test").optJSONObject(0).optJSONObject("big_stem").optJSONArray("files").optJSONObject(0).optString("url");
            AppLogger.log("【中考模拟】播放语音 exam02_section_01_02 audioUrl=" + audioUrl);
            playUrl(audioUrl, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Trace with voiceTotal 2: at index 0, 0 < 1 holds, so voiceIndex becomes 1
                    // and a 3-second pause follows. At index 1, 1 < 1 fails, so the 50-second
                    // preparation starts.
                    if (voiceIndex < voiceTotal - 1) {
                        voiceIndex++;
                        nextPart2Voice();
                    } else {
                        startPart2Prepare();
                    }
                }
            }, new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    exitExam();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            exitExam();
        }
    }

    /**
     * 50-second preparation; when countdown_msg_e03_s01_03_datizhunbei finishes,
     * onCountdownFinished calls startPart2Recording.
     */
    private void startPart2Prepare() {
        startCountdown(50, "countdown_msg_e03_s01_03_datizhunbei");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.VISIBLE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.GONE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_datizhunbei);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(0.5f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    examSectionComment.setVisibility(View.VISIBLE);
                    examQuestion.setVisibility(View.GONE);
                    examQuestionImg.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same cue-then-record pattern as part 1, with 50 seconds: labels set, begin cue played, and
     * recording started by startPart2Record once the cue completes.
     */
    private void startPart2Recording() {
        setupCountdown(50, "countdown_msg_e03_s01_04_luyin");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_command);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    examSectionComment.setVisibility(View.VISIBLE);
                    examQuestion.setVisibility(View.GONE);
                    examQuestionImg.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        playAudio("oralsimu_rec_begin.mp3", new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        startPart2Record();
                    }
                },
                new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        exitExam();
                        return true;
                    }
                });
    }

    /**
     * Reads item_test index 0 regardless of voiceIndex, so the question number passed to
     * startRecVoice is fixed at "1". The score-type fallback follows the same rule as in part 1.
     */
    private void startPart2Record() {
        try {
            String question = examData.optJSONArray("items").optJSONObject(2).optJSONArray("item_test").optJSONObject(0).optJSONArray("cue_info").optString(0);
            String scoreType = "1";
            try {
                scoreType = examData.optJSONArray("items").optJSONObject(2).optString("item_score_type");
            } catch (Exception e){
            }
            recognizer = activity.startRecVoice("03", evalInfo, recPath, "3", "1", "1", question, "retell", question, scoreType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.VISIBLE);
                countdownIcon.setVisibility(View.GONE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_luyinzhong);
                activity.bottomVoiceView.setAlpha(1f);
                activity.bottomVolumeBtn.setAlpha(0.5f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

            }
        });
        // When this 50-second countdown ends, stopPart2Record is called.
        startCountdown(50, "countdown_msg_e03_s01_04_luyin");
    }

    /**
     * Stops the recording and, after the end cue, goes straight to part 3 with no voiceIndex
     * check, because part 2 records once.
     */
    private void stopPart2Record() {
        activity.stopRecording(recognizer);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_command);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);
            }
        });

        playAudio("oralsimu_rec_end.mp3",
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        goPart3Intro();
                    }
                },
                new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        exitExam();
                        return true;
                    }
                });
    }

    private void goPart3Intro(){
        startPart3Intro();
    }

    /**
     * Same layout as part 2's intro but for items[3]: title, main_stem comment, the first
     * item_test stem preloaded into the hidden WebView, then the main_stem audio. That audio's
     * completion starts the 50-second preparation.
     */
    private void startPart3Intro() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_command);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    AppLogger.log("中考模拟考试Title 03 " + examData.optJSONArray("items").optJSONObject(3).optString("item_description"));
                    // Title and comment here come from items[3].
                    examSectionTitle.setText(HtmlUtil.fromHtml(examData.optJSONArray("items").optJSONObject(3).optString("item_description"), 0));
                    examSectionComment.setVisibility(View.VISIBLE);
                    AppLogger.log("中考模拟考试Comment 03 " + examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optJSONObject("big_stem").optString("content"));
                    examSectionComment.setText(HtmlUtil.fromHtml(examData.optJSONArray("items").optJSONObject(3).optJSONObject("main_stem").optString("content"), 0));
                    examQuestion.setVisibility(View.GONE);
                    examQuestionImg.setVisibility(View.GONE);
                    String question = examData.optJSONArray("items").optJSONObject(3).optJSONArray("item_test").optJSONObject(0).optJSONObject("big_stem").optString("content");
                    examQuestionImg.loadDataWithBaseURL(null, question, "text/html", "UTF-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            String audioUrl = examData.optJSONArray("items").optJSONObject(3).optJSONObject("main_stem").optJSONArray("files").optJSONObject(0).optString("url");
            AppLogger.log("【中考模拟】播放语音 exam01_section04_01 audioUrl=" + audioUrl);
            playUrl(audioUrl, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    startPart3Prepare();
                }
            }, new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    exitExam();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            exitExam();
        }
    }

    /**
     * 50-second preparation; when countdown_msg_e04_s01_02_datizhunbei finishes,
     * startPart3Recording is called.
     */
    private void startPart3Prepare() {
        startCountdown(50, "countdown_msg_e04_s01_02_datizhunbei");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.VISIBLE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.GONE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_datizhunbei);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(0.5f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    examSectionComment.setVisibility(View.VISIBLE);
                    examQuestion.setVisibility(View.GONE);
                    examQuestionImg.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the labels, then plays the begin cue; startPart3Record starts the recording once the
     * cue completes.
     */
    private void startPart3Recording() {
        setupCountdown(50, "countdown_msg_e04_s01_03_luyin");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_command);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    examSectionComment.setVisibility(View.VISIBLE);
                    examQuestion.setVisibility(View.GONE);
                    examQuestionImg.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        playAudio("oralsimu_rec_begin.mp3", new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        startPart3Record();
                    }
                },
                new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        exitExam();
                        return true;
                    }
                });
    }

    /**
     * Records the items[3] answer using its first cue_info string; when the 50-second countdown
     * ends, stopPart3Record is called.
     */
    private void startPart3Record() {
        try {
            String question = examData.optJSONArray("items").optJSONObject(3).optJSONArray("item_test").optJSONObject(0).optJSONArray("cue_info").optString(0);
            String scoreType = "1";
            try {
                scoreType = examData.optJSONArray("items").optJSONObject(3).optString("item_score_type");
            } catch (Exception e){
            }
            recognizer = activity.startRecVoice("04", evalInfo, recPath, "4", "1", "1", question, "picture_talk", question, scoreType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.VISIBLE);
                countdownIcon.setVisibility(View.GONE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_luyinzhong);
                activity.bottomVoiceView.setAlpha(1f);
                activity.bottomVolumeBtn.setAlpha(0.5f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

            }
        });
        startCountdown(50, "countdown_msg_e04_s01_03_luyin");
    }

    /**
     * Final recording stop: after the end cue it calls endPart3Recording instead of starting
     * another section. Unlike the other stop methods, it makes the bottom label visible, and
     * endPart3Recording hides it again.
     */
    private void stopPart3Record() {
        activity.stopRecording(null);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_command);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.bottomLabelView.setVisibility(View.VISIBLE);
            }
        });

        playAudio("oralsimu_rec_end.mp3",
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        endPart3Recording();
                    }
                },
                new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        exitExam();
                        return true;
                    }
                });
    }

    /**
     * Ends the exam flow by hiding the bottom label and dimming the bar, then switching to the
     * submit panel.
     */
    private void endPart3Recording(){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.bottomLabelView.setVisibility(View.GONE);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(0.5f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);
            }
        });
        currentPanel = submitPanel;

        switchPanel();
        // Asks the activity to check results for examSerialNo. The score panel appears only when
        // finishExam is later called with the same serial number.
        activity.checkEvalResult(examSerialNo);
    }



    /**
     * Makes the welcome panel current without switching to it; setStep calls switchPanel after
     * this returns. The entry clip then plays, and its completion calls nextStep, which moves from
     * step_welcom to step_01.
     */
    private void startWelcome() {
        currentPanel = examWelcomePanel;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                setWelcomeText();
            }
        });
        playAudio("oralsimu_entry.mp3", new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        nextStep();
                    }
                },
                new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        exitExam();
                        return true;
                    }
                });
    }

    /**
     * Makes the exam panel current and starts section 1 of items[0]; setStep shows the panel
     * afterwards.
     */
    private void startExamPanel() {
        currentPanel = examPanel;

        startSectionIntro();
    }

    /**
     * Public no-argument constructor, which the Android framework needs to recreate fragments.
     */
    public OralSimuExamFragment() {
        super();
    }

    /**
     * Creates a fragment with no arguments, so onViewCreated keeps isHistoryMode as it is (false
     * unless setHistoryMode changed it) and runs the exam.
     */
    public static OralSimuExamFragment newInstance() {
        OralSimuExamFragment fragment = new OralSimuExamFragment();

        return fragment;
    }

    /**
     * Stores the history flag as a Serializable Boolean along with the request id; onViewCreated
     * reads both back. With isFromHistory true, the fragment skips the exam and shows scores.
     */
    public static OralSimuExamFragment newInstance(boolean isFromHistory, String requestId) {
        Bundle arg = new Bundle();
        arg.putSerializable("is_from_history", isFromHistory);
        arg.putString("requestId", requestId);

        OralSimuExamFragment fragment = new OralSimuExamFragment();
        fragment.setArguments(arg);

        return fragment;
    }

    /**
     * Maps the current step to its successor and applies it through setStep; an unknown step
     * leaves next null, and nothing happens. setStep acts on step_welcom and step_01, and any
     * other step it receives only hides the panels.
     */
    private void nextStep() {
        String next = null;

        switch (currentStep) {
            case "step_welcom":
                next = "step_01";
                break;
            case "step_01":
                next = "step_02";
                break;
            case "step_02":
                next = "step_03";
                break;
            case "step_03":
                next = "step_04";
                break;
            case "step_04":
                // the last step leads back to the welcome step
                next = "step_welcom";
                break;
            default:
                break;
        }
        if (next != null) {
            setStep(next);
        }
    }

    /**
     * Colors the two quoted words of the prompt with the same opaque color. A span object can be
     * attached once per spannable, so each range needs its own instance.
     */
    private void setWelcomeText() {
        SpannableStringBuilder spannableText = new SpannableStringBuilder("请考生做好 “听音” 和 “答题” 准备！");
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.argb(0xff, 0xff, 0xa5, 0x1e));
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.argb(0xff, 0xff, 0xa5, 0x1e));
        // SPAN_EXCLUSIVE_EXCLUSIVE ranges are half-open: 7–9 covers characters 7 and 8, and 14–16
        // covers 14 and 15, which leaves out the quote marks on both sides. Editing the text means
        // recounting these offsets.
        spannableText.setSpan(fcs1, 7, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(fcs2, 14, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        pleaseView.setText(spannableText);
    }


    /**
     * Shows the current panel and hides every other non-null panel in the list. currentPanel is
     * read when the runnable runs, not when this method is called.
     */
    private void switchPanel() {
        AppLogger.log("【中考模拟】==== switcthPanel ====");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < panels.size(); i++) {
                    ViewGroup panel = panels.get(i);
                    if (panel != null) {
                        // Example: with scorePanel current, the welcome, exam and submit panels
                        // are hidden, scorePanel is shown, and the variable is then redirected so
                        // the final call hides constraintLayout.
                        if (panel == currentPanel) {
                            panel.setVisibility(View.VISIBLE);
                            if (panel != scorePanel && panel != submitPanel) {
                                continue;
                            }
                            // the score and submit panels also hide the main layout
                            panel = constraintLayout;
                        }
                        panel.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Total score; the fields below hold a title, a point value and an analysis button for each of
     * exam items 0 to 3.
     */
    @BindView(R.id.score_text)
    TextView scoreText;

    @BindView(R.id.score_detail_exam01_title)
    TextView scoreDetailExam01Title;
    @BindView(R.id.score_detail_exam02_title)
    TextView scoreDetailExam02Title;
    @BindView(R.id.score_detail_exam03_title)
    TextView scoreDetailExam03Title;
    @BindView(R.id.score_detail_exam04_title)
    TextView scoreDetailExam04Title;

    @BindView(R.id.score_detail_exam01_point)
    TextView scoreDetailExam01Point;
    @BindView(R.id.score_detail_exam02_point)
    TextView scoreDetailExam02Point;
    @BindView(R.id.score_detail_exam03_point)
    TextView scoreDetailExam03Point;
    @BindView(R.id.score_detail_exam04_point)
    TextView scoreDetailExam04Point;

    @BindView(R.id.score_detail_exam01_show_btn)
    ImageButton scoreDetailExam01ShowBtn;
    @BindView(R.id.score_detail_exam02_show_btn)
    ImageButton scoreDetailExam02ShowBtn;
    @BindView(R.id.score_detail_exam03_show_btn)
    ImageButton scoreDetailExam03ShowBtn;
    @BindView(R.id.score_detail_exam04_show_btn)
    ImageButton scoreDetailExam04ShowBtn;

    /**
     * Fills the score panel with the total and four per-item rows. Each title comes from
     * item_description of items[0..3], and each point value comes from the matching activity
     * calculator; item 0 uses the adjusted type-1 score. An exception in any lookup stops the rows
     * after it from being filled.
     */
    private void showScores() {
        try {
            // Empty-string concatenation turns the numeric total into text for setText.
            scoreText.setText("" + activity.calcTotalScore());

            Log.e("中考模拟——Bug", " ============================= ");
            Log.e("中考模拟——Bug", " 总分 == " + activity.calcTotalScore());

            scoreDetailExam01Title.setText(HtmlUtil.fromHtml(examData.optJSONArray("items").optJSONObject(0).optString("item_description"), 0));
            scoreDetailExam01Point.setText(activity.calcType1ScoreAdjusted() + " 分");

            Log.e("中考模拟——Bug", " 第一题 == " + activity.calcType1ScoreAdjusted());

            scoreDetailExam02Title.setText(HtmlUtil.fromHtml(examData.optJSONArray("items").optJSONObject(1).optString("item_description"), 0));
            scoreDetailExam02Point.setText(activity.calcType2Score() + " 分");

            Log.e("中考模拟——Bug", " 第二题 == " + activity.calcType2Score());

            scoreDetailExam03Title.setText(HtmlUtil.fromHtml(examData.optJSONArray("items").optJSONObject(2).optString("item_description"), 0));
            scoreDetailExam03Point.setText(activity.calcType3Score() + " 分");

            Log.e("中考模拟——Bug", " 第三题 == " + activity.calcType3Score());

            scoreDetailExam04Title.setText(HtmlUtil.fromHtml(examData.optJSONArray("items").optJSONObject(3).optString("item_description"), 0));
            scoreDetailExam04Point.setText(activity.calcType4Score() + " 分");

            Log.e("中考模拟——Bug", " 第四题 == " + activity.calcType4Score());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears currentPanel before dispatching, so a step without a case leaves every panel hidden.
     * startWelcome and startExamPanel assign the panel synchronously, so switchPanel below sees
     * it.
     */
    private void setStep(String step) {
        currentStep = step;
        currentPanel = null;

        switch (currentStep) {
            case "step_welcom":
                startWelcome();
                break;
            case "step_01":
                startExamPanel();
                break;
        }
        switchPanel();
    }

    /**
     * Section 1 of items[0]: the title comes from item_description, and the comment and audio from
     * item_test[0].big_stem. When playback completes, startSection1Prepare begins the 10-second
     * preparation.
     */
    private void startSectionIntro() {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_command);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    examSectionTitle.setText(HtmlUtil.fromHtml(examData.optJSONArray("items").optJSONObject(0).optString("item_description"), 0));
                    examSectionComment.setVisibility(View.VISIBLE);
                    examSectionComment.setText(HtmlUtil.fromHtml(examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optJSONObject("big_stem").optString("content"), 0));
                    examQuestion.setVisibility(View.GONE);
                    examQuestionImg.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            playUrl(examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optJSONObject("big_stem").optJSONArray("files").optJSONObject(0).optString("url"), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    startSection1Prepare();
                }
            }, new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    exitExam();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            exitExam();
        }
    }

    /**
     * Lists each small_stem of item_test[0] on its own line and sets voiceTotal to their count.
     * When countdown_msg_e01_s01_02_datizhunbei finishes, voiceIndex is reset to 0 before the
     * first recording.
     */
    private void startSection1Prepare() {
        startCountdown(10, "countdown_msg_e01_s01_02_datizhunbei");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.VISIBLE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.GONE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_datizhunbei);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(0.5f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    examSectionComment.setVisibility(View.VISIBLE);
                    examQuestion.setVisibility(View.VISIBLE);
                    String question = "";
                    JSONArray itemTest = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optJSONArray("small_stem");
                    voiceTotal = itemTest.length();
                    // Example: ["a","b","c"] gives "a<br/>b<br/>c<br/>" and voiceTotal 3.
                    for (int i = 0; i < itemTest.length(); i++) {
                        question += itemTest.optString(i) + "<br/>";
                    }
                    examQuestion.setText(HtmlUtil.fromHtml(question, 0));
                    examQuestionImg.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows only the current small_stem, with an empty line in place of each other entry, then
     * plays the begin cue. startSection1Record starts the 5-second recording once the cue
     * completes.
     */
    private void startSection1Recording() {
        setupCountdown(5, "countdown_msg_e01_s01_03_luyin");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_command);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    examSectionComment.setVisibility(View.VISIBLE);
                    examQuestion.setVisibility(View.VISIBLE);
                    String question = "";
                    JSONArray itemTest = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optJSONArray("small_stem");
                    voiceTotal = itemTest.length();
                    for (int i = 0; i < itemTest.length(); i++) {
                        // Example: three entries with voiceIndex 1 give "<br/>b<br/><br/>", so
                        // only the second line has text.
                        if (voiceIndex == i) {
                            question += itemTest.optString(i) + "<br/>";
                        } else {
                            question += "<br/>";
                        }
                    }
                    examQuestion.setText(HtmlUtil.fromHtml(question, 0));
                    examQuestionImg.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        playAudio("oralsimu_rec_begin.mp3", new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        startSection1Record();
                    }
                },
                new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        exitExam();
                        return true;
                    }
                });
    }

    /**
     * Records item 0, test 1, question voiceIndex+1, using cue_info[voiceIndex] as text. One text
     * argument gets a "[word]\n" prefix, and the later one gets the bare cue.
     */
    private void startSection1Record() {
        try {
            String question = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(0).optJSONArray("cue_info").optString(voiceIndex);
            String scoreType = "1";
            try {
                scoreType = examData.optJSONArray("items").optJSONObject(0).optString("item_score_type");
            } catch (Exception e){
            }
            recognizer = activity.startRecVoice("01", evalInfo, recPath, "1", "1", (voiceIndex + 1) + "", "[word]\n" + question, "read_word", question, scoreType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.VISIBLE);
                countdownIcon.setVisibility(View.GONE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_luyinzhong);
                activity.bottomVoiceView.setAlpha(1f);
                activity.bottomVolumeBtn.setAlpha(0.5f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

            }
        });
        // 5-second limit; when it ends, stopSection1Record is called.
        startCountdown(5, "countdown_msg_e01_s01_03_luyin");
    }

    /**
     * After the end cue, either increments voiceIndex and waits 3 seconds in
     * startSection1Prepare2, or moves on to section 2.
     */
    private void stopSection1Record() {
        activity.stopRecording(recognizer);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_command);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);
            }
        });
        playAudio("oralsimu_rec_end.mp3",
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Example: with voiceTotal 3, indices 0, 1 and 2 are recorded; after index
                        // 2, 2 < 2 fails and goSection2Intro runs.
                        if (voiceIndex < voiceTotal - 1) {
                            voiceIndex++;
                            startSection1Prepare2();
                        } else {
                            goSection2Intro();
                        }
                    }
                },
                new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        exitExam();
                        return true;
                    }
                });
    }

    /**
     * 3-second wait between section 1 questions. Its countdown name has no _02_, so
     * onCountdownFinished goes to startSection1Recording without resetting voiceIndex.
     */
    private void startSection1Prepare2() {
        setupCountdown(3, "countdown_msg_e01_s01_datizhunbei");
        startCountdown(3, "countdown_msg_e01_s01_datizhunbei");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.VISIBLE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.GONE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_datizhunbei);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(0.5f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);
            }
        });
    }


    private void goSection2Intro() {
        startSection2Intro();
    }

    /**
     * Section 2 reuses items[0]'s title but takes its comment and audio from
     * item_test[1].big_stem.
     */
    private void startSection2Intro() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_command);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    examSectionTitle.setText(HtmlUtil.fromHtml(examData.optJSONArray("items").optJSONObject(0).optString("item_description"), 0));
                    examSectionComment.setVisibility(View.VISIBLE);
                    examSectionComment.setText(HtmlUtil.fromHtml(examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(1).optJSONObject("big_stem").optString("content"), 0));
                    examQuestion.setVisibility(View.GONE);
                    examQuestionImg.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            playUrl(examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(1).optJSONObject("big_stem").optJSONArray("files").optJSONObject(0).optString("url"), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    startSection2Prepare();
                }
            }, new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    exitExam();
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            exitExam();
        }
    }

    /**
     * Like startSection1Prepare, but for item_test[1]. When countdown_msg_e01_s02_02_datizhunbei
     * finishes, voiceIndex is reset to 0 first.
     */
    private void startSection2Prepare() {
        startCountdown(10, "countdown_msg_e01_s02_02_datizhunbei");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.VISIBLE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.GONE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_datizhunbei);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(0.5f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    examSectionComment.setVisibility(View.VISIBLE);
                    examQuestion.setVisibility(View.VISIBLE);
                    String question = "";
                    JSONArray itemTest = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(1).optJSONArray("small_stem");
                    voiceTotal = itemTest.length();
                    for (int i = 0; i < itemTest.length(); i++) {
                        question += itemTest.optString(i) + "<br/>";
                    }
                    examQuestion.setText(HtmlUtil.fromHtml(question, 0));
                    examQuestionImg.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Mirrors startSection1Recording for item_test[1]: shows only the current line, plays the
     * begin cue, then calls startSection2Record.
     */
    private void startSection2Recording() {
        setupCountdown(5, "countdown_msg_e01_s02_03_luyin");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_command);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

                try {
                    examSectionTitle.setVisibility(View.VISIBLE);
                    examSectionComment.setVisibility(View.VISIBLE);
                    examQuestion.setVisibility(View.VISIBLE);
                    String question = "";
                    JSONArray itemTest = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(1).optJSONArray("small_stem");
                    voiceTotal = itemTest.length();
                    for (int i = 0; i < itemTest.length(); i++) {
                        if (voiceIndex == i) {
                            question += itemTest.optString(i) + "<br/>";
                        } else {
                            question += "<br/>";
                        }
                    }
                    examQuestion.setText(HtmlUtil.fromHtml(question, 0));
                    examQuestionImg.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        playAudio("oralsimu_rec_begin.mp3", new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                startSection2Record();
            }
        }, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                exitExam();
                return true;
            }
        });
    }

    /**
     * Like startSection1Record, but for item_test[1], with test number "2", a "[content]\n" prefix
     * and the read_sentence type.
     */
    private void startSection2Record() {
        try {
            String question = examData.optJSONArray("items").optJSONObject(0).optJSONArray("item_test").optJSONObject(1).optJSONArray("cue_info").optString(voiceIndex);
            String scoreType = "1";
            try {
                scoreType = examData.optJSONArray("items").optJSONObject(0).optString("item_score_type");
            } catch (Exception e){
            }
            recognizer = activity.startRecVoice("01", evalInfo, recPath, "1", "2", (voiceIndex + 1) + "", "[content]\n" + question, "read_sentence", question, scoreType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.VISIBLE);
                countdownIcon.setVisibility(View.GONE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_luyinzhong);
                activity.bottomVoiceView.setAlpha(1f);
                activity.bottomVolumeBtn.setAlpha(0.5f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);

            }
        });
        startCountdown(5, "countdown_msg_e01_s02_03_luyin");
    }

    /**
     * Same loop as stopSection1Record. After the last section 2 question, the flow passes to the
     * items[1] part through startPart1Intro.
     */
    private void stopSection2Record() {
        activity.stopRecording(recognizer);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.GONE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.VISIBLE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_command);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(1f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);
            }
        });
        playAudio("oralsimu_rec_end.mp3",
                new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (voiceIndex < voiceTotal - 1) {
                            voiceIndex++;
                            nextSection2Question();
                        } else {
                            startPart1Intro();
                        }
                    }
                },
                new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        exitExam();
                        return true;
                    }
                });
    }

    /**
     * 3-second wait between section 2 questions. Its name has no _02_, so voiceIndex keeps its
     * incremented value.
     */
    private void nextSection2Question() {
        setupCountdown(3, "countdown_msg_e01_s02_datizhunbei");
        startCountdown(3, "countdown_msg_e01_s02_datizhunbei");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setVisibility(View.VISIBLE);
                countdownLabelAll.setVisibility(View.GONE);
                countdownIcon.setVisibility(View.GONE);
                activity.bottomLabelView.setText(R.string.oralsimu_exam_msg_datizhunbei);
                activity.bottomVoiceView.setAlpha(0.5f);
                activity.bottomVolumeBtn.setAlpha(0.5f);
                activity.bottomVolumeBtn.setEnabled(false);
                activity.volumeSeekBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adds the full duration to activity.timeConsumed when the countdown starts, rather than as it
     * elapses. It also sizes the progress ring to one segment per second and writes the starting
     * labels; for example, 50 seconds gives 50 segments, "50" and "0/50".
     */
    @Override
    protected void startCountdown(final int seconds, String name) {
        super.startCountdown(seconds, name);
        activity.timeConsumed += seconds;
        countdownCircle.setSegmentCount(seconds);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setText("" + seconds);
                countdownLabelAll.setText("0/" + seconds);
            }
        });
    }

    /**
     * Progress ring: onCountdownTick advances it only for recording countdowns, and
     * onCountdownFinished resets it to 0.
     */
    @BindView(R.id.countdown_circle)
    CountdownCircleView countdownCircle;
    /**
     * Remaining seconds, visible during waits and preparation.
     */
    @BindView(R.id.countdown_label_single)
    TextView countdownLabelSingle;
    /**
     * Elapsed/total seconds, visible while recording.
     */
    @BindView(R.id.countdown_label_all)
    TextView countdownLabelAll;
    /**
     * Shown in place of both labels while a prompt or cue is playing.
     */
    @BindView(R.id.countdownIcon)
    ImageView countdownIcon;

    /**
     * Inflates the layout and binds the annotated views; the unbinder is kept in the base-class
     * field.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oralsimu_exam, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A clickable root consumes touches, so they do not fall through to views beneath the
        // fragment.
        view.setClickable(true);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Welcome prompt, filled by setWelcomeText.
     */
    @BindView(R.id.pleaseView)
    TextView pleaseView;
    @BindView(R.id.exam_panel)
    ConstraintLayout examPanel;
    @BindView(R.id.exam_welcom_panel)
    ConstraintLayout examWelcomePanel;

    @BindView(R.id.exam_section_comment)
    TextView examSectionComment;

    @BindView(R.id.exam_section_title)
    TextView examSectionTitle;

    @BindView(R.id.exam_question)
    TextView examQuestion;

    /**
     * Holds the HTML stems that the part 2 and part 3 intros load into it.
     */
    @BindView(R.id.exam_question_img)
    WebView examQuestionImg;

    /**
     * Accepts results only for this fragment's examSerialNo; a different serial number is logged
     * and dropped. On a match, it stores requestId for the analysis buttons, fills the scores and
     * shows the score panel.
     */
    public void finishExam(long serialNo, String requestId) {
        AppLogger.log("【中考模拟】==== exam_finish ====");
        if (serialNo != examSerialNo) {
            AppLogger.log("【中考模拟】exam_finish err: this.examSerialNo=[" + examSerialNo + "], examSerialNo=[" + serialNo + "],requestId=[" + requestId + "]");
            return;
        }
        examRequestId = requestId;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showScores();
            }
        });
        // showScores is posted before switchPanel posts its change, so the panel is already filled
        // when it becomes visible.
        currentPanel = scorePanel;
        switchPanel();
    }

    /**
     * Writes the labels for a coming countdown without starting it, so the display is ready while
     * a cue plays.
     */
    protected void setupCountdown(final int seconds, String name) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countdownLabelSingle.setText("" + seconds);
                countdownLabelAll.setText("0/" + seconds);
            }
        });
    }

    /**
     * Registers the four switchable panels. It appends without clearing, so each extra call lists
     * the panels again.
     */
    public void initExamPanels() {
        AppLogger.log("【中考模拟】==== initExamPanels ====");

        panels.add(examWelcomePanel);
        panels.add(examPanel);
        panels.add(submitPanel);
        panels.add(scorePanel);
    }

    /**
     * Every step dereferences activity, so it must be set before onViewCreated starts the flow.
     */
    public void setActivity(OralSimuActivity activity) {
        this.activity = activity;
    }

    public void setHistoryMode(boolean isHistoryMode) {
        this.isHistoryMode = isHistoryMode;
    }

    /**
     * Failure path for playback errors and failed audio lookups: shows the activity's
     * network-error message, then leaves through the activity's back handling.
     */
    protected void exitExam() {
        activity.showNetworkError();
        activity.onBackPressed();
    }

    /**
     * Reads the history flag and request id, registers the panels, then starts the exam steps or,
     * in history mode, shows the scores.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arg = getArguments();
        String requestId = null;
        if (arg != null) {
            // Arguments exist only when the two-argument newInstance was used, and it stores this
            // flag, so the cast has a value to read.
            this.isHistoryMode = (Boolean) arg.getSerializable("is_from_history");
            requestId = arg.getString("requestId");
        }
        initExamPanels();

        if (!isHistoryMode) {
            setStep("step_welcom");
        } else {
            // Passes the fragment's own examSerialNo, so the serial check in finishExam passes and
            // the scores show at once.
            finishExam(this.examSerialNo, requestId);
        }
    }

    /**
     * Each analysis button broadcasts the same action with a 1-based item index from 1 to 4 and
     * the stored request id, which is null until finishExam has accepted a result.
     */
    @OnClick(R.id.score_detail_exam01_show_btn)
    public void scoreDetailExam01ShowBtnClick() {
        Intent intent = new Intent("bcast_orasimu_show_score_analyse");
        intent.putExtra("bcast_orasimu_exam_index_key", 1);
        intent.putExtra("bcast_orasimu_exam_requestId_key", examRequestId);
        BroadcastHelper.send(intent);
    }

    @OnClick(R.id.score_detail_exam02_show_btn)
    public void scoreDetailExam02ShowBtnClick() {
        Intent intent = new Intent("bcast_orasimu_show_score_analyse");
        intent.putExtra("bcast_orasimu_exam_index_key", 2);
        intent.putExtra("bcast_orasimu_exam_requestId_key", examRequestId);
        BroadcastHelper.send(intent);
    }

    @OnClick(R.id.score_detail_exam03_show_btn)
    public void scoreDetailExam03ShowBtnClick() {
        Intent intent = new Intent("bcast_orasimu_show_score_analyse");
        intent.putExtra("bcast_orasimu_exam_index_key", 3);
        intent.putExtra("bcast_orasimu_exam_requestId_key", examRequestId);
        BroadcastHelper.send(intent);
    }

    @OnClick(R.id.score_detail_exam04_show_btn)
    public void scoreDetailExam04ShowBtnClick() {
        Intent intent = new Intent("bcast_orasimu_show_score_analyse");
        intent.putExtra("bcast_orasimu_exam_index_key", 4);
        intent.putExtra("bcast_orasimu_exam_requestId_key", examRequestId);
        BroadcastHelper.send(intent);
    }

    /**
     * Maps a countdown name to the next step after resetting the ring. Names that match no case do
     * nothing, which stops the flow.
     */
    @Override
    protected void onCountdownFinished(String name) {
        super.onCountdownFinished(name);

        countdownCircle.setProgress(0);

        switch (name) {
            case "countdown_msg_e01_s01_02_datizhunbei":
                // No break: after the reset, execution falls through to the same step the
                // between-question countdown uses. Example: the 10-second preparation ends,
                // voiceIndex becomes 0, and recording of question 1 begins.
                voiceIndex = 0;
            case "countdown_msg_e01_s01_datizhunbei":
                startSection1Recording();
                break;
            case "countdown_msg_e01_s01_03_luyin":
                stopSection1Record();
                break;
            case "countdown_msg_e01_s02_02_datizhunbei":
                voiceIndex = 0;
            case "countdown_msg_e01_s02_datizhunbei":
                startSection2Recording();
                break;
            case "countdown_msg_e01_s02_03_luyin":
                stopSection2Record();
                break;
            // Part 1 resets with an explicit call rather than by fall-through, because its next
            // step is startPart1Prepare, which plays the question audio before any countdown.
            case "countdown_msg_e02_s01_02_dengkaishi":
                voiceIndex = 0;
                startPart1Prepare();
                break;
            case "countdown_mseg_please_wait":
                startPart2Question();
                break;
            case "countdown_msg_e02_s01_04_datizhunbei":
                startPart1Record();
                break;
            case "countdown_msg_e02_s01_05_luyin":
                stopPart1Record();
                break;
            case "countdown_msg_e03_s01_03_datizhunbei":
                startPart2Recording();
                break;
            case "countdown_msg_e03_s01_04_luyin":
                stopPart2Record();
                break;
            case "countdown_msg_e04_s01_02_datizhunbei":
                startPart3Recording();
                break;
            case "countdown_msg_e04_s01_03_luyin":
                stopPart3Record();
                break;

            default:
                break;
        }
    }


    /**
     * Updates the labels from the base class's totalCountdown and elapsedCountdown; nothing
     * happens while totalCountdown is 0.
     */
    @Override
    protected void onCountdownTick(long millisUntilFinished, String name) {
        super.onCountdownTick(millisUntilFinished, name);

        if (totalCountdown > 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The single label counts the current second as remaining. Example: total 5
                    // and elapsed 2 give "4" and "2/5".
                    countdownLabelSingle.setText("" + (totalCountdown - elapsedCountdown + 1));
                    countdownLabelAll.setText(elapsedCountdown + "/" + totalCountdown);
                }
            });
            // waiting countdowns leave the progress ring untouched
            switch (name) {
                case "countdown_msg_e01_s01_datizhunbei":
                case "countdown_msg_e01_s01_02_datizhunbei":
                case "countdown_msg_e01_s02_datizhunbei":
                case "countdown_msg_e01_s02_02_datizhunbei":
                case "countdown_msg_e02_s01_02_dengkaishi":
                case "countdown_mseg_please_wait":
                case "countdown_msg_e02_s01_04_datizhunbei":
                case "countdown_msg_e03_s01_03_datizhunbei":
                case "countdown_msg_e04_s01_02_datizhunbei":
                    break;
                default:
                    // Names not listed above are the five recording countdowns started after the
                    // begin cue. For those, the ring fills one segment per elapsed second,
                    // matching the segment count set in startCountdown.
                    countdownCircle.setProgress(elapsedCountdown);
                    break;
            }
        }
    }
}
