/*
 * The process-wide Application publishes itself as a static instance in onCreate and holds state
 * that screens share: the signed-in account, the request queue, the thumbnail caches, LiveData
 * that screens observe, and flags for course detail, sign-in and promotion flows. Code that reads
 * instance must run after onCreate, since the field is null until then.
 */
package com.bravano.vvportal;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.bravano.vvportal.datasource.bean.AppInfo;
import com.fudanpress.aIVj1J1.R;
import com.kongzue.dialogx.DialogX;

import cache.BitmapDiskCache;
import model.AccountInfo;
import model.AppConfig;
import model.OrgInfo;

import com.bravano.vvportal.training.datasource.UserGradeTrainingWithLessons;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: holds the one instance and the executor that the app's background work runs on.
 */
public class BaseApplication extends Application {

    /**
     * Set only in onCreate; null before the Application has been created.
     */
    public static BaseApplication instance;

    /**
     * A cached pool makes threads on demand and reuses idle ones, so a task does not queue behind
     * others.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    // Server session: the user, the app info and config, the request queue

    /** The app info the server sent at start (getAppInfo); null until it has arrived. */
    public AppInfo appInfo;

    /** The running config; its baseUrl is the server setting that DeviceInfo.getBaseUrl reads. */
    public AppConfig appConfig;

    /** Thumbnails by md5 of their path, in memory and on disk. */
    public LruCache<String, Bitmap> memoryCache;
    public BitmapDiskCache diskCache;

    private AccountInfo user;
    private RequestQueue requestQueue;

    /** The signed-in account (getUser() is taken by ContextWrapper on this android-all, so callers use this name). */
    public AccountInfo getUserInfo() {
        return user;
    }

    public void setUser(AccountInfo user) {
        this.user = user;
    }

    /** Queues a server request; its tag (if any) lets cancelRequests drop it. */
    public void addRequest(Request<?> request) {
        // The queue is made on the first request, so nothing is built until the app talks to the
        // server.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }

    /** Drops the queued requests that carry this tag. */
    public void cancelRequests(Object tag) {
        // Before any request no queue exists and there is nothing to cancel; the tag check keeps
        // null away from cancelAll, which does not accept it.
        if (requestQueue != null && tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public AppConfig getAppSettings() {
        return appConfig;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The config starts from the server address in the string resources.
        appConfig = new AppConfig(getString(R.string.server_base_url));
        appConfig.weChatApiUrl = getString(R.string.wechat_api_url);
        // LruCache counts entries unless sizeOf is overridden, so this holds at most 64 bitmaps
        // whatever their size.
        memoryCache = new LruCache<>(64);
        // Thumbnails go in a thumbnails folder under the cache directory, which
        // CacheManager.clearAll also empties.
        diskCache = new BitmapDiskCache(getCacheDir());
        String androidId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // Android may return no id, and an empty string then keeps clientId non-null.
        appSession.clientId = androidId == null ? "" : androidId;

        DialogX.init(this);
    }

    // Web pages

    /** A page's file chooser is open (the app went to the background for it, not to be left). */
    public boolean isPickingFile;

    // Shared data changes that open lists redraw on

    private final MutableLiveData<Hashtable<String, Object>> dataNotifier = new MutableLiveData<>();

    /** Changes of the shared data (the changed keys with their values), for lists to redraw on. */
    public LiveData<Hashtable<String, Object>> getDataNotifier() {
        return dataNotifier;
    }

    // Course detail views

    /** The name the app gives its bookshelf ("加入书架"). */
    public String bookshelfName = "书架";
    /** Whether the open course has media, and whether it takes appraisals (its tabs set them). */
    public boolean mediaEnabled;
    public boolean appraiseEnabled;
    /** A course detail is shown. */
    public boolean inCourseDetail;
    /** Whether the recommendations of detail pages are shown app-wide. */
    public boolean recommendEnabled = true;
    /** The catalogue category to highlight (when highlightEnabled), and the lesson being studied (-1 none). */
    public boolean highlightEnabled;
    public int highlightCategoryId = -1;
    public int currentLessonId = -1;

    private final MutableLiveData<List<UserGradeTrainingWithLessons>> trainingData = new MutableLiveData<>();

    /** The organisation of the signed-in user (an empty one for a guest). */
    public OrgInfo getOrgInfo() {
        // A guest, or an account without an organisation, gets a new empty OrgInfo on each call,
        // so changes made to it are not kept.
        return user != null && user.org != null ? user.org : new OrgInfo();
    }

    /** The user's trainings, as the server last sent them. */
    public LiveData<List<UserGradeTrainingWithLessons>> getTrainingData() {
        return trainingData;
    }

    public void setTrainingData(List<UserGradeTrainingWithLessons> trainings) {
        // postValue works from any thread; observers get the value later on the main thread, and
        // of several posts made before that, only the last is delivered.
        trainingData.postValue(trainings);
    }
    // This client's session

    /** This client (device) as the server's item requests name it. */
    public static class AppSession {
        /**
         * Filled once in onCreate from the Android id.
         */
        public String clientId;
    }

    public final AppSession appSession = new AppSession();

    // The personal centre

    /** The baby profile of a baby app; null until it has been loaded. */
    public baby.BabyInfo babyInfo;

    private final MutableLiveData<java.util.List<com.bravano.vvportal.datasource.bean.OrgBean>> orgList = new MutableLiveData<>();

    /** The user's organisations; null until they have been loaded. */
    public LiveData<java.util.List<com.bravano.vvportal.datasource.bean.OrgBean>> getOrgList() {
        return orgList;
    }

    /** The promotions a scanned QR code made current (QrCodeHandler). */
    public app.promo.PromoDetail companyPromo;
    public app.promo.PromoCodeInfo distributorPromo;

    // WeChat and QQ sign-in

    /** The login type of the WeChat authorisation sent last (2: sign in), and whether one is awaited. */
    public int weChatLoginType;
    public boolean weChatAuthRequested;
    /** Set while a WeChat authorisation only binds WeChat to the signed-in account. */
    private boolean wxLoginTag;
    /** A third-party account new to the server (status 4013), kept for its registration: account, avatar, WeChat user info. */
    public AccountInfo pendingUser;
    public Bitmap pendingAvatar;
    public String pendingUserInfo;

    public boolean getWxLoginTag() {
        return wxLoginTag;
    }

    public void setWxLoginTag(boolean wxLoginTag) {
        this.wxLoginTag = wxLoginTag;
    }

    /** Publishes the user's organisations (null: none loaded). */
    public void setOrgList(java.util.List<com.bravano.vvportal.datasource.bean.OrgBean> orgs) {
        // Same posting rules as setTrainingData; OrgCache.reset posts null here when the member
        // changes.
        orgList.postValue(orgs);
    }
}
