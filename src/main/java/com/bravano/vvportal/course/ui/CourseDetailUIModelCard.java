/*
 * Renders one course's detail page as a card. The card inflates a fixed template into itself and
 * forwards its four button clicks to a CourseDetailCallback. bind is the main entry point: it
 * styles the title bars, loads the cover, then fills the action buttons, the book info (price,
 * counts, ISBN, progress, custom fields) and the tabs, in that order. The integer role chooses
 * labels and visibility throughout. The callback must be set with setCallback before bind, because
 * the progress and tab code call it without a null check. setupTabs also writes the
 * application-wide mediaEnabled flag and posts it on the event bus.
 */
package com.bravano.vvportal.course.ui;

import util.ListUtils;
import util.TextUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import model.BookDetail;
import model.BookDetailListener;
import model.CustomField;

import com.android.volley.toolbox.NetworkImageView;
import com.flyco.tablayout.SlidingTabLayout;
import com.fudanpress.app.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.customview.RoundRectProgressBar;
import com.bravano.vvportal.customview.StickyHeaderLayout;
import com.bravano.vvportal.customview.commontitlebar.SuperTitleBar;

import progress.ProgressText;

import dict.holder.FlagInitializer;

import classroom.ClassroomInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.course.CoursePagerAdapter;

import util.DensityUtil;
import resource.ResourceUtil;

import app.pricing.PriceUtil;
import app.pricing.TabLayoutUtil;

import image.BookImageLoader;

import listener.BookClickListener;

import bus.EventBusHelper;

public class CourseDetailUIModelCard extends ConstraintLayout implements CourseDetailView {

    private SuperTitleBar topTitleBar;
    private StickyHeaderLayout stickyHeaderLayout;
    private SuperTitleBar titleBarBg;
    private TextView leftButton, rightButton;
    private NetworkImageView coverImage;
    private TextView bookNameText;
    private TextView saleCountText;
    private TextView recordProgressText;
    private TextView isbnText;
    private RoundRectProgressBar recordProgressBar;
    private View favButton;
    private TextView customText1, customText2, customText3, customText4;
    private TextView originalPriceText;
    private TextView currentPriceText;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private View vipButton;
    private View vipBottomView;
    private Guideline buttonGuideline;

    private TextView vipText;
    /**
     * Receives every button click and tab selection, and supplies the fragment manager, pager
     * listener and starting tab for the pager; updateProgress and setupTabs dereference it
     * directly.
     */
    private CourseDetailCallback callback;
    /**
     * Fixed at construction and passed unchanged to each CoursePagerAdapter built in setupTabs.
     */
    private int type;

    public CourseDetailUIModelCard(Context context, int type) {
        super(context);
        // Stored before initView so the value is already in place however the views are set up.
        this.type = type;
        initView(context);
    }

