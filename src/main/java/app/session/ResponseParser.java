/*
 * Static parsers for server answers about the signed-in user. Each one goes through data, which
 * gives null for a refused answer, and then reports either by broadcasting a fixed action string
 * or by posting an event on the bus. parseCachedMessages starts a message load whose result comes
 * back as a GetMessageEvent for parseMessages to read.
 */
package app.session;

import android.content.Intent;

import com.bravano.vvportal.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import api.ApiRequests;
import api.CourseRequestCallback;
import bus.EventBusHelper;
import dict.holder.BooleanHolder;
import logging.AppLogger;
import model.AccountInfo;
import model.Book;
import timer.CacheTimer;
import util.BroadcastHelper;

/**
 * Reads the server's answers about the signed-in user (user info, messages, message count) and tells the screens:
 * broadcasts ("personal_user_info_success|fail", "personal_message_personal_success|fail") and events.
 */
public final class ResponseParser {

    private ResponseParser() {
    }

    /** The answer's data, or null when the server refused ({"status": non-zero}). */
    private static JsonElement data(String response) {
        JsonObject body = JsonParser.parseString(response).getAsJsonObject();
        // A missing status counts as refused, the same as a non-zero one. Example:
        // {"status":0,"data":{...}} gives the data object, while {"status":1} gives null.
        return body.has("status") && body.get("status").getAsInt() == 0 ? body.get("data") : null;
    }

    /**
     * Takes the user info into the signed-in account (its token kept), keeps the time of it as the fetch time of
     * cached item 3 (the user info that the personal centre reloads after an hour) and broadcasts
     * personal_user_info_success, or personal_user_info_fail when the server refused.
     */
    public static void parseUserInfo(int type, String response, Map<String, String> headers) {
        JsonElement data = data(response);
        AccountInfo current = BaseApplication.instance.getUserInfo();
        // Having no signed-in account also fails, so a logout during the request does not bring
        // the account back.
        if (data == null || current == null) {
            BroadcastHelper.send(new Intent("personal_user_info_fail"));
            return;
        }
        AccountInfo user = new Gson().fromJson(data, AccountInfo.class);
        // Without a token in the server's answer, the old account's token is carried over, so the
        // session stays usable.
        if (user.token == null) {
            user.token = current.token;
        }
        BaseApplication.instance.setUser(user);
        // The fetch time is recorded only on success, so a failed fetch leaves the old time in
        // place.
        CacheTimer.getInstance().setItemTime(null, 3, System.currentTimeMillis());
        BroadcastHelper.send(new Intent("personal_user_info_success"));
    }

    /** Tells the screens whether the user has unread messages (BooleanHolder). */
    public static void parseMessageCount(int type, int userId, String response) {
        JsonElement data = data(response);
        // A refused answer posts nothing, so listeners keep their last unread state.
        if (data != null) {
            // Example: a count of 3 posts true, and 0 posts false.
            int count = data.getAsJsonObject().get("count").getAsInt();
            EventBusHelper.getDefault().post(new BooleanHolder(count > 0));
        }
    }

    /**
     * Loads the user's messages of this type from the server and posts them as a GetMessageEvent (the tag, flag
     * and loginType go along). A guest has no messages to load.
     */
    public static void parseCachedMessages(boolean refresh, int userId, String tag, boolean flag, int type, boolean silent, int loginType) {
        // Login type 2 returns before any request, so no GetMessageEvent ever follows for it.
        if (loginType == 2) {
            return;
        }
        try {
            ApiRequests.getMessage(tag, type, 0L, new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    // The login type travels in the event's extra field.
                    EventBusHelper.getDefault().post(new GetMessageEvent(type, true, response, tag, flag, loginType));
                }

                @Override
                public void onError(Throwable throwable) {
                    // A failed request posts success false with null data, keeping the same tag
                    // and flag.
                    EventBusHelper.getDefault().post(new GetMessageEvent(type, false, null, tag, flag, loginType));
                }
            });
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    /**
     * Reads the messages of a GetMessageEvent: tells the screens whether any is unread and broadcasts
     * personal_message_personal_success (or _fail for a refused answer).
     */
    public static ArrayList<Book> parseMessages(String data, int type, String tag, boolean flag, int extra) {
        JsonElement list = data(data);
        if (list == null) {
            BroadcastHelper.send(new Intent("personal_message_personal_fail"));
            return new ArrayList<>();
        }
        // The anonymous TypeToken subclass keeps the generic list type, which Gson needs to build
        // Book elements.
        ArrayList<Book> messages = new Gson().fromJson(list, new TypeToken<ArrayList<Book>>() { }.getType());
        boolean unread = false;
        for (Book message : messages) {
            // A single message with a read state other than 2 marks the list unread: states [2, 1]
            // give true, and an empty list gives false.
            unread |= message.readState != 2;
        }
        // The unread event is posted before the success broadcast goes out.
        EventBusHelper.getDefault().post(new BooleanHolder(unread));
        BroadcastHelper.send(new Intent("personal_message_personal_success"));
        return messages;
    }
}
