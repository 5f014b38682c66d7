/*
 * Inflates a course detail template into this ConstraintLayout and fills it from a BookDetail when
 * bind is called. bind runs the title bar setup, cover loading, action buttons, course info and
 * tab pager in that order, and user actions are forwarded to the CourseDetailCallback given
 * through setCallback. An app bar offset listener fades the title bar from transparent to white
 * and cross-fades the light and dark title controls as the header collapses. Classroom info
 * delivered to onEvent switches the classroom rows. An event bus subscription, held or dropped as
 * the view attaches and detaches and ended by setExpanded, collapses the app bar when a
 * HideTopBarEvent arrives.
 */
package com.bravano.vvportal.course.ui;

import util.TextUtil;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import model.BookDetail;
import model.BookDetailListener;
import model.CustomField;

import com.flyco.tablayout.SlidingScaleTabLayout;
import com.fudanpress.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.customview.StickyHeaderLayout;
import com.bravano.vvportal.customview.commontitlebar.SuperTitleBar;
import com.bravano.vvportal.multimedia.video.TouchHelperView;
import com.bravano.vvportal.training.datasource.UserGradeTrainingWithLessons;

import bus.EventBusHelper;

import logging.AppLogger;

import dict.holder.FlagInitializer;

import json.JsonParser;

import classroom.ClassroomInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import event.HideTopBarEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import common.DeviceUtils;

import util.ColorUtil;
import util.DensityUtil;
import util.ListUtils;
import resource.ResourceUtil;

import api.ApiRequests;
import api.CourseRequestCallback;

import app.pricing.ConfigUtils;
import app.pricing.PriceUtil;
import app.pricing.TabLayoutUtil;

import image.BookImageLoader;

import listener.BookClickListener;

import trainingstate.TrainingManager;

/**
 * Implements CourseDetailView, but several of its methods return null or do nothing; the working
 * entry points are bind, bindActionButtons, setupTabs, onEvent and setCallback.
 */
public class CourseDetailUIModelMuke extends ConstraintLayout implements CourseDetailView {

    private TouchHelperView touchLayer;

    private ImageView coverImage;
    private TextView curPriceView;
    private TextView oriPriceView;
    private TextView readCountView;
    private TextView nameView;
    private TextView authorView;
    private TextView isbnView;
    private ViewGroup customFieldsContainer;

    private TextView classroomView;
    private TextView classroomNewView;
    private View recordView;
    private TextView recordNewView;
    private ImageView recordReturnIcon;
    private RelativeLayout classContainer;

    private SlidingScaleTabLayout tabLayout;
    private ViewPager contentPager;

    private View titleBar;
    private TextView titleText;
    private View returnLightButton;
    private View returnDarkButton;
    private View shareLightButton;
    private View shareDarkButton;
    /**
     * Evaluated once per instance from app configuration, not from the user's own VIP state, which
     * is read separately through getUserInfo().isVip(). It picks the left button label in
     * setupContactButton and the teacher button layout in bindActionButtons.
     */
    public boolean isVip = ConfigUtils.isVipSupported() && BaseApplication.instance.appConfig.isVipOpen();
    private Group shareGroup;

    private AppBarLayout appBarLayout;
    private View pagerLayout;

    private View vipButton;
    private View leftButton;
    private TextView leftText;
    private View leftIcon;
    private TextView rightButton;
    private Guideline buttonGuideline;
    private TextView vipCardText;

    private View teacherButton;
    private View teacherCloseButton;

    /**
     * Written by bindActionButtons and read by onLeftClick to choose between onTeacherShow and
     * onTeacherHide.
     */
    private boolean showTeacher = false;
    private CourseDetailCallback callback;
    /**
     * Stays 0 until onEvent copies it from TrainingManager, so a request made before that sends
     * "0".
     */
    private int trainingId;
    private int categoryId;
    /**
     * Compared with ClassroomInfo.status in onEvent; an equal status hides the record entry.
     */
    private int hideStatus = 2;
    /**
     * Starts true because the constructor registers on the bus before any other method runs.
     */
    private boolean busRegistered = true;
    /**
     * Set only when onDetachedFromWindow drops a live registration, so onAttachedToWindow knows to
     * restore it.
     */
    private boolean detachedWhileRegistered = false;


