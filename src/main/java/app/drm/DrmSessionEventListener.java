/*
 * Declares callbacks for a DRM session's lifecycle, each a no-op by default so a listener
 * overrides only what it needs, and an EventDispatcher that delivers them. A dispatcher keeps a
 * list of handler and listener pairs together with a window index and a media period id. Each
 * dispatch method walks the list and, through ExoPlayer's Util.postOrRun, runs the matching notify
 * method on each listener's handler thread, or runs it inline when the caller is already on that
 * thread. withMediaPeriod makes dispatchers that share one listener list but report different ids,
 * so a listener added to any of them receives events from all.
 */
package app.drm;

import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.concurrent.CopyOnWriteArrayList;

public interface DrmSessionEventListener {

    default void onSessionAcquired(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    default void onSessionError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error) {
    }

    default void onKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    default void onKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    default void onKeysRemoved(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    default void onSessionReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    /**
     * Event dispatcher which allows listener registration.
     */
    class EventDispatcher {

        /**
         * Pairs a listener with the handler whose thread it must be called on.
         */
        private static final class ListenerHolder {

            public Handler handler;
            public DrmSessionEventListener listener;

            public ListenerHolder(Handler handler, DrmSessionEventListener listener) {
                this.handler = handler;
                this.listener = listener;
            }

        }

        public final MediaSource.MediaPeriodId mediaPeriodId;
        public final int windowIndex;

        /**
         * Being a copy-on-write list, each dispatch loop iterates a snapshot, so a listener added
         * while events are being delivered neither breaks the loop nor receives the event that
         * loop is delivering.
         */
        private final CopyOnWriteArrayList<ListenerHolder> listeners;

        public EventDispatcher() {
            // A fresh dispatcher starts with no listeners, window index 0 and no media period id.
            this(new CopyOnWriteArrayList<>(), 0, null);
        }

        private EventDispatcher(CopyOnWriteArrayList<ListenerHolder> listeners, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            this.listeners = listeners;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
        }

        /**
         * Adds a listener to the event dispatcher.
         *
         * @param handler  A handler on the which listener events will be posted.
         * @param listener The listener to be added.
         */
        public void addEventListener(Handler handler, DrmSessionEventListener listener) {
            // Null handlers and listeners are rejected here, and this is the only way entries
            // reach the list, so the dispatch loops never meet one.
            Assertions.checkNotNull(handler);
            Assertions.checkNotNull(listener);
            listeners.add(new ListenerHolder(handler, listener));
        }

        /**
         * Dispatches {@link DrmSessionEventListener#onSessionAcquired}.
         */
        public void dispatchSessionAcquired() {
            for (ListenerHolder listenerHolder : listeners) {
                final DrmSessionEventListener listener = listenerHolder.listener;
                Util.postOrRun(
                        listenerHolder.handler, () -> notifySessionAcquired(listener));
            }
        }

        /**
         * Dispatches {@link DrmSessionEventListener#onSessionError}.
         */
        public void dispatchSessionError(Exception exception) {
            for (ListenerHolder listenerHolder : listeners) {
                final DrmSessionEventListener listener = listenerHolder.listener;
                // The same exception object is handed to every listener.
                Util.postOrRun(
                        listenerHolder.handler, () -> notifySessionError(listener, exception));
            }
        }

        /**
         * Dispatches {@link DrmSessionEventListener#onKeysLoaded}.
         */
        public void dispatchKeysLoaded() {
            for (ListenerHolder listenerHolder : listeners) {
                final DrmSessionEventListener listener = listenerHolder.listener;
                Util.postOrRun(
                        listenerHolder.handler, () -> notifyKeysLoaded(listener));
            }
        }

        /**
         * Dispatches {@link DrmSessionEventListener#onKeysRestored}.
         */
        public void dispatchKeysRestored() {
            for (ListenerHolder listenerHolder : listeners) {
                final DrmSessionEventListener listener = listenerHolder.listener;
                Util.postOrRun(
                        listenerHolder.handler, () -> notifyKeysRestored(listener));
            }
        }

        /**
         * Dispatches {@link DrmSessionEventListener#onKeysRemoved}.
         */
        public void dispatchKeysRemoved() {
            for (ListenerHolder listenerHolder : listeners) {
                final DrmSessionEventListener listener = listenerHolder.listener;
                Util.postOrRun(
                        listenerHolder.handler, () -> notifyKeysRemoved(listener));
            }
        }

        /**
         * Dispatches {@link DrmSessionEventListener#onSessionReleased}.
         */
        public void dispatchSessionReleased() {
            for (ListenerHolder listenerHolder : listeners) {
                final DrmSessionEventListener listener = listenerHolder.listener;
                Util.postOrRun(
                        listenerHolder.handler, () -> notifySessionReleased(listener));
            }
        }

        public EventDispatcher withMediaPeriod(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            // The new dispatcher wraps the same list object, not a copy, so a listener added
            // through either dispatcher is registered for both.
            return new EventDispatcher(listeners, windowIndex, mediaPeriodId);
        }

        /**
         * The notify methods read this dispatcher's final windowIndex and mediaPeriodId when they
         * run, so every event carries the ids the dispatcher was created with.
         */
        private void notifySessionAcquired(DrmSessionEventListener listener) {
            listener.onSessionAcquired(windowIndex, mediaPeriodId);
        }

        private void notifySessionError(DrmSessionEventListener listener, Exception exception) {
            listener.onSessionError(windowIndex, mediaPeriodId, exception);
        }

        private void notifyKeysLoaded(DrmSessionEventListener listener) {
            listener.onKeysLoaded(windowIndex, mediaPeriodId);
        }

        private void notifyKeysRestored(DrmSessionEventListener listener) {
            listener.onKeysRestored(windowIndex, mediaPeriodId);
        }

        private void notifyKeysRemoved(DrmSessionEventListener listener) {
            listener.onKeysRemoved(windowIndex, mediaPeriodId);
        }

        private void notifySessionReleased(DrmSessionEventListener listener) {
            listener.onSessionReleased(windowIndex, mediaPeriodId);
        }
    }

}
