/*
 * Builds the form-parameter maps sent with each server request, one factory method per request.
 * Every method starts from base, which reads the signed-in account at call time and adds its
 * token. It then adds its arguments through put, which skips nulls and turns each value into text.
 * Keys are written in order into a HashMap, so a later "token" argument replaces the base token,
 * and merged maps replace any key they share. A few methods wrap the map with a URL slot in
 * ThirdLoginParams for the third-party sign-in path.
 */
package api;

import com.bravano.vvportal.BaseApplication;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import baby.BabyGrowthRecord;
import baby.BabyInfo;
import model.AccountInfo;
import model.FrameworkCryptoConfig;
import model.WalletInfo;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The form parameters of each server request. Each key is named after its argument; every map also carries the
 * signed-in account's token ("token") unless the call gives its own. A null value is left out; strings and
 * numbers go as their text, JSON arrays and objects as JSON text, and beans and lists as JSON (Gson).
 */
public final class ParamFactory {

    private ParamFactory() {
    }

    /**
     * A fresh map on each call, so callers may change the result without touching other requests.
     * With no signed-in user, or a user without a token, the map starts empty.
     */
    private static HashMap<String, String> base() {
        HashMap<String, String> params = new HashMap<>();
        AccountInfo user = BaseApplication.instance.getUserInfo();
        if (user != null && user.token != null) {
            params.put("token", user.token);
        }
        return params;
    }

    /**
     * Primitive arguments arrive boxed and so are never null. An int 0 is sent as "0", while a
     * null String leaves its key out of the map entirely.
     */
    private static void put(HashMap<String, String> params, String key, Object value) {
        if (value == null) {
            return;
        }
        // Booleans go as "true" or "false", and JSON values as their compact JSON text. Anything
        // else, such as a bean or a List, is written by a new Gson instance; a list of "a" and "b"
        // becomes ["a","b"].
        boolean plain = value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray;
        params.put(key, plain ? String.valueOf(value) : new Gson().toJson(value));
    }

    public static HashMap<String, String> activateParams(String token) {
        HashMap<String, String> params = base();
        // Replaces the base token with the given one. If the given one is null, put skips it and
        // the signed-in account's token is sent instead.
        put(params, "token", token);
        return params;
    }

    /**
     * The paging values come in as strings, so a null page or size leaves the key out rather than
     * sending 0.
     */
    public static HashMap<String, String> advSearchDataParams(String uUid, String manualId, String secKey, String page, String size, String type, String tagIds) {
        HashMap<String, String> params = base();
        put(params, "uUid", uUid);
        put(params, "manualId", manualId);
        put(params, "secKey", secKey);
        put(params, "page", page);
        put(params, "size", size);
        put(params, "type", type);
        put(params, "tagIds", tagIds);
        return params;
    }

    public static HashMap<String, String> appInfoParams() {
        // Carries only the base map: just the token, or nothing when nobody is signed in.
        return base();
    }

    public static HashMap<String, String> appleCoinParams(int platform, int type) {
        HashMap<String, String> params = base();
        // Both ints are always sent, even when 0.
        put(params, "platform", platform);
        put(params, "type", type);
        return params;
    }

    public static HashMap<String, String> authPnParams(String mobile, String code) {
        HashMap<String, String> params = base();
        put(params, "mobile", mobile);
        put(params, "code", code);
        return params;
    }

    public static HashMap<String, String> autoUserTagParams(String tag) {
        HashMap<String, String> params = base();
        put(params, "tag", tag);
        return params;
    }

    public static HashMap<String, String> babyInfoAndGrowthRecordParams() {
        return base();
    }

    public static HashMap<String, String> bindAuthMailParams(String mail, String code) {
        HashMap<String, String> params = base();
        put(params, "mail", mail);
        put(params, "code", code);
        return params;
    }

    public static HashMap<String, String> bindAuthParams(String openId, String unionId) {
        HashMap<String, String> params = base();
        put(params, "openId", openId);
        put(params, "unionId", unionId);
        return params;
    }

    /**
     * Wrapped with a null URL slot, unlike saveUserInfoParams, which passes its own. The map holds
     * the same keys as authPnParams.
     */
    public static ThirdLoginParams bindPnParams(String mobile, String code) {
        HashMap<String, String> params = base();
        put(params, "mobile", mobile);
        put(params, "code", code);
        return new ThirdLoginParams(null, params);
    }

