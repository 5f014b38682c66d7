/*
 * Static helpers over CategoryNode trees: sortNodes orders the tree in place, and buildMenuList
 * flattens it into the rows a menu shows.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import menu.CategoryNode;

/**
 * Catalogue helpers: ordering of the nodes and the flat list of rows a menu shows.
 */
public class MenuUtils {

    /** Sorts the nodes, and each folder's children, by their sort index. */
    public static void sortNodes(List<CategoryNode> nodes) {
        // Collections.sort is stable, so nodes with equal sort indexes keep their relative order.
        Collections.sort(nodes, (a, b) -> Integer.compare(a.sortIndex, b.sortIndex));
        for (CategoryNode node : nodes) {
            // Recursion sorts every level, children of collapsed folders included.
            sortNodes(node.children);
        }
    }

    /**
     * The rows of the menu, depth first: every node, and the children of each expanded folder.
     * A null tree gives an empty list.
     */
    public static ArrayList<CategoryNode> buildMenuList(List<CategoryNode> nodes) {
        ArrayList<CategoryNode> list = new ArrayList<>();
        if (nodes != null) addNodes(nodes, list);
        return list;
    }

    private static void addNodes(List<CategoryNode> nodes, ArrayList<CategoryNode> list) {
        for (CategoryNode node : nodes) {
            list.add(node);
            // A collapsed folder hides its whole subtree, even expanded folders below it; a folder
            // and its child that are both expanded list the grandchildren too.
            if (node.expanded) addNodes(node.children, list);
        }
    }
}
