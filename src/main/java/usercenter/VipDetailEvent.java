package usercenter;

/**
 * Asks for the VIP purchase dialog.
 */
public class VipDetailEvent {
}
