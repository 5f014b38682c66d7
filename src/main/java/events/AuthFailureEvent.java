package events;

/** A third-party sign-in (WeChat, QQ) failed or was cancelled. */
public class AuthFailureEvent {
}