    public static HashMap<String, String> bookIdBySeriesParams(String seriesId) {
        HashMap<String, String> params = base();
        put(params, "seriesId", seriesId);
        return params;
    }

    /**
     * fromCache and flag go as "true" or "false". A non-null token argument replaces the signed-in
     * account's token.
     */
    public static HashMap<String, String> bookInfoByAppParams(boolean fromCache, String token, String handIds, int type, int order, boolean flag, int appId) {
        HashMap<String, String> params = base();
        put(params, "fromCache", fromCache);
        put(params, "token", token);
        put(params, "handIds", handIds);
        put(params, "type", type);
        put(params, "order", order);
        put(params, "flag", flag);
        put(params, "appId", appId);
        return params;
    }

    /**
     * bookId always goes, even as 0; identifier is left out when null.
     */
    public static HashMap<String, String> bookInfoByIdParams(int bookId, String token, String identifier) {
        HashMap<String, String> params = base();
        put(params, "bookId", bookId);
        put(params, "token", token);
        put(params, "identifier", identifier);
        return params;
    }

    /**
     * A null modificationDate or ids leaves that key out, while the int and boolean values are
     * always present.
     */
    public static HashMap<String, String> bookInfoParams(boolean fromCache, String modificationDate, String ids, int sortIndex, int type, boolean flag) {
        HashMap<String, String> params = base();
        put(params, "fromCache", fromCache);
        put(params, "modificationDate", modificationDate);
        put(params, "ids", ids);
        put(params, "sortIndex", sortIndex);
        put(params, "type", type);
        put(params, "flag", flag);
        return params;
    }

    public static HashMap<String, String> bookRecommendParams(boolean fromCache, String modificationDate, String typeId, int sortIndex, int type, boolean flag) {
        HashMap<String, String> params = base();
        put(params, "fromCache", fromCache);
        put(params, "modificationDate", modificationDate);
        put(params, "typeId", typeId);
        put(params, "sortIndex", sortIndex);
        put(params, "type", type);
        put(params, "flag", flag);
        return params;
    }

    public static HashMap<String, String> cancelUserParams() {
        return base();
    }

    public static HashMap<String, String> canvasserParams(String code) {
        HashMap<String, String> params = base();
        put(params, "code", code);
        return params;
    }

    public static HashMap<String, String> cardCollectListParams(int type) {
        HashMap<String, String> params = base();
        put(params, "type", type);
        return params;
    }

    /**
     * minAppVersion, typeId and sortIndex always go as decimal text; only a null upgradedAt is
     * left out.
     */
    public static HashMap<String, String> categoryBookParams(int type, int minAppVersion, int typeId, String upgradedAt, int sortIndex, boolean needCategory) {
        HashMap<String, String> params = base();
        put(params, "type", type);
        put(params, "minAppVersion", minAppVersion);
        put(params, "typeId", typeId);
        put(params, "upgradedAt", upgradedAt);
        put(params, "sortIndex", sortIndex);
        put(params, "needCategory", needCategory);
        return params;
    }

    /**
     * Carries the old and new password and the verification data in one map. Any null string among
     * them is left out, while flag, accountType and type are always sent.
     */
    public static HashMap<String, String> changePwdParams(String account, String oldPassword, String password, boolean flag, String verificationCode, String verifyKey, int accountType, int type, String verifyParam) {
        HashMap<String, String> params = base();
        put(params, "account", account);
        put(params, "oldPassword", oldPassword);
        put(params, "password", password);
        put(params, "flag", flag);
        put(params, "verificationCode", verificationCode);
        put(params, "verifyKey", verifyKey);
        put(params, "accountType", accountType);
        put(params, "type", type);
        put(params, "verifyParam", verifyParam);
        return params;
    }

    public static HashMap<String, String> codeParams(String origin, int businessType, int mobileType) {
        HashMap<String, String> params = base();
        put(params, "origin", origin);
        put(params, "businessType", businessType);
        put(params, "mobileType", mobileType);
        return params;
    }

    public static HashMap<String, String> collectionCntListParams(int needCategory) {
        HashMap<String, String> params = base();
        put(params, "needCategory", needCategory);
        return params;
    }

    public static HashMap<String, String> commentParams(int accessMethod) {
        HashMap<String, String> params = base();
        put(params, "accessMethod", accessMethod);
        return params;
    }

