/*
 * Plays a live lesson or its replay in an Aliyun render view, draws the lesson's status and book
 * tabs, and reports viewing progress and certificate study time through LiveViewModel. onCreate
 * wires the views, animators, player callbacks and listeners, then readIntentExtras hands the
 * intent's book ids to the view model. The view model's book-info LiveData drives the status UI
 * and tabs, and its live-info LiveData starts playback. A BookDetailEvent from the event bus
 * stores the BookDetail in LiveManager, and the book-info path reads it back from there.
 * LiveManager is the shared store for the live book info, lesson, position and heartbeat start.
 * ReviewManager keeps the study timer whose start, ticks and stop this screen reports.
 */
package com.bravano.vvportal.aliyunplay;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.course.CoursePagerAdapter;

import model.BookBlock;
import model.BookDetail;
import model.BookInfo;
import model.BookItem;

import bus.EventBusHelper;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.flyco.tablayout.SlidingScaleTabLayout;
import com.fudanpress.app.R;
import com.kongzue.dialogx.DialogX;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.BaseActivity;
import com.bravano.vvportal.aliyunplay.Aliyunplayer.AliyunRenderView;
import com.bravano.vvportal.browser.PureWebActivity;
import com.bravano.vvportal.multimedia.MultimediaUtil;
import com.bravano.vvportal.multimedia.playback.PlaybackSpeedFragment;
import com.bravano.vvportal.util.CustomVerticalSeekBar;

import app.wordbook.DateUtil;

import events.BookDetailEvent;
import event.LessonClickEvent;
import events.PendingLessonEvent;
import events.ShowControlsEvent;

import helper.CryptoConfig;
import util.TextUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import json.JsonParser;

import lesson.Lesson;

import listener.ClickListener;

import live.LiveManager;

import loading.LoadingUtils;

import model.LiveBookInfo;
import model.LiveInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import prefs.PlaybackPrefs;

import events.AppExitEvent;

import util.ColorUtil;
import util.DensityUtil;
import util.DrawableUtil;

import review.ReviewManager;

import speed.SpeedEvent;

import style.DialogStyle;

import app.pricing.TabLayoutUtil;

import timeformat.LiveTimeFormat;

import viewmodel.LiveViewModel;

/**
 * Implements StudyListener so ReviewManager can call onStudyTick. The listener is added in
 * onCreate and removed in onDestroy, so ticks reach only a live instance.
 */