    /**
     * Each id must exist in the inflated template, since the listeners below are set without null
     * checks on the views they are attached to.
     */
    private void bindViews(View root) {
        this.isbnText = root.findViewById(R.id.tv_course_detail_isbn);
        this.topTitleBar = root.findViewById(R.id.stb_course_detail);
        this.stickyHeaderLayout = root.findViewById(R.id.ns_layout_course_detail);
        this.titleBarBg = root.findViewById(R.id.view_course_detail_title_bg);
        this.leftButton = root.findViewById(R.id.btn_course_detail_left);
        this.rightButton = root.findViewById(R.id.btn_course_detail_right);
        this.coverImage = root.findViewById(R.id.iv_course_detail_cover);
        this.bookNameText = root.findViewById(R.id.tv_course_detail_book_name);
        this.saleCountText = root.findViewById(R.id.tv_course_detail_custom_sale_count);
        this.recordProgressText = root.findViewById(R.id.tv_book_detail_record_pro);
        this.recordProgressBar = root.findViewById(R.id.rrpb_book_detail_record_pro);
        this.favButton = root.findViewById(R.id.btn_course_detail_fav);
        this.customText1 = root.findViewById(R.id.tv_course_detail_custom_1);
        customText2 = root.findViewById(R.id.tv_course_detail_custom_2);
        customText3 = root.findViewById(R.id.tv_course_detail_custom_3);
        customText4 = root.findViewById(R.id.tv_course_detail_custom_4);
        originalPriceText = root.findViewById(R.id.tv_course_detail_ori_price);
        currentPriceText = root.findViewById(R.id.tv_course_detail_cur_price);
        tabLayout = root.findViewById(R.id.stl_course_detail);
        viewPager = root.findViewById(R.id.pager_course_detail);
        vipButton = root.findViewById(R.id.btn_course_detail_vip);
        vipBottomView = root.findViewById(R.id.bot_view_course_detail);
        buttonGuideline = root.findViewById(R.id.guide_course_detail_btn);
        vipText = root.findViewById(R.id.tv_detail_vip);
        // Listeners are attached once here; each handler checks callback for null, so clicks made
        // before setCallback are ignored instead of crashing.
        vipButton.setOnClickListener(this::onVipClick);
        favButton.setOnClickListener(this::onFavClick);
        leftButton.setOnClickListener(this::onLeftClick);
        rightButton.setOnClickListener(this::onRightClick);
    }

    private void initView(Context context) {
        // Passing this as the parent attaches the template's children directly to this layout, so
        // root is this card itself.
        View root = View.inflate(context, R.layout.layout_course_detail_type_card_template, this);
        bindViews(root);
    }

    private void onVipClick(View view) {
        if (callback != null) callback.onVipButtonClick();
    }

    private void onFavClick(View view) {
        if (callback != null) callback.onFavButtonClick();
    }

    private void onLeftClick(View view) {
        if (callback != null) callback.onLeftButtonClick();
    }

    private void onRightClick(View view) {
        if (callback != null) callback.onRightButtonClick();
    }

    /**
     * Runs through post in resetScroll, so it executes after any work already queued on the view,
     * such as a pending layout.
     */
    private void scrollToTop() {
        this.stickyHeaderLayout.scrollToHeader();
    }

    /**
     * The label is formatted with the application's configured bookshelf name and shows one of two
     * strings depending on whether the book is already on the shelf; role is not consulted.
     */
    private void updateBookshelfButton(BookDetail book, int role) {
        if (book.isInBookshelf()) {
            TextUtil.setText(leftButton, ResourceUtil.getFormatString(R.string.sts_11025, BaseApplication.instance.bookshelfName));
            leftButton.setTextColor(getResources().getColor(R.color.book_detail_has_add_bookshelf_text));
        } else {
            TextUtil.setText(leftButton, ResourceUtil.getFormatString(R.string.s1001, BaseApplication.instance.bookshelfName));
            leftButton.setTextColor(getResources().getColor(R.color.book_detail_add_bookshelf_text));
        }
        leftButton.setBackgroundResource(R.drawable.bg_corner_goods_detail_btn_left);
    }

    private void updateStudyButton(BookDetail book, int role) {
        // Both VIP views are hidden first and re-shown only by updateVipState, so a stale VIP bar
        // from an earlier bind never survives.
        vipButton.setVisibility(View.GONE);
        vipBottomView.setVisibility(View.GONE);
        // A role outside 0 to 2 leaves the right button's previous text and background unchanged.
        switch (role) {
            case 0:
                TextUtil.setTextRes(rightButton, R.string.study_now);
                rightButton.setBackgroundResource(R.drawable.bg_corner_goods_detail_btn_right_blue);
                break;
            case 1:
                TextUtil.setTextRes(rightButton, R.string.sts_12006);
                rightButton.setBackgroundResource(R.drawable.bg_corner_goods_detail_btn_right_blue);
                break;
            case 2:
                TextUtil.setTextRes(rightButton, R.string.sts_12058);
                rightButton.setBackgroundResource(R.drawable.bg_corner_goods_detail_btn_right_orange_course);
                break;
        }
        updateVipState(book, role);
    }

