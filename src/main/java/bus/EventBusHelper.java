package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: EventBus's default instance, run without an index.
 */
public class EventBusHelper {
    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