    public static HashMap<String, String> companyInfoParams() {
        return base();
    }

    public static HashMap<String, String> consumptionRecordParams() {
        return base();
    }

    /**
     * Both ids always go, so a template id of 0 is sent as "0" rather than left out.
     */
    public static HashMap<String, String> courseExpandTemplateParams(int courseId, int templateId) {
        HashMap<String, String> params = base();
        put(params, "courseId", courseId);
        put(params, "templateId", templateId);
        return params;
    }

    public static HashMap<String, String> courseTemplateParams(int courseId) {
        HashMap<String, String> params = base();
        put(params, "courseId", courseId);
        return params;
    }

    public static HashMap<String, String> delBabyGrowthRecordParams(BabyGrowthRecord growthRecord) {
        HashMap<String, String> params = base();
        // Gson writes the record, so the server gets its fields as one JSON text under
        // growthRecord. A null record leaves only the token.
        put(params, "growthRecord", growthRecord);
        return params;
    }

    public static HashMap<String, String> delCardCollectParams(int cardId, int type) {
        HashMap<String, String> params = base();
        put(params, "cardId", cardId);
        put(params, "type", type);
        return params;
    }

    /**
     * amount is passed as text and sent unchanged, so its format is whatever the caller built.
     */
    public static HashMap<String, String> doToCashParams(String account, String amount, String name) {
        HashMap<String, String> params = base();
        put(params, "account", account);
        put(params, "amount", amount);
        put(params, "name", name);
        return params;
    }

    public static HashMap<String, String> ecDictBookIdParams() {
        return base();
    }

    public static HashMap<String, String> enterpriseByUserParams() {
        return base();
    }

    public static HashMap<String, String> freeActiveParams(List<String> sns) {
        HashMap<String, String> params = base();
        // The list goes as one JSON array text. An empty list gives [], and a null list leaves the
        // key out.
        put(params, "sns", sns);
        return params;
    }

    public static HashMap<String, String> giveCoinParams() {
        return base();
    }

    /**
     * Any null string among these is left out, and a given token replaces the base token.
     */
    public static HashMap<String, String> groupCardParams(String suid, String token, String bid, String internalLibId, String secKey, String itemName) {
        HashMap<String, String> params = base();
        put(params, "suid", suid);
        put(params, "token", token);
        put(params, "bid", bid);
        put(params, "internalLibId", internalLibId);
        put(params, "secKey", secKey);
        put(params, "itemName", itemName);
        return params;
    }

    public static HashMap<String, String> groupItemParams(String unique_id, String page, String groupIndex, String systemPlatformId, String productId, String subSystemKey) {
        HashMap<String, String> params = base();
        put(params, "unique_id", unique_id);
        put(params, "page", page);
        put(params, "groupIndex", groupIndex);
        put(params, "systemPlatformId", systemPlatformId);
        put(params, "productId", productId);
        put(params, "subSystemKey", subSystemKey);
        return params;
    }

    public static HashMap<String, String> guestUserIdParams() {
        return base();
    }

    public static HashMap<String, String> itemParams(String unique_id, String itemSystemId, int page) {
        HashMap<String, String> params = base();
        put(params, "unique_id", unique_id);
        put(params, "itemSystemId", itemSystemId);
        put(params, "page", page);
        return params;
    }

    public static HashMap<String, String> joinGradeParams(String userCourse, String subjectsId, String lessonId, String classId) {
        HashMap<String, String> params = base();
        put(params, "userCourse", userCourse);
        put(params, "subjectsId", subjectsId);
        put(params, "lessonId", lessonId);
        put(params, "classId", classId);
        return params;
    }

    public static HashMap<String, String> jsonArrayParams(JSONArray fail, JSONArray success) {
        HashMap<String, String> params = base();
        // Each JSONArray goes as its own JSON text, not through Gson, so the server gets plain
        // JSON arrays.
        put(params, "fail", fail);
        put(params, "success", success);
        return params;
    }

    public static HashMap<String, String> jsonParams(JSONObject data, String key, String value, String type, String time) {
        HashMap<String, String> params = base();
        // data goes as its JSON text; the string values are left out when null.
        put(params, "data", data);
        put(params, "key", key);
        put(params, "value", value);
        put(params, "type", type);
        put(params, "time", time);
        return params;
    }

