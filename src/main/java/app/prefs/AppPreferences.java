/*
 * Keeps the app's persistent settings in one private SharedPreferences file, behind static getters
 * and setters that each read or write one key with a fixed default. Most members are one-line
 * wrappers. A few do more: the user book list is stored as a Gson JSON array that is read whole,
 * changed and written back; word-data md5 marks and word-tip counts are JSON text parsed and
 * rebuilt with fastjson and org.json; saveAppInfo copies a server app-info bean into many keys in
 * one batch. Some setters also push the new value into BaseApplication.instance.appConfig so the
 * in-memory config matches storage.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.fudanpress.app.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import book.UserBook;
import com.alibaba.fastjson.JSON;
import logging.AppLogger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only holder: every member is static and all reads and writes go through the single prefs
 * instance below.
 */
public final class AppPreferences {

    /**
     * Initialised when the class is first used, so BaseApplication.instance must already be set by
     * then or class initialisation fails. Every write in this class uses apply(), which updates
     * this in-memory instance at once and writes the file in the background, so a read right after
     * a set sees the new value.
     */
    public static SharedPreferences prefs = BaseApplication.instance.getSharedPreferences("com.bravano.vvportal", Context.MODE_PRIVATE);

    /**
     * Shared and reassigned to a new Gson by getUserBooks and addUserBook; updateUserBook reuses
     * it and depends on its own getUserBooks call having set it first.
     */
    private static Gson gson;


    /**
     * Deserialises the whole stored list and scans it in order, returning the count of the first
     * book whose book id and parent book id both match.
     */
    public static int getUserBookCount(String bookId, String pBookId) {
        List<UserBook> userBooks = getUserBooks();
        for (UserBook userBook : userBooks) {
            // Both ids must match: bookId "5" with pBookId "1" does not match a stored entry with
            // bookId "5" and pBookId "2".
            if (userBook.getBookId().equals(bookId) && userBook.getPBookId().equals(pBookId)) {
                return userBook.getCount();
            }
        }
        // -1 means no stored entry matched, which also happens when nothing has been stored yet.
        return -1;
    }


    /**
     * Membership uses UserBook.equals on a freshly parsed list, so what counts as the same book is
     * decided by that method, not by object identity.
     */
    public static boolean containsUserBook(UserBook b) {
        List<UserBook> userBooks = getUserBooks();
        return userBooks.contains(b);
    }


    /**
     * Read, append and write back the whole list; two writers running at the same time can each
     * read the old list, and the later write then drops the other's entry.
     */
    public static void addUserBook(UserBook b) {
        gson = new Gson();
        List<UserBook> userBooks = getUserBooks();
        // No duplicate check here; a book already in the list is appended again, so
        // containsUserBook is the way to test for an entry first.
        userBooks.add(b);
        String json = gson.toJson(userBooks);
        prefs.edit().putString("user_book_prefs", json).apply();
    }


    /**
     * Updates only the count of the first stored entry equal to b; other fields of b are not
     * copied. When no entry matches, the unchanged list is written back and nothing is inserted.
     */
    public static void updateUserBook(UserBook b) {
        List<UserBook> userBooks = getUserBooks();
        for (int i = 0; i < userBooks.size(); i++) {
            UserBook userBook = userBooks.get(i);
            // Equality comes from UserBook.equals, the same test containsUserBook uses.
            if (userBook.equals(b)) {
                userBooks.get(i).setCount(b.getCount());
                break;
            }
        }
        // gson was set by the getUserBooks call at the top of this method.
        String json = gson.toJson(userBooks);
        prefs.edit().putString("user_book_prefs", json).apply();
    }

    /**
     * Returns a new list on every call, so changes to it are stored only when passed back through
     * a writer such as addUserBook or updateUserBook.
     */
    public static List<UserBook> getUserBooks() {
        gson = new Gson();
        // A null default marks the key as never written, which yields the empty list below.
        String json = prefs.getString("user_book_prefs", null);
        List<UserBook> userBooks = new ArrayList<>();
        if (json != null) {
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds UserBook objects instead of generic maps.
            Type type = new TypeToken<List<UserBook>>() {
            }.getType();
            // Malformed stored text makes Gson throw, and nothing here catches it, so the
            // exception reaches the caller.
            userBooks = gson.fromJson(json, type);
        }
        return userBooks;
    }

    /**
     * Replaces the whole stored list with raw text and does no validation; the next getUserBooks
     * parses it.
     */
    public static void setUserBookPrefs(String json) {
        prefs.edit().putString("user_book_prefs", json).apply();
    }

    /**
     * Returns the three stored background values followed by the book id and the lesson id,
     * or an empty list when nothing valid is stored.
     */
    public static List<Integer> getBookBackground() {
        List<Integer> list = new ArrayList<>();
        // The "" default means str is never null here even when the key was never written.
        String str = prefs.getString("book_background_str", "");
        int pBookId = prefs.getInt("book_background_p_book_id", -1);
        int lessonId = prefs.getInt("book_background_lesson_id", -1);
        if (str != null) {
            // An empty string splits into one empty part, so an unset value fails the length check
            // below and the list stays empty.
            String[] parts = str.split("_");
            try {
                // Example: stored "3_5_7" with book id 12 and lesson id 4 gives [3, 5, 7, 12, 4].
                if (parts.length == 3) {
                    for (String part : parts) {
                        list.add(Integer.parseInt(part));
                    }
                    // The two ids are appended after the three parsed values and can be -1 when
                    // their keys were never written.
                    list.add(pBookId);
                    list.add(lessonId);
                }
            } catch (NumberFormatException e) {
                // A non-numeric part is logged and not rethrown; the method still returns the
                // list.
                AppLogger.logException(e);
            }
        }
        return list;
    }

    /**
     * Stores the three values as one underscore-joined string plus two separate ints, the layout
     * getBookBackground reads back.
     */
    public static void setBookBackground(int first, int second, int third, int pBookId, int lessonId) {
        // Example: (3, 5, 7) is stored as "3_5_7".
        String str = first + "_" + second + "_" + third;
        prefs.edit().putString("book_background_str", str).apply();
        // Each of the three puts is its own apply, so the file writes are separate but all three
        // are visible in memory as soon as this method returns.
        prefs.edit().putInt("book_background_p_book_id", pBookId).apply();
        prefs.edit().putInt("book_background_lesson_id", lessonId).apply();
    }

