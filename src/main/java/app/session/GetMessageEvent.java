/*
 * Immutable carrier whose fields are all final. ResponseParser fills data only on success and
 * leaves it null on error; extra carries the login type.
 */
package app.session;

/**
 * Posted when the messages of a type have been read (from the server or the cache): whether it worked, the answer,
 * and the request's tag, flag and extra, which ResponseParser.parseMessages takes back.
 */
public class GetMessageEvent {
    public final int type;
    public final boolean success;
    public final String data;
    public final String tag;
    public final boolean flag;
    public final int extra;

    public GetMessageEvent(int type, boolean success, String data, String tag, boolean flag, int extra) {
        this.type = type;
        this.success = success;
        this.data = data;
        this.tag = tag;
        this.flag = flag;
        this.extra = extra;
    }
}