    private void bindBookInfo(BookDetail book, int role, BookDetailListener listener) {
        // Price views are hidden for free books, and also when role is 0 and the charge type is 3;
        // for example, a paid book with charge type 3 shows a price for role 1 but not for role 0.
        if (book.book.isFree() || (role == 0 && book.book.getChargeType() == 3)) {
            originalPriceText.setVisibility(View.GONE);
            currentPriceText.setVisibility(View.GONE);
        }
        else {
            originalPriceText.setVisibility(View.VISIBLE);
            currentPriceText.setVisibility(View.VISIBLE);
            PriceUtil.showPrice(book.book, originalPriceText, currentPriceText, listener);
        }
        TextUtil.setText(bookNameText, book.book.name);
        // Role 0 shows learnerCount, and every other role shows saleCount, each through its own
        // format string.
        if (role == 0) {
            TextUtil.setText(saleCountText, ResourceUtil.getFormatString(R.string.sts_11001_2, book.learnerCount));
        } else {
            TextUtil.setText(saleCountText, ResourceUtil.getFormatString(R.string.sts_11001, book.saleCount));
        }
        TextUtil.setText(customText1, book.book.author);
        // The favourite button needs both an available service and favourites enabled in its
        // config; either failing hides it.
        if (book.serviceInfo.isAvailable() && book.serviceInfo.config.isFavEnabled()) {
            favButton.setVisibility(View.VISIBLE);
        } else {
            favButton.setVisibility(View.GONE);
        }

        // isbn must be non-null here, because isEmpty is called on it directly.
        if (book.isbn.isEmpty()) {
            isbnText.setVisibility(View.GONE);
        } else {
            String isbn = "ISBN:" + book.isbn;
            TextUtil.setText(isbnText, isbn);
            isbnText.setVisibility(View.VISIBLE);
        }
        //设置学习进度信息
        updateProgress(book,false);
        //自定义字段
        setCustomFields(book);
    }

    private void updateVipState(BookDetail book, int role) {
        // The VIP bar is hidden when the book has no VIP benefit, or when a VIP user views it with
        // role 0; otherwise it is shown even if vipType is neither 1 nor 2, in which case vipText
        // keeps its earlier text.
        if (!book.book.hasVipBenefit() || (BaseApplication.instance.getUserInfo().isVip() && role == 0)) {
            vipButton.setVisibility(View.GONE);
            vipBottomView.setVisibility(View.GONE);
        } else {
            if (BaseApplication.instance.getUserInfo().isVip()) {
                switch (book.book.vipType) {
                    case 1:
                        vipText.setText("您已开通会员,可免费观看");
                        break;
                    case 2:
                        double vipPrice = Double.valueOf(book.book.vipPrice);
                        // The displayed VIP price comes from PriceUtil.getVipPrice and is
                        // formatted into the message by TextUtil.formatPrice.
                        vipPrice = PriceUtil.getVipPrice(book.book, false);
                        vipText.setText(TextUtil.formatPrice("您已成为会员,可享用商品会员价", vipPrice));
                        break;
                }
            } else {
                switch (book.book.vipType) {
                    case 1:
                        vipText.setText("开通会员免费看,畅享精彩");
                        break;
                    case 2:
                        double vipPrice = Double.valueOf(book.book.vipPrice);
                        vipPrice = PriceUtil.getVipPrice(book.book, false);
                        vipText.setText(TextUtil.formatPrice("开通会员,购买该商品立享会员价", vipPrice));
                        break;
                }
            }
            vipButton.setVisibility(View.VISIBLE);
            vipBottomView.setVisibility(View.VISIBLE);
        }
    }

