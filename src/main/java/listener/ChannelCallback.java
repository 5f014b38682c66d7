package listener;

/**
 * The channel's callback that the home adapters hand to their holders; the holders call nothing
 * on it yet.
 */
public interface ChannelCallback {
}