    public static HashMap<String, String> keywordParams(int unique_id) {
        HashMap<String, String> params = base();
        put(params, "unique_id", unique_id);
        return params;
    }

    public static HashMap<String, String> kindsCategoryParams(String token, String modificationDate) {
        HashMap<String, String> params = base();
        // When token is null, the signed-in account's token stays in the map.
        put(params, "token", token);
        put(params, "modificationDate", modificationDate);
        return params;
    }

    public static HashMap<String, String> lessonCategoryByGroupParams(int type, int typeId, int needCategory) {
        HashMap<String, String> params = base();
        put(params, "type", type);
        put(params, "typeId", typeId);
        put(params, "needCategory", needCategory);
        return params;
    }

    public static HashMap<String, String> lessonCorrectStarParams(int courseId) {
        HashMap<String, String> params = base();
        put(params, "courseId", courseId);
        return params;
    }

    public static HashMap<String, String> liveInfoParams(int liveId, String uUid, int appId, String secKey) {
        HashMap<String, String> params = base();
        put(params, "liveId", liveId);
        put(params, "uUid", uUid);
        put(params, "appId", appId);
        put(params, "secKey", secKey);
        return params;
    }

    /**
     * Both times are longs and go as their full decimal text, e.g. 1500L becomes "1500"; all six
     * values are always sent.
     */
    public static HashMap<String, String> liveTimeStatParams(int userId, int activityId, int sectionId, long liveTime, long beginTime, int appId) {
        HashMap<String, String> params = base();
        put(params, "userId", userId);
        put(params, "activityId", activityId);
        put(params, "sectionId", sectionId);
        put(params, "liveTime", liveTime);
        put(params, "beginTime", beginTime);
        put(params, "appId", appId);
        return params;
    }

    /**
     * The two strings after mobileOrMail are each left out when null, while type is always sent.
     */
    public static HashMap<String, String> loginParams(String mobileOrMail, String password, String alibabaCloudToken, int type) {
        HashMap<String, String> params = base();
        put(params, "mobileOrMail", mobileOrMail);
        put(params, "password", password);
        put(params, "alibabaCloudToken", alibabaCloudToken);
        put(params, "type", type);
        return params;
    }

    public static HashMap<String, String> logoutParams() {
        return base();
    }

    public static HashMap<String, String> materialRecordListParams(String uUid, String manualId) {
        HashMap<String, String> params = base();
        put(params, "uUid", uUid);
        put(params, "manualId", manualId);
        return params;
    }

    public static HashMap<String, String> materialRecordParams(int manualId, int bookId, int classId, int backOrForward, int groupId) {
        HashMap<String, String> params = base();
        put(params, "manualId", manualId);
        put(params, "bookId", bookId);
        put(params, "classId", classId);
        put(params, "backOrForward", backOrForward);
        put(params, "groupId", groupId);
        return params;
    }

    public static HashMap<String, String> mediaCategoryInfoParams(boolean fromCache, String modificationDate, String typeId, int sortIndex, int type, String astPath, boolean flag) {
        HashMap<String, String> params = base();
        put(params, "fromCache", fromCache);
        put(params, "modificationDate", modificationDate);
        put(params, "typeId", typeId);
        put(params, "sortIndex", sortIndex);
        put(params, "type", type);
        put(params, "astPath", astPath);
        put(params, "flag", flag);
        return params;
    }

    /**
     * time is a long and goes as its decimal text.
     */
    public static HashMap<String, String> messageParams(long time, int type) {
        HashMap<String, String> params = base();
        put(params, "time", time);
        put(params, "type", type);
        return params;
    }

    public static HashMap<String, String> microLibPageDataParams(String base64Key, String secKey) {
        HashMap<String, String> params = base();
        put(params, "base64Key", base64Key);
        put(params, "secKey", secKey);
        return params;
    }

    /**
     * Builds the same map as microLibPageDataParams.
     */
    public static HashMap<String, String> microLibPageParams(String base64Key, String secKey) {
        HashMap<String, String> params = base();
        put(params, "base64Key", base64Key);
        put(params, "secKey", secKey);
        return params;
    }

    public static HashMap<String, String> moreBookInfoParams(HashMap<String, String> param) {
        // The caller's entries are copied in after the base token, so a "token" entry in param
        // replaces it. The caller's map itself is not changed.
        HashMap<String, String> params = base();
        if (param != null) {
            params.putAll(param);
        }
        return params;
    }

