package menu;

public class CategoryNode {
}
