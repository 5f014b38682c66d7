/*
 * Extends the base course pager adapter and replaces two kinds of page with catalogue lists built
 * from a CategoryNode tree. getItem chooses the page. With no tabs, the single page lists the
 * children of node categoryId. Otherwise the tab that is the very array held as the course's
 * catalogue tab lists the whole tree, and every other tab comes from the base class. List pages
 * share the tree's node objects, so flattening or toggling a folder changes those nodes for every
 * page.
 */
package com.bravano.vvportal.course.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bravano.vvportal.activity.CourseActivity;

import java.util.ArrayList;
import java.util.List;

import course.CourseSelection;
import menu.CategoryNode;
import model.BookDetail;

/**
 * The tab pages of the muke course and class-hour details: the course's tabs as
 * app.course.CoursePagerAdapter makes them, but its catalogue tab lists the units and lessons of
 * the category tree; with no tabs (the class hour) one page lists the lessons of the tree's node
 * categoryId. A tapped folder opens or closes, a tapped open lesson is selected and opened
 * (CourseActivity.openLesson); a locked one stays shut.
 */
public class CoursePagerAdapter extends app.course.CoursePagerAdapter {
    private final List<String[]> tabs;
    private final BookDetail course;
    private final ArrayList<CategoryNode> tree;
    /**
     * Used only when tabs is empty, to pick the subtree that the single page lists.
     */
    private final int categoryId;

    public CoursePagerAdapter(FragmentManager fm, List<String[]> tabs, String title, boolean showIntro, BookDetail course, ArrayList<CategoryNode> tree, int categoryId) {
        super(fm, tabs, title, showIntro, course, categoryId, 0, false, null);
        this.tabs = tabs;
        this.course = course;
        // A null tree becomes an empty list, so the pages show nothing instead of throwing.
        this.tree = tree == null ? new ArrayList<>() : tree;
        this.categoryId = categoryId;
    }

    public CoursePagerAdapter(Context context, List<String[]> tabs, String title, boolean showIntro, BookDetail course, ArrayList<CategoryNode> tree, int categoryId) {
        this(((FragmentActivity) context).getSupportFragmentManager(), tabs, title, showIntro, course, tree, categoryId);
    }

    @Override
    public Fragment getItem(int position) {
        if (tabs.isEmpty()) {
            rows(tree);
            // When no node has categoryId, the page is an empty list.
            CategoryNode node = find(tree, categoryId);
            return menuPage(node == null ? new ArrayList<>() : rows(node.children));
        }
        // == compares identity, so only the exact array instance held in course.tabCatalog
        // matches, not an equal copy.
        if (tabs.get(position) == course.tabCatalog) {
            return menuPage(rows(tree));
        }
        return super.getItem(position);
    }

    @Override
    public int getCount() {
        // With no tabs the pager still shows one page, the category's lesson list.
        return tabs.isEmpty() ? 1 : super.getCount();
    }

    private Fragment menuPage(ArrayList<CategoryNode> rows) {
        // Each page gets its own selection, so a lesson picked on one page is not marked on
        // another.
        CourseSelection selection = new CourseSelection();
        CourseMenuUnitAdapterMuke adapter = new CourseMenuUnitAdapterMuke(rows, course.book, selection);
        adapter.setOnItemClickListener((menu, view, position) -> {
            CategoryNode node = rows.get(position);
            // A node without a lesson is a folder and a tap flips its expanded flag; a lesson
            // opens only when unlocked, and a locked one just redraws.
            if (node.lesson == null) {
                node.setExpanded(!node.expanded);
            } else if (node.unlocked) {
                selection.lessonId = node.lesson.id;
                ((CourseActivity) view.getContext()).openLesson(course.book, node.lesson);
            }
            // Redraws the whole list after any tap, so the folder state or the new selection
            // shows.
            menu.notifyDataSetChanged();
        });
        return CourseMenuFragment.newInstance(adapter);
    }

    /** The rows of the nodes, depth first, with every folder open. */
    private static ArrayList<CategoryNode> rows(List<CategoryNode> nodes) {
        // Example: folder A with lessons a1 and a2, then folder B, gives the rows A, a1, a2, B,
        // each set expanded.
        ArrayList<CategoryNode> rows = new ArrayList<>();
        for (CategoryNode node : nodes) {
            node.setExpanded(true);
            rows.add(node);
            rows.addAll(rows(node.children));
        }
        return rows;
    }

    private static CategoryNode find(List<CategoryNode> nodes, int id) {
        for (CategoryNode node : nodes) {
            // Searches depth first, so if ids repeat, the first match in tree order wins.
            CategoryNode found = node.id == id ? node : find(node.children, id);
            if (found != null) return found;
        }
        return null;
    }
}