    public static HashMap<String, String> moreBookInfoWithExtraParams(HashMap<String, String> param, HashMap<String, String> extraParam) {
        // extraParam is applied last and wins on shared keys. For example, param with page "1" and
        // extraParam with page "2" sends "2". Either map may be null.
        HashMap<String, String> params = base();
        if (param != null) {
            params.putAll(param);
        }
        if (extraParam != null) {
            params.putAll(extraParam);
        }
        return params;
    }

    public static HashMap<String, String> moreSeriesBookInfoParams(HashMap<String, String> param) {
        // Merges in the same way as moreBookInfoParams.
        HashMap<String, String> params = base();
        if (param != null) {
            params.putAll(param);
        }
        return params;
    }

    public static HashMap<String, String> moreSeriesBookInfoWithExtraParams(HashMap<String, String> param, HashMap<String, String> extraParam) {
        // As in moreBookInfoWithExtraParams, entries of extraParam win over those of param.
        HashMap<String, String> params = base();
        if (param != null) {
            params.putAll(param);
        }
        if (extraParam != null) {
            params.putAll(extraParam);
        }
        return params;
    }

    public static HashMap<String, String> newsLikeCntParams(int newsId, int likeCnt, int type) {
        HashMap<String, String> params = base();
        put(params, "newsId", newsId);
        put(params, "likeCnt", likeCnt);
        put(params, "type", type);
        return params;
    }

    public static HashMap<String, String> pageDataParams(String base64Key, int appId, int internalLibId, String secKey) {
        HashMap<String, String> params = base();
        put(params, "base64Key", base64Key);
        put(params, "appId", appId);
        put(params, "internalLibId", internalLibId);
        put(params, "secKey", secKey);
        return params;
    }

    /**
     * Every int and boolean is sent, so a couponId or vipCount of 0 still appears. isSubscribe
     * goes as "true" or "false", and the two order-id strings are left out when null.
     */
    public static HashMap<String, String> payOrderInfoParams(int order, String money, int couponId, int payWay, int platform, String wxOrderId, int vipCount, boolean isSubscribe, String wxSubscribeOrderId) {
        HashMap<String, String> params = base();
        put(params, "order", order);
        put(params, "money", money);
        put(params, "couponId", couponId);
        put(params, "payWay", payWay);
        put(params, "platform", platform);
        put(params, "wxOrderId", wxOrderId);
        put(params, "vipCount", vipCount);
        put(params, "isSubscribe", isSubscribe);
        put(params, "wxSubscribeOrderId", wxSubscribeOrderId);
        return params;
    }

    /**
     * The wallet bean goes as Gson JSON under walletInfo.
     */
    public static HashMap<String, String> payParams(WalletInfo walletInfo) {
        HashMap<String, String> params = base();
        put(params, "walletInfo", walletInfo);
        return params;
    }

    public static HashMap<String, String> readMessageParams(int messageId) {
        HashMap<String, String> params = base();
        put(params, "messageId", messageId);
        return params;
    }

    public static HashMap<String, String> rebateRecordParams() {
        return base();
    }

    public static HashMap<String, String> rechargeCoinParams() {
        return base();
    }

    /**
     * invitationCode and extra are left out when null, so an absent invitation needs no
     * placeholder value.
     */
    public static HashMap<String, String> registerParams(String account, String password, String verificationCode, String invitationCode, int type, String extra) {
        HashMap<String, String> params = base();
        put(params, "account", account);
        put(params, "password", password);
        put(params, "verificationCode", verificationCode);
        put(params, "invitationCode", invitationCode);
        put(params, "type", type);
        put(params, "extra", extra);
        return params;
    }

    /**
     * A given token replaces the base token; type and releaseDeviceType always go.
     */
    public static HashMap<String, String> releaseDeviceParams(String contact, String code, int type, String token, int releaseDeviceType) {
        HashMap<String, String> params = base();
        put(params, "contact", contact);
        put(params, "code", code);
        put(params, "type", type);
        put(params, "token", token);
        put(params, "releaseDeviceType", releaseDeviceType);
        return params;
    }

    /**
     * The given token goes under its own key, userToken, so the signed-in account's token is still
     * sent as token next to it.
     */
    public static HashMap<String, String> replaceTokenParams(String userToken) {
        HashMap<String, String> params = base();
        put(params, "userToken", userToken);
        return params;
    }

