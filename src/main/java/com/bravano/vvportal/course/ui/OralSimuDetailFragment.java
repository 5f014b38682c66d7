/*
 * Shows the detail page of an oral simulation book: title, cover, prices, description, and action
 * buttons chosen by purchase and login state. When the base class reports the book loaded, the
 * book's contentData JSON is parsed into the book object, its extend field and its lesson array.
 * bindBookInfo then fills the views, but only for book_type 37. refreshPurchaseState sets
 * purchased and needLogin from the fee type, guest status and discount type, and updateButtons
 * turns those flags into visible buttons. The start, history and try buttons each launch
 * OralSimuActivity with different isShidu and isHisthoy extras, and a successful payment event
 * sets purchased and redraws the buttons.
 */
package com.bravano.vvportal.course.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import model.BookDetailListener;

import bus.EventBusHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.toolbox.NetworkImageView;
import com.fudanpress.app.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.exam.oralsimu.OralSimuActivity;
import com.bravano.vvportal.fragment.BookDetailPage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import detail.BaseDetailFragment;

import event.PayResultEvent;

import app.pricing.PriceUtil;

import image.BookImageLoader;

public class OralSimuDetailFragment extends BaseDetailFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by unbind in onDestroyView.
     */
    @BindView(R.id.orasimu_detail_title)    TextView titleView;
    @BindView(R.id.oralsimu_detail_bg)      NetworkImageView bgImgView;
    @BindView(R.id.orasimu_detail_detail_cur_price) TextView curPriceView;
    @BindView(R.id.orasimu_detail_detail_ori_price) TextView oriPriceView;
    @BindView(R.id.orasimu_detail_detail_comment)   TextView detailCommentView;

    @BindView(R.id.orasimu_detail_act_button_start)   TextView startButton;
    @BindView(R.id.orasimu_detail_act_button_history) TextView historyButton;
    @BindView(R.id.orasimu_detail_act_button_try)     TextView tryButton;
    @BindView(R.id.orasimu_detail_act_button_buy)     TextView buyButton;

    /**
     * These four are reparsed from bookDetail.book.contentData on every load and reset to null
     * first, so a failed parse keeps none of the previous values.
     */
    private JSONObject bookJson;
    private JSONObject bookObject;
    private JSONObject bookExtendField;
    private JSONArray lessonArray;

    /**
     * Set by refreshPurchaseState and by a successful payment event; it decides which buttons
     * updateButtons shows.
     */
    private boolean purchased;
    /**
     * True only for fee type 2; it makes the buy button open login and read 登录.
     */
    private boolean needLogin;

    private Unbinder unbinder;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_oralsimu_detail, container, false);

        unbinder = ButterKnife.bind(this, view);

        super.onCreateView(inflater, container, savedInstanceState);

        // Consuming every touch on the root stops touches from reaching views behind this page.
        view.setOnTouchListener((v, event) -> consumeTouchEvent(v, event));

        // Paired with the unregister in onDestroyView, so payment events arrive only while the
        // view exists.
        EventBusHelper.getDefault().register(this);

        restoreState(savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before unbinding, so no payment event can touch views after they are
        // cleared.
        EventBusHelper.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    private static boolean consumeTouchEvent(View v, MotionEvent event) {
        return true;
    }

    /**
     * Use this instead of the constructor so the book id, type, share data and buy listener are
     * attached as arguments.
     */
    public static OralSimuDetailFragment newInstance(int bookId, int bookType, String shareUrl, String shareMsg, long shareImg, BookDetailListener buyListener) {
        OralSimuDetailFragment fragment = new OralSimuDetailFragment();
        BaseDetailFragment.setupArguments(bookId, bookType, shareUrl, shareMsg, shareImg, fragment, buyListener);
        return fragment;
    }

    @Override
    protected BookDetailPage createDetailPage() {
        return null;
    }

    @Override
    protected void onLoginChanged() {

    }

    @Override
    protected void onDetailRefreshed() {

    }

    @Override
    protected void onPurchaseChanged() {

    }

    @Override
    protected void onCourseChanged(int layer) {

    }

    // 绑定界面事件
    @OnClick(R.id.orasimu_detail_back)
    public void onBackClick() {
        activity.onBackPressed();
    }

    @OnClick(R.id.orasimu_detail_act_button_buy)
    public void onBuyClick() {
        // For fee type 2 the buy button only shows to guests, so it opens login; otherwise it
        // opens the pay page with an empty second argument.
        if (needLogin) {
            activity.showLoginPage();
        } else {
            activity.showPayPage(bookDetail.book, "");
        }
    }

    // 进入历史练习
    @OnClick(R.id.orasimu_detail_act_button_history)
    public void onHistoryClick() {
        // contentData is passed as bookInfoStr. The new-task flag is needed because the activity
        // is started from the application context, not from an Activity.
        if (bookDetail != null && bookDetail.book != null) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bookInfoStr", bookDetail.book.contentData);
            intent.putExtra("isShidu", false);
            intent.putExtra("isHisthoy", true);
            intent.setClass(BaseApplication.instance, OralSimuActivity.class);
            BaseApplication.instance.startActivity(intent);
        }
    }

    // 进入在线练习
    @OnClick(R.id.orasimu_detail_act_button_start)
    public void onStartClick() {
        // Requires parsed lessons. lessonArray is non-null only after contentData parsed, which
        // also means bookDetail.book was present.
        if (null != lessonArray) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bookInfoStr", bookDetail.book.contentData);
            intent.putExtra("isShidu", false);
            intent.putExtra("isHisthoy", false);
            intent.setClass(BaseApplication.instance, OralSimuActivity.class);
            BaseApplication.instance.startActivity(intent);
        }
    }

    // 进入试读练习
    @OnClick(R.id.orasimu_detail_act_button_try)
    public void onTryClick() {
        // Unlike start and history, this launch sets no isHisthoy extra.
        if (null != lessonArray) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("bookInfoStr", bookDetail.book.contentData);
            intent.putExtra("isShidu", true);
            intent.setClass(BaseApplication.instance, OralSimuActivity.class);
            BaseApplication.instance.startActivity(intent);
        }
    }

    // 支付结果回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultCallBack(PayResultEvent e) {
        // Only success changes state; a failure is just logged and the buttons stay as they were.
        if (e.success) {
            Log.e("中考模拟", "payResultCallBack >>>> 支付成功 ");
            purchased = true;
            updateButtons();
        } else {
            if (!e.success) Log.e("中考模拟", "payResultCallBack >>>> 支付失败 ");
        }
    }

    @Override
    protected void onBookDetailMissing() {
        activity.closeDetail();
    }

    @Override
    protected void onBookDetailLoaded(boolean isCreateLoader, int loaderCallBackFlag) {

        // A null detail closes the page, while a detail with a null book leaves everything
        // unchanged.
        if (bookDetail == null) {
            onBookDetailMissing();
        } else {
            if (bookDetail.book != null) {
                try {
                    bookJson = null;
                    bookObject = null;
                    bookExtendField = null;
                    lessonArray = null;

                    // If the JSON has no book key, bookObject is null, and the next call throws
                    // into the catch. bookJson stays set but bookObject stays null, which
                    // bindBookInfo rejects.
                    if (bookDetail != null && bookDetail.book != null && bookDetail.book.contentData != null) {
                        bookJson = new JSONObject(bookDetail.book.contentData);
                        bookObject = bookJson.optJSONObject("book");
                        bookExtendField = bookObject.optJSONObject("book_extend_field");
                        lessonArray = bookObject.optJSONArray("lesson");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even after a parse failure; the null checks in bindBookInfo then skip
                // binding.
                bindBookInfo();
            }
        }
    }

    @Override
    public boolean onBackPressedHandled() {
        return false;
    }

    private void bindBookInfo() {

        // Binds only when parsing produced a book object of book_type 37; other types leave the
        // views untouched.
        if (bookJson == null) return;
        if (bookObject == null) return;
        if (bookObject.optInt("book_type") != 37) return;

        // 书标题
        titleView.setText(bookObject.optString("book_name"));

        // Prices are shown first; then updatePriceStyle refreshes purchased and needLogin, which
        // updateButtons reads at the end.
        updatePrices();
        updatePriceStyle();

        detailCommentView.setText(bookExtendField.optString("book_intr4"));

        // 背景图
        String url = BookImageLoader.getCoverPath(bookDetail.book);
        // Falls back to a bundled background when there is no cover path.
        if (url != null) {
            BookImageLoader.loadCover(bgImgView, url, 37);
        } else {
            bgImgView.setBackgroundResource(R.mipmap.oralsimu_detail_bg);
        }
        // 练习状态按钮
        updateButtons();
    }

    // 更新按钮状态
    private void updateButtons() {
        // A purchased book shows start and history. Otherwise, try shows unless book_trial is -1,
        // and buy shows with a label chosen by needLogin.
        if (purchased) {
            // 已经购买
            startButton.setVisibility(View.VISIBLE);
            historyButton.setVisibility(View.VISIBLE);

            tryButton.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);

        } else {
            // 没有购买
            int bookTrial = Integer.parseInt(bookObject.optString("book_trial"));
            if (bookTrial == -1) {
                tryButton.setVisibility(View.GONE);
            } else {
                tryButton.setVisibility(View.VISIBLE);
            }

            startButton.setVisibility(View.GONE);
            historyButton.setVisibility(View.GONE);

            buyButton.setVisibility(View.VISIBLE);
            buyButton.setText(needLogin ? "登录" : "立即购买");
        }
    }

    // 课程价格显示
    private void updatePrices() {
        PriceUtil.showPrice(bookDetail.book, oriPriceView, curPriceView, context);
    }

    /**
     * Free books keep their style. A paid book gets the current-price style, except that when
     * purchased it first gets the original-price style and keeps it for fee types other than 1 and
     * 2. Example: purchased with fee type 3 ends with the original-price style, while purchased
     * with fee type 2 is restyled to the current-price style.
     */
    private void updatePriceStyle() {
        if (bookDetail == null) return;
        if (bookDetail.book == null) return;
        // Called here so purchased is fresh before both the style and the later button update
        // depend on it.
        refreshPurchaseState();
        if (!bookDetail.book.isFree()) {
            if (purchased) {
                curPriceView.setTextAppearance(activity, R.style.tv_goods_detail_oralsimu_ori_price);
                int feeType = bookDetail.book.feeType;
                if (feeType != 1 && feeType != 2) {
                    return;
                }
            }
            curPriceView.setTextAppearance(activity, R.style.tv_goods_detail_oralsimu_cur_price_text_style);
        }
    }

    private void refreshPurchaseState() {
        // Fee type 3 is purchased unless the discount type is 2. Fee type 2 is purchased when the
        // user is not a guest, and needLogin becomes true. Any other fee type counts as purchased.
        // needLogin is false for every fee type except 2.
        int feeType = bookDetail.book.feeType;
        boolean isGuest = BaseApplication.instance.getUserInfo().isGuest();
        int payState = PriceUtil.getDiscountType(bookDetail.book);
        if (feeType == 3) {
            if (payState == 2) {
                purchased = false;
            } else {
                purchased = true;
            }
        } else if (feeType == 2) {
            purchased = !isGuest;
            needLogin = true;
            return;
        } else {
            purchased = true;
        }
        needLogin = false;
    }
}