    private void setCustomFields(BookDetail book) {
        int size = 0;
        //自定义属性
        if (ListUtils.isNotEmpty(book.customFields)) {
            Iterator<CustomField> itC = book.customFields.iterator();
            while (itC.hasNext()) {
                CustomField cf = itC.next();
                if (TextUtils.isEmpty(cf.value)) {
                    itC.remove();
                }
            }
            size = book.customFields.size();
        }
        // Views 2 to 4 are hidden before the loop, so only slots that receive a field become
        // visible; customText1 holds the author and is not touched here.
        customText2.setVisibility(View.GONE);
        customText3.setVisibility(View.GONE);
        customText4.setVisibility(View.GONE);

        String customInfo;
        TextView viewToShow;
        for (int i = 0; i < size; i++) {
            CustomField customField = book.customFields.get(i);
            if (TextUtils.isEmpty(customField.value)) {
                customInfo = customField.name + "：";
            } else {
                customInfo = customField.name + "：" + customField.value;
            }

            // Field i fills slot i + 2 for the first two fields and customText4 from then on; with
            // five fields, fields 1, 2 and 3 fill customText2, 3 and 4, then the loop breaks, so
            // fields 4 and 5 are never shown.
            if (i == 0) {
                viewToShow = customText2;
            } else if (i == 1) {
                viewToShow = customText3;
            } else {
                viewToShow = customText4;
            }

            if (viewToShow != null) {
                TextUtil.setText(viewToShow, customInfo);
                viewToShow.setVisibility(View.VISIBLE);
                if (viewToShow == customText4) {
                    break;
                }
            }
        }
    }

    @Override
    public void bindActionButtons(BookDetail book, int role) {
        // The bookshelf setting in the app config decides whether a left button takes half of the
        // row.
        boolean hasBookshelf = BaseApplication.instance.appConfig.hasBookshelf();

        // The right button's existing params are edited in place and reassigned after
        // updateStudyButton; the setLayoutParams call is what makes the new start margin take
        // effect.
        ConstraintLayout.LayoutParams btn2LayoutParams = (LayoutParams) rightButton.getLayoutParams();
        if (hasBookshelf) {
            updateBookshelfButton(book, role);
            // At 0.5 the guideline splits the row between the two buttons with a 5dp gap; at 0 it
            // sits at the start edge and the right button gets a 10dp margin instead.
            buttonGuideline.setGuidelinePercent(0.5f);
            btn2LayoutParams.setMarginStart(DensityUtil.dpToPx(5));
        } else {
            btn2LayoutParams.setMarginStart(DensityUtil.dpToPx(10));
            buttonGuideline.setGuidelinePercent(0);
        }
        updateStudyButton(book, role);
        rightButton.setLayoutParams(btn2LayoutParams);
    }

    @Override
    public void onEmptyBind(BookDetail book, boolean isLoading, int role) {
    }

    @Override
    public void bind(BookDetail book, int role, BookDetailListener listener, int bookAnimIconResId) {

        // A transparent-title book makes the top bar transparent while the background bar stays
        // non-transparent; in either case the background bar then takes the app's main color.
        if (book.book.isTransparentTitle()) {
            titleBarBg.setTransparent(false);
            topTitleBar.setTransparent(true);
        } else {
            titleBarBg.setOpaque();
            topTitleBar.setOpaque();
        }
        titleBarBg.setBackgroundColor(BaseApplication.instance.appConfig.mainColor);
        //封面
        String coverUrl = BookImageLoader.getCoverPath(book.book);
        BookImageLoader.loadCover(coverImage, coverUrl, book.book.itemType);
        //按钮
        bindActionButtons(book, role);
        //书籍信息
        bindBookInfo(book, role, listener);
        //选项卡
        setupTabs(book, true);
        titleBarBg.setTitle(book.book.name);
    }