    /**
     * Plain boolean flag, false until set.
     */
    public static void setOpenTypeShowForce(boolean value) {
        prefs.edit().putBoolean("open_type_show_force", value).apply();
    }

    public static boolean isOpenTypeShowForce() {
        return prefs.getBoolean("open_type_show_force", false);
    }

    /**
     * Stored as an int; the reader falls back to 2 when nothing was set.
     */
    public static void setMobileNetworkState(int state) {
        prefs.edit().putInt("mobile_network_state", state).apply();
    }

    public static int getMobileNetworkState() {
        return prefs.getInt("mobile_network_state", 2);
    }

    /**
     * True until disableRequestSsl runs; no method in this class sets it back to true.
     */
    public static boolean isRequestSsl() {
        return prefs.getBoolean("request_ssl", true);
    }

    public static void disableRequestSsl() {
        prefs.edit().putBoolean("request_ssl", false).apply();
    }

    /**
     * 0 is returned until a value has been stored.
     */
    public static void setDeviceDefaultOrientation(int orientation) {
        prefs.edit().putInt("device_default_orientation", orientation).apply();
    }

    public static int getDeviceDefaultOrientation() {
        return prefs.getInt("device_default_orientation", 0);
    }

    /**
     * Empty string, not null, when no token is stored.
     */
    public static String getUserToken() {
        return prefs.getString("user_token", "");
    }

    public static void setUserToken(String token) {
        prefs.edit().putString("user_token", token).apply();
    }

    /**
     * The wm getters below return null when their key was never written, so callers must handle
     * null.
     */
    public static void setWmAudio(String wmAudio) {
        prefs.edit().putString("wm_audio", wmAudio).apply();
    }

    public static String getWmAudio() {
        return prefs.getString("wm_audio", null);
    }

    public static void setWmH5(String wmH5) {
        prefs.edit().putString("wm_h5", wmH5).apply();
    }

    public static String getWmH5() {
        return prefs.getString("wm_h5", null);
    }

    public static void setWmData(String wmData) {
        prefs.edit().putString("wm_data", wmData).apply();
    }

    public static String getWmData() {
        return prefs.getString("wm_data", null);
    }

    /**
     * Writes to storage and then to appConfig, so both agree; saveAppInfo stores the app type
     * without this push.
     */
    public static void setAppTypeAndNotify(int appType) {
        setAppTypeInternal(appType);
        // The in-memory appConfig changes only here; setAppTypeInternal on its own leaves it
        // untouched.
        BaseApplication.instance.appConfig.setAppType(appType);
    }

    /**
     * Storage-only write shared by setAppTypeAndNotify and saveAppInfo.
     */
    private static void setAppTypeInternal(int appType) {
        prefs.edit().putInt("app_type", appType).apply();
    }

    /**
     * 3 is returned when no app type has been stored yet.
     */
    public static int getAppType() {
        return prefs.getInt("app_type", 3);
    }

    /**
     * One-way flag: enableApp sets it true and no method here sets it false.
     */
    public static boolean isAppEnabled() {
        return prefs.getBoolean("app_enable", false);
    }

    public static void enableApp() {
        prefs.edit().putBoolean("app_enable", true).apply();
    }

    /**
     * Writes the value 2 both to storage and to appConfig.categoryType.
     */
    public static void resetCategoryType(int newCategoryType) {
        SharedPreferences.Editor editor = prefs.edit();
        // saveAppInfo also writes 2 to this key, so after either call getCategoryType returns 2.
        editor.putInt("category_type", 2).apply();
        BaseApplication.instance.appConfig.categoryType = 2;
    }

    /**
     * 1 is returned only while neither resetCategoryType nor saveAppInfo has run.
     */
    public static int getCategoryType() {
        return prefs.getInt("category_type", 1);
    }

