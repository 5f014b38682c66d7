/*
 * Looks up the exam page's views by id in the given root, assigns them to the fragment's fields
 * and sends taps on the four score-detail buttons to their click methods. unbind clears all of
 * this. Every lookup is required: a missing id, or a view of another class, throws an exception
 * naming the field. The layout must therefore hold all of these views when the constructor runs.
 * unbind may be called once per binding, and the fragment must not use these fields after it.
 */
package com.bravano.vvportal.exam.oralsimu;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.exam.oralsimu.component.CountdownCircleView;

/**
 * Binds the exam panels, countdown views and score texts, and wires the four score-detail buttons.
 */
public class OralSimuExamFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Its null state is the guard against a second
     * unbind.
     */
    private OralSimuExamFragment target;
    /**
     * Each clickable view is kept here so unbind can remove its listener even after the fragment's
     * own field has been nulled.
     */
    private View view_score_detail_exam01_show_btn;
    private View view_score_detail_exam02_show_btn;
    private View view_score_detail_exam03_show_btn;
    private View view_score_detail_exam04_show_btn;

    public OralSimuExamFragment_ViewBinding(OralSimuExamFragment target, View source) {
        this.target = target;

        View view;
        // The view is found once, cast for the field, then given the listener, so one lookup
        // serves both. The description text is used only in the exception message.
        view = Utils.findRequiredView(source, R.id.score_detail_exam01_show_btn, "field 'scoreDetailExam01ShowBtn' and method 'scoreDetailExam01ShowBtnClick'");
        target.scoreDetailExam01ShowBtn = Utils.castView(view, R.id.score_detail_exam01_show_btn, "field 'scoreDetailExam01ShowBtn'", ImageButton.class);
        view_score_detail_exam01_show_btn = view;
        // Taps are debounced: a tap arriving before the reset posted after the previous one has
        // run is dropped, so a double tap calls scoreDetailExam01ShowBtnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scoreDetailExam01ShowBtnClick();
            }
        });
        // The second to fourth buttons repeat the first one's pattern. Each has its own listener
        // calling its own method, so a tap on one never runs another's handler.
        view = Utils.findRequiredView(source, R.id.score_detail_exam02_show_btn, "field 'scoreDetailExam02ShowBtn' and method 'scoreDetailExam02ShowBtnClick'");
        target.scoreDetailExam02ShowBtn = Utils.castView(view, R.id.score_detail_exam02_show_btn, "field 'scoreDetailExam02ShowBtn'", ImageButton.class);
        view_score_detail_exam02_show_btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scoreDetailExam02ShowBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.score_detail_exam03_show_btn, "field 'scoreDetailExam03ShowBtn' and method 'scoreDetailExam03ShowBtnClick'");
        target.scoreDetailExam03ShowBtn = Utils.castView(view, R.id.score_detail_exam03_show_btn, "field 'scoreDetailExam03ShowBtn'", ImageButton.class);
        view_score_detail_exam03_show_btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scoreDetailExam03ShowBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.score_detail_exam04_show_btn, "field 'scoreDetailExam04ShowBtn' and method 'scoreDetailExam04ShowBtnClick'");
        target.scoreDetailExam04ShowBtn = Utils.castView(view, R.id.score_detail_exam04_show_btn, "field 'scoreDetailExam04ShowBtn'", ImageButton.class);
        view_score_detail_exam04_show_btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.scoreDetailExam04ShowBtnClick();
            }
        });
        // From here on the views have no click handler. Each is looked up and cast in one step,
        // and the field type must match the layout's class for the cast to succeed.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        target.submitPanel = Utils.findRequiredViewAsType(source, R.id.submit_panel, "field 'submitPanel'", ConstraintLayout.class);
        target.scorePanel = Utils.findRequiredViewAsType(source, R.id.score_panel, "field 'scorePanel'", ConstraintLayout.class);
        target.scoreText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreText'", TextView.class);
        // The title and point texts are bound in four numbered pairs, using the same 01 to 04
        // numbering as the show buttons above.
        target.scoreDetailExam01Title = Utils.findRequiredViewAsType(source, R.id.score_detail_exam01_title, "field 'scoreDetailExam01Title'", TextView.class);
        target.scoreDetailExam02Title = Utils.findRequiredViewAsType(source, R.id.score_detail_exam02_title, "field 'scoreDetailExam02Title'", TextView.class);
        target.scoreDetailExam03Title = Utils.findRequiredViewAsType(source, R.id.score_detail_exam03_title, "field 'scoreDetailExam03Title'", TextView.class);
        target.scoreDetailExam04Title = Utils.findRequiredViewAsType(source, R.id.score_detail_exam04_title, "field 'scoreDetailExam04Title'", TextView.class);
        target.scoreDetailExam01Point = Utils.findRequiredViewAsType(source, R.id.score_detail_exam01_point, "field 'scoreDetailExam01Point'", TextView.class);
        target.scoreDetailExam02Point = Utils.findRequiredViewAsType(source, R.id.score_detail_exam02_point, "field 'scoreDetailExam02Point'", TextView.class);
        target.scoreDetailExam03Point = Utils.findRequiredViewAsType(source, R.id.score_detail_exam03_point, "field 'scoreDetailExam03Point'", TextView.class);
        target.scoreDetailExam04Point = Utils.findRequiredViewAsType(source, R.id.score_detail_exam04_point, "field 'scoreDetailExam04Point'", TextView.class);
        // CountdownCircleView is a class of this project. A layout entry of any other class at
        // this id fails the cast and stops the whole binding.
        target.countdownCircle = Utils.findRequiredViewAsType(source, R.id.countdown_circle, "field 'countdownCircle'", CountdownCircleView.class);
        target.countdownLabelSingle = Utils.findRequiredViewAsType(source, R.id.countdown_label_single, "field 'countdownLabelSingle'", TextView.class);
        target.countdownLabelAll = Utils.findRequiredViewAsType(source, R.id.countdown_label_all, "field 'countdownLabelAll'", TextView.class);
        target.countdownIcon = Utils.findRequiredViewAsType(source, R.id.countdownIcon, "field 'countdownIcon'", ImageView.class);
        target.pleaseView = Utils.findRequiredViewAsType(source, R.id.pleaseView, "field 'pleaseView'", TextView.class);
        target.examPanel = Utils.findRequiredViewAsType(source, R.id.exam_panel, "field 'examPanel'", ConstraintLayout.class);
        // The field is examWelcomePanel but the id is exam_welcom_panel. R.id names must match the
        // layout's ids exactly, so only the id follows the layout.
        target.examWelcomePanel = Utils.findRequiredViewAsType(source, R.id.exam_welcom_panel, "field 'examWelcomePanel'", ConstraintLayout.class);
        target.examSectionComment = Utils.findRequiredViewAsType(source, R.id.exam_section_comment, "field 'examSectionComment'", TextView.class);
        target.examSectionTitle = Utils.findRequiredViewAsType(source, R.id.exam_section_title, "field 'examSectionTitle'", TextView.class);
        target.examQuestion = Utils.findRequiredViewAsType(source, R.id.exam_question, "field 'examQuestion'", TextView.class);
        // The question image is bound as a WebView. A layout that places an ImageView at this id
        // fails the cast here.
        target.examQuestionImg = Utils.findRequiredViewAsType(source, R.id.exam_question_img, "field 'examQuestionImg'", WebView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first makes any further unbind call
        // throw at the check below.
        OralSimuExamFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is nulled once here, in a different order from
        // binding. The four buttons are cleared here as fields and again below through their kept
        // views.
        target.constraintLayout = null;
        target.submitPanel = null;
        target.scorePanel = null;
        target.scoreText = null;
        target.scoreDetailExam01Title = null;
        target.scoreDetailExam02Title = null;
        target.scoreDetailExam03Title = null;
        target.scoreDetailExam04Title = null;
        target.scoreDetailExam01Point = null;
        target.scoreDetailExam02Point = null;
        target.scoreDetailExam03Point = null;
        target.scoreDetailExam04Point = null;
        target.scoreDetailExam01ShowBtn = null;
        target.scoreDetailExam02ShowBtn = null;
        target.scoreDetailExam03ShowBtn = null;
        target.scoreDetailExam04ShowBtn = null;
        target.countdownCircle = null;
        target.countdownLabelSingle = null;
        target.countdownLabelAll = null;
        target.countdownIcon = null;
        target.pleaseView = null;
        target.examPanel = null;
        target.examWelcomePanel = null;
        target.examSectionComment = null;
        target.examSectionTitle = null;
        target.examQuestion = null;
        target.examQuestionImg = null;

        // Detaching each listener drops the anonymous class's reference to the fragment from a
        // view that may outlive it. The kept reference is nulled after its listener is removed.
        view_score_detail_exam01_show_btn.setOnClickListener(null);
        view_score_detail_exam01_show_btn = null;

        view_score_detail_exam02_show_btn.setOnClickListener(null);
        view_score_detail_exam02_show_btn = null;

        view_score_detail_exam03_show_btn.setOnClickListener(null);
        view_score_detail_exam03_show_btn = null;

        view_score_detail_exam04_show_btn.setOnClickListener(null);
        view_score_detail_exam04_show_btn = null;
    }
}
