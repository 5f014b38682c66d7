package usercenter;

/**
 * The VIP check card was tapped.
 */
public class CheckVipClickEvent {
}
