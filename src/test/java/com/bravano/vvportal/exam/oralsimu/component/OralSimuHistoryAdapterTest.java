/*
 * Binds OralSimuHistoryAdapter rows built from JSON, reads the item holder's views and checks that
 * a click posts the row's JSONObject on the default EventBus. row() builds one history entry whose
 * items are named "题1", "题2" and so on, with their answer_score strings. bindRow makes a new
 * adapter and holder on every call, so each check starts from new views, except where one holder
 * is bound twice to mimic reuse.
 */
package com.bravano.vvportal.exam.oralsimu.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import audio.JsonHolder;

@RunWith(RobolectricTestRunner.class)
public class OralSimuHistoryAdapterTest {

    /**
     * Filled by onRow only while the test is registered on the bus.
     */
    private final List<JsonHolder> posted = new ArrayList<>();

    @Subscribe
    public void onRow(JsonHolder event) {
        posted.add(event);
    }

    private static JSONObject row(String name, String... scores) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 0; i < scores.length; i++) {
            items.put(new JSONObject().put("item_name", "题" + (i + 1)).put("answer_score", scores[i]));
        }
        return new JSONObject().put("lesson_name", name).put("create_time", "1700000000").put("item_result", items);
    }

    private OralSimuHistoryItemHolder bindRow(JSONArray rows, int position) {
        OralSimuHistoryAdapter adapter = new OralSimuHistoryAdapter(RuntimeEnvironment.getApplication(), rows);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return (OralSimuHistoryItemHolder) holder;
    }

    @Test
    public void showsTheItemScoresAndTheirTotalAndPostsTheRowOnClick() throws Exception {
        JSONObject data = row("模拟一", "7.5", "8", "6.56", "9");
        OralSimuHistoryItemHolder holder = bindRow(new JSONArray().put(data), 0);
        assertEquals("模拟一", holder.nameView.getText().toString());
        assertEquals("题3", holder.exam03TitleView.getText().toString());
        // A score gets one decimal only when it needs one: "8" shows as "8分" and "6.56" as "6.6分".
        assertEquals("8分", holder.exam02ScoreView.getText().toString());
        assertEquals("6.6分", holder.exam03ScoreView.getText().toString());
        // The total is the sum of the four items, 7.5 + 8 + 6.56 + 9 = 31.06, shown rounded to
        // 31.1.
        assertEquals("31.1分", holder.scoreView.getText().toString());
        assertTrue(holder.timeView.getText().toString().startsWith("2023-11-1"));

        // Registration is undone in finally because the default bus is process-wide, and a
        // leftover subscriber would receive events in later tests.
        EventBus.getDefault().register(this);
        try {
            holder.rootView.performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, posted.size());
        // assertSame demands that the event carries the very JSONObject given to the adapter.
        assertSame(data, posted.get(0).json);
    }

    @Test
    public void aRowWithTooFewItemsStopsAfterTheName() throws Exception {
        // Two items are fewer than the four the holder shows; binding is expected to stop after
        // the name, leaving the total and the item scores empty.
        OralSimuHistoryItemHolder holder = bindRow(new JSONArray().put(row("模拟二", "5", "6")), 0);
        assertEquals("模拟二", holder.nameView.getText().toString());
        assertEquals("", holder.scoreView.getText().toString());
        assertEquals("", holder.exam01ScoreView.getText().toString());
        // a holder recycled from a full row keeps none of that row's scores
        OralSimuHistoryItemHolder recycled = bindRow(new JSONArray().put(row("模拟一", "7.5", "8", "6.56", "9")), 0);
        // bind is called directly on a holder that already shows a full row, as RecyclerView reuse
        // would do.
        recycled.bind(row("模拟二", "5", "6"));
        assertEquals("", recycled.exam01ScoreView.getText().toString());
        assertEquals("", recycled.scoreView.getText().toString());
        // A null row array is expected to give zero items instead of failing.
        assertEquals(0, new OralSimuHistoryAdapter(RuntimeEnvironment.getApplication(), null).getItemCount());
    }
}
