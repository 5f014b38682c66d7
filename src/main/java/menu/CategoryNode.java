/*
 * Builds a course catalogue as a tree linked both ways, with children in a list and the parent
 * held as a CategoryItem. isVisible walks up the parents to find out whether a collapsed folder
 * hides a node. The list adapter takes nodeType as the row type, and isHeader chooses how a folder
 * is drawn.
 */
package menu;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import common.CategoryItem;

import java.util.ArrayList;

import lesson.Lesson;

/**
 * A node of a course's catalogue: a folder (nodeType 1) with child nodes, or a lesson (nodeType 2)
 * carrying its lesson. level is the depth in the tree (0 at the top).
 */
public class CategoryNode extends CategoryItem implements MultiItemEntity {
    public int id;
    public int parentId;
    public int nodeType;
    public int level;
    public int sortIndex;
    public String name;
    public boolean expanded;
    /** The server may leave a node out of the display (its row is then drawn empty). */
    public boolean hidden;
    public CategoryItem parent;
    /**
     * Starts empty, so hasChildren and isFirstChild never meet a null list unless the field is
     * replaced.
     */
    public ArrayList<CategoryNode> children = new ArrayList<>();
    public Lesson lesson;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    /** Whether the node is to be displayed at all. */
    public boolean isShown() {
        return !hidden;
    }

    /** A node is visible while every folder above it is expanded. */
    public boolean isVisible() {
        CategoryItem p = parent;
        // The walk stops at the first parent that is null or not a CategoryNode. For a lesson
        // under an expanded folder A inside a collapsed folder B, A passes and B returns false.
        while (p instanceof CategoryNode) {
            if (!((CategoryNode) p).expanded) return false;
            p = ((CategoryNode) p).parent;
        }
        return true;
    }

    /** A section is a top-level folder (a chapter). */
    public boolean isSection() {
        return nodeType == 1 && level == 0;
    }

    public static boolean isFirstChild(CategoryNode parent, CategoryNode child) {
        // Compares identity, not equality; an empty child list gives false.
        return !parent.children.isEmpty() && parent.children.get(0) == child;
    }

    // The muke course menu
    /** 0 open, 1 or 2 in a trial, anything else locked (PriceUtil.getLessonLockState). */
    public int lockState;
    public boolean trialOpen;
    public boolean trialClosed;
    public boolean unlocked;

    /** The row type: 1 folder, 2 lesson. */
    @Override
    public int getItemType() {
        return nodeType;
    }

    /** A folder of folders is drawn as a heading; a folder of lessons on a background. */
    public boolean isHeader() {
        // A folder without children is never a header, since its first child decides.
        return nodeType == 1 && hasChildren() && children.get(0).nodeType == 1;
    }
}
