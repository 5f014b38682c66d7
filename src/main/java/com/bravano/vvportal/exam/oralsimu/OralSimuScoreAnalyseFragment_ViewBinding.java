/*
 * Looks up the analysis page's views by id in the given root, assigns them to the fragment's
 * fields and sends taps on the next and previous switches to swichNext and swichPrev. unbind
 * clears the fields and detaches both listeners. The views fall into four numbered panels, each
 * with a score text and comments. Exam 01 carries WebViews and five buttons, and exam 02 has five
 * buttons each paired with a group. Exams 03 and 04 each have a WebView, one button, a seek bar
 * and two time texts. Every lookup is required, so the layout must contain all of them, and unbind
 * may run once.
 */
package com.bravano.vvportal.exam.oralsimu;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fudanpress.aIVj1J1.R;

/**
 * Binds the four analysis panels, their texts, web views, recordings' buttons and seek bars, and wires prev/next.
 */
public class OralSimuScoreAnalyseFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value marks the bindings as cleared and
     * makes a second unbind throw.
     */
    private OralSimuScoreAnalyseFragment target;
    /**
     * The two clickable views are kept apart from the fragment's fields so unbind can detach their
     * listeners after nulling those fields.
     */
    private View view_swich_next;
    private View view_swich_prev;

    public OralSimuScoreAnalyseFragment_ViewBinding(OralSimuScoreAnalyseFragment target, View source) {
        this.target = target;

        View view;
        // The switches are ConstraintLayout containers, not buttons, so the whole container takes
        // the tap. The cast fails if the layout turns either one into another class.
        view = Utils.findRequiredView(source, R.id.swich_next, "field 'swichNext' and method 'swichNext'");
        target.swichNext = Utils.castView(view, R.id.swich_next, "field 'swichNext'", ConstraintLayout.class);
        view_swich_next = view;
        // The debounced listener drops a tap that arrives before the reset posted after the
        // previous one has run, so a quick double tap calls swichNext once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.swichNext();
            }
        });
        view = Utils.findRequiredView(source, R.id.swich_prev, "field 'swichPrev' and method 'swichPrev'");
        target.swichPrev = Utils.castView(view, R.id.swich_prev, "field 'swichPrev'", ConstraintLayout.class);
        view_swich_prev = view;
        // The previous switch mirrors the next one with its own listener, so each calls only its
        // own method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.swichPrev();
            }
        });
        // One container per exam part, 01 to 04. The per-part views below are bound in the same
        // part order.
        target.exam01Panel = Utils.findRequiredViewAsType(source, R.id.exam_01_panel, "field 'exam01Panel'", ConstraintLayout.class);
        target.exam02Panel = Utils.findRequiredViewAsType(source, R.id.exam_02_panel, "field 'exam02Panel'", ConstraintLayout.class);
        target.exam03Panel = Utils.findRequiredViewAsType(source, R.id.exam_03_panel, "field 'exam03Panel'", ConstraintLayout.class);
        target.exam04Panel = Utils.findRequiredViewAsType(source, R.id.exam_04_panel, "field 'exam04Panel'", ConstraintLayout.class);
        target.examTitle = Utils.findRequiredViewAsType(source, R.id.exam_title, "field 'examTitle'", TextView.class);
        target.exam01ScoreText = Utils.findRequiredViewAsType(source, R.id.exam_01_score_text, "field 'exam01ScoreText'", TextView.class);
        target.exam01Section01Comment = Utils.findRequiredViewAsType(source, R.id.exam_01_section_01_comment, "field 'exam01Section01Comment'", TextView.class);
        // Exam 01 binds three WebViews for section 01 and two for section 02. Each has a distinct
        // id, and removing any of them from the layout stops the whole page from binding.
        target.exam01Section01DetailSyllImg = Utils.findRequiredViewAsType(source, R.id.exam_01_section_01_detail_syll_img, "field 'exam01Section01DetailSyllImg'", WebView.class);
        target.exam01Section01DetailSyllImg_02 = Utils.findRequiredViewAsType(source, R.id.exam_01_section_01_detail_syll_img_02, "field 'exam01Section01DetailSyllImg_02'", WebView.class);
        target.exam01Section01DetailSyllImg_03 = Utils.findRequiredViewAsType(source, R.id.exam_01_section_01_detail_syll_img_03, "field 'exam01Section01DetailSyllImg_03'", WebView.class);
        target.exam01Section01Question = Utils.findRequiredViewAsType(source, R.id.exam_01_section_01_question, "field 'exam01Section01Question'", TextView.class);
        target.exam01Section02Comment = Utils.findRequiredViewAsType(source, R.id.exam_01_section_02_comment, "field 'exam01Section02Comment'", TextView.class);
        target.exam01Section02DetailSyllImg = Utils.findRequiredViewAsType(source, R.id.exam_01_section_02_detail_syll_img, "field 'exam01Section02DetailSyllImg'", WebView.class);
        target.exam01Section02DetailSyllImg_02 = Utils.findRequiredViewAsType(source, R.id.exam_01_section_02_detail_syll_img_02, "field 'exam01Section02DetailSyllImg_02'", WebView.class);
        target.exam01Section02Question = Utils.findRequiredViewAsType(source, R.id.exam_01_section_02_question, "field 'exam01Section02Question'", TextView.class);
        // Exam 01 has five plain Buttons numbered 01 to 05 with no Group of their own, unlike exam
        // 02 below.
        target.bt_exam01_audio_01 = Utils.findRequiredViewAsType(source, R.id.bt_exam01_audio_01, "field 'bt_exam01_audio_01'", Button.class);
        target.bt_exam01_audio_02 = Utils.findRequiredViewAsType(source, R.id.bt_exam01_audio_02, "field 'bt_exam01_audio_02'", Button.class);
        target.bt_exam01_audio_03 = Utils.findRequiredViewAsType(source, R.id.bt_exam01_audio_03, "field 'bt_exam01_audio_03'", Button.class);
        target.bt_exam01_audio_04 = Utils.findRequiredViewAsType(source, R.id.bt_exam01_audio_04, "field 'bt_exam01_audio_04'", Button.class);
        target.bt_exam01_audio_05 = Utils.findRequiredViewAsType(source, R.id.bt_exam01_audio_05, "field 'bt_exam01_audio_05'", Button.class);
        target.exam02ScoreText = Utils.findRequiredViewAsType(source, R.id.exam_02_score_text, "field 'exam02ScoreText'", TextView.class);
        target.exam02Section01Comment = Utils.findRequiredViewAsType(source, R.id.exam_02_section_01_comment, "field 'exam02Section01Comment'", TextView.class);
        // Group is a ConstraintLayout helper that applies one visibility to all the views it
        // references. exam02AudioRootView is bound first, then each numbered group is bound next
        // to the button with the same number.
        target.exam02AudioRootView = Utils.findRequiredViewAsType(source, R.id.exam_02_audio_root_view, "field 'exam02AudioRootView'", Group.class);
        target.exam02AudioGroup_01 = Utils.findRequiredViewAsType(source, R.id.exam_02_audio_group_01, "field 'exam02AudioGroup_01'", Group.class);
        target.bt_exam02_audio_01 = Utils.findRequiredViewAsType(source, R.id.bt_exam02_audio_01, "field 'bt_exam02_audio_01'", Button.class);
        target.exam02AudioGroup_02 = Utils.findRequiredViewAsType(source, R.id.exam_02_audio_group_02, "field 'exam02AudioGroup_02'", Group.class);
        target.bt_exam02_audio_02 = Utils.findRequiredViewAsType(source, R.id.bt_exam02_audio_02, "field 'bt_exam02_audio_02'", Button.class);
        target.exam02AudioGroup_03 = Utils.findRequiredViewAsType(source, R.id.exam_02_audio_group_03, "field 'exam02AudioGroup_03'", Group.class);
        target.bt_exam02_audio_03 = Utils.findRequiredViewAsType(source, R.id.bt_exam02_audio_03, "field 'bt_exam02_audio_03'", Button.class);
        target.exam02AudioGroup_04 = Utils.findRequiredViewAsType(source, R.id.exam_02_audio_group_04, "field 'exam02AudioGroup_04'", Group.class);
        target.bt_exam02_audio_04 = Utils.findRequiredViewAsType(source, R.id.bt_exam02_audio_04, "field 'bt_exam02_audio_04'", Button.class);
        target.exam02AudioGroup_05 = Utils.findRequiredViewAsType(source, R.id.exam_02_audio_group_05, "field 'exam02AudioGroup_05'", Group.class);
        target.bt_exam02_audio_05 = Utils.findRequiredViewAsType(source, R.id.bt_exam02_audio_05, "field 'bt_exam02_audio_05'", Button.class);
        // The detail question text closes exam 02. It is the only exam 02 view after its groups
        // and buttons.
        target.exam02Section01DetailQuestion = Utils.findRequiredViewAsType(source, R.id.exam_02_section_01_detail_question, "field 'exam02Section01DetailQuestion'", TextView.class);
        target.exam03ScoreText = Utils.findRequiredViewAsType(source, R.id.exam_03_score_text, "field 'exam03ScoreText'", TextView.class);
        // The ids of exams 03 and 04 mix case, as in section_01_Comment and audio_RootView. R.id
        // names must match the layout's ids exactly, so the capitals cannot be changed on one side
        // only.
        target.exam03Section01Comment = Utils.findRequiredViewAsType(source, R.id.exam_03_section_01_Comment, "field 'exam03Section01Comment'", TextView.class);
        target.exam03QuestionImg = Utils.findRequiredViewAsType(source, R.id.exam_03_question_img, "field 'exam03QuestionImg'", WebView.class);
        target.exam03AudioRootView = Utils.findRequiredViewAsType(source, R.id.exam_03_audio_RootView, "field 'exam03AudioRootView'", Group.class);
        // Exam 03 has a single audio control made of a button, a SeekBar and two texts for current
        // and total time. Exam 04 repeats the same set with its own 04 ids.
        target.bt_exam03_audio = Utils.findRequiredViewAsType(source, R.id.bt_exam03_audio, "field 'bt_exam03_audio'", Button.class);
        target.seekbar_exam03_audio = Utils.findRequiredViewAsType(source, R.id.seekbar_exam03_audio, "field 'seekbar_exam03_audio'", SeekBar.class);
        target.tv_exam03_audio_curtime = Utils.findRequiredViewAsType(source, R.id.tv_exam03_audio_curtime, "field 'tv_exam03_audio_curtime'", TextView.class);
        target.tv_exam03_audio_totaltime = Utils.findRequiredViewAsType(source, R.id.tv_exam03_audio_totaltime, "field 'tv_exam03_audio_totaltime'", TextView.class);
        // The answer comment is the last exam 03 view. The exam 04 lookups that follow mirror the
        // exam 03 block one for one.
        target.exam03AnswerComment = Utils.findRequiredViewAsType(source, R.id.exam_03_answer_comment, "field 'exam03AnswerComment'", TextView.class);
        target.exam04ScoreText = Utils.findRequiredViewAsType(source, R.id.exam_04_score_text, "field 'exam04ScoreText'", TextView.class);
        target.exam04Section01Comment = Utils.findRequiredViewAsType(source, R.id.exam_04_section_01_Comment, "field 'exam04Section01Comment'", TextView.class);
        target.exam04QuestionImg = Utils.findRequiredViewAsType(source, R.id.exam_04_question_img, "field 'exam04QuestionImg'", WebView.class);
        target.exam04AudioRootView = Utils.findRequiredViewAsType(source, R.id.exam_04_audio_RootView, "field 'exam04AudioRootView'", Group.class);
        target.bt_exam04_audio = Utils.findRequiredViewAsType(source, R.id.bt_exam04_audio, "field 'bt_exam04_audio'", Button.class);
        target.seekbar_exam04_audio = Utils.findRequiredViewAsType(source, R.id.seekbar_exam04_audio, "field 'seekbar_exam04_audio'", SeekBar.class);
        target.tv_exam04_audio_curtime = Utils.findRequiredViewAsType(source, R.id.tv_exam04_audio_curtime, "field 'tv_exam04_audio_curtime'", TextView.class);
        target.tv_exam04_audio_totaltime = Utils.findRequiredViewAsType(source, R.id.tv_exam04_audio_totaltime, "field 'tv_exam04_audio_totaltime'", TextView.class);
        target.exam04AnswerComment = Utils.findRequiredViewAsType(source, R.id.exam_04_answer_comment, "field 'exam04AnswerComment'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled, and that nulling
        // is what makes a repeated unbind fail at the check below.
        OralSimuScoreAnalyseFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Each field assigned in the constructor is nulled once, including the two switches. Their
        // listeners are detached separately below through the kept views.
        target.exam01Panel = null;
        target.exam02Panel = null;
        target.exam03Panel = null;
        target.exam04Panel = null;
        target.swichNext = null;
        target.swichPrev = null;
        target.examTitle = null;
        target.exam01ScoreText = null;
        target.exam01Section01Comment = null;
        target.exam01Section01DetailSyllImg = null;
        target.exam01Section01DetailSyllImg_02 = null;
        target.exam01Section01DetailSyllImg_03 = null;
        target.exam01Section01Question = null;
        target.exam01Section02Comment = null;
        target.exam01Section02DetailSyllImg = null;
        target.exam01Section02DetailSyllImg_02 = null;
        target.exam01Section02Question = null;
        target.bt_exam01_audio_01 = null;
        target.bt_exam01_audio_02 = null;
        target.bt_exam01_audio_03 = null;
        target.bt_exam01_audio_04 = null;
        target.bt_exam01_audio_05 = null;
        target.exam02ScoreText = null;
        target.exam02Section01Comment = null;
        target.exam02AudioRootView = null;
        target.exam02AudioGroup_01 = null;
        target.bt_exam02_audio_01 = null;
        target.exam02AudioGroup_02 = null;
        target.bt_exam02_audio_02 = null;
        target.exam02AudioGroup_03 = null;
        target.bt_exam02_audio_03 = null;
        target.exam02AudioGroup_04 = null;
        target.bt_exam02_audio_04 = null;
        target.exam02AudioGroup_05 = null;
        target.bt_exam02_audio_05 = null;
        target.exam02Section01DetailQuestion = null;
        target.exam03ScoreText = null;
        target.exam03Section01Comment = null;
        target.exam03QuestionImg = null;
        target.exam03AudioRootView = null;
        target.bt_exam03_audio = null;
        target.seekbar_exam03_audio = null;
        target.tv_exam03_audio_curtime = null;
        target.tv_exam03_audio_totaltime = null;
        target.exam03AnswerComment = null;
        target.exam04ScoreText = null;
        target.exam04Section01Comment = null;
        target.exam04QuestionImg = null;
        target.exam04AudioRootView = null;
        target.bt_exam04_audio = null;
        target.seekbar_exam04_audio = null;
        target.tv_exam04_audio_curtime = null;
        target.tv_exam04_audio_totaltime = null;
        target.exam04AnswerComment = null;

        // Detaching the listeners drops their reference to the fragment from views that may
        // outlive it. Each kept view reference is then nulled.
        view_swich_next.setOnClickListener(null);
        view_swich_next = null;

        view_swich_prev.setOnClickListener(null);
        view_swich_prev = null;
    }
}