    public static HashMap<String, String> saveBabyGrowthRecordParams(BabyGrowthRecord growthRecord, boolean isFirst) {
        HashMap<String, String> params = base();
        // isFirst goes as "true" or "false", and the record goes as Gson JSON.
        put(params, "growthRecord", growthRecord);
        put(params, "isFirst", isFirst);
        return params;
    }

    public static HashMap<String, String> saveBabyInfoParams(BabyInfo babyInfo) {
        HashMap<String, String> params = base();
        // The baby bean goes as Gson JSON under babyInfo.
        put(params, "babyInfo", babyInfo);
        return params;
    }

    /**
     * The four ints always go; content is left out when null.
     */
    public static HashMap<String, String> saveCardCollectParams(int cardId, int type, int bookId, int appId, String content) {
        HashMap<String, String> params = base();
        put(params, "cardId", cardId);
        put(params, "type", type);
        put(params, "bookId", bookId);
        put(params, "appId", appId);
        put(params, "content", content);
        return params;
    }

    public static HashMap<String, String> saveCommentParams(int accessMethod, int sectionId) {
        HashMap<String, String> params = base();
        put(params, "accessMethod", accessMethod);
        put(params, "sectionId", sectionId);
        return params;
    }

    /**
     * userInfo is typed Object, so put decides its form: a String or number goes as text, a
     * JSONObject as its JSON text, and a bean as Gson JSON. The URL travels with the map in
     * ThirdLoginParams.
     */
    public static ThirdLoginParams saveUserInfoParams(String url, int userType, Object userInfo) {
        HashMap<String, String> params = base();
        put(params, "userType", userType);
        put(params, "userInfo", userInfo);
        return new ThirdLoginParams(url, params);
    }

    /**
     * Even values that look numeric, such as time and userId, come as strings here and are left
     * out when null.
     */
    public static HashMap<String, String> saveUserWordParams(boolean fromCache, String word, String time, String userId, String modifyTime, String method, String status, String extra) {
        HashMap<String, String> params = base();
        put(params, "fromCache", fromCache);
        put(params, "word", word);
        put(params, "time", time);
        put(params, "userId", userId);
        put(params, "modifyTime", modifyTime);
        put(params, "method", method);
        put(params, "status", status);
        put(params, "extra", extra);
        return params;
    }

    /**
     * A null keyword or key is left out, and a given token replaces the base one.
     */
    public static HashMap<String, String> scSearchDataParams(String token, String base64Key, String modificationDate, String secKey, String keyword) {
        HashMap<String, String> params = base();
        put(params, "token", token);
        put(params, "base64Key", base64Key);
        put(params, "modificationDate", modificationDate);
        put(params, "secKey", secKey);
        put(params, "keyword", keyword);
        return params;
    }

    /**
     * The two JSONObjects go as their JSON text; remarkId is left out when null.
     */
    public static HashMap<String, String> scoreProducerParams(JSONObject answerJ, JSONObject markJ, String remarkId, boolean flag) {
        HashMap<String, String> params = base();
        put(params, "answerJ", answerJ);
        put(params, "markJ", markJ);
        put(params, "remarkId", remarkId);
        put(params, "flag", flag);
        return params;
    }

    public static HashMap<String, String> scoreProviderParams(String modifyTime, String examId, boolean flag) {
        HashMap<String, String> params = base();
        put(params, "modifyTime", modifyTime);
        put(params, "examId", examId);
        put(params, "flag", flag);
        return params;
    }

    /**
     * page always goes; keyword is left out when null.
     */
    public static HashMap<String, String> searchByKeyWordParams(String keyword, int page) {
        HashMap<String, String> params = base();
        put(params, "keyword", keyword);
        put(params, "page", page);
        return params;
    }

    public static HashMap<String, String> searchDataParams(String uUid, String manualId, String keyword, String page, String size, String type) {
        HashMap<String, String> params = base();
        put(params, "uUid", uUid);
        put(params, "manualId", manualId);
        put(params, "keyword", keyword);
        put(params, "page", page);
        put(params, "size", size);
        put(params, "type", type);
        return params;
    }

    /**
     * page and pageSize are always sent as decimal text.
     */
    public static HashMap<String, String> searchParams(int type, String keyword, int page, int pageSize, int appId) {
        HashMap<String, String> params = base();
        put(params, "type", type);
        put(params, "keyword", keyword);
        put(params, "page", page);
        put(params, "pageSize", pageSize);
        put(params, "appId", appId);
        return params;
    }