public class LiveActivity extends BaseActivity implements View.OnClickListener, ReviewManager.StudyListener {
    private static String TAG = "LiveActivity";
    /**
     * Holds 0 for portrait and 1 for landscape, as set by applyOrientationSeekBars and
     * updateOrientationLayout. isLandscape reads only this field, not the current Configuration,
     * so it lags until one of those setters runs.
     */
    public int orientation;
    private TextView speedView;
    private ImageView volumeButton;
    private TextView tipsView;
    /**
     * Starts false, so the updateToolbarAnimation call in onCreate runs the hide animators and the
     * bars begin off-screen.
     */
    private boolean toolbarVisible;
    /**
     * Shared by all the show and hide animators built in initAnimators.
     */
    private long animDurationMs = 300;
    private int headerOffsetPx;
    private int footerOffsetPx;
    private int screenBarOffsetPx;
    private ObjectAnimator headerShowAnimator;
    private ObjectAnimator headerHideAnimator;
    private ObjectAnimator footerShowAnimator;
    private ObjectAnimator footerHideAnimator;
    private ObjectAnimator screenBarShowAnimator;
    private ObjectAnimator screenBarHideAnimator;
    private TextView totalTimeView;
    private TextView totalTimeFullView;
    private ConstraintLayout footerLayout;
    private ConstraintLayout headerLayout;
    private ConstraintLayout topLayout;
    private ConstraintLayout projectionBgLayout;
    private SeekBar landscapeSeekBar;
    private SeekBar portraitSeekBar;
    private AliyunRenderView videoView;
    private Handler handler;
    private HideToolbarTask hideToolbarTask;
    private TextView timeLineView;
    private CustomVerticalSeekBar volumeSeekBar;
    private TextView titleView;
    private TextView authorView;
    private TextView statusView;
    private TextView dataView;
    private TextView liveTitleView;
    private ImageView coverImage;
    private ConstraintLayout rootLayout;
    private TextView trophyView;
    private ClickListener playbackListener;
    private ImageView playButton;
    private ViewPager viewPager;
    private SlidingScaleTabLayout tabLayout;
    /**
     * Last state integer from the player's state callback. isPlayingState treats 3 as playing, and
     * resumeOrReplay calls prepare again before start when it is 6; the other values are acted on
     * in onPlayerStateChanged and onClick.
     */
    private int playerState = 0;
    /**
     * Set by playLesson once a URL is found, and posted as a PendingLessonEvent the next time the
     * player reaches the playing state. It is then nulled, so each lesson is announced once.
     */
    private Lesson pendingLesson = null;
    /**
     * The volume slider's max is set to 100 in initViewState, so progress maps linearly to the
     * player's 0.0 to 1.0 volume; for example, 40 gives 0.4f.
     */
    private final SeekBar.OnSeekBarChangeListener volumeSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            videoView.setVolume(progress / 100.0f);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    private final SeekBar.OnSeekBarChangeListener landscapeSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // Seeks only when the finger lifts, not on every progress change, so dragging produces one
        // accurate seek.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress is in milliseconds, because onPlayerPrepared sets the max to the duration
            // in ms. A value of 0 is skipped, so releasing at the very start does not seek.
            int progress = landscapeSeekBar.getProgress();
            if (progress > 0) {
                videoView.seekTo(progress, IPlayer.SeekMode.Accurate);
            }
        }
    };
    /**
     * Same release-only seek as the landscape bar. Both bars share their max through setSeekBarMax
     * and their progress through setProgressBoth, so either can be used after a rotation.
     */
    private final SeekBar.OnSeekBarChangeListener portraitSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = portraitSeekBar.getProgress();
            if (progress > 0) {
                videoView.seekTo(progress, IPlayer.SeekMode.Accurate);
            }
        }
    };
    private LiveViewModel liveViewModel;
    private ImageView fullscreenButton;
    private ImageView returnFullButton;
    /**
     * The four book identifiers come from the intent, with -1 for missing ints and null for
     * missing strings. They are passed to liveViewModel.init and again to loadLiveInfo, and bookId
     * also goes into the certificate reports.
     */
    private int bookId;
    private String bookIdentifier;
    private int bookCompanyId;
    private String bookCompanyIdentifier;
    /**
     * Stays -1 until the first CurrentPosition info arrives. The reports round it to seconds, and
     * Math.round(-1 / 1000f) gives 0, so a report sent before any position update carries 0.
     */
    private long currentPositionMs = -1;
    /**
     * True only between onResume and onPause. onWindowFocusChanged uses it so that a focus change
     * while the activity is paused does not restart the stream.
     */
    private boolean resumed = false;

    /**
     * Must run after setContentView in onCreate. Every later setup step dereferences these fields
     * without null checks.
     */
    private void bindViews() {
        tipsView = findViewById(R.id.tv_tips);
        volumeButton = findViewById(R.id.btn_video_volume);
        speedView = findViewById(R.id.tv_video_speed);
        totalTimeView = findViewById(R.id.tv_video_total_time);
        totalTimeFullView = findViewById(R.id.tv_video_total_time_scree);
        timeLineView = findViewById(R.id.tv_video_time_line);

        videoView = findViewById(R.id.video_view);
        portraitSeekBar = findViewById(R.id.sb_video_scree);
        landscapeSeekBar = findViewById(R.id.sb_video_land);
        volumeSeekBar = findViewById(R.id.sb_vido_costum);

        titleView = findViewById(R.id.tv_cus_title);
        authorView = findViewById(R.id.tv_cus_author);
        findViewById(R.id.lv_live_status);
        statusView = findViewById(R.id.tv_cus_status);
        dataView = findViewById(R.id.tv_cus_data);
        trophyView = findViewById(R.id.tv_troohy);

        headerLayout = findViewById(R.id.cl_video_header);
        footerLayout = findViewById(R.id.cl_video_footer);
        rootLayout = findViewById(R.id.rootView);
        projectionBgLayout = findViewById(R.id.cl_video_sreeporjection_bg);
        topLayout = findViewById(R.id.top_view);
        fullscreenButton = findViewById(R.id.btn_video_zoom_out);
        liveTitleView = findViewById(R.id.tv_title);
        coverImage = findViewById(R.id.im_video);
        playButton = findViewById(R.id.btn_play_portrait);

        viewPager = findViewById(R.id.vp_viewpage);
        tabLayout = findViewById(R.id.tbv_tablayout);

        projectionBgLayout.setVisibility(View.GONE);

        returnFullButton = findViewById(R.id.btn_multimedia_video_return_full);
    }

    @Override
    protected void initView() {

    }

    /**
     * Reads the default display through the application context's WindowManager. widthPixels
     * follows the current rotation, so after turning to landscape it returns the long side, which
     * updateOrientationLayout uses to size the video.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Resets the overlays to their starting state: volume slider, tips, landscape title and
     * ended-background hidden, and the elapsed label at 0. onBookInfoLoaded later shows the parts
     * that the live status needs.
     */
    private void initViewState() {
        volumeSeekBar.setMax(100);//设置音量
        volumeSeekBar.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
        liveTitleView.setVisibility(View.GONE);
        projectionBgLayout.setVisibility(View.GONE);
        MultimediaUtil.setTimeText(totalTimeView, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Constructed in onCreate, so the handler binds to the main thread's looper, and
        // HideToolbarTask touches views on that thread.
        handler = new Handler();
        hideToolbarTask = new HideToolbarTask();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        // Registration happens before the views exist. The handlers that use views run only later,
        // after onCreate returns.
        ReviewManager.getInstance().addListener(this);
        EventBusHelper.getDefault().register(this);

        setContentView(R.layout.activity_live_main);

        DialogX.globalStyle = new DialogStyle();
        LoadingUtils.create("");

        // Must come before readIntentExtras, which calls liveViewModel.init, and its observers
        // need bindViews to have run before LiveData delivers, which happens only once the
        // activity is started.
        initViewModel();
        bindViews();
        initViewState();
        applyOrientationSeekBars();
        // Builds the animators before updateToolbarAnimation starts them. setupListeners must also
        // precede any showTabs call, because showTabs passes playbackListener into the pager
        // adapter.
        initAnimators();
        setupPlayerListeners();
        updateToolbarAnimation();
        setupListeners();
        // Last step, because it starts loading through the view model, and the results reach UI
        // that is fully wired by now.
        readIntentExtras();
    }

    /**
     * A single instance is reused, so handler.removeCallbacks in scheduleAutoHide and
     * cancelAutoHide can find and drop the pending post.
     */
    class HideToolbarTask implements Runnable {
        @Override
        public void run() {
            Log.v(TAG, " ==== 自动隐藏功能栏 ===");
            hideToolbar();
        }
    }

    /**
     * The cover image is the clickable view handled under R.id.im_video in onClick, so showing it
     * exposes the tap-to-resume target.
     */
    private void showPlayButton() {
        Log.e(TAG, " <显示中间播放Btn> ");
        coverImage.setVisibility(View.VISIBLE);
    }

    private void showToolbar() {
        toolbarVisible = true;
        updateToolbarAnimation();
    }

    /**
     * The volume slider is hidden too, so it does not stay on screen after its bar has slid away.
     */
    private void hideToolbar() {
        volumeSeekBar.setVisibility(View.GONE);
        toolbarVisible = false;
        updateToolbarAnimation();
    }

    /**
     * Sets the first orientation flag, the visible seek bar and the header background. A
     * configuration that is neither portrait nor landscape leaves the flag at its default 0.
     */
    private void applyOrientationSeekBars() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitSeekBar.setVisibility(View.VISIBLE);
            landscapeSeekBar.setVisibility(View.GONE);
            this.orientation = 0;
            headerLayout.setBackground(DrawableUtil.getDrawable(R.drawable.bg_multimedia_video_headerbar_gradiant));
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portraitSeekBar.setVisibility(View.GONE);
            landscapeSeekBar.setVisibility(View.VISIBLE);
            this.orientation = 1;
            headerLayout.setBackground(DrawableUtil.getDrawable(R.drawable.bg_multimedia_video_headerbar_solid));
        }
    }

    // 直播状态: 1 未开始, 2 直播中, 3 已结束, 4 回放生成中, 5 直播回放
    private void onBookInfoLoaded(LiveBookInfo bookInfo) {
        if (bookInfo != null) {
            Log.e(TAG, " ============获取到BookInfo 数据,绘制UI=========== ");
            // Controls are shown first and then hidden again only for status 2, so every status
            // except a running live stream keeps the seek bar, time labels, play and speed
            // controls.
            setControlsVisible(true);
            //储存后台webinfo 数据
            LiveManager.getInstance().setLiveBookInfo(bookInfo);
            // The status arrives as a string. A non-numeric value throws NumberFormatException
            // here, and a number outside 1 to 5 leaves the status label unchanged.
            int status = Integer.parseInt(bookInfo.getStatus());
            // Reset to clickable on each load, because case 3 below turns it off.
            topLayout.setClickable(true);
            switch (status) {
                case 1:
                    LiveManager.getInstance().setLive(false);
                    TextUtil.setText(statusView, "未开始");
                    statusView.setTextColor(ColorUtil.parseColor("#59000000"));
                    statusView.setBackground(getResources().getDrawable(R.drawable.bg_cus_status_grary));
                    break;
                case 2:
                    LiveManager.getInstance().setLive(true);
                    TextUtil.setText(statusView, "●直播中");
                    statusView.setTextColor(ColorUtil.parseColor("#ffffffff"));
                    statusView.setBackground(getResources().getDrawable(R.drawable.bg_cus_status_green));
                    setControlsVisible(false);
                    break;
                case 3:
                    LiveManager.getInstance().setLive(false);
                    TextUtil.setText(statusView, "已结束");
                    statusView.setTextColor(ColorUtil.parseColor("#59000000"));
                    statusView.setBackground(getResources().getDrawable(R.drawable.bg_cus_status_grary));
                    tipsView.setVisibility(View.VISIBLE);
                    projectionBgLayout.setVisibility(View.VISIBLE);
                    tipsView.setText("直播已结束");
                    coverImage.setVisibility(View.GONE);
                    // showToolbar schedules the five-second auto-hide, and cancelAutoHide right
                    // after removes it, so for an ended live the bars stay in view. Making
                    // topLayout unclickable then keeps a tap from hiding them.
                    showToolbar();
                    cancelAutoHide();
                    topLayout.setClickable(false);
                    break;
                case 4:
                    LiveManager.getInstance().setLive(false);
                    TextUtil.setText(statusView, "回放生成中");
                    statusView.setTextColor(ColorUtil.parseColor("#ffff9a3d"));
                    statusView.setBackground(getResources().getDrawable(R.drawable.bg_cus_status));
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText("回放生成中...");
                    coverImage.setVisibility(View.GONE);
                    break;
                case 5:
                    LiveManager.getInstance().setLive(false);
                    TextUtil.setText(statusView, "直播回放");
                    statusView.setTextColor(ColorUtil.parseColor("#ffff9a3d"));
                    statusView.setBackground(getResources().getDrawable(R.drawable.bg_cus_status));
                    break;

            }
            String startTimelive = bookInfo.getStartTime();
            String endTimelive = bookInfo.getEndTime();
            Log.d(TAG, " 直播时间 ===>  " + startTimelive + " --- " + endTimelive);
            // Start and end times arrive as seconds and are scaled to milliseconds for DateUtil;
            // for example, "1200" becomes 1 200 000. LiveTimeFormat.formatRange gets the raw
            // second strings instead.
            long startTime = Long.parseLong(startTimelive) * 1000;
            long endTime = Long.parseLong(endTimelive) * 1000;
            Log.d(TAG, " 直播时间 ===>  " + DateUtil.formatTime(startTime, "yyyy-MM-dd HH:mm") + " --- " + DateUtil.formatTime(endTime, "yyyy-MM-dd HH:mm"));
            Log.d(TAG, " 直播时间（转化后）===>  " + LiveTimeFormat.formatRange(startTimelive, endTimelive));
            TextUtil.setText(dataView, LiveTimeFormat.formatRange(startTimelive, endTimelive));
            //bind live info
            BookDetail bookDetail = LiveManager.getInstance().getBookDetail();
            bindLiveInfo(bookDetail);
            showTabs(bookDetail);
        }
    }

    /**
     * Builds a list of string-array tab entries in a fixed order: intro, catalogue, notes, extra.
     * When none of the four has text, a single intro tab built from introText is used, and
     * hasFeature stays false. A discussion entry with null content is appended when the detail
     * allows it.
     */
    public void showTabs(BookDetail item) {
        List<String[]> list = new ArrayList<>();
        boolean hasFeature = false;
        if (item.hasText(item.tabIntro)) {
            list.add(item.tabIntro);
        }
        if (item.hasText(item.tabCatalog)) {
            list.add(item.tabCatalog);
        }
        if (item.hasText(item.tabNotes)) {
            list.add(item.tabNotes);
        }
        if (item.hasText(item.tabExtra)) {
            list.add(item.tabExtra);
        }
        if (list.isEmpty()) {
            if (!TextUtils.isEmpty(item.introText)) {
                list.add(new String[]{getString(R.string.s0069), item.introText});
            }
        } else {
            hasFeature = true;
        }
        if (item.hasDiscuss()) {
            list.add(new String[]{getString(R.string.discuss), null});
        }
        boolean showCatalog = false;
        // The catalogue is shown only for status 5. The same flag goes to the adapter and trims
        // the tab count below.
        if (Integer.parseInt(LiveManager.getInstance().getLiveBookInfo().getStatus()) == 5) {
            showCatalog = true;
        }
        Log.v(TAG, " 是否显示目录== " + showCatalog);
        final CoursePagerAdapter pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), list, getString(R.string.s0032), hasFeature, item, -1, -1, showCatalog, playbackListener);
        viewPager.setAdapter(pagerAdapter);
        // Each selected page is saved in LiveManager, so the setCurrentItem call below restores
        // that page when the tabs are rebuilt by a later book-info load.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.v(TAG, " <onPageSelected> position==" + position);
                LiveManager.getInstance().setPageIndex(position);
            }
        });
        // When the catalogue is hidden, one fewer tab is set up than there are entries; for
        // example, 3 entries for a status-2 live give TabLayoutUtil a length of 2.
        int length = list.size();
        if (!showCatalog) {
            length--;
        }
        TabLayoutUtil.setupTabs(length, tabLayout);

        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(LiveManager.getInstance().getPageIndex(), false);
        // With one tab or none, the tab strip is hidden and only the pager content is shown.
        if (tabLayout.getTabCount() <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onEnterBackground() {
        super.onEnterBackground();
    }

    @Override
    protected void onEnterForeground() {
        super.onEnterForeground();
    }

    /**
     * Runs on the main thread. It stores the detail and the current lesson, then asks the view
     * model for live info using the event's liveId together with the ids read from the intent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBookInfoEvent(BookDetailEvent bookDetailEvent) throws JSONException {
        if (bookDetailEvent.detail != null) {
            Log.d(TAG, " 保存BookDetail对象 ");
            LiveManager.getInstance().setBookDetail(bookDetailEvent.detail);
            //获取保存bookinfo 初始化 有直播资源_item
            saveBookDetail(bookDetailEvent.detail);
            if (liveViewModel != null) {
                liveViewModel.loadLiveInfo(bookDetailEvent.liveId, bookId, bookIdentifier, bookCompanyId, bookCompanyIdentifier);
            }
        }
    }

    /**
     * Picks the first locked lesson of the detail's block as LiveManager's current lesson. If no
     * lesson is locked, the previously stored lesson is kept.
     */
    private void saveBookDetail(BookDetail bookDetail) {
        if (bookDetail != null) {
            BookInfo bookinfo = bookDetail.book;
            LiveManager.getInstance().setBookInfo(bookinfo);
            List<Lesson> lessons = bookDetail.block.lessons;
            for (Lesson lesson : lessons) {
                if (lesson.isLocked()) {
                    LiveManager.getInstance().setLesson(lesson);
                    break;
                }
            }
        }
    }

    public boolean isLandscape() {
        return orientation == 1;
    }

    /**
     * Exceptions from playLesson are logged and swallowed, so a lesson whose URL cannot be built
     * does not propagate out of the event bus handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void performClick(LessonClickEvent lessonClickEvent) {
        try {
            playLesson(lessonClickEvent.lesson, lessonClickEvent.bookInfo);
        } catch (Exception e) {
            Log.e(TAG, "performClick Error " + e);
        }
    }

    @Override
    protected void onPayEvent(BookBlock block, BookItem item, boolean isPreSale) {

    }

    /**
     * Each animator carries explicit start and end values, so starting one again snaps the bar to
     * its start position first. Only the show branch arms the auto-hide.
     */
    private void updateToolbarAnimation() {
        if (toolbarVisible) {
            Log.v(TAG, " ==== 显示功能栏 ==== ");
            headerShowAnimator.start();
            footerShowAnimator.start();
            screenBarShowAnimator.start();
            scheduleAutoHide();
        } else {
            Log.v(TAG, " ==== 隐藏功能栏 ==== ");
            headerHideAnimator.start();
            footerHideAnimator.start();
            screenBarHideAnimator.start();
        }
    }

    /**
     * Removing before posting keeps at most one pending hide, and each new show restarts the
     * five-second countdown.
     */
    private void scheduleAutoHide() {
        handler.removeCallbacks(hideToolbarTask);
        handler.postDelayed(hideToolbarTask, 5000);
    }

    /**
     * Keeps both bars at the same millisecond position, so the bar that becomes visible after a
     * rotation is already current.
     */
    public void setProgressBoth(int pos) {
        landscapeSeekBar.setProgress(pos);
        portraitSeekBar.setProgress(pos);
    }

    private void setSeekBarMax(int maxPortrait) {
        landscapeSeekBar.setMax(maxPortrait);
        portraitSeekBar.setMax(maxPortrait);
    }

    private void applySpeed(float speed) {
        videoView.setSpeed(speed);
    }

    @Override
    public void onInitViews() {
    }

    /**
     * Runs again on every configuration change. The header slides up by 40 dp and the footer down
     * by the same offset, while the portrait seek bar moves by 45 dp.
     */
    private void initAnimators() {
        headerOffsetPx = DensityUtil.dpToPx(40);
        headerShowAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY", -headerOffsetPx, 0f)
                .setDuration(animDurationMs);
        headerHideAnimator = ObjectAnimator.ofFloat(headerLayout, "translationY", 0f, -headerOffsetPx)
                .setDuration(animDurationMs);
        screenBarHideAnimator = ObjectAnimator.ofFloat(portraitSeekBar, "translationY", 0f, -DensityUtil.dpToPx(65))
                .setDuration(animDurationMs);

        footerOffsetPx = headerOffsetPx;
        footerShowAnimator = ObjectAnimator.ofFloat(footerLayout, "translationY", footerOffsetPx, 0f)
                .setDuration(animDurationMs);
        footerHideAnimator = ObjectAnimator.ofFloat(footerLayout, "translationY", 0f, footerOffsetPx)
                .setDuration(animDurationMs);

        screenBarOffsetPx = DensityUtil.dpToPx(45);
        screenBarShowAnimator = ObjectAnimator.ofFloat(portraitSeekBar, "translationY", screenBarOffsetPx, 0f)
                .setDuration(animDurationMs);
        screenBarHideAnimator = ObjectAnimator.ofFloat(portraitSeekBar, "translationY", 0f, screenBarOffsetPx)
                .setDuration(animDurationMs);

    }

    /**
     * With auto-play off, playback begins only from the explicit start calls in playUrl and
     * resumeOrReplay. Keep-screen-on stops the display from sleeping while the video view is
     * attached.
     */
    private void setupPlayerListeners() {
        videoView.setSurfaceType(AliyunRenderView.SurfaceType.SURFACE_VIEW);
        videoView.setKeepScreenOn(true);
        videoView.setAutoPlay(false);
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnTrackReadyListenenr(new TrackReadyListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setOnStateChangedListener(new StateChangedListener(this));
        videoView.setOnInfoListener(new InfoListener(this));
    }

    /**
     * Each player callback class is static and holds the activity through a WeakReference, so the
     * player's listener does not keep a finished activity reachable. Once the reference is
     * cleared, the callback is dropped.
     */
    private static class PreparedListener implements IPlayer.OnPreparedListener {
        private WeakReference<LiveActivity> activityRef;

        public PreparedListener(LiveActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared() {
            LiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.onPlayerPrepared();
            }
        }
    }

    private static class TrackReadyListener implements IPlayer.OnTrackReadyListener {
        public WeakReference<LiveActivity> activityRef;

        public TrackReadyListener(LiveActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onTrackReady(MediaInfo info) {
            LiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.checkTrackBitrate(info);
            }
        }
    }

    private static class CompletionListener implements IPlayer.OnCompletionListener {
        private WeakReference<LiveActivity> activityRef;

        public CompletionListener(LiveActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion() {
            LiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.onPlayCompleted();
            }
        }
    }

    private static class StateChangedListener implements IPlayer.OnStateChangedListener {
        private WeakReference<LiveActivity> activityRef;

        public StateChangedListener(LiveActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStateChanged(int state) {
            LiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.onPlayerStateChanged(state);
            }
        }
    }

    private static class InfoListener implements IPlayer.OnInfoListener {
        private WeakReference<LiveActivity> activityRef;

        public InfoListener(LiveActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onInfo(InfoBean bean) {
            LiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.handlePlayerInfo(bean);
            }
        }
    }

    /**
     * The duration in milliseconds is cast to int and becomes the max of both seek bars and the
     * text of the full-time label; for example, an hour is 3 600 000 ms. It also dismisses the
     * loading dialog that playUrl shows.
     */
    private void onPlayerPrepared() {
        if (videoView != null) {
            MediaInfo mi = videoView.getMediaInfo();
            if (mi != null) {
                mi.getVideoId();
            }
        }
        long allVideoDuration = videoView.getDuration();
        Log.e(TAG, " onPrepared: 视频总时长==" + allVideoDuration);
        int totalDurationMs = (int) allVideoDuration;
        setSeekBarMax(totalDurationMs);
        MultimediaUtil.setTimeText(totalTimeFullView, totalDurationMs);
        LoadingUtils.dismiss();
    }

    private void checkTrackBitrate(MediaInfo mi) {
        if (mi != null) {
            if (mi.getTotalBitrate() == 0) {
                List<TrackInfo> tracks = mi.getTrackInfos();
                if (tracks.size() > 0) {
                    int videoBitrate = tracks.get(0).videoBitrate;
                }
            }
        }
    }

    /**
     * A final certificate report is sent only when LiveManager marks the lesson as live and
     * ReviewManager's study timer is running.
     */
    private void onPlayCompleted() {
        Log.e(TAG, " >>>> 播放完成 <<<< ");
        if (LiveManager.getInstance().isLive() && ReviewManager.getInstance().isStudying()) {
            sendCertificateStats(false);
        }
    }

    /**
     * Only CurrentPosition infos are handled; their extra value is the position in milliseconds.
     * It moves both bars, updates the elapsed label, and is stored both here and in LiveManager,
     * whose getProgress the reports read back.
     */
    private void handlePlayerInfo(InfoBean bean) {
        if (bean.getCode() == InfoCode.CurrentPosition) {
            long position = bean.getExtraValue();
            Log.v(TAG, "=========== 当前播放进度 (毫秒) ======== " + position);
            int positionMs = (int) position;
            setProgressBoth(positionMs);
            currentPositionMs = position;
            MultimediaUtil.setTimeText(totalTimeView, positionMs);
            LiveManager.getInstance().setProgress(positionMs);
        }
    }

    private void pausePlayback() {
        videoView.pause();
    }

    /**
     * Runs on every player state change. It records the state and swaps the play icon, then sends
     * the end report for state 6 and the pause report for state 4. State 7 restores the cover for
     * the current status and also reports a pause, while the playing state drives statistics,
     * heartbeat and the pending lesson.
     */
    private void onPlayerStateChanged(int state) {
        Log.e(TAG, " >>> onStateChanged: " + state);
        playerState = state;
        updatePlayIcon();
        if (isPlayingState()) {
            // Each entry into the playing state resets both the slider and the player volume to
            // full, replacing any earlier slider setting.
            volumeSeekBar.setProgress(100);
            videoView.setVolume(1.0f);
        }
        if (playerState == 6) {
            reportProgressEnd();
        }
        if (playerState == 4) {
            reportPause();
        }
        if (playerState == 7) {
            Log.e(TAG, "onLiveStateChange <显示中间播放Btn> ");
            updateCoverVisibility();
            reportPause();
        } else if (isPlayingState()) {
            coverImage.setVisibility(View.GONE);
            // Certificate statistics start only once per study session, and only for status 2, a
            // running live stream.
            if (!ReviewManager.getInstance().isStudying()) {//是否已启动证书统计
                LiveInfo liveInfo = LiveManager.getInstance().getLiveInfo();
                if (Integer.parseInt(LiveManager.getInstance().getLiveBookInfo().getStatus()) == 2) {
                    startStatistics(liveInfo);
                }
            }
            boolean sendStart;
            // A heartbeat already running means this is a resume, so the study report reuses
            // LiveManager's stored progress and heartbeat start, and the values computed here go
            // only into the log.
            if (LiveManager.getInstance().isHeartbeatRunning()) {
                int sTime = LiveManager.getInstance().getHeartbeatStart();
                int playProgress = Math.round(videoView.getDuration() / 1000f);
                int curProgress = Math.round(currentPositionMs / 1000f);
                int maxProgress = Math.round(LiveManager.getInstance().getProgress() / 1000F);
                Log.e(TAG, "========== <心跳统计-2>=============== ");
                Log.v(TAG, "(心跳统计)开始时间== " + sTime);
                Log.v(TAG, "(心跳统计)最大播放时间== " + maxProgress);
                Log.v(TAG, "(心跳统计)当前播放时间== " + curProgress);
                Log.v(TAG, "(心跳统计)视频最大时间== " + playProgress);
                Log.e(TAG, "========== <心跳统计-2>=============== ");
                sendStart = false;
            } else {
                // The first play records a start time in whole seconds, truncated, so 12 345 ms
                // since the epoch would give 12, and then starts the heartbeat before
                // sendStudyRecord reads it.
                int sTime = (int) (System.currentTimeMillis() / 1000);
                LiveManager.getInstance().setHeartbeatStart(sTime);
                LiveManager.getInstance().startHeartbeat();
                int playProgress = Math.round(videoView.getDuration() / 1000f);
                int curProgress = Math.round(currentPositionMs / 1000f);
                Log.e(TAG, "========== <心跳统计-1>=============== ");
                Log.v(TAG, "(心跳统计)开始时间== " + sTime);
                Log.v(TAG, "(心跳统计)最大播放时间== " + curProgress);
                Log.v(TAG, "(心跳统计)当前播放时间== " + curProgress);
                Log.v(TAG, "(心跳统计)视频最大时间== " + playProgress);
                Log.e(TAG, "========== <心跳统计-1>=============== ");
                sendStart = true;
            }
            sendStudyRecord(sendStart);
            if (pendingLesson != null) {
                EventBusHelper.getDefault().post(new PendingLessonEvent(pendingLesson));
                pendingLesson = null;
            }
        }
    }

    /**
     * Chooses the progress and start time to report. With sendStart true, it uses the current
     * position and the present second; otherwise it uses LiveManager's stored progress and
     * heartbeat start. Positions are rounded, so 61 500 ms reports as 62 s.
     */
    private void sendStudyRecord(boolean sendStart) {
        int progress;
        int startTime;
        if (sendStart) {
            progress = Math.round(currentPositionMs / 1000F);
            startTime = (int) (System.currentTimeMillis() / 1000);
        } else {
            progress = Math.round(LiveManager.getInstance().getProgress() / 1000F);
            startTime = LiveManager.getInstance().getHeartbeatStart();
        }
        liveViewModel.reportStudy(LiveManager.getInstance().getBookInfo(), LiveManager.getInstance().
                        getLesson(), progress, String.valueOf(startTime), Math.round(currentPositionMs / 1000F),
                Math.round(videoView.getDuration() / 1000F), this);
    }

    /**
     * Argument order here is stored progress, current position, duration, then heartbeat start.
     * reportPause takes the heartbeat start before the position, so the two calls are not
     * interchangeable.
     */
    private void reportProgressEnd() {
        liveViewModel.reportEnd(LiveManager.getInstance().getBookInfo(), LiveManager.getInstance().
                        getLesson(), Math.round(LiveManager.getInstance().getProgress() / 1000F)
                , Math.round(currentPositionMs / 1000F),
                Math.round(videoView.getDuration() / 1000F),
                String.valueOf(LiveManager.getInstance().getHeartbeatStart()), this);
    }

    private void reportPause() {
        liveViewModel.reportPause(LiveManager.getInstance().getBookInfo(), LiveManager.getInstance()
                .getLesson(), Math.round(LiveManager.getInstance().getProgress() / 1000F)
                , String.valueOf(LiveManager.getInstance().getHeartbeatStart()),
                Math.round(currentPositionMs / 1000F),
                Math.round(videoView.getDuration() / 1000F), this);
    }

    /**
     * Statuses 1, 2 and 5 show the cover and 3 and 4 hide it. Any other value leaves it as it was.
     */
    private void updateCoverVisibility() {
        int status = Integer.parseInt(LiveManager.getInstance().getLiveBookInfo().getStatus());
        switch (status) {
            case 1:
                coverImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                coverImage.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                coverImage.setVisibility(View.GONE);
                break;
            case 5:
                coverImage.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * On the app-exit event, it flushes study time if the timer runs, then pauses and shows the
     * cover so a tap can resume. Unlike the back path, it does not stop ReviewManager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AppQuitEvent(AppExitEvent appExitEvent) {
        if (ReviewManager.getInstance().isStudying()) {
            Log.e(TAG, "=====退出直播，发送数据, 重置统计任务 ==== ");
            sendCertificateStats(false);
        }
        if (videoView != null) {
            pausePlayback();
            Log.e(TAG, "AppQuitEvent 显示中间播放Btn ");
            coverImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each timer tick sends a type-2 report with the seconds accumulated so far.
     */
    @Override
    public void onStudyTick(int timeMinutes) {
        sendCertificateStats(false);
    }

    /**
     * Guests and a missing view model send nothing. Type 1 marks a start with zero seconds and the
     * same millisecond stamp as both start and end. Type 2 sends ReviewManager's seconds with the
     * start stamp that startStatistics stored and the current time.
     */
    private void sendCertificateStats(boolean start) {
        if (liveViewModel != null && !BaseApplication.instance.getUserInfo().isGuest()) {
            if (start) {
                long timesMillis = System.currentTimeMillis();
                Log.v(TAG, " ========== 发送证书统计数据 =========" + "Data{ bookId==" + bookId +
                        "  times==" + timesMillis + "  type==" + 1 + "}");
                liveViewModel.reportCertificateStats(bookId, 0,
                        timesMillis, timesMillis, 1);
            } else {
                long nowMillis = System.currentTimeMillis();
                long start_time = LiveManager.getInstance().getStudyStartTime();
                int totalSeconds = ReviewManager.getInstance().getStudySeconds();
                Log.v(TAG, " ========== 发送证书统计数据 =========" + "Data{ bookId==" + bookId +
                        "  userId==" + BaseApplication.instance.getUserInfo().id + "  studyTimes==" +
                        totalSeconds + "  startStudyTimes==" + start_time + "  endStudyTimes==" + nowMillis + "  type==" + 2 + "}");
                liveViewModel.reportCertificateStats(bookId, totalSeconds, start_time,
                        nowMillis, 2);
            }
        }
    }

    /**
     * A null or empty url still reaches setDataSource and prepare, just with no URI set on the
     * source. Since auto-play is off, start is called right after prepare. The loading dialog
     * stays up until onPlayerPrepared dismisses it.
     */
    private void playUrl(String url) {
        UrlSource source = new UrlSource();
        if (!TextUtils.isEmpty(url)) {
            Log.v(TAG, "  ============== <直播地址> " + url);
            source.setUri(url);
        }
        videoView.setDataSource(source);
        videoView.prepare();
        LoadingUtils.create("").show();
        videoView.start();
        coverImage.setVisibility(View.GONE);
    }

    /**
     * After state 6 the player needs prepare again before start can replay; in any other state,
     * start resumes in place.
     */
    private void resumeOrReplay() {
        if (playerState == 6) {
            Log.v(TAG, " <重播> ");
            videoView.prepare();
        } else {
            Log.v(TAG, " <继续播放> ");
        }
        videoView.start();
    }

    /**
     * Acts only while playing and in landscape, where it switches the player to aspect-fit
     * scaling. The measured sizes only go to the log.
     */
    private void adjustVideoScale() {
        if (isPlayingState()) {
            if (videoView != null) {
                int videoHigh = videoView.getAliPlayer().getVideoHeight();
                int videoWidth = videoView.getAliPlayer().getVideoWidth();
                int viewHigh = videoView.getHeight();
                int viewWidth = videoView.getWidth();
                Log.e(TAG, " <视频宽高> videoHigh==" + videoHigh + " videoWidth==" + videoWidth);
                Log.e(TAG, " <控件宽高> viewHigh==" + viewHigh + " viewWidth==" + viewWidth);
                if (isLandscape()) {
                    this.videoView.getAliPlayer().setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                }
            }

        }
    }

    private boolean isPlayingState() {
        return playerState == 3;
    }

    /**
     * updateOrientationLayout must run before the title, status, icon and scale steps, because it
     * is what updates the orientation flag that isLandscape reads.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v(TAG, " ========屏幕旋转====== ");

        initAnimators();
        updateOrientationLayout();
        updateTitleView();
        updateLiveStatus();
        updateFullscreenIcon();

        adjustVideoScale();
        // 屏幕旋转时销毁滑动选速面板
        PlaybackSpeedFragment.hide(getSupportFragmentManager());
    }

    /**
     * Expects onBookInfoLoaded to have stored a LiveBookInfo. Status 4 sets the tip but leaves the
     * ended-background as it is, and status 2 hides the playback controls again after rotation.
     */
    private void updateLiveStatus() {
        int status = Integer.parseInt(LiveManager.getInstance().getLiveBookInfo().getStatus());
        if (status == 3) {
            tipsView.setVisibility(View.VISIBLE);
            projectionBgLayout.setVisibility(View.VISIBLE);
            tipsView.setText("直播已结束");
        } else if (status == 4) {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText("回放生成中...");
        } else {
            tipsView.setVisibility(View.GONE);
            projectionBgLayout.setVisibility(View.GONE);
        }
        if (status == 2) {
            setControlsVisible(false);
        }
    }

    private void updateFullscreenIcon() {
        if (isLandscape()) {
            fullscreenButton.setImageResource(R.mipmap.icon_off_screen);
        } else {
            fullscreenButton.setImageResource(R.mipmap.icon_full_screen);
        }
    }

    /**
     * Replaces the SCREEN_ORIENTATION_USER request from onCreate with a fixed orientation. In
     * portrait the video height is width times 9/16, so 1080 px gives 607. In landscape it is the
     * new, longer width times 8/16, so 2340 px gives 1170.
     */
    private void updateOrientationLayout() {
        int orientation = getResources().getConfiguration().orientation;
        getWindow().getDecorView();

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.orientation = 0;
            applyPortraitLayout();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
            params.height = (int) (getScreenWidth(this) * 9.0f / 16.0f);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            headerLayout.setBackground(DrawableUtil.getDrawable(R.drawable.bg_multimedia_video_headerbar_gradiant));
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            this.orientation = 1;
            applyLandscapeLayout();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
            params.height = (int) (getScreenWidth(this) * 8.0f / 16.0f);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            headerLayout.setBackground(DrawableUtil.getDrawable(R.drawable.bg_multimedia_video_headerbar_solid));
        }
    }

    /**
     * Re-pins the header and footer to the top view and hides the landscape bar through a
     * ConstraintSet on the footer. The footer's bottom margin is 0 here and 20 px in the landscape
     * variant, since ConstraintSet margins are pixels.
     */
    private void applyPortraitLayout() {
        portraitSeekBar.setVisibility(View.VISIBLE);
        Log.e(TAG, " ========= 竖屏View ============ ");
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        set.connect(R.id.top_view, ConstraintSet.TOP, R.id.rootView, ConstraintSet.TOP);
        set.applyTo(rootLayout);

        ConstraintSet set2 = new ConstraintSet();
        set2.clone(topLayout);
        set2.connect(R.id.cl_video_header, ConstraintSet.TOP, R.id.top_view, ConstraintSet.TOP);
        set2.connect(R.id.cl_video_footer, ConstraintSet.BOTTOM, R.id.top_view, ConstraintSet.BOTTOM);
        set2.setMargin(R.id.cl_video_footer, ConstraintSet.BOTTOM, 0);
        set2.applyTo(topLayout);

        ConstraintSet set3 = new ConstraintSet();
        set3.clone(footerLayout);
        set3.setVisibility(R.id.sb_video_land, View.GONE);
        set3.applyTo(footerLayout);
    }

    private void applyLandscapeLayout() {
        portraitSeekBar.setVisibility(View.GONE);
        Log.e(TAG, " ========= 横屏View ============  ");

        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        set.connect(R.id.top_view, ConstraintSet.TOP, R.id.rootView, ConstraintSet.TOP);
        set.applyTo(rootLayout);

        ConstraintSet set2 = new ConstraintSet();
        set2.clone(topLayout);
        set2.connect(R.id.cl_video_header, ConstraintSet.TOP, R.id.top_view, ConstraintSet.TOP);
        set2.connect(R.id.cl_video_footer, ConstraintSet.BOTTOM, R.id.top_view, ConstraintSet.BOTTOM);
        set2.setMargin(R.id.cl_video_footer, ConstraintSet.BOTTOM, 20);
        set2.applyTo(topLayout);

        ConstraintSet set3 = new ConstraintSet();
        set3.clone(footerLayout);
        set3.setVisibility(R.id.sb_video_land, View.VISIBLE);
        set3.applyTo(footerLayout);
    }

    /**
     * Each regain of focus while resumed and live prepares and starts the live URL again. If no
     * LiveBookInfo is stored, null is passed and playUrl sets no URI.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (resumed && LiveManager.getInstance().isLive()) {
                Log.e(TAG, "onWindowFocusChanged:  直播状态 ");
                LiveBookInfo liveBookInfo = LiveManager.getInstance().getLiveBookInfo();
                playUrl(liveBookInfo != null ? liveBookInfo.getPlayInfo().getUrl() : null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * In landscape it shows the book name. If the BookDetail has not been stored yet, it returns
     * and leaves the title's visibility unchanged.
     */
    private void updateTitleView() {
        if (!isLandscape()) {
            liveTitleView.setVisibility(View.GONE);
        } else {
            if (LiveManager.getInstance().getBookDetail() == null) {
                return;
            }
            liveTitleView.setText(LiveManager.getInstance().getBookDetail().book.name);
            liveTitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // The end and pause reports are sent first, while the player can still give its
        // duration, and use the position already stored in currentPositionMs.
        reportProgressEnd();
        reportPause();
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        }
        // Drops the pending auto-hide post so HideToolbarTask cannot run against a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        // Clears and releases the LiveManager singleton so the next live screen starts without
        // this lesson's info, progress or heartbeat.
        LiveManager.getInstance().clear();
        LiveManager.release();
        ReviewManager.getInstance().removeListener(this);
        EventBusHelper.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Back flushes and stops the study timer, then reports a pause. onDestroy sends its own end
     * and pause reports later.
     */
    @Override
    public void onBackPressed() {
        if (ReviewManager.getInstance().isStudying()) {
            Log.e(TAG, "=====退出直播，发送数据, 重置统计任务 ==== ");
            sendCertificateStats(false);
            ReviewManager.getInstance().stop();
        }
        reportPause();
        super.onBackPressed();
    }


    /**
     * The book id key is "BookId" with a capital B, unlike the other keys. Missing ints fall back
     * to -1 and missing strings to null before init starts the load.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        this.bookId = intent.getIntExtra("BookId", -1);
        intent.getIntExtra("bookType", -1);
        this.bookCompanyId = intent.getIntExtra("bookCompanyId", -1);
        this.bookCompanyIdentifier = intent.getStringExtra("bookCompanyIdentifier");
        this.bookIdentifier = intent.getStringExtra("bookIdentifier");
        liveViewModel.init(this.bookId, this.bookIdentifier, this.bookCompanyId, this.bookCompanyIdentifier);
    }

    /**
     * A null result is not stored but is still passed to updateTrophyVisibility, which hides the
     * trophy. Playback starts with the play URL of whatever LiveBookInfo LiveManager holds at that
     * moment.
     */
    private void onLiveInfoLoaded(LiveInfo data) {
        Log.e(TAG, " ============获取到LiveInfo 数据,绘制UI=========== ");
        if (data != null) {
            LiveManager.getInstance().setLiveInfo(data);
        }
        updateTrophyVisibility(data);
        showPlayButton();


        LiveBookInfo liveBookInfo = LiveManager.getInstance().getLiveBookInfo();
        String playUrl = liveBookInfo != null ? liveBookInfo.getPlayInfo().getUrl() : null;
        playUrl(playUrl);
    }

    /**
     * The trophy is visible only for a signed-in, non-guest user with a non-empty trophy URL. Any
     * exception, such as from null data, hides it.
     */
    private void updateTrophyVisibility(LiveInfo data) {
        try {
            String url = data.getTrophyUrl();
            if (!BaseApplication.instance.getUserInfo().isGuest()) {
                if (!TextUtils.isEmpty(url)) {
                    trophyView.setVisibility(View.VISIBLE);
                } else {
                    trophyView.setVisibility(View.GONE);
                }
            } else {
                trophyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            trophyView.setVisibility(View.GONE);
            Log.e(TAG, " setViews Error: " + e.toString());
        }
    }

    private void bindLiveInfo(BookDetail bookDetail) {
        TextUtil.setText(titleView, bookDetail.book.name);
        // Prefixes the author with the live_author string resource.
        TextUtil.setText(authorView, getString(R.string.live_author) + bookDetail.book.author);
    }

    private void initViewModel() {
        // The provider scopes the view model to this activity, so it survives rotation. LiveData
        // calls these observers only while the activity is at least started.
        liveViewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        liveViewModel.getBookInfoLiveData().observe(this, this::onBookInfoLoaded);
        liveViewModel.getLiveInfoLiveData().observe(this, this::onLiveInfoLoaded);
    }

    /**
     * Showing reveals only the seek bar for the current orientation. Hiding removes both bars but
     * keeps the elapsed-time label in landscape.
     */
    private void setControlsVisible(boolean visible) {
        if (visible) {
            SeekBar bar = isLandscape() ? landscapeSeekBar : portraitSeekBar;
            bar.setVisibility(View.VISIBLE);
            totalTimeView.setVisibility(View.VISIBLE);
            totalTimeFullView.setVisibility(View.VISIBLE);
            timeLineView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            speedView.setVisibility(View.VISIBLE);
        } else {
            landscapeSeekBar.setVisibility(View.GONE);
            portraitSeekBar.setVisibility(View.GONE);
            if (isLandscape()) {
                totalTimeView.setVisibility(View.VISIBLE);
            } else {
                totalTimeView.setVisibility(View.GONE);
            }
            totalTimeFullView.setVisibility(View.GONE);
            timeLineView.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            speedView.setVisibility(View.GONE);
        }
    }

    private void updatePlayIcon() {
        if (isPlayingState()) {
            playButton.setImageResource(R.mipmap.btn_multimedia_video_pause);
        } else {
            playButton.setImageResource(R.mipmap.btn_multimedia_video_play);
        }
    }

    private void cancelAutoHide() {
        Log.v(TAG, " ==== 取消自动隐藏功能栏 ===");
        handler.removeCallbacks(hideToolbarTask);
    }

    private void setupListeners() {
        // Created once and reused, because showTabs hands this same instance to each new
        // CoursePagerAdapter.
        if (playbackListener == null) {
            playbackListener = new ClickListener() {
                /** A tapped catalogue row plays its lesson of the live book, as a playlist item does. */
                @Override
                public void onLessonClick(Lesson lesson) {
                    onPlaylistItemClick(LiveManager.getInstance().getBookInfo(), lesson);
                }

                @Override
                public void onLessonStart(Lesson lesson) {

                }

                @Override
                public void onLessonStateChanged(boolean isMediaStateChanged, Lesson lesson) {

                }

                @Override
                public void onRetry() {

                }

                @Override
                public void onRefresh() {

                }

                @Override
                public void onLessonRemove(Lesson lesson) {

                }

                @Override
                public void onLessonDownload(Lesson lesson) {

                }

                @Override
                public void onPlaylistItemClick(BookInfo bookInfo, Lesson lesson) {
                    Log.e(TAG, " <播放列表点击回调！！> ");
                    // A null lesson is ignored, and exceptions from playLesson are dropped here
                    // without logging, unlike in performClick.
                    if (lesson != null) {
                        try {
                            playLesson(lesson, bookInfo);
                        } catch (Exception e) {

                        }
                    }
                }
            };
        }

        volumeButton.setOnClickListener(this);
        returnFullButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        coverImage.setOnClickListener(this);

        volumeSeekBar.setOnSeekBarChangeListener(volumeSeekListener);
        portraitSeekBar.setOnSeekBarChangeListener(portraitSeekListener);
        landscapeSeekBar.setOnSeekBarChangeListener(landscapeSeekListener);

        fullscreenButton.setOnClickListener(this);
        speedView.setOnClickListener(this);
        trophyView.setOnClickListener(this);
    }

    /**
     * Dispatches every control click. The full-screen button switches orientation through
     * CryptoConfig. The return button leaves landscape first, and in portrait it flushes study
     * time, reports a pause and finishes, the same steps as onBackPressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_troohy:
                LiveInfo liveInfo = LiveManager.getInstance().getLiveInfo();
                if (liveInfo != null) {
                    openCertificate(liveInfo);
                } else {
                    Log.e(TAG, " <LiveInfoBean 数据为空> ");
                }
                break;
            case R.id.btn_play_portrait:
                if (isPlayingState()) {
                    pausePlayback();
                } else {
                    resumeOrReplay();
                }
                break;
            case R.id.top_view:
                Log.v(TAG, " toolBar " + toolbarVisible);
                if (toolbarVisible) {
                    hideToolbar();
                    // hideToolbar does not clear the pending post, so it is cancelled explicitly;
                    // otherwise the timer would replay the hide animators.
                    cancelAutoHide();
                } else {
                    showToolbar();
                }
                break;
            case R.id.btn_video_zoom_out:
                if (isLandscape()) {
                    CryptoConfig.closeVideoPage(this);
                } else {
                    CryptoConfig.openVideoPage(this);
                }
                break;
            case R.id.btn_multimedia_video_return_full:
                if (isLandscape()) {
                    CryptoConfig.closeVideoPage(this);
                } else {
                    if (ReviewManager.getInstance().isStudying()) {
                        Log.e(TAG, "=====退出直播，发送数据, 重置统计任务 ==== ");
                        sendCertificateStats(false);
                        ReviewManager.getInstance().stop();
                    }
                    reportPause();
                    finish();
                }
                break;
            case R.id.btn_video_volume:
                if (volumeSeekBar.getVisibility() == View.VISIBLE) {
                    volumeSeekBar.setVisibility(View.GONE);
                } else {
                    volumeSeekBar.setVisibility(View.VISIBLE);
                    // While the volume slider is open, the bars are kept from auto-hiding. Closing
                    // it does not rearm the timer.
                    cancelAutoHide();
                }
                break;
            case R.id.tv_video_speed:
                PlaybackSpeedFragment.show(getSupportFragmentManager(), R.id.container_video_full);
                cancelAutoHide();
                hideToolbar();
                break;
            case R.id.im_video:
                // A tap on the cover resumes when the player state is 4; otherwise it only posts
                // ShowControlsEvent for subscribers.
                if (playerState == 4) {
                    resumeOrReplay();
                } else {
                    EventBusHelper.getDefault().post(new ShowControlsEvent());
                }
                break;
        }
    }

    private void openCertificate(LiveInfo liveInfo) {
        String url = liveInfo.getCertificateUrl();
        if (!TextUtils.isEmpty(url)) {
            // The URL is expected to carry a query string already, because the parameters are
            // appended with "&"; for example, "cert?id=5" becomes "cert?id=5&user_id=42&system=2".
            // An empty URL opens nothing.
            url += ("&user_id=" + BaseApplication.instance.getUserInfo().id + "&system=2");
            Log.i("PersonalAdd", "onCertificateClick: " + url);
            PureWebActivity.startPureWeb(this, url, "FRAG_ENROLL");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpeedUpdate(SpeedEvent event) {
        // 收到速度变化
        updateSpeedText(speedView);
    }

    /**
     * Floats are compared exactly. 1.0 and 2.0 use fixed labels, 1.5 and 0.5 use the x1 format,
     * and any other value such as 1.25 uses the x2 format. The speed is applied to the player
     * after the label is set.
     */
    private void updateSpeedText(TextView view) {
        float speed = PlaybackPrefs.getSpeed();
        String text;
        if (speed == 1.0f) {
            text = BaseApplication.instance.getString(R.string.playback_speed_1x);
        } else if (speed == 1.5f || speed == 0.5f) {
            text = BaseApplication.instance.getString(R.string.playback_speed_x1, speed);
        } else if (speed == 2.f) {
            text = BaseApplication.instance.getString(R.string.playback_speed_2x);
        } else {
            text = BaseApplication.instance.getString(R.string.playback_speed_x2, speed);
        }
        view.setText(text);
        applySpeed(speed);
    }

    /**
     * Type 221 looks the URL up in the loaded LiveInfo items, and type 3 builds it from the lesson
     * id and the book's data key, secret and token. Any other type yields no URL, and then nothing
     * changes.
     */
    private void playLesson(Lesson lesson, BookInfo bookInfo) throws UnsupportedEncodingException, JSONException {
        Log.v(TAG, " LessonType==" + lesson.type);
        Log.v(TAG, " LessonName==" + lesson.name);
        Log.v(TAG, " LessonId==" + lesson.id);
        String url = null;
        if (lesson.type == 221) {
            url = findVideoUrl(String.valueOf(lesson.id));
        } else if (lesson.type == 3) {
            String allUrl = Lesson.buildVideoUrl(lesson.id, bookInfo.dataKey, bookInfo.dataSecret, bookInfo.dataToken);
            url = allUrl;
        }
        Log.e(TAG, "getNextVideoUrl: " + url);
        if (url != null) {
            pendingLesson = lesson;
            // reset runs before the new book and lesson are stored, so those two survive it, and
            // the next playing state sees a fresh heartbeat for this lesson.
            LiveManager.getInstance().reset();
            LiveManager.getInstance().setBookInfo(bookInfo);
            LiveManager.getInstance().setLesson(lesson);
            playUrl(url);
        }
    }

    /**
     * Scans every item without stopping, so if two items share the lesson id, the last one wins.
     * The URL is the base URL, a slash and the video path; for example, path "v/17.mp4" gives
     * baseUrl + "/v/17.mp4".
     */
    private String findVideoUrl(String lessonId) {
        String url = null;
        for (LiveInfo.Item item : LiveManager.getInstance().getLiveInfo().getItems()) {
            Log.e(TAG, "getNextVideoUrl: " + item.getLessonId());
            if (item.getLessonId().equals(lessonId)) {
                url = BaseApplication.instance.appConfig.baseUrl + "/" + item.getVideo().getPath();
            }
        }
        return url;
    }

    /**
     * 启动 发送学习心跳统计 任务
     */
    private void startStatistics(LiveInfo liveInfo) {
        if (liveInfo != null) {
            LiveInfo.StatInfo statInfo = liveInfo.getStatInfo();
            if (statInfo != null) {
                //intervals 为心跳采样周期, 单位为分钟
                int intervals = JsonParser.parse(statInfo.getJsonText()).getInt("freq");
                Log.v(TAG, " <发送统计数据的第一个时间节点> " + intervals);
                Log.v(TAG, " =========== 开始数据统计 ======= ");
                ReviewManager.getInstance().startStudy();
                // The limit is the interval in seconds; for example, a freq of 5 gives 300. The
                // start stamp is stored before the type-1 report, and the later type-2 reports
                // read it back.
                ReviewManager.getInstance().setLimitSeconds(intervals * 60);
                LiveManager.getInstance().setStudyStartTime(System.currentTimeMillis());
                sendCertificateStats(true);
            }
        }
    }
}
