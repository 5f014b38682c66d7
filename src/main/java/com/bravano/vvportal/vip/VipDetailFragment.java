/*
 * Shows the VIP membership screen as a dialog fragment. It loads the VIP cards, then looks up the
 * books and then the series each card gives away, and only after that adds one selectable view for
 * each card that has a purchase record. The loading chain crosses threads: the card request
 * finishes on an RxJava io thread, the book and series lookups run on the application executor,
 * and view work is posted back to the UI thread. The card list, the selected index and the
 * ViewModel's gift values are shared state read by the click handlers and by the purchase-success
 * handler, which turns the chosen gift, or all gifts, into activation ids. Paying needs the
 * agreement box ticked, and EventBus delivers login, payment and agreement-close events between
 * onCreate and onDestroy.
 */
package com.bravano.vvportal.vip;

import helper.FragmentHelper;
import util.ListUtils;
import util.TextUtil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment2;

import model.BaseItem;
import model.BookInfo;
import model.BookItem;
import model.PurchaseState;

import login.LoginResponseEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ThreadUtils;
import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.BaseActivity;
import com.bravano.vvportal.customview.PopupFragmentTitle;
import com.bravano.vvportal.fragment.dialog.PayDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import auth.AuthSession;
import auth.AuthSessionHolder;
import storage.ClientSession;
import storage.DbManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.AppLogger;

import pay.BuySuccessEvent;
import pay.PurchaseHelper;

import payment.PayLauncher;

import payment.PaySuccessEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.ApiRequests;
import api.BookJsonParser;
import api.CourseRequestCallback;

import app.wordbook.DateUtil;

import toolbar.TitleBar;

import app.pricing.WebViewHelper;

import image.BookImageLoader;

import adapter.GoodsAdapter;

public class VipDetailFragment extends BaseFragment2 implements GoodsAdapter.Listener, PayDialogFragment.OnPayCallback {
    /**
     * closeFragment looks this instance up by this tag, and every log call in the class uses it.
     */
    public static String TAG = "VIP_DETAIL_FRAGMENT";

    /**
     * Host activity, captured in onAttachContext and cleared in onDestroyView; network errors,
     * toasts, inflation and fragment-manager access all go through it.
     */
    private BaseActivity activity;

