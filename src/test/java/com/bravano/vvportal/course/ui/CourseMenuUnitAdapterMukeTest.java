/*
 * Checks which lessons CourseMenuUnitAdapterMuke marks with a lock for one course under three
 * purchase settings. Each call to locks builds a new lesson tree and adapter, so each check reads
 * the course fields as they are set just before it. The test changes one BookInfo in place between
 * calls, so the order of its three steps matters.
 */
package com.bravano.vvportal.course.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.BaseApplication;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fudanpress.aIVj1J1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import course.CourseSelection;
import lesson.Lesson;
import menu.CategoryNode;
import model.BookInfo;
import model.PurchaseState;

/** The lock icons of the muke catalogue: open, in the trial, or locked until bought. */
@RunWith(RobolectricTestRunner.class)
public class CourseMenuUnitAdapterMukeTest {

    /** The lock icon's visibility of each of three lessons (numbered 1 to 3) of a course, in order. */
    private static List<Integer> locks(BookInfo course) {
        CategoryNode folder = new CategoryNode();
        folder.nodeType = 1;
        folder.expanded = true;
        // Position 0 of the flat row list is the expanded type-1 parent and positions 1 to 3 are
        // its lessons, so the binding loop can use the lesson number as the adapter position.
        ArrayList<CategoryNode> rows = new ArrayList<>(List.of(folder));
        for (int i = 1; i <= 3; i++) {
            CategoryNode node = new CategoryNode();
            node.nodeType = 2;
            node.parent = folder;
            node.lesson = new Lesson();
            node.lesson.id = i;
            node.lesson.index = i;
            node.lesson.name = "第" + i + "讲";
            folder.children.add(node);
            rows.add(node);
        }
        CourseMenuUnitAdapterMuke adapter = new CourseMenuUnitAdapterMuke(rows, course, new CourseSelection());
        RecyclerView list = new RecyclerView(BaseApplication.instance);
        list.setLayoutManager(new LinearLayoutManager(BaseApplication.instance));
        List<Integer> locks = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            // View type 2 is the value the lesson nodes carry; a new holder for each position
            // keeps one binding from carrying over into the next.
            BaseViewHolder holder = adapter.createViewHolder(list, 2);
            adapter.bindViewHolder(holder, i);
            locks.add(holder.getView(R.id.ic_course_menu_muke_lesson_lock).getVisibility());
        }
        return locks;
    }

    @Test
    public void trialOpensLessonsUpToItsCountAndBuyingOpensAll() {
        BookInfo course = new BookInfo();
        course.feeType = 1;
        course.trialType = 2;
        course.trialLessonCount = 2;
        // With trialLessonCount 2, lessons 1 and 2 are expected unlocked and lesson 3 locked.
        assertEquals(List.of(View.GONE, View.GONE, View.VISIBLE), locks(course));

        course.chargeInfo = new PurchaseState();
        course.chargeInfo.free = true;
        assertEquals(List.of(View.GONE, View.GONE, View.GONE), locks(course));

        // With chargeInfo cleared and trialType 0, nothing is opened, so all three lessons are
        // expected locked.
        course.chargeInfo = null;
        course.trialType = 0;
        assertEquals(List.of(View.VISIBLE, View.VISIBLE, View.VISIBLE), locks(course));
    }
}