    public static HashMap<String, String> seriesBookParams(int appId, String uUid, int internalLibId, String secKey, int page) {
        HashMap<String, String> params = base();
        put(params, "appId", appId);
        put(params, "uUid", uUid);
        put(params, "internalLibId", internalLibId);
        put(params, "secKey", secKey);
        put(params, "page", page);
        return params;
    }

    public static HashMap<String, String> seriesInfoForBookParams(String modificationDate, String origin, int appId, String identifier) {
        HashMap<String, String> params = base();
        put(params, "modificationDate", modificationDate);
        put(params, "origin", origin);
        put(params, "appId", appId);
        put(params, "identifier", identifier);
        return params;
    }

    public static HashMap<String, String> seriesInfoParams(boolean fromCache, int type, String modificationDate, int typeId, String identifier, boolean flag) {
        HashMap<String, String> params = base();
        put(params, "fromCache", fromCache);
        put(params, "type", type);
        put(params, "modificationDate", modificationDate);
        put(params, "typeId", typeId);
        put(params, "identifier", identifier);
        put(params, "flag", flag);
        return params;
    }

    public static HashMap<String, String> serviceInfoParams(int type, int typeId, int appId) {
        HashMap<String, String> params = base();
        put(params, "type", type);
        put(params, "typeId", typeId);
        put(params, "appId", appId);
        return params;
    }

    /**
     * Builds the same map as serviceInfoParams.
     */
    public static HashMap<String, String> serviceInfoQueryParams(int type, int typeId, int appId) {
        HashMap<String, String> params = base();
        put(params, "type", type);
        put(params, "typeId", typeId);
        put(params, "appId", appId);
        return params;
    }

    public static HashMap<String, String> sessionByIdParams(String token, boolean flag) {
        HashMap<String, String> params = base();
        put(params, "token", token);
        put(params, "flag", flag);
        return params;
    }

    /**
     * Builds the same map as sessionByIdParams.
     */
    public static HashMap<String, String> sessionUserListParams(String token, boolean flag) {
        HashMap<String, String> params = base();
        put(params, "token", token);
        put(params, "flag", flag);
        return params;
    }

    /**
     * openId is sent next to the token; a null token argument leaves the base token in place.
     */
    public static HashMap<String, String> setTokenParams(String openId, String token) {
        HashMap<String, String> params = base();
        put(params, "openId", openId);
        put(params, "token", token);
        return params;
    }

    /**
     * All ints and fromCache are always sent; modificationDate and identifier only when not null.
     */
    public static HashMap<String, String> shareUrlParams(boolean fromCache, int isSection, int type, int typeId, int sortIndex, String modificationDate, String identifier, int sectionId) {
        HashMap<String, String> params = base();
        put(params, "fromCache", fromCache);
        put(params, "isSection", isSection);
        put(params, "type", type);
        put(params, "typeId", typeId);
        put(params, "sortIndex", sortIndex);
        put(params, "modificationDate", modificationDate);
        put(params, "identifier", identifier);
        put(params, "sectionId", sectionId);
        return params;
    }

    public static HashMap<String, String> signedListParams(int timeType) {
        HashMap<String, String> params = base();
        put(params, "timeType", timeType);
        return params;
    }

    public static HashMap<String, String> statAccessMethodParams() {
        return base();
    }

    public static HashMap<String, String> statConfigParams() {
        return base();
    }

    /**
     * All four values are strings, so any of them may be missing from the map.
     */
    public static HashMap<String, String> syncBookNodeParams(String bookId, String nodeId, String content, String time) {
        HashMap<String, String> params = base();
        put(params, "bookId", bookId);
        put(params, "nodeId", nodeId);
        put(params, "content", content);
        put(params, "time", time);
        return params;
    }

    public static HashMap<String, String> teachClassListParams(String schoolCode) {
        HashMap<String, String> params = base();
        put(params, "schoolCode", schoolCode);
        return params;
    }

    public static HashMap<String, String> trainingStatParams(int internalLibId, String quizId, String userId) {
        HashMap<String, String> params = base();
        put(params, "internalLibId", internalLibId);
        put(params, "quizId", quizId);
        put(params, "userId", userId);
        return params;
    }

