package menu;

public class ItemContext {
}