    public CourseDetailUIModelMuke(Context context, int categoryId) {
        super(context);
        // Registered here and unregistered in setExpanded or when detached from the window. After
        // the first setExpanded call this view receives no more HideTopBarEvent.
        EventBusHelper.getDefault().register(this);
        this.categoryId = categoryId;
        initView(context);
    }


    /**
     * Must run after inflate has attached the template, since every lookup searches this view's
     * children. The class container and return icon start hidden and stay that way until onEvent
     * decides otherwise.
     */
    private void bindViews(View view) {
        isbnView = view.findViewById(R.id.tv_muke_detail_isbn_num);
        touchLayer = view.findViewById(R.id.touch_layer_course_muke_detail);
        coverImage = view.findViewById(R.id.iv_muke_detail_bg);
        curPriceView = view.findViewById(R.id.tv_muke_detail_cur_price);
        oriPriceView = view.findViewById(R.id.tv_muke_detail_ori_price);
        readCountView = view.findViewById(R.id.tv_muke_detail_read_count);
        nameView = view.findViewById(R.id.tv_muke_detail_name);
        authorView = view.findViewById(R.id.tv_muke_detail_author);
        customFieldsContainer = view.findViewById(R.id.container_muke_detail_custom_fields);
        classroomView = view.findViewById(R.id.tv_muke_detail_classroom);
        recordView = view.findViewById(R.id.tv_muke_detail_record);
        tabLayout = view.findViewById(R.id.stl_training_detail);
        contentPager = view.findViewById(R.id.pager_muke_detail);

        titleBar = view.findViewById(R.id.title_bar_muke_detail);
        titleText = view.findViewById(R.id.tv_title_muke_detail);
        returnLightButton = view.findViewById(R.id.btn_return_light_muke_detail);
        returnDarkButton = view.findViewById(R.id.btn_return_dark_muke_detail);
        shareLightButton = view.findViewById(R.id.btn_share_light_muke_detail);
        shareDarkButton = view.findViewById(R.id.btn_share_dark_muke_detail);
        shareGroup = view.findViewById(R.id.cg_muke_detail_share);

        appBarLayout = view.findViewById(R.id.appbar_muke_detail);
        pagerLayout = view.findViewById(R.id.bl_muke_detail_pager);

        vipButton = view.findViewById(R.id.btn_muke_detail_vip);
        leftButton = view.findViewById(R.id.btn_muke_detail_left);
        leftText = view.findViewById(R.id.tv_muke_detail_left);
        leftIcon = view.findViewById(R.id.iv_muke_detail_left);
        rightButton = view.findViewById(R.id.btn_muke_detail_right);
        buttonGuideline = view.findViewById(R.id.guide_muke_detail_btn);

        teacherButton = view.findViewById(R.id.btn_muke_detail_teacher);
        teacherCloseButton = view.findViewById(R.id.btn_muke_detail_teacher_close);

        classroomNewView = view.findViewById(R.id.tv_muke_detail_classroomnew);
        recordNewView = view.findViewById(R.id.tv_muke_detail_recordnew);
        classContainer = view.findViewById(R.id.container_muke_detail_class);
        recordReturnIcon = view.findViewById(R.id.tv_muke_detail_recordnew_return);
        vipCardText = view.findViewById(R.id.tv_detail_vip);
        classContainer.setVisibility(GONE);
        recordReturnIcon.setVisibility(GONE);
    }


