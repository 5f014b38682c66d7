/*
 * Immutable event holding the authorisation's two identifiers, both fixed by the constructor.
 */
package events;

/** A WeChat authorisation for binding WeChat to the signed-in account: its open id and union id. */
public class WeChatBindEvent {
    public final String openId;
    public final String unionId;

    public WeChatBindEvent(String openId, String unionId) {
        this.openId = openId;
        this.unionId = unionId;
    }
}
