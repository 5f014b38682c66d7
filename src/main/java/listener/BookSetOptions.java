package listener;

/**
 * Options of a channel's book set; the adapters read none yet.
 */
public interface BookSetOptions {
}