    public static HashMap<String, String> ueInfoBySubIdParams(String subjectId, String manualId, boolean flag) {
        HashMap<String, String> params = base();
        put(params, "subjectId", subjectId);
        put(params, "manualId", manualId);
        put(params, "flag", flag);
        return params;
    }

    /**
     * updateTime is a long; handId and typeId always go, and a given token replaces the base one.
     */
    public static HashMap<String, String> updatedMediaBookParams(int typeId, String token, int handId, String modificationDate, long updateTime) {
        HashMap<String, String> params = base();
        put(params, "typeId", typeId);
        put(params, "token", token);
        put(params, "handId", handId);
        put(params, "modificationDate", modificationDate);
        put(params, "updateTime", updateTime);
        return params;
    }

    /**
     * The config list goes as one Gson JSON array, each config as an object of its fields.
     */
    public static HashMap<String, String> userAssignmentBpParams(List<FrameworkCryptoConfig> configArrayList) {
        HashMap<String, String> params = base();
        put(params, "configArrayList", configArrayList);
        return params;
    }

    public static HashMap<String, String> userGradeAndCourseParams() {
        return base();
    }

    public static HashMap<String, String> userGradeMstParams() {
        return base();
    }

    public static HashMap<String, String> userInfoParams() {
        return base();
    }

    public static HashMap<String, String> userLearnListParams() {
        return base();
    }

    /**
     * userId is the only argument and goes as decimal text.
     */
    public static HashMap<String, String> userTokenParams(int userId) {
        HashMap<String, String> params = base();
        put(params, "userId", userId);
        return params;
    }

    public static HashMap<String, String> userWordParams(boolean fromCache, String userId, String word, String modifyTime) {
        HashMap<String, String> params = base();
        put(params, "fromCache", fromCache);
        put(params, "userId", userId);
        put(params, "word", word);
        put(params, "modifyTime", modifyTime);
        return params;
    }

    public static HashMap<String, String> verifyCodeParams(String account, String code, String password, String type) {
        HashMap<String, String> params = base();
        put(params, "account", account);
        put(params, "code", code);
        put(params, "password", password);
        put(params, "type", type);
        return params;
    }

    public static HashMap<String, String> verifyUserWalletParams(WalletInfo walletInfo) {
        HashMap<String, String> params = base();
        put(params, "walletInfo", walletInfo);
        return params;
    }

    public static HashMap<String, String> viewerFontParams() {
        return base();
    }

    public static HashMap<String, String> vipCardGoodsParams() {
        return base();
    }

    /**
     * Same keys as authPnParams, returned as a plain map rather than wrapped.
     */
    public static HashMap<String, String> wxGzhBindPnParams(String mobile, String code) {
        HashMap<String, String> params = base();
        put(params, "mobile", mobile);
        put(params, "code", code);
        return params;
    }

    public static HashMap<String, String> messageCountParams() {
        return base();
    }

    // Third-party sign-in (ThirdPartyLogin's RequestFactory)

    /**
     * The third-party sign-in (/data/thirdUserlogin): the WeChat or QQ identity (src 3 QQ, 4 WeChat in the app, 5
     * WeChat on the web), its province code, gender and nickname, and its avatar as base64 PNG; ApiRequests sets the URL.
     */
    public static ThirdLoginParams createThirdLoginRequest(String openId, String unionId, int src, int province, int gender,
                                                           String nickName, android.graphics.Bitmap avatar, String mobile,
                                                           String code, String channel) {
        // Starts from the base map, so a signed-in account's token also goes with a third-party
        // sign-in.
        HashMap<String, String> params = base();
        put(params, "openId", openId);
        put(params, "unionId", unionId);
        put(params, "src", src);
        put(params, "province", province);
        put(params, "gender", gender);
        put(params, "nickName", nickName);
        // A null avatar leaves the avatar key out. Otherwise the bitmap is encoded as PNG, where
        // the quality of 100 has no effect because PNG is lossless.
        if (avatar != null) {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            avatar.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
            // NO_WRAP keeps the base64 text on one line without line breaks, so the form value
            // holds only base64 characters.
            put(params, "avatar", android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP));
        }
        put(params, "mobile", mobile);
        put(params, "code", code);
        put(params, "channel", channel);
        // The URL slot stays null here.
        return new ThirdLoginParams(null, params);
    }
}