    /**
     * Lets the anonymous Runnable in addVipCardViews refer to onVipCardClick on this fragment,
     * because inside that Runnable "this" names the Runnable.
     */
    private final VipDetailFragment self = this;
    @BindView(R.id.pft_vip)
    PopupFragmentTitle pft;
    @BindView(R.id.view_vip)
    ViewGroup view_vip;
    @BindView(R.id.imageview_userLogo)
    CircleImageView imageview_userLogo;
    @BindView(R.id.tv_userName)
    TextView tv_userName;
    @BindView(R.id.tv_user_vip_status)
    TextView tv_user_vip_status;
    @BindView(R.id.btn_pay)
    TextView btn_pay;
    @BindView(R.id.tv_pay_auto_tips)
    TextView tv_pay_auto_tips;
    @BindView(R.id.cb_agree)
    ImageView cb_agree;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    @BindView(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    @BindView(R.id.tv_giftTitle)
    TextView tv_giftTitle;
    @BindView(R.id.recyclerView_goods)
    RecyclerView recyclerView_goods;
    @BindView(R.id.vg_choose_gift)
    Group vg_choose_gift;
    @BindView(R.id.webView)
    WebView webView;
    /**
     * Releases the ButterKnife bindings; unbound in onDestroy.
     */
    private Unbinder unbinder;

    private VipDetailViewModel viewModel;

    /**
     * Cards parsed from the server, in server order. The book and series steps attach gifts to
     * these objects in place, and both the view tags and selectedIndex index into this list.
     */
    private List<VipCard> giftCardList;

    /**
     * Holds the card-list and gift-activation subscriptions so that onDestroy can dispose both.
     */
    private CompositeDisposable disposables;

    /**
     * Created once by setupGoodsList; while it is still null, refreshGoodsList falls back to
     * setupGoodsList instead of swapping items.
     */
    private GoodsAdapter goodsAdapter;

    /**
     * Index into giftCardList, not into the card views. It starts at 0, so the first card is
     * preselected only if it has a purchase record and therefore a view.
     */
    private int selectedIndex;
    /**
     * Card view currently marked selected, kept so the next click can unmark it.
     */
    private VIPGoodsItem_88 selectedItem;
    /**
     * Child container and shared tag under which agreement pages are shown and later removed on
     * CloseAgreementEvent.
     */
    private int agreementContainerId = R.id.container_agreement_vip;
    private String agreementFragmentTag = "FRAG_AGREEMENT_VIP";
    /**
     * Starts unticked, so onPayClick refuses to open the pay dialog until the user taps the
     * checkbox once.
     */
    private boolean agreementChecked = false;

    /**
     * Removes the fragment registered under TAG, if there is one. commitAllowingStateLoss lets
     * this run even after the host has saved its state, so such a removal is not part of the saved
     * state.
     */
    public static void closeFragment(FragmentManager fragmentManager) {
        Log.e(TAG, "closeFragment: ");
        VipDetailFragment f = (VipDetailFragment) fragmentManager.findFragmentByTag(TAG);
        if (f != null) {
            FragmentHelper.beginTransaction(fragmentManager).remove(f).commitAllowingStateLoss();
        }
    }

    /**
     * Casts the host to BaseActivity, so any other kind of host throws ClassCastException here.
     */
    @Override
    protected void onAttachContext(Context context) {
        activity = (BaseActivity) requireActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel is scoped to this fragment. It carries the gift way, gift-enable flag,
        // gift books, gift series and selected gift that the purchase-success handler reads back.
        viewModel = new ViewModelProvider(this).get(VipDetailViewModel.class);
    }

    /**
     * Creates the disposable container and registers with EventBus, so subscriptions and event
     * handlers exist up to onDestroy; the dialog style is set before calling super.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        disposables = new CompositeDisposable();
        EventBus.getDefault().register(this);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_fragment_theme_no_full_screen);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_vip_detail, container, false);
        // Binding must come before initViews, which uses the bound title and views.
        unbinder = ButterKnife.bind(this, contentView);
        initViews();
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Disposing first keeps pending card or activation callbacks from reaching this fragment;
        // unregistering balances the register in onCreate.
        disposables.dispose();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment stops holding the activity once its view is gone.
        activity = null;
    }

    /**
     * Wires the title's return action to closing this fragment, then starts the card-loading chain
     * and fills the user header. The chain finishes asynchronously, so the card views appear
     * later.
     */
    private void initViews() {
        pft.setPTFReturnCallback(this::dismissFragment);
        pft.setBackgroundColor(Color.WHITE);

        loadVipCards();

        refreshUserInfo();
    }

    private void dismissFragment() {
        VipDetailFragment.closeFragment(activity.getSupportFragmentManager());
    }

    public static VipDetailFragment newInstance() {
        return new VipDetailFragment();
    }

    /**
     * Starts the loading chain. With no network, or if building the request throws, the activity's
     * network error is shown instead. The subscription has no observeOn, so onVipCardsLoaded runs
     * on an io thread.
     */
    private void loadVipCards() {
        if (ApiRequests.isNetworkConnected()) {
            try {
                disposables.add(ApiRequests.getVipCardGoods()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(this::onVipCardsLoaded));
                return;
            } catch (Exception e) {
                AppLogger.printException(e);
            }
        }
        activity.showNetworkError();
    }

    /**
     * Receives the result-or-error pair from the card request, and a null result shows the network
     * error. Parsing happens on the io thread, and only the next step is posted to the UI thread.
     */
    private void onVipCardsLoaded(Pair r, Throwable t) {
        if (r != null) {
            giftCardList = BookJsonParser.parseVipCardList(r);
            AppLogger.info(TAG,"List size== " + giftCardList.size());
            activity.runOnUiThread(this::loadGiftBooks);
        } else {
            activity.showNetworkError();
        }
    }

    /**
     * Collects every gift book id of every card into one request map, keyed by the id as a string
     * and mapped to the app session's client id. A book given by two cards becomes a single key:
     * cards giving books 5 and 7, and 7 and 9, yield the keys 5, 7 and 9. The request itself runs
     * on the application executor.
     */
    private void loadGiftBooks() {
        if (ApiRequests.isNetworkConnected()) {
            try {
                AppLogger.error(TAG,"===============================");
                //所有赠送图书Id和ClientId
                HashMap map = new HashMap();
                for (VipCard vc : giftCardList) {
                    AppLogger.info(TAG,"Gift_cardName== " + vc.getName());
                    AppLogger.info(TAG,"Gift_cardId== " + vc.getId());
                    if (vc.getGiftBookIds() != null && vc.getGiftBookIds().size() > 0) {
                        AppLogger.info(TAG,"===============================");
                        for (Integer giftBookId : vc.getGiftBookIds()) {
                            AppLogger.warn(TAG,"Gift_bookId== " + giftBookId + " Gift_cId== " + BaseApplication.instance.appSession.clientId);
                            AppLogger.warn(TAG," ---------------------------------- ");
                            map.put(String.valueOf(giftBookId), BaseApplication.instance.appSession.clientId);
                        }
                        AppLogger.info(TAG,"===============================");
                    }
                }
                //异步获取课程详情
                BaseApplication.instance.executor.execute(() -> fetchGiftBookInfo(map));
                AppLogger.error(TAG,"===============================");
                return;
            } catch (Exception e) {
                AppLogger.error(TAG,"Error== " + e.getMessage());
                AppLogger.printException(e);
            }
        }
        activity.showNetworkError();
        AppLogger.error(TAG,"===============================");
    }

    /**
     * Asks the server for the details of all gift books in a single call, and hands parsing of the
     * reply to the executor.
     */
    private void fetchGiftBookInfo(HashMap map) {
        try {
            ApiRequests.getMoreBookInfo(map, new CourseRequestCallback() {

                // Runs on an executor thread with a database session and an auth session opened
                // for the parser, both closed in finally even when parsing throws. Matching
                // follows each card's id order: a card giving ids 7 and 5 gets the info for 7 and
                // then 5, and ids with no parsed info are dropped.
                private void parseGiftBooks(String jsonString) {
                    ClientSession clientSession = DbManager.getInstance().open();
                    AuthSession authSession = AuthSessionHolder.getInstance().open();

                    try {
                        List<BookInfo> giftBookInfoList = BookJsonParser.parseGiftBookList(clientSession, authSession, jsonString);
                        AppLogger.info(TAG,"giftBookInfoList .Size== " + giftBookInfoList.size());
                        // When the server returns no books, the cards keep whatever gift books
                        // they already had, but the chain still goes on to the series step.
                        if (giftBookInfoList.size() > 0) {
                            for (VipCard card : giftCardList) {
                                List<BookInfo> bookInfoList = new ArrayList<>();
                                if (card.getGiftBookIds() != null && card.getGiftBookIds().size() > 0) {
                                    for (Integer bookId : card.getGiftBookIds()) {
                                        for (BookInfo bookInfo : giftBookInfoList) {
                                            if (bookId == bookInfo.id) {
                                                bookInfoList.add(bookInfo);
                                            }
                                        }
                                    }
                                }
                                card.setGiftBooks(bookInfoList);
                            }
                        }
                        AppLogger.info(TAG,"List size== " + giftCardList.size());
                        // Still on the executor thread. The series step is reached only from here,
                        // so books always resolve before series.
                        loadGiftSeries();
                    } catch (Exception e) {
                        AppLogger.printException(e);
                    } finally {
                        DbManager.getInstance().close();
                        AuthSessionHolder.getInstance().close();
                    }
                }

                @Override
                public void onResponse(String jsonString, Map<String, String> params) {
                    BaseApplication.instance.executor.execute(() -> parseGiftBooks(jsonString));
                }

                // The body is empty, so a failed book lookup ends the chain and no card views are
                // added.
                @Override
                public void onError(Throwable e) {

                }
            });
        } catch (Exception e) {
            AppLogger.printException(e);
        }
    }

    /**
     * Same shape as loadGiftBooks, but for series ids; its executor task ends by adding the card
     * views.
     */
    private void loadGiftSeries() {
        if (ApiRequests.isNetworkConnected()) {
            try {
                AppLogger.error(TAG,"===============================");
                //所有赠送系列Id和ClientId
                HashMap map = new HashMap();
                for (VipCard vc : giftCardList) {
                    AppLogger.info(TAG,"Gift_cardName== " + vc.getName());
                    AppLogger.info(TAG,"Gift_cardId== " + vc.getId());
                    if (vc.getGiftSeriesIds() != null && vc.getGiftSeriesIds().size() > 0) {
                        AppLogger.info(TAG,"===============================");
                        for (Integer giftSeriesId : vc.getGiftSeriesIds()) {
                            AppLogger.warn(TAG,"Gift_seriesId== " + giftSeriesId + " Gift_cId== " + BaseApplication.instance.appSession.clientId);
                            AppLogger.warn(TAG," ---------------------------------- ");
                            map.put(String.valueOf(giftSeriesId), BaseApplication.instance.appSession.clientId);
                        }
                        AppLogger.info(TAG,"===============================");
                    }
                }
                //异步获取课程详情
                BaseApplication.instance.executor.execute(() -> fetchGiftSeriesInfo(map));
                AppLogger.error(TAG,"===============================");
                return;
            } catch (Exception e) {
                AppLogger.error(TAG,"Error== " + e.getMessage());
                AppLogger.printException(e);
            }
        }
        activity.showNetworkError();
        AppLogger.error(TAG,"===============================");
    }

    /**
     * Series counterpart of fetchGiftBookInfo; its empty onError likewise stops the chain before
     * any card view is built.
     */
    private void fetchGiftSeriesInfo(HashMap map) {
        try {
            ApiRequests.getMoreSeriesBookInfo(map, new CourseRequestCallback() {

                // Matches each card's series ids to the parsed series by id and stores the result
                // on the card, then calls addVipCardViews, which posts view building to the UI
                // thread. The sessions are closed in finally, as in the book step.
                private void parseGiftSeries(String jsonString) {
                    ClientSession clientSession = DbManager.getInstance().open();
                    AuthSession authSession = AuthSessionHolder.getInstance().open();

                    try {
                        ArrayList<BookItem> giftSeriesInfoList = BookJsonParser.parseGiftSeriesList(clientSession, authSession, jsonString);
                        AppLogger.info(TAG,"giftSeriesInfoList .Size== " + giftSeriesInfoList.size());
                        if (giftSeriesInfoList.size() > 0) {
                            for (VipCard card : giftCardList) {
                                List<BookItem> bookList = new ArrayList<>();
                                if (card.getGiftSeriesIds() != null && card.getGiftSeriesIds().size() > 0) {
                                    for (Integer seriesBookId : card.getGiftSeriesIds()) {
                                        for (BookItem bookItem : giftSeriesInfoList) {
                                            if (seriesBookId == bookItem.id) {
                                                bookList.add(bookItem);
                                            }
                                        }
                                    }
                                }
                                card.setGiftSeries(bookList);
                            }
                        }
                        AppLogger.info(TAG,"SeriesList size== " + giftCardList.size());
                        addVipCardViews();
                    } catch (Exception e) {
                        AppLogger.printException(e);
                    } finally {
                        DbManager.getInstance().close();
                        AuthSessionHolder.getInstance().close();
                    }
                }

                @Override
                public void onResponse(String jsonString, Map<String, String> params) {
                    BaseApplication.instance.executor.execute(() -> parseGiftSeries(jsonString));
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        } catch (Exception e) {
            AppLogger.printException(e);
        }
    }

    /**
     * Width in dp that one gift cell is taken to need when deriving the grid's span count.
     */
    private static final float cardSize = 125.0F;
    /**
     * Converts the screen width from pixels to dp; for example, 1080 px at density 3.0 gives 360
     * dp.
     */
    public static float getScreenWidthDp(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }
    /**
     * Whole number of 125 dp cells that fit across the screen, truncated: 360 dp gives 2.88, so 2,
     * and 411 dp gives 3.
     */
    public static int getSpanCount(Context context) {
        float width = getScreenWidthDp(context);
        return (int) (width/cardSize);
    }


    /**
     * @description 设置赠送图书列表
     */
    private void setupGoodsList(VipCard goodsData, int giftEnable, int giftWay) {

        // Builds the gift grid for a card the first time. Any count below three is raised to
        // three, so a narrow phone still shows three cells per row.
        int spanCount = getSpanCount(requireContext());
        if (spanCount < 3) {
            spanCount = 3;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(BaseApplication.instance, spanCount);
        recyclerView_goods.setLayoutManager(gridLayoutManager);

        // Books come first, then series. Series are added only when the card has at least one
        // book, so a card with series but no books shows no gift grid.
        List<GiftItem> goodsList =new ArrayList<>();

        List<BookInfo> bookInfoList = goodsData.getGiftBooks();
        List<BookItem> giftSeries = goodsData.getGiftSeries();
        if (bookInfoList != null && bookInfoList.size() > 0) {
            for (BookInfo book : bookInfoList) {
                String coverPath = BookImageLoader.getCoverPath(book);
                int type = book.bookType;
                String name = book.name;
                goodsList.add(new GiftItem(coverPath, name, type, book.id));
            }
            //将series随着图书一起放到一个list里
            if (giftSeries != null && giftSeries.size() > 0) {
                for (BookItem book : giftSeries) {
                    String cover = BookImageLoader.getSeriesCoverPath(book.path, book.dir, book.cover);
                    int type = book.seriesType;
                    String name = book.name;
                    AppLogger.debug(TAG, " 封面路径= " + cover);
                    AppLogger.debug(TAG, " name= " + name);
                    AppLogger.debug(TAG, " type= " + type);
                    AppLogger.debug(TAG, " cover= " + book.cover);
                    goodsList.add(new GiftItem(cover, name, type, book.id));
                }
            }
            tv_giftTitle.setVisibility(View.VISIBLE);
            vg_choose_gift.setVisibility(View.VISIBLE);
        } else {
            tv_giftTitle.setVisibility(View.GONE);
            vg_choose_gift.setVisibility(View.GONE);
        }

        // The adapter and its listener are created once, here; later card switches go through
        // refreshGoodsList, which reuses this adapter.
        goodsAdapter = new GoodsAdapter(requireContext(), goodsList);
        recyclerView_goods.setAdapter(goodsAdapter);
        goodsAdapter.setListener(this);

        // This test uses the unclamped count, so on screens narrower than 375 dp the adapter is
        // set to single-select even though the grid was widened to three columns.
        if (getSpanCount(requireContext()) < 3)
            goodsAdapter.setSingleSelect(true);
        else
            goodsAdapter.setSingleSelect(false);

        //设置标题与中奖方式一致
        if (giftWay == 1) {
            // Gift way 1 means the user picks one gift: the first item is preselected and stored
            // as the selected gift, so a purchase made without a tap still has a choice. Any other
            // value means all items are given, and nothing is highlighted.
            tv_giftTitle.setText("请选择赠送产品");
            //默认选中第一本图书或series
            if (bookInfoList != null && bookInfoList.size() > 0) {
                goodsAdapter.setSelectedPosition(0);
                viewModel.getSelectedGift().setValue(goodsList.get(0));
            }
        } else {
            tv_giftTitle.setText("以下产品全部赠送");
            //默认不选中  告知后台全部赠送
            if (bookInfoList != null && bookInfoList.size() > 0) {
                goodsAdapter.setSelectedPosition(-1);
            }
        }

        // A giftEnable of 0 hides the whole gift section whatever the list holds. Otherwise the
        // grid is shown, and the title and group only when the card has books.
        if (giftEnable == 0) {
            recyclerView_goods.setVisibility(View.GONE);
            tv_giftTitle.setVisibility(View.GONE);
            vg_choose_gift.setVisibility(View.GONE);
        } else {
            recyclerView_goods.setVisibility(View.VISIBLE);
            if (bookInfoList != null && bookInfoList.size() > 0){
                tv_giftTitle.setVisibility(View.VISIBLE);
                vg_choose_gift.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * VIP会员商品点击
     */
    private void onVipCardClick(View v) {
        // Runs when a card view is tapped. Tapping the card that is already selected does nothing.
        Log.e(TAG, " onVIPCardClick ");

        if (!v.isSelected()) {

            v.setSelected(true);

            // Unmarks the previous card before switching, so only one card view is selected at a
            // time.
            if (selectedItem != null) {
                selectedItem.setSelected(false);
                selectedItem.updateBackground();
            }

            selectedItem = (VIPGoodsItem_88) v;

            // The tag is the card's index in giftCardList, set in addVipCardViews; onPayClick uses
            // the same index to pick the card to pay for.
            selectedIndex = (int) v.getTag();

            selectedItem.updateBackground();

            int giftWay =  selectedItem.getVipCard().getGiftWay();
            int giftEnable =  selectedItem.getVipCard().getGiftEnable();
            // The purchase-success handler reads these ViewModel values later, so they must follow
            // every change of selection.
            viewModel.getGiftWay().setValue(giftWay);
            viewModel.getGiftEnable().setValue(giftEnable);
            viewModel.getGiftBooks().setValue(selectedItem.getGiftBookList());
            viewModel.getGiftSeries().setValue(selectedItem.getVipCard().getGiftSeries());
            AppLogger.info(TAG, " 当前选中数据2: " + "giftWay:" + giftWay + " giftEnable:" + giftEnable);
            refreshGoodsList(selectedItem.getVipCard(), giftEnable, giftWay);
            showCardIntro(selectedItem.getVipCard());
        }
    }

    /**
     * Flips agreementChecked and the checkbox image together. If the view is already unbound, the
     * flag is left as it is, so the flag and the image stay in step.
     */
    private void toggleAgreement() {
        if (cb_agree != null) {
            int resId;
            if (agreementChecked) {
                agreementChecked = false;
                resId = R.mipmap.icon_vip_checkbox_normal;
            } else {
                agreementChecked = true;
                resId = R.mipmap.icon_vip_checkbox_select;
            }

            cb_agree.setImageResource(resId);
        }
    }

    /**
     * Reconfigures the WebView on every call, then loads the card's HTML intro, or hides the
     * WebView when the card has none. The charset is given inside the MIME type string.
     */
    private void showCardIntro(VipCard card) {
        String introHtml = card.getIntroHtml();
        WebViewHelper.setupWebView(webView);
        if (!TextUtils.isEmpty(introHtml)) {
            webView.loadData(introHtml,
                    "text/html; charset=UTF-8",
                    null);
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the gift list in the existing adapter for a newly clicked card. Unlike
     * setupGoodsList, the default selection is guarded by the size of the built list, and the
     * adapter's items are replaced even when the new list is empty, which clears the previous
     * card's gifts.
     */
    private void refreshGoodsList(VipCard card, int giftEnable, int giftWay) {

        List<BookInfo> bookInfoList = card.getGiftBooks();
        if (goodsAdapter != null) {
            List<GiftItem> goodsList = new ArrayList<>();
            if (bookInfoList != null && bookInfoList.size() > 0) {
                for (BookInfo book : bookInfoList) {
                    String coverPath = BookImageLoader.getCoverPath(book);
                    int type = book.bookType;
                    String name = book.name;
                    goodsList.add(new GiftItem(coverPath, name, type, book.id));
                }

                //将series随着图书一起放到一个list里
                List<BookItem> giftSeries = card.getGiftSeries();
                if (giftSeries != null && giftSeries.size() > 0) {
                    for (BookItem book : giftSeries) {
                        String cover = BookImageLoader.getSeriesCoverPath(book.path, book.dir, book.cover);
                        int type = book.seriesType;
                        String name = book.name;
                        goodsList.add(new GiftItem(cover, name, type, book.id));
                    }
                }

                //设置标题与中奖方式一致
                if (giftWay == 1) {
                    tv_giftTitle.setText("请选择赠送产品");
                    //默认选中第一个series或book
                    if (goodsList.size() > 0) {
                        goodsAdapter.setSelectedPosition(0);
                        viewModel.getSelectedGift().setValue(goodsList.get(0));
                    }
                } else {
                    tv_giftTitle.setText("以下产品全部赠送");
                    //默认不选中  告知后台全部赠送
                    if (goodsList.size() > 0) {
                        goodsAdapter.setSelectedPosition(-1);
                    }
                }

                tv_giftTitle.setVisibility(View.VISIBLE);
                vg_choose_gift.setVisibility(View.VISIBLE);
            } else {
                tv_giftTitle.setVisibility(View.GONE);
                vg_choose_gift.setVisibility(View.GONE);
            }
            goodsAdapter.setItems(goodsList);

            // Same visibility rule as setupGoodsList: a giftEnable of 0 overrides everything else.
            if (giftEnable == 0) {
                recyclerView_goods.setVisibility(View.GONE);
                tv_giftTitle.setVisibility(View.GONE);
                vg_choose_gift.setVisibility(View.GONE);
            } else {
                recyclerView_goods.setVisibility(View.VISIBLE);
                if (goodsList.size() > 0){
                    tv_giftTitle.setVisibility(View.VISIBLE);
                    vg_choose_gift.setVisibility(View.VISIBLE);
                }
            }
        } else {
            setupGoodsList(card, giftEnable, giftWay);
        }
    }

    /**
     * Posts to the UI thread, since this is reached from an executor thread. It builds one item
     * view for each card with a purchase record; cards without one are skipped but keep their
     * index, so tags and selectedIndex still point into giftCardList.
     */
    private void addVipCardViews() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ListUtils.isNotEmpty(giftCardList)) {
                    for (int i = 0; i < giftCardList.size(); i++) {
                        VipCard card = giftCardList.get(i);
                        PurchaseState p = PurchaseHelper.getPurchase(card.getGoodsId());
                        if (p != null) {
                            // Inflated without attaching to the parent, so the item can be
                            // configured before addView.
                            VIPGoodsItem_88 vipItem = (VIPGoodsItem_88) LayoutInflater.from(activity).inflate(R.layout.layout_vip_88_goods_item, view_vip, false);
                            if (card.getGiftBooks() != null && card.getGiftBooks().size() > 0) {
                                vipItem.setGiftBookListData(card.getGiftBooks());
                            }
                            vipItem.setVipCardData(card);

                            // Only the card at selectedIndex drives the gift grid and the intro,
                            // and only if it gives books. Otherwise the ViewModel gift values and
                            // the grid stay unset until a card is clicked.
                            if (i == selectedIndex) {
                                vipItem.setSelected(true);
                                selectedItem = vipItem;


                                if (card.getGiftBooks() != null && card.getGiftBooks().size() > 0) {
                                    int giftWay =  card.getGiftWay();
                                    int giftEnable =  card.getGiftEnable();

                                    VipDetailFragment.this.viewModel.getGiftWay().setValue(giftWay);
                                    VipDetailFragment.this.viewModel.getGiftEnable().setValue(giftEnable);
                                    VipDetailFragment.this.viewModel.getGiftBooks().setValue(card.getGiftBooks());
                                    VipDetailFragment.this.viewModel.getGiftSeries().setValue(card.getGiftSeries());
                                    AppLogger.info(TAG, " 当前选中数据: " + "giftWay:" + giftWay + " giftEnable:" + giftEnable);
                                    setupGoodsList(card, giftEnable, giftWay);
                                    showCardIntro(card);
                                }

                            }
                            vipItem.updateBackground();

                            // The item shows the purchase amount and the second value returned by
                            // TextUtil.getPrices, both as text.
                            double price = TextUtil.getPrices(p)[1];

                            vipItem.setItemInfo(
                                    String.valueOf(p.amount),
                                    String.valueOf(price),
                                    card.getName(),
                                    card.getDescription()
                            );

                            view_vip.addView(vipItem);
                            // Stores the index in giftCardList, which onVipCardClick reads back.
                            vipItem.setTag(i);
                            vipItem.setOnClickListener(self::onVipCardClick);

                        }

                    }
                }
            }
        });

    }

    /**
     * Fills the header from the current user. Guests see the guest label joined to their login
     * name by a dash; others see their nickname. It runs at start and again after login and
     * payment events, so the VIP state and button text follow the latest user info.
     */
    private void refreshUserInfo() {

        if (BaseApplication.instance.getUserInfo().isGuest()) {
            TextUtil.setText(tv_userName, getString(R.string.guest) + "-" + BaseApplication.instance.getUserInfo().loginName);
        } else {
            TextUtil.setText(tv_userName, BaseApplication.instance.getUserInfo().nickName);
        }
        BaseApplication.instance.getUserInfo().loadAvatar(this, imageview_userLogo);

        //check vip status
        if (BaseApplication.instance.getUserInfo().isVip()) {
            // Members see a renew-now label, and everyone else a pay-now label.
            btn_pay.setText("立即续费");
            // vipEndTime is treated as seconds and multiplied by 1000 into milliseconds before it
            // is formatted as year/month/day. Long.parseLong throws if the value's text is not an
            // integer.
            String vipDate = DateUtil.formatTime(Long.parseLong(String.valueOf(BaseApplication.instance.getUserInfo().vipEndTime)) * 1000L, "yyyy/MM/dd");
            TextUtil.setText(tv_user_vip_status, getString(R.string.pay_vip_indate) + vipDate);
        } else {
            btn_pay.setText("立即支付");
            TextUtil.setTextRes(tv_user_vip_status, R.string.pay_vip_not_opened);
        }
    }



    /**
     * Empty override; selection in the gift grid is handled by onGiftItemSelected instead.
     */
    @Override
    public void onSelectionChanged(int selectedPosition) {

    }

    @Override
    public void onClosed() {

    }

    @Override
    public void onReload() {

    }

    /**
     * Returns null, so no host fragment manager is offered.
     */
    @Override
    public FragmentManager getHostFragmentManager() {
        return null;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public TitleBar getToolbar() {
        return null;
    }

    /**
     * Always reports false.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onTabChanged(int tabId) {

    }

    @Override
    public void onPageToggled(int position, boolean isSelected) {

    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    /**
     * Only the checkbox toggles the agreement flag; tapping the agreement text opens the document
     * instead.
     */
    @OnClick(R.id.cb_agree)
    public void onAgreementCheckBoxClick() {
        toggleAgreement();
    }

    /**
     * The three links differ only in the number they pass to showAgreement. All three use the same
     * child container and tag.
     */
    @OnClick(R.id.tv_agreement)
    public void onAgreementClick() {
        FragmentHelper.showAgreement(getChildFragmentManager(), 3, agreementFragmentTag, agreementContainerId);
    }

    @OnClick(R.id.tv_pay_auto_tips)
    public void onAutoRenewClick() {
        FragmentHelper.showAgreement(getChildFragmentManager(), 6, agreementFragmentTag, agreementContainerId);
    }

    @OnClick(R.id.tv_privacy)
    public void onPrivacyClick() {
        FragmentHelper.showAgreement(getChildFragmentManager(), 2, agreementFragmentTag, agreementContainerId);
    }

    /**
     * Removes the agreement page by its shared tag whenever a CloseAgreementEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseAgreement(com.bravano.vvportal.personal.PersonalEvent.CloseAgreementEvent event) {
        FragmentHelper.removeFragment(getChildFragmentManager(), agreementFragmentTag);
    }

    /**
     * Refreshes the header after login, so a guest header switches to the logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResponse(LoginResponseEvent event) {
        AppLogger.info(TAG, "登录成功");
        refreshUserInfo();
    }

    @OnClick(R.id.btn_pay)
    public void onPayClick() {
        // Payment stays blocked, with a toast, until the agreement is ticked.
        if (!agreementChecked) {
            activity.showToast(R.string.pay_agreement_tips_pay);
            return;
        }
        VipCard card = null;
        try {
            // A list that is not loaded yet, or an index past its end, throws here. The exception
            // is logged, card stays null and the tap does nothing.
            card = giftCardList.get(selectedIndex);
        } catch (Exception e) {
            AppLogger.printException(e);
        }

        if (card != null) {
            // The card's purchase state supplies the price, which is passed as both amount
            // arguments; this fragment is passed as the dialog's callback.
            PurchaseState p = PurchaseHelper.getPurchase(card.getGoodsId());
            int price = p.price;
            PayLauncher.showPayDialog(
                    activity.getSupportFragmentManager(),
                    card.getId(),
                    price,
                    price,
                    card.getName(),
                    -1,
                    "",
                    "",
                    "",
                    this,
                    p,
                    card.getDescription(),
                    "",
                    null,
                    1,
                    false,
                    false,
                    null,
                    -1);
        }
    }

    /**
     * A payment success only refreshes the header; gift activation waits for BuySuccessEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
        refreshUserInfo();
    }

    /**
     * After a purchase, turns the ViewModel's gift state into activation ids of the form
     * bookId_productType_productId and sends them. For example, book 12, product type 3 and
     * product 45 give 12_3_45. A gift-enable value of 1 is needed for any id to be collected; with
     * any other value an empty list is still sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(BuySuccessEvent event) {
        AppLogger.info(TAG, "购买成功");

        refreshUserInfo();

        // getValue results are unboxed into int, so a card selection must have set these values
        // before this event arrives.
        int giftType = viewModel.getGiftEnable().getValue();
        int giftWay = viewModel.getGiftWay().getValue();

        List<BookInfo> books = viewModel.getGiftBooks().getValue();
        List<BookItem> series = viewModel.getGiftSeries().getValue();

        AppLogger.info(TAG, "待激活数据： " + "giftType:" + giftType + "  giftWay:" + giftWay );
        List<String> ids = new ArrayList<>();

        /*
        * 1 部分赠送   赠送用户选择的对应产品
          2全部赠送   产品列表全部赠送，包括VIP系列、普通商品等；
        * */
        if (giftType == 1) {
            // 收集待激活数据
            GiftItem item = viewModel.getSelectedGift().getValue();
            // Pick-one mode. Only purchases whose bookId equals the selected gift's id are sent,
            // searching the series list for type 11 items and the book list otherwise. The break
            // stops at the first match within each item's purchases, but every item is still
            // scanned.
            if (giftWay == 1) {
                if (item != null) {
                    int bookId = item.id;
                    AppLogger.info(TAG, "待激活数据：" + "bookId:" + bookId);
                    if (item.getType() == 11) {
                        if (series != null && series.size() > 0) {
                            for (BaseItem book: series) {
                                if (book.purchases != null && book.purchases.size() > 0) {
                                    for (PurchaseState purchase : book.purchases) {
                                        int depBookId = purchase.bookId;
                                        if (depBookId == bookId) {
                                            int productId = purchase.productId;
                                            int productType = purchase.productType;
                                            ids.add(depBookId + "_" + productType + "_" + productId);
                                            AppLogger.info(TAG, "bookId:" + depBookId + " pId:" + productId + " ptype:" + productType + " BookName:" + book.name);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        if (books != null && books.size() > 0) {
                            for (BaseItem book: books) {
                                if (book.purchases != null && book.purchases.size() > 0) {
                                    for (PurchaseState purchase : book.purchases) {
                                        int depBookId = purchase.bookId;
                                        if (depBookId == bookId) {
                                            int productId = purchase.productId;
                                            int productType = purchase.productType;
                                            ids.add(depBookId + "_" + productType + "_" + productId);
                                            AppLogger.info(TAG, "bookId:" + depBookId + " pId:" + productId + " ptype:" + productType + " BookName:" + book.name);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Give-all mode. Every purchase of every gift book, then of every gift series, is
                // sent without matching ids.
                if (books != null && books.size() > 0) {
                    for (BaseItem book: books) {
                        if (book.purchases != null && book.purchases.size() > 0) {
                            for (PurchaseState purchase : book.purchases) {
                                int depBookId = purchase.bookId;
                                int productId = purchase.productId;
                                int productType = purchase.productType;
                                ids.add(depBookId + "_" + productType + "_" + productId);
                                AppLogger.info(TAG, "bookId:" + depBookId + " pId:" + productId + " ptype:" + productType + " BookName:" + book.name);
                            }
                        }
                    }
                }
                if (series != null && series.size() > 0) {
                    for (BaseItem book: series) {
                        if (book.purchases != null && book.purchases.size() > 0) {
                            for (PurchaseState purchase : book.purchases) {
                                int depBookId = purchase.bookId;
                                int productId = purchase.productId;
                                int productType = purchase.productType;
                                ids.add(depBookId + "_" + productType + "_" + productId);
                                AppLogger.info(TAG, "bookId:" + depBookId + " pId:" + productId + " ptype:" + productType + " BookName:" + book.name);
                            }
                        }
                    }
                }
            }
        }
        // Called even when no id was collected.
        activateGifts(ids);
    }

    /**
     * 激活免费赠品
     */
    private void activateGifts(List<String> ids) {
        // Same network guard as loadVipCards. There is no observeOn, so the result callback runs
        // on the io thread.
        if (ApiRequests.isNetworkConnected()) {
            try {
                disposables.add(ApiRequests.freeActive(ids)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .subscribe(this::onGiftActivated));
                return;
            } catch (Exception e) {
                AppLogger.printException(e);
            }
        }
        activity.showNetworkError();
    }

    /**
     * Hands the response to the parser; nothing on screen changes on success.
     */
    private void onGiftActivated(Pair r, Throwable t) {
        if (r != null) {
            BookJsonParser.parseFreeActive(r);
            AppLogger.info(TAG,"赠品激活完成.");
        } else {
            activity.showNetworkError();
        }
    }

    /**
     * Stores the tapped item as the selected gift. In gift way 2 the highlight is cleared at once,
     * so in give-all mode no item looks chosen, though the tapped item is still recorded.
     */
    @Override
    public void onGiftItemSelected(int selectedPosition, GiftItem data) {
        AppLogger.info(TAG,"onItemSelected" + data.id + " " + data.getCover());
        if (viewModel.getGiftWay().getValue() == 2) {
            goodsAdapter.setSelectedPosition(-1);
        }
        viewModel.getSelectedGift().setValue(data);
    }
}
