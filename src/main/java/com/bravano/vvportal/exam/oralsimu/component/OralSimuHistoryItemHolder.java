/*
 * Shows one history record in a list row and reports taps on it. bind clears every text view, then
 * fills in the date, the lesson name, four section titles with their scores, and a total, all
 * taken from the record's JSON. If any step fails, the views filled so far keep their text and the
 * rest stay blank. The bound record is kept in data, so a tap on the root view can post it,
 * wrapped in a JsonHolder, through EventBusHelper to whatever subscribes.
 */
package com.bravano.vvportal.exam.oralsimu.component;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bus.EventBusHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fudanpress.app.R;

import logging.AppLogger;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import audio.JsonHolder;

import app.pricing.DateFormats;

public class OralSimuHistoryItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.oralsimu_history_rootview)
    ConstraintLayout rootView;
    @BindView(R.id.oralsimu_history_time)
    TextView timeView;
    @BindView(R.id.oralsimu_history_name)
    TextView nameView;
    @BindView(R.id.oralsimu_history_score)
    TextView scoreView;

    @BindView(R.id.oralsimu_history_exam01_title)
    TextView exam01TitleView;
    @BindView(R.id.oralsimu_history_exam01_score)
    TextView exam01ScoreView;

    @BindView(R.id.oralsimu_history_exam02_title)
    TextView exam02TitleView;
    @BindView(R.id.oralsimu_history_exam02_score)
    TextView exam02ScoreView;

    @BindView(R.id.oralsimu_history_exam03_title)
    TextView exam03TitleView;
    @BindView(R.id.oralsimu_history_exam03_score)
    TextView exam03ScoreView;

    @BindView(R.id.oralsimu_history_exam04_title)
    TextView exam04TitleView;
    @BindView(R.id.oralsimu_history_exam04_score)
    TextView exam04ScoreView;

    /**
     * Null until the first bind; afterwards it is whatever bind received, even when parsing that
     * record failed, so a tap still posts it.
     */
    private JSONObject data;

    public OralSimuHistoryItemHolder(View itemView) {
        super(itemView);
        // Fills the annotated fields and wires the click handler; it must run before bind, or
        // every text view is still null.
        ButterKnife.bind(this, itemView);
    }

    @OnClick({R.id.oralsimu_history_rootview})
    public void onRootViewClick() {
        // A row bound with null posts nothing.
        if(data != null) {
            AppLogger.log("【中考模拟——15402 】历史成绩ItemClick >>> LessonName：" + data.optString("lesson_name"));
            EventBusHelper.getDefault().post(new JsonHolder(data));
        }
    }

    public void bind(JSONObject obj) {
        // Stored before any parsing, so a record that cannot be shown is still the one posted on
        // tap.
        this.data = obj;
        // Rows are recycled, so without this clearing a failure partway through would leave the
        // previous record's values on screen.
        for (TextView view : new TextView[]{timeView, nameView, scoreView, exam01TitleView, exam01ScoreView,
                exam02TitleView, exam02ScoreView, exam03TitleView, exam03ScoreView, exam04TitleView, exam04ScoreView}) {
            view.setText("");
        }
        //此处有空指针异常
        try {

            // create_time is in seconds
            timeView.setText(DateFormats.getDateTimeFormat().format(Long.parseLong(obj.optString("create_time")) * 1000L));
            nameView.setText(obj.optString("lesson_name"));

            // item_result must hold at least four objects, each with a numeric answer_score. A
            // missing array or entry, or an unparsable score, throws here. The rest of bind is
            // then skipped, and views not yet set stay blank.
            JSONArray itemResults = obj.optJSONArray("item_result");

            // The pattern keeps at most one decimal and drops a trailing zero: 8.0 becomes "8" and
            // 7.46 becomes "7.5".
            DecimalFormat df = new DecimalFormat("#.#");
            // All four scores are parsed before any section view is set, so a bad fourth score
            // leaves all four sections blank while the date and name stay.
            String OneScore = df.format(Float.parseFloat(itemResults.optJSONObject(0).optString("answer_score")));
            String TwoScore = df.format(Float.parseFloat(itemResults.optJSONObject(1).optString("answer_score")));
            String ThreeScore = df.format(Float.parseFloat(itemResults.optJSONObject(2).optString("answer_score")));
            String FourScore = df.format(Float.parseFloat(itemResults.optJSONObject(3).optString("answer_score")));

            {
                exam01TitleView.setText(itemResults.optJSONObject(0).optString("item_name"));
                // Each score is shown with the unit 分 appended.
                exam01ScoreView.setText(OneScore + "分");
            }

            {
                exam02TitleView.setText(itemResults.optJSONObject(1).optString("item_name"));
                exam02ScoreView.setText(TwoScore + "分");
            }

            {
                exam03TitleView.setText(itemResults.optJSONObject(2).optString("item_name"));
                exam03ScoreView.setText(ThreeScore + "分");
            }

            {
                exam04TitleView.setText(itemResults.optJSONObject(3).optString("item_name"));
                exam04ScoreView.setText(FourScore + "分");
            }

            // The total is the sum of the four parsed section scores, not a value read from the
            // record. It is turned into a string and parsed again before formatting: 8 + 7.5 + 9 +
            // 6.5 = 31, which shows as "31分".
            String sum = Float.parseFloat(itemResults.optJSONObject(0).optString("answer_score")) + Float.parseFloat(itemResults.optJSONObject(1).optString("answer_score")) + Float.parseFloat(itemResults.optJSONObject(2).optString("answer_score")) + Float.parseFloat(itemResults.optJSONObject(3).optString("answer_score")) + "";
            String formattedSum = df.format(Float.parseFloat(sum));
            scoreView.setText(formattedSum + "分");


            AppLogger.log("【中考模拟】历史成绩显示  >>>>>>>>>>>>>>>>>>>>>>> ");
            AppLogger.log("【中考模拟】历史成绩显示 >>> LessonName：" + obj.optString("lesson_name"));
            // This logs the record's own answer_score field, which the display never uses.
            AppLogger.log("【中考模拟】历史成绩显示 >>> LessonSumScore：" + obj.optString("answer_score"));
            AppLogger.log("【中考模拟】历史成绩显示 >>> LessonOneScore：" + itemResults.optJSONObject(0).optString("answer_score"));
            AppLogger.log("【中考模拟】历史成绩显示 >>> LessonTwoScore：" + itemResults.optJSONObject(1).optString("answer_score"));
            AppLogger.log("【中考模拟】历史成绩显示 >>> LessonThreeScore：" + itemResults.optJSONObject(2).optString("answer_score"));
            AppLogger.log("【中考模拟】历史成绩显示 >>> LessonFourScore：" + itemResults.optJSONObject(3).optString("answer_score"));
            AppLogger.log("【中考模拟】历史成绩显示  >>>>>>>>>>>>>>>>>>>>>>> ");


        } catch (Exception e) {
            // The failure is only printed, and the row keeps whatever was set before it.
            e.printStackTrace();
        }

    }
}
