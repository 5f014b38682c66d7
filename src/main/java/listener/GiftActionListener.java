/*
 * Two callbacks that the coin-gift dialog calls from its two buttons.
 */
package listener;

/**
 * What the coin-gift dialog's buttons do: edit the coins to send, or keep the coins received.
 */
public interface GiftActionListener {
    void onEditCoin();

    void onGiveCoinSave();
}
