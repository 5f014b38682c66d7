package common;

/**
 * An entry of a course's catalogue tree (a folder or a lesson node, CategoryNode).
 */
public class CategoryItem {
}
