/*
 * Two names for the same default EventBus instance, so posts through either reach the same
 * subscribers.
 */
package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one event bus (EventBus's default instance, run without a subscriber index).
 */
public class EventBusHelper {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