    /**
     * The stored text is a JSON array of one-key objects, each mapping a concatenated id string to
     * an md5. Returns true only when the object holding key pBookId + bookId has a value equal to
     * newMd5; any exception, including unparsable stored text, gives false.
     */
    public static boolean isWordDataMatch(String pBookId, String bookId, String newMd5) {
        boolean b = false;
        try {
            // Never null, because getWordUserSaveMd5 defaults to the text "null".
            String oldDataMd5 = getWordUserSaveMd5();
            AppLogger.debug("DataUpdatesTools", " >>> Local Data== " + oldDataMd5.toString());
            // Empty text means nothing to compare, so the result stays false.
            if (!oldDataMd5.isEmpty()) {
                com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(oldDataMd5);
                AppLogger.debug("DataUpdatesTools", " >>> Local Json Data== " + jsonArray.toString());
                if (!jsonArray.isEmpty()) {
                    for (int i = 0; i < jsonArray.size(); ++i) {
                        com.alibaba.fastjson.JSONObject object = jsonArray.getJSONObject(i);
                        // Ids are joined without a separator: pBookId "12" and bookId "7" give the
                        // key "127".
                        String str = pBookId + bookId;
                        if (object.containsKey(str)) {
                            String md5Data = object.getString(str);
                            // Stops at the first matching md5; a different md5 under the same key
                            // keeps the search going through later objects.
                            if (md5Data.equals(newMd5)) {
                                b = true;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            b = false;
        }
        // false is also the result when the key is absent or the array is empty.
        return b;
    }

    /**
     * Upserts the md5 for key userID + bookID inside the stored array. Example: with stored
     * [{"17":"a"}], saving ("1", "7", "b") gives [{"17":"b"}], while saving ("2", "7", "c")
     * appends to give [{"17":"a"},{"27":"c"}].
     */
    public static void saveWordUserDataMd5(String userID, String bookID, String md5) {
        try {
            AppLogger.log("DataUpdatesTools", " =================================== ");
            AppLogger.debug("DataUpdatesTools", " >>> 保存用户单词书数据的MD5. userId= " + userID + " bookId= " + bookID + " dataMd5= " + md5);
            String oldDataMd5 = getWordUserSaveMd5();
            // "null" is the default text from getWordUserSaveMd5, so both checks mean nothing has
            // been stored yet.
            if ("null".equals(oldDataMd5) || oldDataMd5.isEmpty()) {
                // First save builds a one-element array with org.json and stores its text.
                JSONArray jsonArray = new JSONArray();
                JSONObject object = new JSONObject();
                object.put(userID + bookID, md5);
                jsonArray.put(object);
                AppLogger.debug("DataUpdatesTools", " >>> 保存用户单词书数据的MD5. A" + jsonArray.toString());
                setWordUserSaveMd5(jsonArray.toString());
            } else {

                // fastjson parses the stored text; text that is not a JSON array throws and is
                // swallowed by the catch below, and nothing is saved.
                com.alibaba.fastjson.JSONArray jsonArray = JSON.parseArray(oldDataMd5);
                // A stored "[]" skips the search and goes to the else branch, which appends the
                // first object.
                if (!jsonArray.isEmpty()) {
                    for (int i = 0; i < jsonArray.size(); ++i) {
                        com.alibaba.fastjson.JSONObject object = jsonArray.getJSONObject(i);
                        String str = userID + bookID;
                        if (object.containsKey(str)) {
                            // getJSONObject returns the object held in the parsed array, so
                            // changing it here changes the array text that is saved next.
                            object.put(str, md5);
                            setWordUserSaveMd5(jsonArray.toString());
                            AppLogger.debug("DataUpdatesTools", " >>> 保存用户单词书数据的MD5. B" + jsonArray.toString());
                            // Returning here stops the append below from adding a second object
                            // with the same key.
                            return;
                        }
                    }
                    // No object held the key, so a new one-key object is appended and the whole
                    // array is written back.
                    com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                    object.put(userID + bookID, md5);
                    jsonArray.add(object);
                    setWordUserSaveMd5(jsonArray.toString());
                    AppLogger.debug("DataUpdatesTools", " >>> 保存用户单词书数据的MD5. E" + jsonArray.toString());
                } else {
                    // Same append as above, for a stored array that parsed but had no elements.
                    com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
                    object.put(userID + bookID, md5);
                    jsonArray.add(object);
                    AppLogger.debug("DataUpdatesTools", " >>> 保存用户单词书数据的MD5. c" + jsonArray.toString());
                    setWordUserSaveMd5(jsonArray.toString());
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * The argument is stored as the entire md5 array text, replacing what was there.
     */
    public static void setWordUserSaveMd5(String userID) {
        prefs.edit().putString("word_user_save_md5", userID).apply();
    }

    /**
     * Defaults to the literal text "null", which saveWordUserDataMd5 checks for explicitly.
     */
    public static String getWordUserSaveMd5() {
        return prefs.getString("word_user_save_md5", "null");
    }

    public static void setWordsUserTipsData(String str) {
        prefs.edit().putString("words_user_tips_data", str).apply();
    }

    /**
     * Defaults to the literal text "null", like the md5 store.
     */
    public static String getWordsUserTipsData() {
        return prefs.getString("words_user_tips_data", "null");
    }

    /**
     * Stores a JSON object mapping query text to a count and sets, not increments, the value for
     * queryPre. Example: stored {"ab":2} with saveWordTip("cd", 1) becomes {"ab":2,"cd":1};
     * saveWordTip("ab", 5) then makes "ab" 5.
     */
    public static void saveWordTip(String queryPre, int n) {
        try {
            String oldDataMd5 = getWordsUserTipsData();
            String jsonStr = "";
            // Nothing stored yet, so a new one-entry object is built with org.json.
            if ("null".equals(oldDataMd5) || oldDataMd5.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(queryPre, n);
                jsonStr = jsonObject.toString();
            } else {
                // Only org.json's checked JSONException is caught; a fastjson parse failure on bad
                // stored text is a runtime exception and propagates to the caller.
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(oldDataMd5);
                // A stored "{}" takes the else branch, which builds the same one-entry object from
                // scratch.
                if (!object.isEmpty()) {
                    object.put(queryPre, n);
                    jsonStr = object.toString();
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(queryPre, n);
                    jsonStr = jsonObject.toString();
                }
            }
            // Whatever branch ran, the stored text is replaced by jsonStr.
            setWordsUserTipsData(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored count for queryStr, or 0 when the key is absent, nothing is stored, or
     * parsing fails.
     */
    public static int getWordTipCount(String queryStr) {
        try {
            String oldDataMd5 = getWordsUserTipsData();
            // The stored default is the text "null", which is neither null nor empty, so it goes
            // on to the parser; any exception there ends in the 0 below.
            if (oldDataMd5 == null || oldDataMd5.isEmpty()) {
                return 0;
            } else {
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(oldDataMd5);
                if (!object.isEmpty()) {
                    // getIntValue gives 0 for a missing key.
                    return object.getIntValue(queryStr);
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            // Every failure reads as a zero count.
            return 0;
        }
    }

    /**
     * One key per book, made by appending the id: book 12 uses "msg_time12".
     */
    public static void setMsgTime(int pBookId, long msgTime) {
        prefs.edit().putLong("msg_time" + pBookId, msgTime).apply();
    }

    public static long getMsgTime(int pBookId) {
        return prefs.getLong("msg_time" + pBookId, 0L);
    }

    /**
     * Written by saveAppInfo; 1 until app info has been saved.
     */
    public static int getMsgShowState() {
        return prefs.getInt("msg_show_state", 1);
    }

    public static int getPackagePage() {
        return prefs.getInt("package_page", 0);
    }

    public static void setPackagePage(int page) {
        prefs.edit().putInt("package_page", page).apply();
    }

    /**
     * The caller supplies the default, so different callers can see different values before the
     * first save.
     */
    public static int getViewerMenuPage(int defaultPage) {
        return prefs.getInt("viewer_menu_page", defaultPage);
    }

    public static void setViewerMenuPage(int page) {
        prefs.edit().putInt("viewer_menu_page", page).apply();
    }

    public static int getViewerEpubMenuPage() {
        return prefs.getInt("viewer_epub_menu_page", 0);
    }

    public static void setViewerEpubMenuPage(int page) {
        prefs.edit().putInt("viewer_epub_menu_page", page).apply();
    }

    public static void setPayMethodIndex(int index) {
        prefs.edit().putInt("pay_method_index", index).apply();
    }

    public static int getPayMethodIndex() {
        return prefs.getInt("pay_method_index", 0);
    }

    /**
     * This getter and most that follow read keys written in bulk by saveAppInfo; their defaults
     * apply only until app info has been saved once.
     */
    public static String getCoinName() {
        return prefs.getString("coin_name", "");
    }

    public static int getRelOtherAppId() {
        return prefs.getInt("rel_other_app_id", -1);
    }

    public static int getRelOtherPageId() {
        return prefs.getInt("rel_other_page_id", -1);
    }

    public static int getRelOtherCompanyId() {
        return prefs.getInt("rel_other_company_id", -1);
    }

    public static String getUpdateUrl() {
        return prefs.getString("update_url", "");
    }

    public static int getSearchStatus() {
        return prefs.getInt("search_status", 1);
    }

    public static String getSearchText() {
        return prefs.getString("search_text", "");
    }

    public static int getUpdateFlag() {
        return prefs.getInt("update_flag", 0);
    }

    public static String getMarketFlag() {
        return prefs.getString("market_flag", null);
    }

    /**
     * Default is the text "-1", not null, for both update-version getters.
     */
    public static String getForceUpdateVersion() {
        return prefs.getString("force_update_version", "-1");
    }

    public static String getSuggestUpdateVersion() {
        return prefs.getString("suggest_update_version", "-1");
    }

    /**
     * The two shown-dialog values are written only by these setters; saveAppInfo does not touch
     * them.
     */
    public static void setShownUpdateDialogVersion(String shownUpdateDialogVersion) {
        prefs.edit().putString("shown_update_dialog_version", shownUpdateDialogVersion).apply();
    }

    public static String getShownUpdateDialogVersion() {
        return prefs.getString("shown_update_dialog_version", "");
    }

    public static void setShownUpdateDialogLocalVersion(String shownUpdateDialogLocalVersion) {
        prefs.edit().putString("shown_update_dialog_local_version", shownUpdateDialogLocalVersion).apply();
    }

    public static String getShownUpdateDialogLocalVersion() {
        return prefs.getString("shown_update_dialog_local_version", "");
    }

    /**
     * Until setOldVersion runs, this returns the current appConfig versionName, or "" when that is
     * null, so old and current version start out equal.
     */
    public static String getOldVersion() {
        return prefs.getString("old_version", BaseApplication.instance.appConfig.versionName == null ? "" : BaseApplication.instance.appConfig.versionName);
    }

    /**
     * One-way flag: set true here and never cleared in this class.
     */
    public static void markOldDbDeleted() {
        prefs.edit().putBoolean("old_db_deleted", true).apply();
    }

    public static boolean isOldDbDeleted() {
        return prefs.getBoolean("old_db_deleted", false);
    }


    public static void setUserTokenTime(int time) {
        prefs.edit().putInt("user_token_time", time).apply();
    }

    public static int getUserTokenTime() {
        return prefs.getInt("user_token_time", -1);
    }


    public static void setUploadPath(String uploadPath) {
        prefs.edit().putString("upload_path", uploadPath).apply();
    }


    /**
     * Copies the app-info bean into storage in two steps: the app type through its own edit, then
     * all remaining fields through one Editor chain ending in a single apply. Keys the bean does
     * not cover, such as "014" and "015", keep their values.
     */
    public static void saveAppInfo(AppInfoRespBean appInfoRespBean) {
        // Storage only; appConfig's app type is not updated here, unlike setAppTypeAndNotify.
        setAppTypeInternal(appInfoRespBean.appType);
        // One apply for the whole chain, so these values reach memory together. category_type is
        // always written as 2 whatever the bean holds; "023" goes through String.valueOf and is
        // read back by getSetting023Json, which falls back to an empty object for text it cannot
        // parse. The keys "widsom_status" and "app_member_grade_conin" must stay spelled exactly
        // as their getters read them.
        prefs.edit().putInt("wx_auto_register", appInfoRespBean.wxAutoRegister)
                .putInt("scan_show_state", appInfoRespBean.scanShowState)
                .putInt("msg_show_state", appInfoRespBean.msgShowState)
                .putInt("login_page_state", appInfoRespBean.loginPageState)
                .putInt("category_type", 2)
                .putString("force_update_version", appInfoRespBean.forceUpdateVersion)
                .putString("suggest_update_version", appInfoRespBean.suggestUpdateVersion)
                .putInt("update_flag", appInfoRespBean.updateFlag)
                .putString("update_url", appInfoRespBean.updateUrl)
                .putInt("search_status", appInfoRespBean.searchStatus)
                .putString("search_text", appInfoRespBean.searchText)
                .putInt("web_open_status", appInfoRespBean.webOpenStatus)
                .putString("app_html_domain", appInfoRespBean.appHtmlDomain)
                .putInt("rel_other_app_id", appInfoRespBean.relOtherAppId)
                .putInt("rel_other_page_id", appInfoRespBean.relOtherPageId)
                .putInt("app_channel_status", appInfoRespBean.appChannelStatus)
                .putInt("rel_other_company_id", appInfoRespBean.relOtherCompanyId)
                .putString("coin_name", appInfoRespBean.coinName)
                .putInt("is_recharge", appInfoRespBean.isRecharge)
                .putInt("LEARN_REPORT_STATUS", appInfoRespBean.learnReportStatus)
                .putString("LEARN_REPORT_URL", appInfoRespBean.learnReportUrl)
                .putInt("ASSIGNMENT_STATUS", appInfoRespBean.assignmentStatus)
                .putString("ASSIGNMENT_URL", appInfoRespBean.assignmentUrl)
                .putInt("BABY_STATUS", appInfoRespBean.babyStatus)
                .putInt("SEND_USER_TAG", appInfoRespBean.sendUserTag)
                .putInt("GRADE_STATUS", appInfoRespBean.gradeStatus)
                .putInt("STU_NUM_STATUS", appInfoRespBean.stuNumStatus)
                .putString("AGREEMENT_URL", appInfoRespBean.agreementUrl)
                .putString("PRIVACY_URL", appInfoRespBean.privacyUrl)
                .putString("TRADING_URL", appInfoRespBean.tradingUrl)
                .putString("FEEDBACK_URL", appInfoRespBean.feedbackUrl)
                .putInt("STAT_POST_COUNT", appInfoRespBean.statPostCount)
                .putInt("SPLASH_AGREEMENT_PRIVACY_STATUS", appInfoRespBean.splashAgreementPrivacyStatus)
                .putString("SPLASH_AGREEMENT_PRIVACY_URL", appInfoRespBean.splashAgreementPrivacyUrl)
                .putString("VIP_BOOK_ICON", appInfoRespBean.vipBookIcon)
                .putString("VIP_MANUAL_URL", appInfoRespBean.vipManualUrl)
                .putString("VIP_AGREEMENT_URL", appInfoRespBean.vipAgreementUrl)
                .putInt("LOGIN_TYPE", appInfoRespBean.loginType)
                .putInt("ORG_STATUS", appInfoRespBean.orgStatus)
                .putInt("LEARN_PAGE_STATUS", appInfoRespBean.learnPageStatus)
                .putString("EXPLAIN_GUIDE_URL", appInfoRespBean.explainGuideUrl)
                .putInt("AR_LOGIN", appInfoRespBean.arLogin)
                .putInt("AR_LOGIN_STYLE", appInfoRespBean.arLoginStyle)
                .putString("H5_DOMAIN", appInfoRespBean.h5Domain)
                .putInt("AR_SCAN_STATUS", appInfoRespBean.arScanStatus)
                .putInt("001", appInfoRespBean.setting001)
                .putInt("002", appInfoRespBean.setting002)
                .putInt("003", appInfoRespBean.setting003)
                .putInt("004", appInfoRespBean.setting004)
                .putInt("005", appInfoRespBean.setting005)
                .putInt("006", appInfoRespBean.setting006)
                .putInt("007", appInfoRespBean.setting007)
                .putInt("008", appInfoRespBean.setting008)
                .putInt("009", appInfoRespBean.setting009)
                .putInt("010", appInfoRespBean.setting010)
                .putString("011", appInfoRespBean.setting011)
                .putFloat("012", appInfoRespBean.setting012)
                .putString("013", appInfoRespBean.setting013)
                .putBoolean("016", appInfoRespBean.setting016)
                .putInt("021", appInfoRespBean.setting021)
                .putInt("022", appInfoRespBean.setting022)
                .putString("023", String.valueOf(appInfoRespBean.setting023))
                .putInt("026", appInfoRespBean.setting026)
                .putInt("027", appInfoRespBean.setting027)
                .putString("028", appInfoRespBean.setting028)
                .putString("029", appInfoRespBean.setting029)
                .putString("030", appInfoRespBean.setting030)
                .putInt("031", appInfoRespBean.setting031)
                .putInt("032", appInfoRespBean.setting032)
                .putInt("034", appInfoRespBean.setting034)
                .putInt("033", appInfoRespBean.setting033)
                .putString("035", appInfoRespBean.setting035)
                .putString("036", appInfoRespBean.setting036)
                .putInt("double_speed_status", appInfoRespBean.doubleSpeedStatus)
                .putInt("token_status", appInfoRespBean.tokenStatus)
                .putInt("widsom_status", appInfoRespBean.wisdomStatus)
                .putString("page_json_info", appInfoRespBean.pageJsonInfo)
                .putString("st_app_key", appInfoRespBean.stAppKey)
                .putString("st_secret_key", appInfoRespBean.stSecretKey)
                .putString("xf_app_id", appInfoRespBean.xfAppId)
                .putString("xf_status", appInfoRespBean.xfStatus)
                .putString("vip_service_url", appInfoRespBean.vipServiceUrl)
                .putString("auto_renewal_url", appInfoRespBean.autoRenewalUrl)
                .putString("xxl_base_url", appInfoRespBean.xxlBaseUrl)
                .putString("app_guid", appInfoRespBean.appGuid)
                .putInt("app_member_grade_enable", appInfoRespBean.appMemberGradeEnable)
                .putInt("app_member_grade_conin", appInfoRespBean.appMemberGradeConin)
                .apply();

    }

    /**
     * Stored as a long; the default in the getter is computed in seconds.
     */
    public static void setServerTime(long newTime) {
        prefs.edit().putLong("server_time", newTime).apply();
    }

    public static long getServerTime() {
        // The default is evaluated on every call, so an unset value reads as the current time in
        // seconds, for example 1700000000123 ms gives 1700000000.
        return prefs.getLong("server_time", System.currentTimeMillis() / 1000);
    }


    public static void setGetAppInfoTime(long getAppInfoTime) {
        prefs.edit().putLong("get_app_info_time", getAppInfoTime).apply();
    }

    /**
     * 0 means app info has not been fetched and timed yet.
     */
    public static long getGetAppInfoTime() {
        return prefs.getLong("get_app_info_time", 0);
    }

    /**
     * Plain boolean flag, false until set.
     */
    public static void setNotVersion22(boolean isNotVersion22) {
        prefs.edit().putBoolean("is_not_version_2_2", isNotVersion22).apply();
    }

    public static boolean isNotVersion22() {
        return prefs.getBoolean("is_not_version_2_2", false);
    }

    public static int getIsRecharge() {
        return prefs.getInt("is_recharge", 0);
    }

    /**
     * Written by saveAppInfo under the upper-case key.
     */
    public static int getLearnPageStatus() {
        return prefs.getInt("LEARN_PAGE_STATUS", 0);
    }

    /**
     * 0 until set.
     */
    public static void setVersion219Stuff(int version219Stuff) {
        prefs.edit().putInt("version_2_19_stuff", version219Stuff).apply();
    }

    public static int getVersion219Stuff() {
        return prefs.getInt("version_2_19_stuff", 0);
    }


    /**
     * -1 and "" are the fallbacks until saveAppInfo has stored a value.
     */
    public static int getLearnReportStatus() {
        return prefs.getInt("LEARN_REPORT_STATUS", -1);
    }

    public static String getLearnReportUrl() {
        return prefs.getString("LEARN_REPORT_URL", "");
    }


    public static int getAssignmentStatus() {
        return prefs.getInt("ASSIGNMENT_STATUS", -1);
    }

    public static String getAssignmentUrl() {
        return prefs.getString("ASSIGNMENT_URL", "");
    }

    /**
     * The start, stop and statistic-send times all default to the current time in seconds,
     * computed at the moment of the read.
     */
    public static void setAppStartTime(long appStartTime) {
        prefs.edit().putLong("app_start_time", appStartTime).apply();
    }

    public static long getAppStartTime() {
        return prefs.getLong("app_start_time", System.currentTimeMillis() / 1000);
    }

    public static void setAppStopTime(long appStopTime) {
        prefs.edit().putLong("app_stop_time", appStopTime).apply();
    }

    public static long getAppStopTime() {
        return prefs.getLong("app_stop_time", System.currentTimeMillis() / 1000);
    }

    /**
     * Shares its key with saveAppInfo, so whichever of the two writes last wins.
     */
    public static void setTokenStatus(int newTokenStatus) {
        prefs.edit().putInt("token_status", newTokenStatus).apply();
    }

    /**
     * -1 until either this class's setter or saveAppInfo has written a value.
     */
    public static int getTokenStatus() {

        return prefs.getInt("token_status", -1);
    }

    public static String getAgreementUrl() {
        return prefs.getString("AGREEMENT_URL", "");
    }

    /**
     * 0 is returned before any click time has been stored.
     */
    public static void setLastClickTime(long currentTimeMillis) {
        prefs.edit().putLong("last_click_time", currentTimeMillis).apply();
    }

    public static long getLastClickTime() {
        return prefs.getLong("last_click_time", 0);
    }

    /**
     * Count and time are stored under separate keys by separate calls, each with its own apply.
     */
    public static void setStatisticSendCount(int count) {
        prefs.edit().putInt("statistic_send_count", count).apply();
    }

    public static int getStatisticSendCount() {
        return prefs.getInt("statistic_send_count", 0);
    }

    public static void setStatisticSendTime(long sendTime) {
        prefs.edit().putLong("statistic_send_time", sendTime).apply();
    }

    public static long getStatisticSendTime() {
        return prefs.getLong("statistic_send_time", System.currentTimeMillis() / 1000);
    }

    /**
     * 5 is used until saveAppInfo supplies STAT_POST_COUNT.
     */
    public static int getStatPostCount() {
        return prefs.getInt("STAT_POST_COUNT", 5);
    }

    public static String getFeedbackUrl() {
        return prefs.getString("FEEDBACK_URL", "");
    }

    /**
     * 0 until set.
     */
    public static void setCompanyTime(long companyTime) {
        prefs.edit().putLong("company_time", companyTime).apply();
    }

    public static long getCompanyTime() {
        return prefs.getLong("company_time", 0);
    }

    /**
     * All four fields go through one Editor with a single apply.
     */
    public static void saveCompanyInfo(String company_name, String company_logo, String company_tel, String company_mail) {
        prefs.edit().putString("company_name", company_name).putString("company_logo", company_logo).putString("company_tel", company_tel).putString("company_mail", company_mail).apply();
    }

    /**
     * Always four entries in the fixed order name, logo, tel, mail; a missing field is "".
     */
    public static String[] getCompanyInfo() {
        return new String[]{prefs.getString("company_name", ""), prefs.getString("company_logo", ""), prefs.getString("company_tel", ""), prefs.getString("company_mail", "")};
    }

    public static int getSendUserTag() {
        return prefs.getInt("SEND_USER_TAG", 0);
    }

    public static int getGradeStatus() {
        return prefs.getInt("GRADE_STATUS", 0);
    }

    public static int getStuNumStatus() {
        return prefs.getInt("STU_NUM_STATUS", 0);
    }

    /**
     * getOldVersion falls back to the current version until this is called.
     */
    public static void setOldVersion(String oldVersion) {
        prefs.edit().putString("old_version", oldVersion).apply();
    }

    public static void setCurVersion(String curVersion) {
        prefs.edit().putString("cur_version", curVersion).apply();
    }

    /**
     * null, not "", before any version has been stored.
     */
    public static String getCurVersion() {
        return prefs.getString("cur_version", null);
    }

    public static void setLastSrcVersion(String versionName) {
        prefs.edit().putString("last_src_version", versionName).apply();
    }

    public static String getLastSrcVersion() {
        return prefs.getString("last_src_version", "");
    }

    /**
     * 0 until set.
     */
    public static void setSeq(int seq) {
        prefs.edit().putInt("seq", seq).apply();
    }

    public static int getSeq() {
        return prefs.getInt("seq", 0);
    }

    /**
     * Stored by setLgOrganizationInfo; "" until then.
     */
    public static String getLgOrganizationInfo() {
        return prefs.getString("lg_organization_info", "");
    }

    /**
     * The key text matches the one saveAppInfo writes; changing either spelling alone would break
     * the link between them.
     */
    public static int getWisdomStatus() {
        return prefs.getInt("widsom_status", -1);
    }

    public static String getPageJsonInfo() {
        return prefs.getString("page_json_info", "");
    }

    public static int getAppChannelStatus() {
        return prefs.getInt("app_channel_status", 0);
    }

    /**
     * The getters from here through getAppGuid return null, not "", when app info has not been
     * saved.
     */
    public static String getStAppKey() {
        return prefs.getString("st_app_key", null);
    }

    public static String getStSecretKey() {
        return prefs.getString("st_secret_key", null);
    }

    public static String getXfAppId() {
        return prefs.getString("xf_app_id", null);
    }

    public static String getXfStatus() {
        return prefs.getString("xf_status", null);
    }

    public static String getAutoRenewalUrl() {
        return prefs.getString("auto_renewal_url", null);
    }

    public static String getVipServiceUrl() {
        return prefs.getString("vip_service_url", null);
    }

    public static String getXxlBaseUrl() {
        return prefs.getString("xxl_base_url", null);
    }

    public static String getAppGuid() {
        return prefs.getString("app_guid", null);
    }


    /**
     * 1 until saveAppInfo writes web_open_status.
     */
    public static int getWebOpenStatus() {
        return prefs.getInt("web_open_status", 1);
    }

    public static String getAppHtmlDomain() {
        return prefs.getString("app_html_domain", null);
    }

    /**
     * The default page names come from string resources and are resolved on each call while no
     * name is stored.
     */
    public static String getPageDisName() {
        return prefs.getString("page_dis_name", BaseApplication.instance.getString(R.string.sts_19023));
    }

    public static void setPageDisName(String pageDisName) {
        prefs.edit().putString("page_dis_name", pageDisName).apply();
    }

    public static String getPageBsName() {
        return prefs.getString("page_bs_name", BaseApplication.instance.getString(R.string.sts_19007));
    }

    public static String getPageLearnName() {
        return prefs.getString("page_learn_name", BaseApplication.instance.getString(R.string.learn_page_name));
    }

    public static void setPageLearnName(String pageLearnName) {
        prefs.edit().putString("page_learn_name", pageLearnName).apply();
    }

    public static void setPageBsName(String pageBsName) {
        prefs.edit().putString("page_bs_name", pageBsName).apply();
    }

    public static String getPageRecName() {
        return prefs.getString("page_rec_name", BaseApplication.instance.getString(R.string.sts_19012));
    }

    public static String getPagePerName() {
        return prefs.getString("page_per_name", BaseApplication.instance.getString(R.string.sts_15023));
    }

    public static void setPagePerName(String pagePerName) {
        prefs.edit().putString("page_per_name", pagePerName).apply();
    }

    public static void setPageRecName(String pageRecName) {
        prefs.edit().putString("page_rec_name", pageRecName).apply();
    }

    public static int getDoubleSpeedStatus() {
        return prefs.getInt("double_speed_status", 1);
    }

    public static void setMarketFlag(String marketFlag) {
        prefs.edit().putString("market_flag", marketFlag).apply();
    }

    /**
     * Reloads the three stored signature values into appConfig; missing values are passed as "".
     */
    public static void pushAppSignature() {
        String is = getAppIs();
        String ts = getAppTs();
        String tstd = getAppTstd();
        BaseApplication.instance.appConfig.setAppSignature(is, ts, tstd);
    }

    private static String getAppIs() {
        return prefs.getString("app_is", "");
    }

    private static String getAppTs() {
        return prefs.getString("app_ts", "");
    }

    private static String getAppTstd() {
        return prefs.getString("app_tstd", "");
    }

    /**
     * Stores all three values in one Editor before pushing them, so appConfig and storage receive
     * the same values.
     */
    public static void saveAppSignature(String is, String ts, String tstd) {
        prefs.edit().putString("app_is", is).putString("app_ts", ts).putString("app_tstd", tstd).apply();
        // Unlike pushAppSignature, this does not reread storage; it passes its own arguments
        // straight to appConfig.
        BaseApplication.instance.appConfig.setAppSignature(is, ts, tstd);
    }

    /**
     * The getters down to getExplainGuideUrl read saveAppInfo keys, with these defaults until the
     * first save.
     */
    public static int getArScanStatus() {
        return prefs.getInt("AR_SCAN_STATUS", 2);
    }

    public static String getH5Domain() {
        return prefs.getString("H5_DOMAIN", null);
    }

    public static int getArLoginStyle() {
        return prefs.getInt("AR_LOGIN_STYLE", 1);
    }

    public static int getArLogin() {
        return prefs.getInt("AR_LOGIN", 2);
    }

    public static int getOrgStatus() {
        return prefs.getInt("ORG_STATUS", 0);
    }

    public static int getSplashAgreementPrivacyStatus() {
        return prefs.getInt("SPLASH_AGREEMENT_PRIVACY_STATUS", 0);
    }

    public static String getSplashAgreementPrivacyUrl() {
        return prefs.getString("SPLASH_AGREEMENT_PRIVACY_URL", "");
    }

    public static String getVipBookIcon() {
        return prefs.getString("VIP_BOOK_ICON", "");
    }

    public static String getVipManualUrl() {
        return prefs.getString("VIP_MANUAL_URL", "");
    }

    public static String getVipAgreementUrl() {
        return prefs.getString("VIP_AGREEMENT_URL", "");
    }

    public static int getLoginType() {
        return prefs.getInt("LOGIN_TYPE", 1);
    }

    public static int getBabyStatus() {
        return prefs.getInt("BABY_STATUS", 2);
    }

    public static String getTradingUrl() {
        return prefs.getString("TRADING_URL", "");
    }

    public static String getPrivacyUrl() {
        return prefs.getString("PRIVACY_URL", "");
    }

    public static String getExplainGuideUrl() {
        return prefs.getString("EXPLAIN_GUIDE_URL", "");
    }

    /**
     * "015" is written only here, not by saveAppInfo; getSetting015 reads false until then.
     */
    public static void setSetting015(boolean isShown) {
        prefs.edit().putBoolean("015", isShown).apply();
    }

    /**
     * Each numbered-setting getter has its own default, returned until saveAppInfo or a local
     * setter writes the key.
     */
    public static int getSetting001() {
        return prefs.getInt("001", -1);
    }

    public static int getSetting008() {
        return prefs.getInt("008", 1);
    }

    public static int getSetting009() {
        return prefs.getInt("009", 0xff888888);
    }

    public static int getSetting010() {
        return prefs.getInt("010", -1);
    }

    public static int getSetting007() {
        return prefs.getInt("007", 10);
    }

    public static int getSetting002() {
        return prefs.getInt("002", 0);
    }

    public static int getSetting003() {
        return prefs.getInt("003", 0);
    }

    public static int getSetting004() {
        return prefs.getInt("004", 0xff000000);
    }

    public static int getSetting005() {
        return prefs.getInt("005", 10);
    }


    public static int getSetting006() {
        return prefs.getInt("006", 0xff000000);
    }

    /**
     * Returns a boxed Float; 1f is used when "012" is missing.
     */
    public static Float getSetting012() {
        return prefs.getFloat("012", 1f);
    }

    /**
     * "014" is set only by setSetting014.
     */
    public static boolean getSetting014() {
        return prefs.getBoolean("014", false);
    }

    public static String getSetting011() {
        return prefs.getString("011", "#c1c1c1");
    }


    public static String getSetting013() {
        return prefs.getString("013", "");
    }

    public static boolean getSetting015() {
        return prefs.getBoolean("015", false);
    }

    public static boolean getSetting016() {
        return prefs.getBoolean("016", true);
    }

    public static int getSetting021() {
        return prefs.getInt("021", 0);
    }

    public static int getSetting022() {
        return prefs.getInt("022", 0);
    }

    public static void setSetting014(boolean isEasy) {
        prefs.edit().putBoolean("014", isEasy).apply();
    }

    /**
     * Never returns null: missing, empty or non-JSON text all end in a new empty JSONObject.
     */
    public static JSONObject getSetting023Json() {
        try {
            String str = prefs.getString("023", "");
            // An empty string is not valid JSON, so the never-saved case throws here and goes to
            // the fallback.
            return new JSONObject(str);
        } catch (Exception e) {
            // Any exception gives the empty-object fallback; the stored value is left unchanged.
            return new JSONObject();
        }
    }


    /**
     * Six separate writes, each with its own apply, so the fields are stored independently rather
     * than as one batch.
     */
    public static void saveAccountInfo(String ac, String pn, String mail, int qq, int wx, int hasPwd) {
        setAccountAc(ac);
        setAccountMail(mail);
        setAccountPn(pn);
        setAccountQq(qq);
        setAccountWx(wx);
        setAccountHasPwd(hasPwd);
    }

    /**
     * The single-field save methods just forward to the matching setter.
     */
    public static void saveAccountMail(String mail) {
        setAccountMail(mail);
    }

    public static void saveAccountPn(String pn) {
        setAccountPn(pn);
    }

    public static void saveAccountWx(int wx) {
        setAccountWx(wx);
    }

    public static void saveAccountQq(int qq) {
        setAccountQq(qq);
    }

    /**
     * Key names shared by the account getters and setters below.
     */
    private static String account_ac_key = "account_ac";
    private static String account_mail_key = "account_mail";
    private static String account_pn_key = "account_pn";
    private static String account_qq_key = "account_qq";
    private static String account_wx_key = "account_wx";
    private static String account_haspwd = "account_haspwd";

    /**
     * Each account setter writes one key; the string getters default to "" and the int getters to
     * 0.
     */
    public static void setAccountAc(String ac) {
        prefs.edit().putString(account_ac_key, ac).apply();
    }

    public static String getAccountAc() {
        return prefs.getString(account_ac_key, "");
    }

    public static void setAccountMail(String ac) {
        prefs.edit().putString(account_mail_key, ac).apply();
    }

    public static String getAccountMail() {
        return prefs.getString(account_mail_key, "");
    }

    public static void setAccountPn(String ac) {
        prefs.edit().putString(account_pn_key, ac).apply();
    }

    public static String getAccountPn() {
        return prefs.getString(account_pn_key, "");
    }

    public static void setAccountQq(int ac) {
        prefs.edit().putInt(account_qq_key, ac).apply();
    }

    public static int getAccountQq() {
        return prefs.getInt(account_qq_key, 0);
    }

    public static void setAccountWx(int ac) {
        prefs.edit().putInt(account_wx_key, ac).apply();
    }

    public static int getAccountWx() {
        return prefs.getInt(account_wx_key, 0);
    }

    public static void setAccountHasPwd(int ac) {
        prefs.edit().putInt(account_haspwd, ac).apply();
    }

    public static int getAccountHasPwd() {
        return prefs.getInt(account_haspwd, 0);
    }

    /**
     * The string settings default to "", the int settings to their own sentinel values.
     */
    public static String getSetting028() {
        return prefs.getString("028", "");
    }

    public static String getSetting029() {
        return prefs.getString("029", "");
    }

    public static String getSetting030() {
        return prefs.getString("030", "");
    }

    /**
     * Note the different fallbacks: "031" uses -999 while "032", "033" and "034" use -99.
     */
    public static int getSetting031() {
        return prefs.getInt("031", -999);
    }

    public static int getSetting032() {
        return prefs.getInt("032", -99);
    }

    public static int getSetting033() {
        return prefs.getInt("033", -99);
    }

    public static String getSetting035() {
        return prefs.getString("035", "");
    }

    public static String getSetting036() {
        return prefs.getString("036", "");
    }

    /**
     * Both "026" and "027" default to 5.
     */
    public static int getSetting027() {
        return prefs.getInt("027", 5);
    }

    public static int getSetting026() {
        return prefs.getInt("026", 5);
    }

    public static int getSetting034() {
        return prefs.getInt("034", -99);
    }

    /**
     * Plain boolean flag, false until set.
     */
    public static void setKeyAps(boolean b) {
        prefs.edit().putBoolean("KEY_APS", b).apply();
    }

    public static boolean isKeyAps() {
        return prefs.getBoolean("KEY_APS", false);
    }


    /**
     * wx_auto_register, scan_show_state and login_page_state are written by saveAppInfo; these are
     * their fallbacks.
     */
    public static int getWxAutoRegister() {
        return prefs.getInt("wx_auto_register", -1);
    }

    public static int getScanShowState() {
        return prefs.getInt("scan_show_state", 1);
    }

    public static int getLoginPageState() {
        return prefs.getInt("login_page_state", 1);
    }

    /**
     * Both member-grade values default to 0 until saveAppInfo stores them.
     */
    public static int getAppMemberGradeEnable() {
        return prefs.getInt("app_member_grade_enable", 0);
    }

    public static int getAppMemberGradeConin() {
        return prefs.getInt("app_member_grade_conin", 0);
    }

    /**
     * When the user's learning history was last fetched, in seconds since the epoch; 0 when never.
     */
    public static long getHistoryUpdateTime(int userId) {
        // The key is built per user: user 42 uses "history_update_time_42".
        return prefs.getLong("history_update_time_" + userId, 0L);
    }

    /**
     * Replaces the whole stored organisation text read by getLgOrganizationInfo.
     */
    public static void setLgOrganizationInfo(String info) {
        prefs.edit().putString("lg_organization_info", info).apply();
    }

    // Word book downloads: the mark (the data's md5) of the last downloaded words, resources and attachments

    public static void saveWordsMark(String value) {
        // Each mark is stored under its own key, replacing the previous value; getWordsMark
        // returns "" before the first save.
        prefs.edit().putString("words_mark", value).apply();
    }

    public static String getWordsMark() {
        return prefs.getString("words_mark", "");
    }

    public static void saveResourceMark(String value) {
        prefs.edit().putString("resource_mark", value).apply();
    }

    public static void saveAttachmentMark(String value) {
        prefs.edit().putString("attachment_mark", value).apply();
    }
}