    @Override
    public void updateProgress(BookDetail book, boolean needNoti) {
        // Both progress views are optional in the template; if either is missing, nothing is
        // updated and no callback is made.
        if (this.recordProgressText != null && this.recordProgressBar != null) {
            // A progress of zero or below hides both views, and when needNoti is false it also
            // notifies callback.onNoProgress.
            if (book.book.progress <= 0) {
                this.recordProgressText.setVisibility(View.GONE);
                this.recordProgressBar.setVisibility(View.GONE);
                if (!needNoti){callback.onNoProgress(book);}
            } else {
                this.recordProgressText.setVisibility(View.VISIBLE);
                this.recordProgressBar.setVisibility(View.VISIBLE);
                ProgressText.setProgressText(this.recordProgressText, book.book.progress);
                // Progress is scaled by 100 for the bar, so a progress of 0.35 sets the bar to 35.
                this.recordProgressBar.setProgress((float) (book.book.progress * 100));
            }
        }
    }

    @Override
    public void onEvent(ClassroomInfo event) {

    }

    @Override
    public void resetScroll() {
        // Deferred with post so the scroll to the header runs after the current layout work, not
        // during it.
        this.stickyHeaderLayout.post(this::scrollToTop);
    }

    @Override
    public void setupTabs(BookDetail book, boolean needRefresh) {
        // With needRefresh false the existing adapter and tabs are kept untouched.
        if (!needRefresh) {
            return;
        }
        List<String[]> titleList = new ArrayList<>();

        // Each configured tab is added only if hasText accepts it, keeping the order intro,
        // catalog, notes, extra.
        if (book.hasText(book.tabIntro)) {
            titleList.add(book.tabIntro);
        }
        if (book.hasText(book.tabCatalog)) {
            titleList.add(book.tabCatalog);
        }
        if (book.hasText(book.tabNotes)) {
            titleList.add(book.tabNotes);
        }
        if (book.hasText(book.tabExtra)) {
            titleList.add(book.tabExtra);
        }

        boolean hasCatalog = true;

        // When no configured tab qualifies, hasCatalog becomes false and a single intro tab is
        // built from introText, but only if that text is non-empty; with no tabs, empty introText
        // and no discussion, the pager gets an empty list.
        if (titleList.isEmpty()) {
            hasCatalog = false;
            if (!TextUtils.isEmpty(book.introText)) {
                titleList.add(new String[]{ResourceUtil.getString(R.string.s0069), book.introText});
            }
        }
        //有讨论
        if (book.hasDiscuss()) {
            // The discussion tab always goes last and carries null content, unlike the other tabs.
            titleList.add(new String[]{ResourceUtil.getString(R.string.discuss), null});
        }

        if (book.hasMedia()) {
            // The global mediaEnabled flag and the posted FlagInitializer always carry the same
            // value, so listeners on the event bus see what the flag holds.
            EventBusHelper.getDefault().post(new FlagInitializer(true));
            BaseApplication.instance.mediaEnabled=true;
        } else {
            BaseApplication.instance.mediaEnabled=false;
            EventBusHelper.getDefault().post(new FlagInitializer(false));
        }

        // The adapter uses the callback's fragment manager and pager listener, so a null callback
        // throws here.
        CoursePagerAdapter pagerAdapter = new CoursePagerAdapter(callback.getPagerFragmentManager(), titleList,
                ResourceUtil.getString(R.string.s0032), hasCatalog, book,callback.getPagerListener(),type);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                callback.onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The tab count is configured before setViewPager attaches the pager to the tab layout.
        TabLayoutUtil.setupTabs(titleList.size(), tabLayout);
        tabLayout.setViewPager(viewPager);
        // The callback's current tab is restored without a scroll animation; it must be a valid
        // index in titleList.
        viewPager.setCurrentItem(callback.getCurrentTab(), false);
    }

    @Override
    public StickyHeaderLayout getNSLLView() {
        return stickyHeaderLayout;
    }

    @Override
    public SuperTitleBar[] getSTBView() {
        // A new array is built on each call, with the top bar first and the background bar second.
        return new SuperTitleBar[]{topTitleBar, titleBarBg};
    }

    @Override
    public View getTitleBgView() {
        return titleBarBg;
    }

    @Override
    public void setActivity(CourseActivity activity) {

    }

    @Override
    public void setCallback(CourseDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnListener(BookClickListener callback) {

    }
}