    private void initView(Context context) {
        // With this as root the template is attached as children and the root is returned, so
        // bindViews searches this view.
        View view = inflate(context, R.layout.layout_course_detail_type_muke_template, this);
        Log.e("12004", " >>> initView -- MuKe  <<<");
        bindViews(view);
    }

    /**
     * When showTeacher is false, which includes every VIP-mode bind, a click asks the callback to
     * hide the teacher panel.
     */
    private void onLeftClick(View view) {
        if (callback != null) {
            if (showTeacher) {
                callback.onTeacherShow();
            } else {
                callback.onTeacherHide();
            }
        }
    }

    private void onRightClick(View view) {
        if (callback != null) {
            callback.onRightButtonClick();
        }
    }

    private void onTeacherClick(View view) {
        if (callback != null) {
            callback.onTeacherShow();
        }
    }

    /**
     * Only hides the floating teacher button locally; the callback is not told.
     */
    private void onTeacherCloseClick(View view) {
        teacherButton.setVisibility(GONE);
    }

    private void onVipClick(View view) {
        if (callback != null) {
            callback.onVipButtonClick();
        }
    }

    /**
     * Both start at -1 and are filled on the first offset callback, when the app bar has a
     * measured height; the height is read from the app bar, not the title bar.
     */
    private int titleBarHeight = -1;
    private int collapseRange = -1;
    /**
     * 94dp converted to pixels with the device metrics; it is subtracted from the app bar height
     * to give the scroll distance over which the fade runs.
     */
    private final int collapseDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 94, DeviceUtils.getDisplayMetrics());
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    int transparentColor = ColorUtil.getColor(R.color.transparent);
    int whiteColor = ColorUtil.getColor(com.luck.picture.lib.R.color.white);
    /**
     * AppBarLayout reports zero when fully expanded and negative values while collapsing, hence
     * the absolute value. Example: app bar 600px, collapseDistance 282px at density 3, so
     * collapseRange is 318; an offset of -159 gives percent 0.5, a background halfway between
     * transparent and white, pager alpha 0.5 and both title sets at 0.5. An offset of -400 gives
     * about 1.26, which is clamped to 1.
     */
    private void onTitleOffsetChanged(AppBarLayout appBarLayout, int offset) {
        offset = Math.abs(offset);
        if (titleBarHeight == -1) {
            titleBarHeight = this.appBarLayout.getMeasuredHeight();
            collapseRange = titleBarHeight - collapseDistance;
        }
        // The check only matters before the first measurement; afterwards collapseRange keeps the
        // value from the first callback even if the layout is resized.
        if (collapseRange != -1) {
            float percent = offset * 1.0f / collapseRange;
            if (percent > 1.0f) {
                percent = 1.0f;
            }
            int color = (int) argbEvaluator.evaluate(percent, transparentColor, whiteColor);
            titleBar.setBackgroundColor(color);
            pagerLayout.setAlpha(percent);
            setTitleLightAlpha(1.0f - percent);
            setTitleDarkAlpha(percent);
        }
    }

    private void onShareLightClick(View v) {
        onShareClicked();
    }

    private void onShareDarkClick(View v) {
        onShareClicked();
    }

    private void onClassroomClick(View view) {
        notifyClassroomName();
    }

    /**
     * Sends the formatted text that onEvent last wrote into classroomNewView. The callback is used
     * without a null check, so it must be set before recordNewView can be clicked.
     */
    private void notifyClassroomName() {
        String classroomName = classroomNewView.getText().toString();
        callback.onClassroomNameChanged(classroomName);
    }

    private void onReturnClicked() {
        if (callback != null) callback.onReturnClick();
    }

    private void onShareClicked() {
        if (callback != null) callback.onShareClick();
    }

    /**
     * User id, org id and trainingId are read on the calling thread, then the request runs on the
     * app executor. The response string goes to JsonParser.parseTrainings and no view is updated
     * here; a request error is only logged, and an exception thrown while issuing the request is
     * passed to AppLogger.
     */
    private void loadTrainingDetail() {
        final int  userId = BaseApplication.instance.getUserInfo().id;
        final String  trainingIdStr = trainingId+"";
        final String  orgId = BaseApplication.instance.getOrgInfo().getOrgId() + "";
        Log.i("进入任务详情页面","userId: "+userId+"   trainingId=="+trainingIdStr+"   orgId=="+orgId);
        BaseApplication.instance.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiRequests.getQypxUserTrainingStat( userId , orgId , trainingIdStr ,   new CourseRequestCallback() {

                        @Override
                        public void onResponse(String s, Map<String, String> map) {
                            Log.i("进入任务详情页面","将请求回来的数据保存在获取UserGradeTrainingBean中"+s);
                            JsonParser.parseTrainings(s);
                            List<UserGradeTrainingWithLessons> trainings  =  (List) BaseApplication.instance.getTrainingData().getValue();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("Account_system",  " CallBack onError.");
                        }
                    } );

                } catch ( Exception e ) {
                    AppLogger.error(e);
                }
            }
        });
    }

    /**
     * In VIP mode the left label shows whether the book is already in the bookshelf, with the
     * app's bookshelf name formatted in, and uses a different colour for each state; otherwise it
     * shows the contact-teacher text in blue.
     */
    private void setupContactButton(BookDetail bookDetail, int page) {

        if (isVip) {
            if (bookDetail.isInBookshelf()) {
                TextUtil.setText(leftText, ResourceUtil.getFormatString(R.string.sts_11025, BaseApplication.instance.bookshelfName));
                leftText.setTextColor(getResources().getColor(R.color.book_detail_has_add_bookshelf_text));
            } else {
                TextUtil.setText(leftText, ResourceUtil.getFormatString(R.string.s1001, BaseApplication.instance.bookshelfName));
                leftText.setTextColor(getResources().getColor(R.color.course_blue));
            }
        } else {
            TextUtil.setText(leftText, ResourceUtil.getString(R.string.contact_teacher));
            leftText.setTextColor(getResources().getColor(R.color.course_blue));
        }
    }

    private void bindClickListeners() {
        leftButton.setOnClickListener(this::onLeftClick);
        rightButton.setOnClickListener(this::onRightClick);
        teacherButton.setOnClickListener(this::onTeacherClick);
        teacherCloseButton.setOnClickListener(this::onTeacherCloseClick);
        vipButton.setOnClickListener(this::onVipClick);
    }

    private void setupStudyButton(BookDetail bookDetail, int page) {
        // Hidden first so that setupVipVisibility alone decides whether it reappears.
        vipButton.setVisibility(GONE);
        // Pages 0 and 1 use the blue background and page 2 the orange one; any other page value
        // leaves the previous text and background in place.
        switch (page) {
            case 0:
                TextUtil.setTextRes(rightButton, R.string.study_now);
                rightButton.setBackgroundResource(R.drawable.bg_muke_detail_btn_blue);
                break;
            case 1:
                TextUtil.setTextRes(rightButton, R.string.sts_12006);
                rightButton.setBackgroundResource(R.drawable.bg_muke_detail_btn_blue);
                break;
            case 2:
                TextUtil.setTextRes(rightButton, R.string.sts_12058);
                rightButton.setBackgroundResource(R.drawable.bg_muke_detail_btn_orange);
                break;
        }
        setupVipVisibility(bookDetail, page);
    }

    private void bindCourseInfo(BookDetail bookDetail, int page, BookDetailListener listener) {
        // && binds tighter than ||, so prices are hidden when the book is free, or on page 0 when
        // the charge type is 3. Example: a paid book on page 1 shows both price views, filled by
        // PriceUtil.
        if (bookDetail.book.isFree() || page == 0 && bookDetail.book.getChargeType() == 3) {
            oriPriceView.setVisibility(GONE);
            curPriceView.setVisibility(GONE);
        } else {
            oriPriceView.setVisibility(VISIBLE);
            curPriceView.setVisibility(VISIBLE);
            PriceUtil.showPrice(bookDetail.book, oriPriceView, curPriceView, listener);
        }
        TextUtil.setText(nameView, bookDetail.book.name);
        TextUtil.setText(authorView, ResourceUtil.getFormatString(R.string.course_muke_author, bookDetail.book.author));
        // Page 0 shows the learner count; every other page shows the sale count with a different
        // string.
        if (page == 0) {
            TextUtil.setText(readCountView, ResourceUtil.getFormatString(R.string.sts_11001_2, bookDetail.learnerCount));
        } else {
            TextUtil.setText(readCountView, ResourceUtil.getFormatString(R.string.sts_11001, bookDetail.saleCount));
        }
        // isbn is dereferenced directly, so BookDetail must supply a non-null string; an empty one
        // hides the row.
        if (bookDetail.isbn.isEmpty()) {
            isbnView.setVisibility(GONE);
        } else {
            TextUtil.setText(isbnView, "ISBN:" + bookDetail.isbn);
            isbnView.setVisibility(VISIBLE);
        }
        setCustomFields(bookDetail);
    }

    private void setupVipVisibility(BookDetail bookDetail, int page) {
        // Shown only for books with a VIP benefit, and then when the user is not a member or the
        // page is not 0. Example: a member on page 0 sees no VIP button; the same member on page 2
        // sees it with the member wording. A vipType other than 1 or 2 leaves the previous card
        // text but still shows the button.
        if (bookDetail.book.hasVipBenefit() && (!BaseApplication.instance.getUserInfo().isVip() || page != 0)) {
            if(BaseApplication.instance.getUserInfo().isVip()) {
                //已开通
                switch (bookDetail.book.vipType){
                    case 1:
                        vipCardText.setText("您已开通会员,可免费观看");
                        break;
                    case 2:
                        double salePrice = Double.valueOf(bookDetail.book.price);
                        double price = PriceUtil.getVipPrice(bookDetail.book , false);
                        vipCardText.setText(TextUtil.formatPrice( "您已成为会员,可享用商品会员价"  , price));
                        break;
                }
            }else{
                //未开通
                switch (bookDetail.book.vipType){
                    case 1:
                        vipCardText.setText("开通会员免费看,畅享精彩");
                        break;
                    case 2:
                        double salePrice = Double.valueOf(bookDetail.book.price);
                        double price = PriceUtil.getVipPrice(bookDetail.book , false);
                        vipCardText.setText(TextUtil.formatPrice( "开通会员,购买该商品立享会员价"  , price));
                        break;
                }
            }

            vipButton.setVisibility(VISIBLE);
        } else {
            vipButton.setVisibility(GONE);
        }
    }

    /**
     * The container is cleared on every call so a repeated bind does not stack rows. Entries with
     * an empty value are skipped, and each remaining field becomes a grey two-line row, ellipsized
     * at the end, with a 5dp top margin and name and value joined by a full-width colon.
     */
    private void setCustomFields(BookDetail bookDetail) {
        List<CustomField> customFields = bookDetail.customFields;

        customFieldsContainer.removeAllViews();

        if (ListUtils.isNotEmpty(customFields)) {
            int color = ColorUtil.parseColor("#666666");
            int topMargin = DensityUtil.dpToPx(5f);

            for (CustomField customField : customFields) {
                if (!TextUtils.isEmpty(customField.value)) {
                    TextView view = new TextView(getContext());
                    view.setTextSize(15);
                    view.setTextColor(color);
                    view.setMaxLines(2);
                    view.setEllipsize(TextUtils.TruncateAt.END);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, topMargin, 0, 0);
                    view.setText(customField.name + "：" + customField.value);
                    customFieldsContainer.addView(view, params);
                }
            }
        }
    }

    private void setTitleBar(BookDetail bookDetail) {

        if (bookDetail.book.isShareable()) {
            shareGroup.setVisibility(VISIBLE);
        } else {
            shareGroup.setVisibility(GONE);
        }

        // Resets to the fully expanded look, light controls opaque and dark controls and pager
        // invisible, matching what the offset listener draws at offset 0.
        setTitleLightAlpha(1.0f);
        pagerLayout.setAlpha(0f);
        setTitleDarkAlpha(0f);

        titleText.setText(bookDetail.book.name);
        // Both return buttons clear the app-wide inCourseDetail flag before forwarding the return
        // to the callback.
        returnLightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.instance.inCourseDetail = false;
                onReturnClicked();
            }
        });
        returnDarkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseApplication.instance.inCourseDetail = false;
                onReturnClicked();
            }
        });
        shareLightButton.setOnClickListener(this::onShareLightClick);
        shareDarkButton.setOnClickListener(this::onShareDarkClick);
        // offsetListener is a single stored instance, so the listener that is added is always the
        // same object.
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        recordNewView.setOnClickListener(this::onClassroomClick);

        // Tapping the class container starts the training statistics request using the trainingId
        // last set by onEvent.
        classContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTrainingDetail();
            }
        });
    }

    /**
     * The dark set includes the title text, so the title fades in only as the header collapses.
     */
    private void setTitleDarkAlpha(float alpha) {
        shareDarkButton.setAlpha(alpha);
        returnDarkButton.setAlpha(alpha);
        titleText.setAlpha(alpha);
    }

    /**
     * Only the buttons belong to the light set; the title text has no light counterpart.
     */
    private void setTitleLightAlpha(float alpha) {
        shareLightButton.setAlpha(alpha);
        returnLightButton.setAlpha(alpha);
    }

    @Override
    public StickyHeaderLayout getNSLLView() {
        return null;
    }

    @Override
    public SuperTitleBar[] getSTBView() {
        return null;
    }

    @Override
    public View getTitleBgView() {
        return null;
    }

    @Override
    public void setActivity(CourseActivity activity) {

    }

    @Override
    public void setOnListener(BookClickListener listener) {

    }

    /**
     * Nearly every click handler checks this for null, but setupTabs and notifyClassroomName call
     * it directly, so it must be set before bind.
     */
    @Override
    public void setCallback(CourseDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void updateStatus(BookDetail bookDetail, boolean haveNet, int buyWay) {

    }

    /**
     * Same message choice as inside setupVipVisibility, by user membership and vipType, without
     * touching the button's visibility; other vipType values leave the text unchanged.
     */
    private void setVipCardStatus(BookDetail bookDetail) {
        if (BaseApplication.instance.getUserInfo().isVip()) {
            switch (bookDetail.book.vipType) {
                case 1:
                    vipCardText.setText("您已开通会员,可免费观看");
                    break;
                case 2:
                    double salePrice = Double.valueOf(bookDetail.book.price);
                    double price = PriceUtil.getVipPrice(bookDetail.book, false);
                    vipCardText.setText(TextUtil.formatPrice("您已成为会员,可享用商品会员价", price));
                    break;
            }
        } else {
            switch (bookDetail.book.vipType) {
                case 1:
                    vipCardText.setText("开通会员免费看,畅享精彩");
                    break;
                case 2:
                    double salePrice = Double.valueOf(bookDetail.book.price);
                    double price = PriceUtil.getVipPrice(bookDetail.book, false);
                    vipCardText.setText(TextUtil.formatPrice("开通会员,购买该商品立享会员价", price));
                    break;
            }
        }
    }


    /**
     * 初始化绑定书籍信息
     *
     * @param bookDetail 书籍信息
     */
    @Override
    public void bind(BookDetail bookDetail, int page, BookDetailListener listener, int gid) {
        // Runs first so the title alpha is reset and the title listeners are installed before the
        // rest is filled. Tabs are always rebuilt here because refreshAdapter is passed as true.
        setTitleBar(bookDetail);
        String url = BookImageLoader.getCoverPath(bookDetail.book);
        BookImageLoader.loadCover(coverImage, coverImage, url, bookDetail.book.coverType);
        bindActionButtons(bookDetail, page);
        bindCourseInfo(bookDetail, page, listener);
        setupTabs(bookDetail, true);

        // Swipes on the touch layer are only forwarded; nothing on this view changes in response.
        touchLayer.setCallback(new TouchHelperView.TouchCallback() {
            @Override
            public void onSwipeLeft() {
                if (callback != null) {
                    callback.onSwipeLeft();
                }
            }

            @Override
            public void onSwipeRight() {
                if (callback != null) {
                    callback.onSwipeRight();
                }
            }
        });
    }

    @Override
    public void bindActionButtons(BookDetail bookDetail, int page) {
        // The local value says whether a teacher is available on page 0; the field of the same
        // name is then set to true only outside VIP mode.
        boolean showTeacher = bookDetail.teacherStatus == 1 && page == 0;
        // VIP mode keeps the guideline at the middle and moves teacher access to the floating
        // teacher button. Outside VIP mode the left button carries it: with a teacher the icon
        // shows and the guideline stays at 0.5, without one the guideline moves to the start edge.
        if (isVip) {
            this.showTeacher = false;
            leftIcon.setVisibility(GONE);
            buttonGuideline.setGuidelinePercent(0.5f);
            if (showTeacher) teacherButton.setVisibility(VISIBLE);
            else teacherButton.setVisibility(GONE);
        } else {
            teacherButton.setVisibility(GONE);
            if (showTeacher) {
                this.showTeacher = true;
                leftIcon.setVisibility(VISIBLE);
                buttonGuideline.setGuidelinePercent(0.5f);
            } else {
                this.showTeacher = false;
                leftIcon.setVisibility(GONE);
                buttonGuideline.setGuidelinePercent(0f);
            }
        }
        setupContactButton(bookDetail, page);
        setupStudyButton(bookDetail, page);
        // Listeners are set again on every call; setOnClickListener replaces the earlier ones.
        bindClickListeners();
    }


    @Override
    public void onRefresh(BookDetail bookDetail, boolean subCourseUpdated) {

    }

    @Override
    public void onEvent(ClassroomInfo classroomInfo) {
        // A null info or an empty name takes the hiding branch, which hides the old and new
        // classroom and record views but leaves the class container as it was.
        String classroomNew = classroomInfo == null ? null : classroomInfo.name;
        Log.e("#13033", "onClassroomConfirmed: " + !TextUtils.isEmpty(classroomNew));
        if (!TextUtils.isEmpty(classroomNew)) {
            String classroomName = ResourceUtil.getFormatString(R.string.my_classroom_name_new, classroomNew);
            classroomView.setText(classroomName);
            trainingId = TrainingManager.getInstance().getTrainingId();

            // The older classroom and record views are hidden and the new pair shown; the
            // formatted name is written into both classroom views.
            recordView.setVisibility(View.GONE);
            classroomView.setVisibility(View.GONE);
            classroomNewView.setText(classroomName);
            recordNewView.setVisibility(VISIBLE);
            classroomNewView.setVisibility(VISIBLE);

            // Both branches show the class container; only the record entry depends on the status.
            // The return icon is hidden either way.
            if (classroomInfo.status == hideStatus) {
                recordNewView.setVisibility(GONE);
                recordReturnIcon.setVisibility(GONE);
                classContainer.setVisibility(VISIBLE);
                Log.e("#10046", " 隐藏  ");
            } else {
                recordNewView.setVisibility(VISIBLE);
                recordReturnIcon.setVisibility(GONE);
                Log.e("#10046", " 显示 ");
                classContainer.setVisibility(VISIBLE);

            }
        } else {
            Log.e("#10046", " 隐藏002  ");
            recordView.setVisibility(GONE);
            classroomView.setVisibility(GONE);

            recordNewView.setVisibility(GONE);
            classroomNewView.setVisibility(GONE);
        }
    }

    @Override
    public void clearView() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void setupTabs(BookDetail bookDetail, boolean refreshAdapter) {
        // With false nothing is rebuilt, so the existing adapter and tabs stay.
        if (!refreshAdapter) return;
        List tabs = new ArrayList();
        // Tabs are added in a fixed order (intro, catalog, notes, extra), each only when hasText
        // accepts it.
        if (bookDetail.hasText(bookDetail.tabIntro)) tabs.add(bookDetail.tabIntro);
        if (bookDetail.hasText(bookDetail.tabCatalog)) tabs.add(bookDetail.tabCatalog);
        boolean showHW = false;
        if (bookDetail.hasText(bookDetail.tabNotes)) tabs.add(bookDetail.tabNotes);

        if (bookDetail.hasText(bookDetail.tabExtra)) tabs.add(bookDetail.tabExtra);
        // Only when none of the four tabs exist is a single intro tab built from introText as a
        // title and content pair; showHW is true only when at least one of them was present.
        // Example: intro and notes present with discussion on gives three tabs and showHW true.
        if (tabs.isEmpty()) {
            if (!TextUtils.isEmpty(bookDetail.introText)) {
                String[] option = new String[2];
                option[0] = ResourceUtil.getString(R.string.s0069);
                option[1] = bookDetail.introText;
                tabs.add(option);
            }
        } else {
            showHW = true;
        }
        // The discussion tab is always last and carries no content string.
        if (bookDetail.hasDiscuss()) tabs.add(new String[]{ResourceUtil.getString(R.string.discuss), null});
        /*-------book appraise filter --start------*/
        if(bookDetail.isAppraiseOpen()){
            BaseApplication.instance.appraiseEnabled = true;
            EventBusHelper.getDefault().post(new FlagInitializer(true));
        }else{
            BaseApplication.instance.appraiseEnabled = false;
            EventBusHelper.getDefault().post(new FlagInitializer(false));
        }
        /*-------book appraise filter --end------*/
        final CoursePagerAdapter adapter = new CoursePagerAdapter(callback.getPagerFragmentManager(), tabs, ResourceUtil.getString(R.string.s0032), showHW, bookDetail, callback.getCategoryTree(), categoryId);
        contentPager.setAdapter(adapter);
        contentPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                callback.onTabSelected(position);
            }
        });
        //设置联动
        TabLayoutUtil.setupTabs(tabs.size(), tabLayout);
        tabLayout.setViewPager(contentPager);
        //默认选中
        contentPager.setCurrentItem(callback.getCurrentTab(), false);
    }

    /**
     * After this call busRegistered is false, so onDetachedFromWindow skips unregistering and does
     * not set detachedWhileRegistered, and a later attach does not register again.
     */
    public void setExpanded(boolean expanded) {
        Log.i("AppBar", "setTitleBar: ");
        appBarLayout.setExpanded(expanded);
        EventBusHelper.getDefault().unregister(CourseDetailUIModelMuke.this);
        busRegistered = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detachedWhileRegistered) {
            detachedWhileRegistered = false;
            EventBusHelper.getDefault().register(this);
            busRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the superclass detach and remembers that a registration existed.
        if (busRegistered) {
            EventBusHelper.getDefault().unregister(this);
            busRegistered = false;
            detachedWhileRegistered = true;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 顶部LayoutBar处理
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTopBarHideEvent(HideTopBarEvent event) {
        setExpanded(false);
    }


    /**
     * Created as a field initializer, so it exists before any bind call adds it to the app bar.
     */
    private AppBarLayout.OnOffsetChangedListener offsetListener = (appBarLayout, i) -> onTitleOffsetChanged(appBarLayout, i);


}
