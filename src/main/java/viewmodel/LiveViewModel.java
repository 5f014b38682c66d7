/*
 * Fetches the live lesson's book and live info from the server and hands them to the screen. init
 * parses the book, posts its detail with the live id as a BookDetailEvent, and then sets
 * bookInfoLiveData. loadLiveInfo takes a live id and fills liveInfoLiveData.
 * reportCertificateStats sends study time without waiting for an answer, and the other report
 * methods only write debug lines. Errors at every stage are logged and leave the LiveData as it
 * was, except a live-info body that fails to parse, which sets null.
 */
package viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import api.ApiRequests;
import api.BookJsonParser;
import api.CourseRequestCallback;
import bus.EventBusHelper;
import com.bravano.vvportal.BaseApplication;
import device.DeviceInfo;
import events.BookDetailEvent;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import lesson.Lesson;
import logging.AppLogger;
import model.AccountInfo;
import model.BookBlock;
import model.BookDetail;
import model.BookInfo;
import model.LiveBookInfo;
import model.LiveInfo;

/**
 * The data of the live lesson screen: its book info (/data/getBookInfo: the book, its tabs and
 * lessons, and its live's state), the live's info (/data/getLiveInfo), and the study reports.
 */
public class LiveViewModel extends ViewModel {
    private static final String TAG = "Live";
    /** The item type of a live lesson (ItemTypes). */
    private static final int LIVE_TYPE = 21;

    /**
     * Set by init only once the whole response has parsed; it stays unchanged on any error.
     */
    private final MutableLiveData<LiveBookInfo> bookInfoLiveData = new MutableLiveData<>();
    /**
     * Set by loadLiveInfo; a body that cannot be parsed sets null here, so observers must allow
     * for null.
     */
    private final MutableLiveData<LiveInfo> liveInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<LiveBookInfo> getBookInfoLiveData() {
        return bookInfoLiveData;
    }

    public MutableLiveData<LiveInfo> getLiveInfoLiveData() {
        return liveInfoLiveData;
    }

    /**
     * Loads the book: its detail goes out as a BookDetailEvent (with the live's id), then its live
     * state is set.
     */
    public void init(int bookId, String bookIdentifier, int companyId, String companyIdentifier) {
        // The outer try catches what building or sending the request throws at once; problems with
        // the response arrive in onResponse or onError instead.
        try {
            ApiRequests.getLiveBookInfo(false, LIVE_TYPE, "", String.valueOf(bookId), 0, null, new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    try {
                        // Only the first entry of the data array is used; a missing "data" throws
                        // and is logged.
                        JSONArray books = new JSONObject(response).getJSONArray("data");
                        // An empty array means the server has no such book: a debug line is
                        // written and nothing is posted or set.
                        if (books.length() == 0) {
                            AppLogger.debug(TAG, "no book " + bookId);
                            return;
                        }
                        JSONObject json = books.getJSONObject(0);
                        // A missing "live" object throws before anything is posted, so such a book
                        // produces neither the event nor the LiveData value.
                        JSONObject live = json.getJSONObject("live");
                        // The event goes out before the LiveData is set. If status, start_time or
                        // end_time is then missing, the event has already been sent but the state
                        // stays unset.
                        EventBusHelper.getDefault().post(new BookDetailEvent(parseDetail(json), live.getInt("id")));
                        // optString turns a missing play_url into an empty string, which serverUrl
                        // returns unchanged.
                        bookInfoLiveData.setValue(new LiveBookInfo(live.getString("status"), live.getString("start_time"),
                                live.getString("end_time"), new LiveBookInfo.PlayInfo(serverUrl(live.optString("play_url")))));
                    } catch (JSONException e) {
                        AppLogger.logError(e);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    AppLogger.logError(error);
                }
            });
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    /** A path without a scheme is on the app's server. */
    private static String serverUrl(String url) {
        return url.isEmpty() || url.contains("://") ? url : DeviceInfo.getBaseUrl() + "/" + url;
    }

    private static BookDetail parseDetail(JSONObject json) throws JSONException {
        BookDetail detail = new BookDetail();
        // The book part is parsed by BookJsonParser; itemId and companyId are then copied from its
        // id and ownerId.
        detail.book = BookJsonParser.parseBook(json);
        detail.itemId = detail.book.id;
        detail.companyId = detail.book.ownerId;
        // The tabs are optional: without a "detail" object, every tab field keeps BookDetail's
        // default.
        JSONObject tabs = json.optJSONObject("detail");
        if (tabs != null) {
            detail.tabIntro = pair(tabs.optJSONArray("tab_intro"));
            detail.tabCatalog = pair(tabs.optJSONArray("tab_catalog"));
            detail.tabNotes = pair(tabs.optJSONArray("tab_notes"));
            detail.tabExtra = pair(tabs.optJSONArray("tab_extra"));
            detail.introText = tabs.optString("intro_text");
            // Only the number 1 gives true; any other value or a missing key gives false.
            detail.discuss = tabs.optInt("discuss") == 1;
        }
        // The block is set even when there are no lessons, so callers get an empty block rather
        // than none.
        detail.block = new BookBlock();
        JSONArray lessons = json.optJSONArray("lessons");
        // The null check sits in the loop condition, so a missing array runs zero times; index
        // keeps each lesson's position in the server's order.
        for (int i = 0; lessons != null && i < lessons.length(); i++) {
            JSONObject item = lessons.getJSONObject(i);
            Lesson lesson = new Lesson();
            // id is required, and a lesson without it fails the whole parse; the other fields fall
            // back to an empty name, 0 or false.
            lesson.id = item.getInt("id");
            lesson.name = item.optString("name");
            lesson.type = item.optInt("type");
            lesson.live = item.optBoolean("live");
            lesson.locked = item.optBoolean("locked");
            lesson.index = i;
            detail.block.lessons.add(lesson);
        }
        return detail;
    }

    /** A tab as [title, content]; null if the server gives none. */
    private static String[] pair(JSONArray array) {
        // Missing positions read as empty strings, so ["Intro"] gives {"Intro", ""}.
        return array == null ? null : new String[]{array.optString(0), array.optString(1)};
    }

    /** Loads the live's info (trophy, certificate, lesson videos, statistics settings). */
    public void loadLiveInfo(int liveId, int bookId, String bookIdentifier, int companyId, String companyIdentifier) {
        try {
            AccountInfo user = BaseApplication.instance.getUserInfo();
            // Without app info the app id 0 is sent, and without a user an empty token.
            int appId = BaseApplication.instance.appInfo == null ? 0 : BaseApplication.instance.appInfo.id;
            ApiRequests.getLiveInfo(liveId, user == null ? "" : user.token, appId, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((result, error) -> {
                        if (result != null) {
                            // result.first is the response body that is parsed.
                            liveInfoLiveData.setValue(parseLiveInfo(result.first));
                        } else {
                            AppLogger.logError(error);
                        }
                    });
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    private static LiveInfo parseLiveInfo(String response) {
        try {
            // Everything sits under "data", which is required; the other fields are optional and
            // default to empty strings.
            JSONObject json = new JSONObject(response).getJSONObject("data");
            LiveInfo info = new LiveInfo();
            info.trophyUrl = json.optString("trophy_url");
            info.certificateUrl = json.optString("certificate_url");
            JSONArray items = json.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject video = item.optJSONObject("video");
                // An item without a video still gets a Video, with a null path.
                info.items.add(new LiveInfo.Item(item.optString("lesson_id"),
                        new LiveInfo.Video(video == null ? null : video.optString("path"))));
            }
            // statInfo stays unset unless the key is present; its value is passed on as text, and
            // an object gives its JSON text.
            if (json.has("stat_info")) {
                info.statInfo = new LiveInfo.StatInfo(json.optString("stat_info"));
            }
            return info;
        } catch (JSONException e) {
            AppLogger.logError(e);
            return null;
        }
    }

    /** The study heartbeat: playing (again) from the start time (epoch seconds), positions in seconds. */
    public void reportStudy(BookInfo book, Lesson lesson, int progress, String startTime, int position, int duration, LifecycleOwner owner) {
        logStudy("study", book, lesson, progress, startTime, position, duration);
    }

    /** The lesson was played to its end. */
    public void reportEnd(BookInfo book, Lesson lesson, int progress, int position, int duration, String startTime, LifecycleOwner owner) {
        // This method takes startTime after duration, unlike the other two report methods;
        // logStudy receives it in the same position for all three.
        logStudy("end", book, lesson, progress, startTime, position, duration);
    }

    /** Playing paused or stopped. */
    public void reportPause(BookInfo book, Lesson lesson, int progress, String startTime, int position, int duration, LifecycleOwner owner) {
        logStudy("pause", book, lesson, progress, startTime, position, duration);
    }

    /** The server client has no study-record request: the heartbeat is logged. */
    private static void logStudy(String kind, BookInfo book, Lesson lesson, int progress, String startTime, int position, int duration) {
        // A null book or lesson prints "-" instead of its id, so logging never fails on them.
        AppLogger.debug(TAG, kind + " book=" + (book == null ? "-" : book.id) + " lesson=" + (lesson == null ? "-" : lesson.id)
                + " progress=" + progress + " start=" + startTime + " position=" + position + " duration=" + duration);
    }

    /**
     * The certificate's study time (/data/liveTimeStat): type 1 the start, type 2 the seconds
     * studied between the start and end (ms).
     */
    public void reportCertificateStats(int bookId, int seconds, long startMs, long endMs, int type) {
        try {
            // A missing user makes getUserInfo().id throw, and the catch logs it; missing app info
            // sends 0.
            int appId = BaseApplication.instance.appInfo == null ? 0 : BaseApplication.instance.appInfo.id;
            // The answer is only checked for an error, which is logged; success changes nothing
            // here and no scheduler switch is needed.
            ApiRequests.liveTimeStat(BaseApplication.instance.getUserInfo().id, bookId, seconds, startMs, type, appId)
                    .subscribeOn(Schedulers.io())
                    .subscribe((result, error) -> {
                        if (error != null) {
                            AppLogger.logError(error);
                        }
                    });
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }
}
