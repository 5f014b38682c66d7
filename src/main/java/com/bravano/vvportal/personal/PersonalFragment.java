package com.bravano.vvportal.personal;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import api.ApiRequests;
import api.CourseRequestCallback;

import app.pricing.ActivityHelper;
import app.pricing.ConfigUtils;

import app.prefs.AppPreferences;

import app.session.GetMessageEvent;
import app.session.LoginState;
import app.session.ResponseParser;

import baby.BabyInfoChangeEvent;
import baby.GetBabyInfoEvent;

import baby.BabyInfo;

import fragment.BaseFragment;

import bus.EventBusHelper;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cache.CacheManager;

import cacheevent.CacheClearedEvent;

import callback.DialogClickAdapter;
import callback.PageCallback;
import callback.PersonalCallback;

import device.DeviceInfo;

import com.fudanpress.aIVj1J1.R;
import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.BaseActivity;
import com.bravano.vvportal.activity.CourseActivity;
import com.bravano.vvportal.browser.PureWebActivity;
import com.bravano.vvportal.customview.ArcImageView;
import com.bravano.vvportal.datasource.bean.AppInfoRespBean;
import com.bravano.vvportal.datasource.bean.OrgBean;
import com.bravano.vvportal.fragment.dialog.ConfirmDialogFragment;
import com.bravano.vvportal.microlib.favorite.FavoriteFragment;
import com.bravano.vvportal.personal.view.PersonalButton;
import com.bravano.vvportal.personal.view.PersonalButtonMessage;
import com.bravano.vvportal.personal.view.PersonalButtonSpecial;
import com.bravano.vvportal.personal.view.PersonalGridButton;
import com.bravano.vvportal.personal.view.PersonalGridButtonDouble;
import com.bravano.vvportal.promo.PromoFragment;
import com.bravano.vvportal.recharge.RechargeCoinEvent;
import com.bravano.vvportal.vip.VIPFragment;
import com.bravano.vvportal.vip.VipActivatedEvent;
import com.bravano.vvportal.vip.VipDetailFragment;
import com.bravano.vvportal.webapp.activity.webAppMianActivity;

import compat.ColorCompat;

import storage.ClientSession;
import storage.DbManager;

import dict.holder.BooleanHolder;
import dict.holder.EmptyEntry;
import dict.holder.EmptyRecord;
import dict.holder.TitleHolder;

import util.BroadcastHelper;
import helper.ClickUtil;
import helper.FragmentHelper;
import util.TextUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.AppLogger;

import login.LoginResponseEvent;

import nav.AboutUsEvent;
import nav.FavoriteRecordEvent;
import nav.FeedbackRecordEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pay.PayResultBean;

import payment.PaySuccessEvent;

import util.ColorUtil;
import util.DensityUtil;

import common.DeviceUtils;

import usercenter.CheckVipClickEvent;
import usercenter.UserCancelClickEvent;
import usercenter.UserCancelSuccessEvent;
import usercenter.VipDetailEvent;

import vipevent.UserInfoUpdatedEvent;
import vipevent.VipActivateEvent;

import webmenu.OrgInfoEvent;
import webmenu.WebMenuEvent;

/**
 * Implements PersonalCallback, SettingCallback, EditCallback and PageCallback so that the child
 * pages it opens can report back. attachChildCallbacks hands this instance to pages already in the
 * manager, and onActivityCreated registers it with the MicroLibHost as its host listener.
 */
public class PersonalFragment extends BaseFragment implements PersonalCallback, SettingFragment.SettingCallback, EditInfoFragment.EditCallback, PageCallback {

    // App id at the portal service
    private static final String APP_ID = "YOUR_APP_ID";

    // Jump remembered while the user is sent to log in first
    private static int pendingJumpCode = -999;
    /**
     * Static, like pendingJumpCode, so the pair outlives this instance while the login page is in
     * front. jumpToLink fills both for login-gated types. onLoginResponse replays and clears them
     * after a successful login and leaves them set after a failed one.
     */
    private static String pendingJumpUrl;
    /**
     * Set in onCreateView before initViews. When true, refreshButtons builds the fixed menu from
     * addMenuButtons instead of the configured items, and updateUserHeader paints one fixed header
     * color.
     */
    private boolean isTrialMode;
    /**
     * Set together with isTrialMode. The two flags choose the top-bar icon set in
     * updateMessageIcons, and either one triggers an early loadUserInfo(false) in onCreateView.
     */
    private boolean isDemoMode;
    /**
     * Parsed in initViews from the personalStyle "style" value. The code branches on 1, 2 and 3,
     * and a missing or non-numeric value gives 3. Every builder reads it, so it must be set before
     * the first refreshButtons.
     */
    private int layoutStyle;
    private String orgName;
    /**
     * Set by createVipCheckFragment; rebuildVipCards reads it to decide the width of a lone card.
     */
    private VipCheckFragment vipCheckFragment;
    @BindView(R.id.arrowNew)
    ImageView arrowNew;
    @BindView(R.id.babyLayout)
    RelativeLayout babyLayout;
    @BindView(R.id.btnMenu2)
    View btnMenu2;
    @BindView(R.id.btnMessage2)
    ImageView btnMessage2;
    @BindView(R.id.btnMessageNew)
    ImageView btnMessageNew;
    @BindView(R.id.btnReturn)
    ImageView btnReturn;
    @BindView(R.id.btnScan)
    View btnScan;
    @BindView(R.id.btnSetting)
    ImageView btnSetting;
    @BindView(R.id.btnSettingNew)
    View btnSettingNew;
    @BindColor(R.color.dictColor)
    int dictColor;
    /**
     * Which sub-page is open, Integer.MIN_VALUE when none. Each opener writes its own number, for
     * example 0 for showPurchasePage, 1 messages, 2 settings, 3 edit info, 7 activate, 18 account
     * safe and 19 user cancel. Guards compare against it to ignore a second tap on the page that
     * is already open, and it is saved under key "1".
     */
    public int pageState;
    @BindView(R.id.getBtnMessageAR)
    ImageView getBtnMessageAR;
    @BindView(R.id.gridView)
    GridLayout gridView;
    @BindView(R.id.gridViewBaby)
    GridLayout gridViewBaby;
    @BindView(R.id.gridViewDouble)
    GridLayout gridViewDouble;
    @BindView(R.id.groupBtn)
    LinearLayout groupBtn;
    @BindView(R.id.groupBtn002)
    LinearLayout groupBtn002;
    @BindView(R.id.groupBtn003)
    LinearLayout groupBtn003;
    @BindView(R.id.groupBtn004)
    LinearLayout groupBtn004;
    @BindView(R.id.groupBtn005)
    LinearLayout groupBtn005;
    @BindView(R.id.groupHeaderHeader)
    ShadowLayout groupHeaderHeader;
    @BindView(R.id.groupUserLogin12)
    Group groupUserLogin12;
    @BindView(R.id.groupUserLogoVip)
    Group groupUserLogoVip;
    @BindView(R.id.groupVipBtn)
    Group groupVipBtn;
    @BindView(R.id.groupVipBtnNew)
    Group groupVipBtnNew;
    /**
     * Same object as microLibHost. Both are set in onAttachContext and cleared in onDetach, so
     * they are only valid between attach and detach.
     */
    private BaseActivity hostActivity;
    private MicroLibHost microLibHost;
    @BindView(R.id.isvip)
    TextView isvip;
    @BindView(R.id.ivHeaderBg2)
    ArcImageView ivHeaderBg2;
    @BindView(R.id.ivUserLogo2)
    ImageView ivUserLogo2;
    /**
     * The host activity's support manager, not the child manager, so sub-pages share the activity
     * back stack and handleBackPressed counts that stack's entries.
     */
    private FragmentManager fragmentManager;
    private Unbinder unbinder;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.loginLayout)
    ConstraintLayout loginLayout;
    /**
     * Created in onCreate. It is handed to the clear-cache dialog when the dialog is shown, and
     * again in attachChildCallbacks so that a dialog the manager restored still reaches it.
     */
    private CacheClearListener cacheClearListener;
    private PersonalReceiver personalReceiver;
    /**
     * Set by onHostRefreshRequest and cleared nowhere in this class, so after the first request
     * every onUserInfoChanged also calls onResumeRefresh.
     */
    private boolean needHostRefresh;
    /**
     * Created in onCreate on the calling thread's looper. It carries the popToDefPage re-posts,
     * the coin-dialog retries and the delayed reloads, and all of them are removed in onDestroy.
     */
    private Handler handler;
    /**
     * Request tag made of the class simple name plus the creation time in ms. User-info requests
     * carry it, and onDestroy cancels everything under it.
     */
    private String fragmentTag;
    /**
     * Set by updateUserHeader from loginType 2. A guest gets the login page from a head tap, and
     * the type-17 button shows no extra title for a guest.
     */
    private boolean isGuest;
    /**
     * This flag, hasCourseModule and hasWebStack are read from the host once in onCreate and do
     * not change for this instance.
     */
    private boolean isPureMicroLib;
    @BindView(R.id.shadowBaby)
    LinearLayout shadowBaby;
    @BindView(R.id.shadowLayout001)
    ShadowLayout shadowLayout001;
    @BindView(R.id.shadowLayout003)
    ShadowLayout shadowLayout003;
    @BindView(R.id.shadowLayout004)
    ShadowLayout shadowLayout004;
    @BindView(R.id.shadowLayout005)
    ShadowLayout shadowLayout005;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    private boolean hasCourseModule;
    @BindView(R.id.tvOrganizationInfo)
    public TextView tvOrganizationInfo;
    @BindView(R.id.tvUserLogo2)
    TextView tvUserLogo2;
    @BindView(R.id.tvUserLogoArrow)
    ImageView tvUserLogoArrow;
    @BindView(R.id.tvUserLogoArrowNew)
    ImageView tvUserLogoArrowNew;
    @BindDimen(R.dimen.tvUserLogoMaxWidth)
    int tvUserLogoMaxWidth;
    @BindDimen(R.dimen.tvUserLogoMaxWidthVip)
    int tvUserLogoMaxWidthVip;
    @BindView(R.id.tvUserLogoVip)
    TextView tvUserLogoVip;
    @BindView(R.id.tvUserLogoVip2)
    TextView tvUserLogoVip2;
    @BindView(R.id.tvVipLabel)
    TextView tvVipLabel;
    @BindView(R.id.tvVipLabelNew)
    TextView tvVipLabelNew;
    private boolean hasWebStack;
    @BindView(R.id.userVipLogo)
    ImageView userVipLogo;
    /**
     * Plain buttons keyed by item type. initButtonMaps seeds the positive keys with null, and
     * rebuildButtons only builds configured items whose type is a key, so the key set works as the
     * list of accepted types. The builders then overwrite the values. Negative ids enter the map
     * only through explicit builder calls.
     */
    private HashMap<Integer, PersonalButton> buttonMap;
    @BindView(R.id.viewPager_vip)
    HorizontalScrollView viewPager_vip;
    @BindView(R.id.vipNew)
    ShadowLayout vipNew;
    @BindView(R.id.vipTextNew)
    TextView vipTextNew;
    @BindView(R.id.vipTime)
    TextView vipTime;
    @BindView(R.id.vip_bg)
    ConstraintLayout vip_bg;
    /**
     * Grid, double-grid and special buttons, keyed by item type in the same way;
     * updateVipButtonVisibility reads ids -1 and -2 from the double-grid and special maps.
     */
    private HashMap<Integer, PersonalGridButton> gridButtonMap;
    private HashMap<Integer, PersonalGridButtonDouble> gridDoubleMap;
    private HashMap<Integer, PersonalButtonSpecial> specialButtonMap;
    @BindColor(R.color.yueColor)
    int yueColor;
    /**
     * The last plain button built during one refreshButtons pass. refreshButtons resets it to null
     * first and hides its BL view at the end.
     */
    private PersonalButton lastPlainButton;
    /**
     * Set by updataOrgName together with orgName. The next builder that makes a type-17 button
     * takes orgName as its title and clears the flag, so only one button gets the new name.
     */
    private boolean orgNameChanged = false;
    /**
     * Count of group-2 items from the first pass of rebuildButtons; its divisibility by 2 and 3
     * picks the container for each group-2 button.
     */
    private int leftButtonCount = 0;
    /**
     * Counts group-2 buttons taken by the odd-count branch, so that only the first of them goes to
     * the special row. It is reset before each rebuild because the field survives between passes.
     */
    private int doubleButtonCount = 0;
    /**
     * Written by getMessageFlag; chooses the red or plain message icon in updateMessageIcons.
     */
    public Boolean hasNewMessage = Boolean.FALSE;
    /**
     * One listener shared by every built button; it reads the Integer tag that the builders set to
     * pick an action.
     */
    private final ButtonClickListener buttonClickListener = new ButtonClickListener();
    /**
     * VIP card fragments for the horizontal card row; rebuildVipCards clears and refills it on
     * each call.
     */
    private List<Fragment> childFragments = new ArrayList<>();
    /**
     * Set by createVipFragment; rebuildVipCards uses it to size a lone card.
     */
    private VIP_88_Fragment vip88Fragment = null;

    /**
     * Inflates one PersonalButtonSpecial for item type id, adds it to llRow and records it in
     * specialButtonMap. It returns without adding a view for id 35, for id 1 outside style 3, for
     * id 5 when canShowIncome is false, and for id 9 when neither the course module nor the web
     * stack is present; in that last case it also hides shadowLayout003.
     */
    private void addSpecialButton(LayoutInflater inflater, int id, LinearLayout llRow, int layoutType, String name) {
        // Read before the switch but used only by case 17; null means no org list has been loaded.
        List<OrgBean> orgBeans = (List) BaseApplication.instance.getOrgList().getValue();
        if (id == 35) {
            return;
        }
        int layoutRes = R.layout.layout_personal_special;
        int drawableRes;
        String userTitle;
        switch (id) {
            case 1:
                // Only style 3 uses the message layout for type 1; other styles never build type 1
                // here.
                if (layoutStyle != 3) {
                    return;
                }
                layoutRes = R.layout.layout_personal_btn_message;
                drawableRes = R.mipmap.grzx_icon_xx_wd_2;
                userTitle = name;
                break;
            case 3:
                // Style 3 swaps to the recharge layout with an empty title; other styles use the
                // sts_15053 string.
                if (layoutStyle == 3) {
                    layoutRes = R.layout.layout_personal_btn_recharge;
                    userTitle = "";
                } else {
                    userTitle = getString(R.string.sts_15053);
                }
                drawableRes = R.mipmap.grzx_icon_ybye;
                break;
            case 4:
                drawableRes = R.mipmap.grzx_icon_jhm;
                userTitle = name;
                break;
            case -1:
                userTitle = getString(R.string.baby_info);
                drawableRes = R.mipmap.grzx_icon_bbda;
                break;
            case -2:
                userTitle = getString(R.string.switch_baby_stage);
                drawableRes = R.mipmap.grzx_icon_ggzt;
                break;
            case -3:
                drawableRes = R.mipmap.grzx_icon_gmjl;
                userTitle = "";
                break;
            case 11:
            case 24:
                userTitle = name;
                drawableRes = R.mipmap.grzx_icon_wbdb;
                break;
            case 9:
                if (!hasCourseModule && !hasWebStack) {
                    shadowLayout003.setVisibility(View.GONE);
                    return;
                }
                userTitle = name;
                drawableRes = R.mipmap.grzx_icon_wdsc;
                break;
            case 14:
                userTitle = name;
                drawableRes = R.mipmap.grzx_icon_wdfk;
                break;
            case 5:
                if (!BaseApplication.instance.getUserInfo().canShowIncome()) {
                    return;
                }
                drawableRes = R.mipmap.grzx_icon_wdsy;
                userTitle = name;
                break;
            case 2:
                userTitle = name;
                drawableRes = R.mipmap.grzx_icon_gmjl;
                break;
            case 6:
                drawableRes = R.mipmap.grzx_icon_wdfw;
                userTitle = name;
                break;
            case 13:
                drawableRes = R.mipmap.grzx_icon_xxjf;
                userTitle = name;
                break;
            case 12:
                drawableRes = R.mipmap.grzx_icon_xxbb;
                userTitle = name;
                break;
            case 16:
                drawableRes = R.mipmap.grzx_icon_wdrw;
                userTitle = name;
                break;
            case 17:
                // The title comes from the first org in the list, or from orgName once after a
                // TitleHolder event. An empty list throws from get(0); the per-item try in
                // rebuildButtons logs that, and this button is skipped.
                if (orgBeans != null) {
                    if (orgNameChanged) {
                        userTitle = orgName;
                        orgNameChanged = false;
                    } else {
                        userTitle = orgBeans.get(0).getName();
                    }
                } else {
                    userTitle = name;
                }
                drawableRes = R.mipmap.grzx_icon_wdqy;
                break;
            case -4:
                userTitle = name;
                drawableRes = R.mipmap.grzx_icon_wdsc;
                break;
            case -5:
                userTitle = name;
                drawableRes = R.mipmap.grzx_icon_gmjl;
                break;
            case -6:
                userTitle = name;
                drawableRes = R.mipmap.grzx_icon_wdfk;
                break;
            case -7:
                drawableRes = R.mipmap.grzx_icon_syzd;
                userTitle = name;
                break;
            case -8:
            case 29:
                userTitle = name;
                drawableRes = R.mipmap.grzx_icon_gywm;
                break;
            case 23:
                drawableRes = R.mipmap.grzx_icon_wdsj;
                userTitle = name;
                break;
            case 19:
                drawableRes = R.mipmap.grzx_icon_lsjl;
                userTitle = name;
                break;
            case 22:
                drawableRes = R.mipmap.grzx_icon_wjdb;
                userTitle = name;
                break;
            case 25:
                drawableRes = R.mipmap.grzx_icon_wjdk;
                userTitle = name;
                break;
            case 7:
                drawableRes = R.mipmap.grzx_icon_wdbm;
                userTitle = name;
                break;
            case 18:
                drawableRes = R.mipmap.grzx_icon_wdzs;
                userTitle = name;
                break;
            case 10:
                drawableRes = R.mipmap.grzx_icon_wdbj;
                userTitle = name;
                break;
            case 21:
                drawableRes = R.mipmap.grzx_icon_wdtg;
                userTitle = name;
                break;
            case 26:
                drawableRes = R.mipmap.grzx_icon_ydjl;
                userTitle = name;
                break;
            case 27:
                drawableRes = R.mipmap.grzx_icon_wddc;
                userTitle = name;
                break;
            case 28:
                drawableRes = R.mipmap.grzx_icon_yhxy;
                userTitle = name;
                break;
            case 30:
                drawableRes = R.mipmap.grzx_icon_zhaq;
                userTitle = name;
                break;
            case 20:
                drawableRes = R.mipmap.grzx_icon_yszc;
                userTitle = name;
                break;
            case 8:
                drawableRes = R.mipmap.grzx_icon_wddy;
                userTitle = name;
                break;
            case 31:
                drawableRes = R.mipmap.grzx_icon_essay_3x;
                userTitle = name;
                break;
            case 33:
                drawableRes = R.mipmap.grzx_icon_wdhhk;
                userTitle = name;
                break;
            // Unknown types get no icon (-1) and an empty title, but they are still added.
            default:
                drawableRes = -1;
                layoutRes = R.layout.layout_personal_special;
                userTitle = "";
                break;
        }

        if (id == -7 || id == -8) {
            DensityUtil.dpToPx(4.0F);
        }

        // Inflated without attaching, so llRow only supplies the layout params, then added
        // explicitly. The generated id keeps views distinct across rebuilds, and the tag is what
        // ButtonClickListener switches on.
        PersonalButtonSpecial btn = (PersonalButtonSpecial) inflater.inflate(layoutRes, llRow, false);
        btn.setId(View.generateViewId());
        llRow.addView(btn);
        specialButtonMap.put(id, btn);
        btn.setTag(id);
        btn.setOnClickListener(buttonClickListener);
        btn.setIcon(drawableRes);
        btn.setText(userTitle);
        // Every special button first gets the click_to_view hint with both optional views shown;
        // the checks below override this for some ids.
        btn.setSpecialText(getString(R.string.click_to_view));
        btn.setTOVisibility(View.VISIBLE);
        btn.setTconVisibility(View.VISIBLE);
        // Outside style 3, id 3 switches to the orange special and next colors and returns. Id 13
        // does the same and then continues, as does id -2, while every other id returns with the
        // defaults. In a baby app the ids that continue get the baby text shown, the TO view
        // hidden and the Tcon view invisible.
        if (layoutStyle != 3) {
            if (id != -2) {
                if (id == 3) {
                    btn.setSpecialText("\u9605\u5e01\u4f59\u989d");
                    btn.setSpectVColor(ColorCompat.getColor(requireContext(), com.pader.myboardlib.R.color.orange));
                    btn.setNextColor(ColorCompat.getColor(requireContext(), com.pader.myboardlib.R.color.orange));
                    btn.setBabyTextVisibility(View.GONE);
                    return;
                }
                if (id != 13) {
                    return;
                }
                btn.setSpecialText("\u79ef\u5206\u5151\u6362");
                btn.setSpectVColor(ColorCompat.getColor(requireContext(), com.pader.myboardlib.R.color.orange));
                btn.setNextColor(ColorCompat.getColor(requireContext(), com.pader.myboardlib.R.color.orange));
                btn.setBabyTextVisibility(View.GONE);
            }
            if (BaseApplication.instance.appInfo.isBabyApp()) {
                btn.setTOVisibility(View.GONE);
                btn.setBabyText("\u5b69\u5b50\u672a\u51fa\u751f");
                btn.setBabyTextVisibility(View.VISIBLE);
                btn.setTconVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opens the training page unless the tap is too fast or state 12 is already current.
     */
    private void gotoTraining() {
        if (!ClickUtil.isFastClick() && pageState != 12) {
            showTrainingPage();
            pageState = 12;
        }
    }

    /**
     * Adds the page to the host manager under FRAG_TRAINING with the host's page flag, then lets a
     * CourseActivity host react.
     */
    private void showTrainingPage() {
        FragmentHelper.showTraining(fragmentManager, "FRAG_TRAINING", microLibHost.getPageFlag());
        notifyHostActivity();
    }

    /**
     * Returns a new VIP_88_Fragment, also stored in vip88Fragment, only when the manager holds no
     * fragment tagged tag. It returns null both when one exists and when the lookup or cast
     * throws.
     */
    private Fragment createVipFragment(String tag, String vipUrl) {
        try {
            if ((vip88Fragment = (VIP_88_Fragment) fragmentManager.findFragmentByTag(tag)) == null) {
                return vip88Fragment = VIP_88_Fragment.newInstance(tag, vipUrl);
            }
            return null;
        } catch (Exception e) {
            Log.e("\u4f1a\u5458\u4e2d\u5fc3", "Vip_88_Fragment Error\uff1aCCC " + e);
            return null;
        }
    }

    /**
     * Plain-button counterpart of addSpecialButton. It has the same early returns for ids 35, 1, 9
     * and 5 and the same type-17 title rule, but it records into buttonMap and leaves types -8 and
     * 29 with the default icon set before the switch.
     */
    private void addPersonalButton(LayoutInflater inflater, int id, LinearLayout llRow, String name) {
        List orgs = (List) BaseApplication.instance.getOrgList().getValue();
        if (id == 35) {
            return;
        }
        // These defaults are what -8 and 29 keep for the icon and what -3 and style-3 type 3 keep
        // for the empty title.
        int drawableRes = R.mipmap.grzx_icon_gywm;
        int layoutRes = R.layout.layout_personal_btn;
        String title = "";

        switch (id) {
            case 1:
                if (layoutStyle != 3) {
                    return;
                }
                layoutRes = R.layout.layout_personal_btn_message;
                drawableRes = R.mipmap.grzx_icon_xx_wd_2;
                title = name;
                break;
            case 3:
                // Style 3 uses the recharge layout with no title; updateCoinText later writes the
                // balance into buttonMap's type-3 entry when that button is visible.
                if (layoutStyle == 3) {
                    layoutRes = R.layout.layout_personal_btn_recharge;
                } else {
                    title = name;
                }
                drawableRes = R.mipmap.grzx_icon_ybye;
                break;
            case 4:
                drawableRes = R.mipmap.grzx_icon_jhm;
                title = name;
                break;
            case -1:
                drawableRes = R.mipmap.grzx_icon_bbda;
                title = name;
                break;
            case -2:
                drawableRes = R.mipmap.grzx_icon_ggzt;
                title = name;
                break;
            case -3:
                drawableRes = R.mipmap.grzx_icon_gmjl;
                break;
            case 11:
            case 24:
                title = name;
                drawableRes = R.mipmap.grzx_icon_wbdb;
                break;
            case 9:
                if (!hasCourseModule && !hasWebStack) {
                    shadowLayout003.setVisibility(View.GONE);
                    return;
                }
                title = name;
                drawableRes = R.mipmap.grzx_icon_wdsc;
                break;
            case 14:
                title = name;
                drawableRes = R.mipmap.grzx_icon_wdfk;
                break;
            case 5:
                if (!BaseApplication.instance.getUserInfo().canShowIncome()) {
                    return;
                }
                drawableRes = R.mipmap.grzx_icon_wdsy;
                title = name;
                break;
            case 2:
                title = name;
                drawableRes = R.mipmap.grzx_icon_gmjl;
                break;
            case 6:
                drawableRes = R.mipmap.grzx_icon_wdfw;
                title = name;
                break;
            case 13:
                drawableRes = R.mipmap.grzx_icon_xxjf;
                title = name;
                break;
            case 12:
                drawableRes = R.mipmap.grzx_icon_xxbb;
                title = name;
                break;
            case 16:
                drawableRes = R.mipmap.grzx_icon_wdrw;
                title = name;
                break;
            case 17:
                // The org list decides the title. A null list falls back to the configured name;
                // otherwise orgName wins once after updataOrgName, and the first org's name is
                // used the rest of the time.
                if (orgs != null) {
                    if (orgNameChanged) {
                        Log.e("dev-\u6211\u7684\u4f01\u4e1a", "orgname: " + orgName);
                        title = orgName;
                        orgNameChanged = false;
                    } else {
                        Log.e("dev-\u6211\u7684\u4f01\u4e1a", "text=: " + ((OrgBean) orgs.get(0)).getName());
                        title = ((OrgBean) orgs.get(0)).getName();
                    }
                } else {
                    title = name;
                }
                drawableRes = R.mipmap.grzx_icon_wdqy;
                break;
            case -4:
                title = name;
                drawableRes = R.mipmap.grzx_icon_wdsc;
                break;
            case -5:
                title = name;
                drawableRes = R.mipmap.grzx_icon_gmjl;
                break;
            case -6:
                title = name;
                drawableRes = R.mipmap.grzx_icon_wdfk;
                break;
            case -7:
                drawableRes = R.mipmap.grzx_icon_syzd;
                title = name;
                break;
            case -8:
            case 29:
                title = name;
                break;
            case 23:
                drawableRes = R.mipmap.grzx_icon_wdsj;
                title = name;
                break;
            case 19:
                drawableRes = R.mipmap.grzx_icon_lsjl;
                title = name;
                break;
            case 22:
                drawableRes = R.mipmap.grzx_icon_wjdb;
                title = name;
                break;
            case 25:
                drawableRes = R.mipmap.grzx_icon_wjdk;
                title = name;
                break;
            case 7:
                drawableRes = R.mipmap.grzx_icon_wdbm;
                title = name;
                break;
            case 18:
                drawableRes = R.mipmap.grzx_icon_wdzs;
                title = name;
                break;
            case 10:
                drawableRes = R.mipmap.grzx_icon_wdbj;
                title = name;
                break;
            case 21:
                drawableRes = R.mipmap.grzx_icon_wdtg;
                title = name;
                break;
            case 26:
                drawableRes = R.mipmap.grzx_icon_ydjl;
                title = name;
                break;
            case 27:
                drawableRes = R.mipmap.grzx_icon_wddc;
                title = name;
                break;
            case 28:
                drawableRes = R.mipmap.grzx_icon_yhxy;
                title = name;
                break;
            case 30:
                drawableRes = R.mipmap.grzx_icon_zhaq;
                title = name;
                break;
            case 20:
                drawableRes = R.mipmap.grzx_icon_yszc;
                title = name;
                break;
            case 8:
                drawableRes = R.mipmap.grzx_icon_wddy;
                title = name;
                break;
            case 31:
                drawableRes = R.mipmap.grzx_icon_essay_3x;
                title = name;
                break;
            case 33:
                drawableRes = R.mipmap.grzx_icon_wdhhk;
                title = name;
                break;
            default:
                drawableRes = -1;
                break;
        }

        PersonalButton btn = (PersonalButton) inflater.inflate(layoutRes, llRow, false);
        btn.setId(View.generateViewId());
        llRow.addView(btn);
        buttonMap.put(id, btn);
        btn.setTag(id);
        btn.setOnClickListener(buttonClickListener);
        btn.setIcon(drawableRes);
        btn.setText(title);

        // Outside style 3 the secondary title and special text are hidden for every type except
        // 17. Type 17 shows the fixed secondary text and hides the next button only for a
        // non-guest user with an org list; for a guest or a missing list only the secondary title
        // is hidden.
        if (layoutStyle != 3) {
            if (id != 17) {
                btn.setTvtitleVisible(View.GONE);
                btn.setTextSpecialVisible(View.GONE);
            } else if (isGuest || orgs == null) {
                btn.setTvtitleVisible(View.GONE);
            } else {
                btn.settvtitleText("\u66f4\u6362\u4f01\u4e1a");
                btn.setTvtitleVisible(View.VISIBLE);
                btn.setNextBtnVisible(View.GONE);
                btn.setTextSpecialVisible(View.GONE);
            }
        }

        // In style 3 each added button shows its BL view and hides the three grouped shadow
        // containers, because style 3 places everything in groupBtn; refreshButtons later hides BL
        // on the last button.
        if (layoutStyle == 3) {
            btn.setBLVisibility(View.VISIBLE);
            shadowLayout003.setVisibility(View.GONE);
            shadowLayout004.setVisibility(View.GONE);
            shadowLayout005.setVisibility(View.GONE);
        } else {
            btn.setBLVisibility(View.GONE);
        }

        // Tracks the most recent plain button so that refreshButtons can treat it as the last row.
        lastPlainButton = btn;
    }

    /**
     * Opens the user-cancel page under FRAG_USER_CANCEL; handleBackAction inspects that fragment's
     * step while pageState is 19.
     */
    private void showUserCancelPage() {
        FragmentHelper.showUserCancel(fragmentManager, "FRAG_USER_CANCEL", microLibHost.getPageFlag());
        notifyHostActivity();
    }

    /**
     * Rebuilds the configured panel: it clears every container and counter, counts the group-2
     * items, then builds each item whose type is a buttonMap key. Style 3 puts all of them into
     * groupBtn as plain buttons. Other styles route by item group: 1 goes to groupBtn, which is
     * then hidden; 2 goes to the special row, grid or double grid by count; 3 to 5 go to their own
     * rows with their shadows shown. Extra purchase, baby and -3 buttons follow, and the coin text
     * comes last.
     */
    private void rebuildButtons() {
        leftButtonCount = 0;
        doubleButtonCount = 0;
        gridView.removeAllViews();
        gridViewDouble.removeAllViews();
        groupBtn.removeAllViews();
        groupBtn003.removeAllViews();
        groupBtn004.removeAllViews();
        groupBtn005.removeAllViews();
        gridViewBaby.removeAllViews();
        shadowBaby.removeAllViews();
        // Shadow rows start hidden so that a group with no items stays hidden; each add in groups
        // 3 to 5 shows its own row.
        shadowLayout003.setVisibility(View.GONE);
        shadowLayout004.setVisibility(View.GONE);
        shadowLayout005.setVisibility(View.GONE);
        int appInfoSize = BaseApplication.instance.appInfo.personalItems.size();
        // Count the square buttons; the count decides between single, grid and double grid layouts
        for (int i = 0; i < appInfoSize; i++) {
            // Types 1, 15 and 35 never become square buttons, and type 5 only does when income may
            // be shown, so they are left out of the count to match what the builders produce.
            AppInfoRespBean.PersonalItem item = BaseApplication.instance.appInfo.personalItems.get(i);
            if (item.group == 2) {
                leftButtonCount++;
                int type = item.type;
                if (type == 1 || type == 15 || type == 35) {
                    leftButtonCount--;
                }
                if (type == 5 && !BaseApplication.instance.getUserInfo().canShowIncome()) {
                    leftButtonCount--;
                }
            }
        }
        // With no configured items nothing is built, but the coin text still updates.
        if (appInfoSize > 0) {
            LayoutInflater inflater = LayoutInflater.from(hostActivity);
            for (int i = 0; i < appInfoSize; i++) {
                // Each item has its own try, so a failing builder, for example on an empty org
                // list for type 17, loses only that button.
                try {
                    if (layoutStyle == 3) {
                        AppInfoRespBean.PersonalItem item = BaseApplication.instance.appInfo.personalItems.get(i);
                        if (buttonMap.keySet().contains(item.type)) {
                            addPersonalButton(inflater, item.type, groupBtn, item.name);
                        }
                    } else {
                        AppInfoRespBean.PersonalItem item = BaseApplication.instance.appInfo.personalItems.get(i);
                        Set<Integer> keys = buttonMap.keySet();
                        int group = BaseApplication.instance.appInfo.personalItems.get(i).group;
                        // Types not seeded in buttonMap, such as 15, are skipped here; 15 and 35
                        // appear as VIP cards through initVipFragments instead.
                        if (!keys.contains(item.type)) {
                            continue;
                        }
                        switch (group) {
                            case 1:
                                addPersonalButton(inflater, item.type, groupBtn, item.name);
                                // Group-1 buttons are built and recorded, but groupBtn is set
                                // hidden; a later group-2 special button can show it again.
                                groupBtn.setVisibility(View.GONE);
                                break;
                            case 2: {
                                // Routing by the total: even totals go to the grid when divisible
                                // by 3 (6, 12) and to the double grid otherwise (2, 4, 8). A total
                                // of 1 gets the special row, and odd totals divisible by 3 (3, 9)
                                // use the grid. Other odd totals put the first item in the special
                                // row and route the rest as total minus one. So 5 gives one
                                // special and four double-grid buttons, and 7 gives one special
                                // and six grid buttons.
                                int count = leftButtonCount;
                                if (count % 2 == 0) {
                                    if (count % 3 == 0) {
                                        addGridButton(inflater, item.type, item.name);
                                        gridView.setVisibility(View.VISIBLE);
                                    } else {
                                        addDoubleGridButton(inflater, item.type, gridViewDouble, item.name);
                                        gridViewDouble.setVisibility(View.VISIBLE);
                                    }
                                    shadowLayout001.setVisibility(View.GONE);
                                } else if (count == 1) {
                                    addSpecialButton(inflater, item.type, groupBtn, 1, item.name);
                                    groupBtn.setVisibility(View.VISIBLE);
                                    shadowLayout001.setVisibility(View.VISIBLE);
                                } else if (count % 3 == 0) {
                                    addGridButton(inflater, item.type, item.name);
                                    gridView.setVisibility(View.VISIBLE);
                                    shadowLayout001.setVisibility(View.GONE);
                                } else {
                                    // count is a local copy, so the decrement affects only this
                                    // item's choice; doubleButtonCount is what makes the first
                                    // such item the special one.
                                    count--;
                                    if (++doubleButtonCount != 1) {
                                        if (count % 3 == 0) {
                                            addGridButton(inflater, item.type, item.name);
                                            gridView.setVisibility(View.VISIBLE);
                                        } else {
                                            addDoubleGridButton(inflater, item.type, gridViewDouble, item.name);
                                            gridViewDouble.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        addSpecialButton(inflater, item.type, groupBtn, 1, item.name);
                                        groupBtn.setVisibility(View.VISIBLE);
                                        shadowLayout001.setVisibility(View.VISIBLE);
                                    }
                                }
                                break;
                            }
                            case 3:
                                addPersonalButton(inflater, item.type, groupBtn003, item.name);
                                groupBtn003.setVisibility(View.VISIBLE);
                                shadowLayout003.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                addPersonalButton(inflater, item.type, groupBtn004, item.name);
                                groupBtn004.setVisibility(View.VISIBLE);
                                shadowLayout004.setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                addPersonalButton(inflater, item.type, groupBtn005, item.name);
                                groupBtn005.setVisibility(View.VISIBLE);
                                shadowLayout005.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    AppLogger.logError(e);
                }
            }

            // A pure micro lib host in style 3 always gets a purchase button, even when none is
            // configured. The null test also passes while the type-2 key still holds its seeded
            // null.
            PersonalButton purchaseButton = buttonMap.get(2);
            if (isPureMicroLib && purchaseButton == null && layoutStyle == 3) {
                addPersonalButton(inflater, 2, groupBtn, "\u8d2d\u4e70\u8bb0\u5f55");
            }
            // Baby apps get two extra entries, -1 and -2. Style 3 adds them as plain buttons;
            // other styles add two double-grid buttons plus a special -2 in shadowBaby.
            // updateVipButtonVisibility later decides which of these views are shown.
            if (BaseApplication.instance.appInfo.isBabyApp()) {
                if (layoutStyle == 3) {
                    addPersonalButton(inflater, -1, groupBtn, "\u5b9d\u5b9d\u6863\u6848");
                    addPersonalButton(inflater, -2, groupBtn, "\u66f4\u6539\u72b6\u6001");
                    gridViewBaby.setVisibility(View.GONE);
                } else {
                    BabyInfo babyInfo = BaseApplication.instance.babyInfo;
                    if (babyInfo != null) {
                        BabyInfo babyInfoCopy = (BabyInfo) babyInfo.clone();
                    }
                    addDoubleGridButton(inflater, -2, gridViewBaby, "\u66f4\u6539\u72b6\u6001");
                    addDoubleGridButton(inflater, -1, gridViewBaby, "\u5b9d\u5b9d\u6863\u6848");
                    addSpecialButton(inflater, -2, shadowBaby, 1, "\u66f4\u6539\u72b6\u6001");
                    gridViewBaby.setVisibility(View.VISIBLE);
                    babyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                gridViewBaby.setVisibility(View.GONE);
                babyLayout.setVisibility(View.GONE);
            }
            // The -3 plain button is built only in style 3 with DeviceInfo.isMzydEnabled;
            // updateBuyRecordButton sets its title and visibility.
            if (DeviceInfo.isMzydEnabled() && layoutStyle == 3) {
                addPersonalButton(inflater, -3, groupBtn, "\u8d2d\u4e70\u8bb0\u5f55");
            }
        }
        updateCoinText();
    }

    /**
     * Builds studyPointUrl + "/" + APP_ID + "?user_id=" + the user id, so user 42 ends with
     * ?user_id=42, and opens it in PureWebActivity.
     */
    private void openStudyPointPage() {
        String url = BaseApplication.instance.appInfo.studyPointUrl + "/" + APP_ID + "?user_id=" + BaseApplication.instance.getUserInfo().id;
        PureWebActivity.startPureWeb(hostActivity, url, "FRAG_STUDY_POINT");
    }

    /**
     * Trial-mode panel of five fixed plain buttons with ids -4 to -8, handled by the negative
     * cases of ButtonClickListener. groupBtn is cleared first because rebuildButtons does not run
     * in this mode.
     */
    private void addMenuButtons() {
        groupBtn.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(hostActivity);
        addPersonalButton(inflater, -4, groupBtn, "\u6536\u85cf\u8bb0\u5f55");
        addPersonalButton(inflater, -5, groupBtn, "\u8d2d\u4e70\u8bb0\u5f55");
        addPersonalButton(inflater, -6, groupBtn, "\u53cd\u9988\u8bb0\u5f55");
        addPersonalButton(inflater, -7, groupBtn, "\u4f7f\u7528\u6307\u5bfc");
        addPersonalButton(inflater, -8, groupBtn, "\u5173\u4e8e\u6211\u4eec");
    }

    private void openStudyReportPage() {
        String url = BaseApplication.instance.appInfo.studyReportUrl + "/" + APP_ID + "?user_id=" + BaseApplication.instance.getUserInfo().id;
        PureWebActivity.startPureWeb(hostActivity, url, "FRAG_STUDY_REPORT");
    }

    /**
     * On the user-cancel page (state 19) the fragment's step decides. Step 2 goes back inside that
     * fragment, step 0 pops normally, and any other step rebuilds the whole UI, which pops every
     * page. It expects FRAG_USER_CANCEL to exist whenever pageState is 19; every other state just
     * pops one page.
     */
    private void handleBackAction() {
        if (pageState == 19) {
            UserCancelFragment fragment = (UserCancelFragment) fragmentManager.findFragmentByTag("FRAG_USER_CANCEL");
            int step = fragment.getStep();
            if (step != 0) {
                if (step == 2) {
                    fragment.goBack();
                    return;
                }
                rebuildPersonalUi();
                return;
            }
        }
        popBackToDefault();
    }

    /**
     * Runs only when online and a user exists. The tag mixes the class name with the current time
     * so each request is distinct, and the work runs on the app executor.
     */
    private void requestMessageCountAsync() {
        if (ApiRequests.isNetworkConnected() && BaseApplication.instance.getUserInfo() != null) {
            int userId = BaseApplication.instance.getUserInfo().id;
            String tag = getClass().getSimpleName() + System.currentTimeMillis();
            BaseApplication.instance.executor.execute(() -> requestMessageCount(tag, userId));
        }
    }

    private EditInfoFragment getEditInfoFragment() {
        return (EditInfoFragment) fragmentManager.findFragmentByTag("FRAG_EDIT_INFO");
    }

    /**
     * Fragments already in the host manager when this view is created, such as ones the manager
     * restored, get this instance as their callback again. The clear-cache dialog gets
     * cacheClearListener again in the same way.
     */
    private void attachChildCallbacks() {
        MessageFragment msgFragment = (MessageFragment) fragmentManager.findFragmentByTag("FRAG_MESSAGE");
        if (msgFragment != null) {
            msgFragment.setPersonalCallback(this);
        }
        ActivateFragment actFragment = (ActivateFragment) fragmentManager.findFragmentByTag("FRAG_ACTIVATE");
        if (actFragment != null) {
            actFragment.setPersonalCallback(this);
        }
        PurchaseFragment purchaseFragment = (PurchaseFragment) fragmentManager.findFragmentByTag("FRAG_PURCHASE");
        if (purchaseFragment != null) {
            purchaseFragment.setPersonalCallback(this);
        }
        ServiceFragment serviceFragment = (ServiceFragment) fragmentManager.findFragmentByTag("FRAG_SERVICE");
        if (serviceFragment != null) {
            serviceFragment.setPersonalCallback(this);
        }
        FavoriteFragment favoriteFragment = (FavoriteFragment) fragmentManager.findFragmentByTag("FRAG_FAVORITE");
        if (favoriteFragment != null) {
            favoriteFragment.setPersonalCallback(this);
        }
        PromoFragment promoFragment = (PromoFragment) fragmentManager.findFragmentByTag("FRAG_PROMO");
        if (promoFragment != null) {
            promoFragment.setPersonalCallback(this);
        }
        AboutUsFragment aboutUsFragment = (AboutUsFragment) fragmentManager.findFragmentByTag("FRAG_ABOUT_US");
        if (aboutUsFragment != null) {
            aboutUsFragment.setPersonalCallback(this);
        }
        SettingFragment settingFragment = (SettingFragment) fragmentManager.findFragmentByTag("FRAG_SETTING");
        if (settingFragment != null) {
            settingFragment.setPersonalCallback(this);
            settingFragment.setSettingCallback(this);
        }
        ConfirmDialogFragment clearCacheFragment = (ConfirmDialogFragment) fragmentManager.findFragmentByTag("FRAG_CLEAR_CACHE");
        if (clearCacheFragment != null) {
            clearCacheFragment.setClickListener(cacheClearListener);
        }
        EditInfoFragment editInfoFragment = getEditInfoFragment();
        if (editInfoFragment != null) {
            editInfoFragment.setPersonalCallback(this);
            editInfoFragment.setEditCallback(this);
        }
    }

    /**
     * Asks ResponseParser to parse cached messages with type 83, the same type onGetMessage
     * filters for. Without a user nothing is requested.
     */
    private void requestPersonalMessages() {
        if (BaseApplication.instance.getUserInfo() != null) {
            int userId = BaseApplication.instance.getUserInfo().id;
            int loginType = BaseApplication.instance.getUserInfo().loginType;
            Log.v("Bug\u8ffd\u8e2a-1", "  <PersonalFragment>    ");
            ResponseParser.parseCachedMessages(true, userId, fragmentTag, true, 83, false, loginType);
        }
    }

    /**
     * Reads pageState under key "1", as onSaveInstanceState writes it; with no bundle, the
     * Integer.MIN_VALUE set just before stays.
     */
    private void restoreInstanceState(Bundle bundle) {
        if (bundle != null) {
            pageState = bundle.getInt("1");
        }
    }

    /**
     * Needs a user. Online, the fetch runs on the executor, and forceRefresh skips the cache check
     * in fetchUserInfo; offline, it only stops the pull-to-refresh spinner.
     */
    private void loadUserInfo(boolean forceRefresh) {
        if (BaseApplication.instance.getUserInfo() != null) {
            if (ApiRequests.isNetworkConnected()) {
                BaseApplication.instance.executor.execute(() -> fetchUserInfo(forceRefresh));
            } else {
                refreshUiOnMain();
            }
        }
    }

    /**
     * Sets the visibility of the baby entries -1 and -2. In style 3, -2 shows for a logged-in user
     * of a baby app, and -1 also needs babyInfo with a profile. Other styles act only when all
     * three views exist. A baby app that needs login hides all three. A logged-in user with a
     * profile gets both grid buttons and no special button, and one without a profile gets only
     * the special button. Non-baby apps are left unchanged.
     */
    private void updateVipButtonVisibility() {
        if (layoutStyle == 3) {
            PersonalButton babyInfoButton = buttonMap.get(-1);
            PersonalButton babyStageButton = buttonMap.get(-2);
            if (babyStageButton != null) {
                if (BaseApplication.instance.appInfo.isBabyApp() && !BaseApplication.instance.getUserInfo().needsLogin()) {
                    babyStageButton.setVisibility(View.VISIBLE);
                } else {
                    babyStageButton.setVisibility(View.GONE);
                }
            }
            if (babyInfoButton != null) {
                if (BaseApplication.instance.appInfo.isBabyApp() && !BaseApplication.instance.getUserInfo().needsLogin()) {
                    BabyInfo babyInfo = BaseApplication.instance.babyInfo;
                    if (babyInfo != null && babyInfo.hasProfile()) {
                        babyInfoButton.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                babyInfoButton.setVisibility(View.GONE);
            }
        } else {
            PersonalGridButtonDouble babyInfoGrid = gridDoubleMap.get(-1);
            PersonalGridButtonDouble babyStageGrid = gridDoubleMap.get(-2);
            PersonalButtonSpecial babyStageSpecial = specialButtonMap.get(-2);
            if (babyStageSpecial != null && babyInfoGrid != null && babyStageGrid != null) {
                if (BaseApplication.instance.appInfo.isBabyApp() && BaseApplication.instance.getUserInfo().needsLogin()) {
                    babyStageGrid.setVisibility(View.GONE);
                    babyInfoGrid.setVisibility(View.GONE);
                } else {
                    if (!BaseApplication.instance.appInfo.isBabyApp() || BaseApplication.instance.getUserInfo().needsLogin()) {
                        return;
                    }
                    BabyInfo babyInfo = BaseApplication.instance.babyInfo;
                    if (babyInfo == null || !babyInfo.hasProfile()) {
                        babyStageGrid.setVisibility(View.GONE);
                        babyInfoGrid.setVisibility(View.GONE);
                        babyStageSpecial.setVisibility(View.VISIBLE);
                        return;
                    }
                    babyStageGrid.setVisibility(View.VISIBLE);
                    babyInfoGrid.setVisibility(View.VISIBLE);
                }
                babyStageSpecial.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops the refresh spinner on the UI thread, because its callers include code running on the
     * executor.
     */
    private void refreshUiOnMain() {
        hostActivity.runOnUiThread(() -> finishRefresh());
    }

    /**
     * Rebuilds the header: name text, arrows, VIP texts and name widths by login type, VIP state
     * and layoutStyle, then the header background. Without user info, only the organization line
     * is hidden.
     */
    @SuppressLint("ResourceAsColor")
    private void updateUserHeader() {
        tvOrganizationInfo.setVisibility(View.GONE);
        JSONObject vipColor = null;
        JSONObject ordColor = null;
        String ordStart = null;
        String ordEnd = null;
        String vipStart = null;
        String vipEnd = null;
        // Style 1 reads start ("z") and end ("h") colors for ordinary and VIP users from
        // personalStyle; parsing them here checks that they are valid.
        if (layoutStyle == 1) {
            vipColor = (JSONObject) BaseApplication.instance.appInfo.personalStyle.opt("vip_color");
            ordColor = (JSONObject) BaseApplication.instance.appInfo.personalStyle.opt("ord_color");
            try {
                ordStart = (String) ordColor.opt("z");
                ordEnd = (String) ordColor.opt("h");
                new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{Color.parseColor(ordStart), Color.parseColor(ordEnd)});
                vipStart = (String) vipColor.opt("z");
                vipEnd = (String) vipColor.opt("h");
                new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{Color.parseColor(vipStart), Color.parseColor(vipEnd)});
            } catch (Exception e) {
                // Invalid colors fall back to the default gradient
                ordStart = null;
                // A missing object or a bad color clears only the ordinary pair. Because the VIP
                // pair is parsed after it, non-null ordStart and ordEnd later mean that both pairs
                // parsed.
                ordEnd = null;
            }
        }

        if (BaseApplication.instance.getUserInfo() != null) {
            // loginType 2 is treated as a guest: sign-in prompt texts replace the name, and the
            // VIP rows are hidden.
            if (BaseApplication.instance.getUserInfo().loginType == 2) {
                isGuest = true;
                if (layoutStyle == 3) {
                    TextUtil.setText(tvUserLogo2, getString(R.string.sts_12006));
                    tvUserLogoArrow.setVisibility(View.VISIBLE);
                    tvUserLogoArrowNew.setVisibility(View.GONE);
                } else {
                    if (layoutStyle == 2) {
                        // Style-2 guests get a flat header, with no shadow or rounding, on a c_f6
                        // background.
                        groupHeaderHeader.setShadowLimit(0);
                        groupHeaderHeader.setShadowOffsetY(0.0F);
                        groupHeaderHeader.setCornerRadius(0);
                        loginLayout.setBackgroundColor(ColorUtil.getColor(R.color.c_f6));
                    }
                    TextUtil.setText(tvUserLogo2, getString(R.string.sts_12006));
                    TextUtil.setText(tvUserLogoVip2, getString(R.string.sts_12062));
                    tvUserLogoArrow.setVisibility(View.GONE);
                    tvUserLogoArrowNew.setVisibility(View.VISIBLE);
                    tvUserLogoVip2.setVisibility(View.VISIBLE);
                }
                groupVipBtn.setVisibility(View.GONE);
                groupUserLogoVip.setVisibility(View.GONE);
            } else {
                isGuest = false;
                try {
                    tvUserLogoArrow.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                TextUtil.setText(tvUserLogo2, BaseApplication.instance.getUserInfo().nickName);
                if (layoutStyle == 3) {
                    tvUserLogoVip2.setVisibility(View.GONE);
                    tvUserLogoArrow.setVisibility(View.VISIBLE);
                    tvUserLogoArrowNew.setVisibility(View.GONE);
                } else {
                    TextUtil.setTextRes(tvUserLogoVip2, R.string.vip_label_newstyle);
                    tvUserLogoVip2.setVisibility(View.VISIBLE);
                    tvUserLogoArrow.setVisibility(View.GONE);
                    tvUserLogoArrowNew.setVisibility(View.VISIBLE);
                }
            }

            // vipImg is the header image for styles that use one. It is the VIP image only for a
            // VIP user with VIP enabled, and the default image otherwise.
            int vipImg;
            if (layoutStyle == 3) {
                vipNew.setVisibility(View.GONE);
                if (!BaseApplication.instance.appInfo.isVipEnabled()) {
                    groupVipBtnNew.setVisibility(View.GONE);
                    groupVipBtn.setVisibility(View.GONE);
                    groupUserLogoVip.setVisibility(View.GONE);
                    setUserLogoMaxWidthDefault();
                    vipImg = R.mipmap.ic_psersonal_vip_bg_def;
                } else {
                    groupVipBtn.setVisibility(View.VISIBLE);
                    if (!BaseApplication.instance.getUserInfo().isVip()) {
                        TextUtil.setTextRes(tvVipLabel, R.string.vip_label_join);
                        setUserLogoMaxWidthDefault();
                        vipImg = R.mipmap.ic_psersonal_vip_bg_def;
                    } else {
                        groupUserLogoVip.setVisibility(View.VISIBLE);
                        TextUtil.setTextRes(tvVipLabel, R.string.vip_label_renew);
                        TextUtil.setText(tvUserLogoVip, BaseApplication.instance.getUserInfo().getVipExpireText());
                        setUserLogoMaxWidthVip();
                        vipImg = R.mipmap.ic_psersonal_vip_bg;
                    }
                }
            } else if (!BaseApplication.instance.appInfo.isVipEnabled()) {
                vipNew.setVisibility(View.GONE);
                groupVipBtnNew.setVisibility(View.GONE);
                groupUserLogoVip.setVisibility(View.GONE);
                setUserLogoMaxWidthDefault();
                vipImg = R.mipmap.ic_psersonal_vip_bg_def;
            } else {
                groupVipBtnNew.setVisibility(View.VISIBLE);
                if (!BaseApplication.instance.getUserInfo().isVip()) {
                    vip_bg.setBackgroundResource(R.drawable.bg_vip_gradualchangecolor);
                    groupUserLogoVip.setVisibility(View.GONE);
                    arrowNew.setColorFilter(ColorCompat.getColor(requireContext(), R.color.white_vip_normal));
                    arrowNew.setVisibility(View.VISIBLE);
                    tvVipLabelNew.setVisibility(View.GONE);
                    isvip.setVisibility(View.GONE);
                    vipTime.setVisibility(View.GONE);
                    vipTextNew.setVisibility(View.VISIBLE);
                    TextUtil.setTextRes(tvVipLabel, R.string.vip_label_join);
                    setUserLogoMaxWidthDefault();
                    vipImg = R.mipmap.ic_psersonal_vip_bg_def;
                } else {
                    vip_bg.setBackgroundColor(ColorUtil.getColor(com.luck.picture.lib.R.color.white));
                    userVipLogo.setImageResource(R.mipmap.ic_personal_vip);
                    groupUserLogoVip.setVisibility(View.VISIBLE);
                    TextUtil.setTextRes(tvVipLabelNew, R.string.vip_label_renew);
                    arrowNew.setVisibility(View.INVISIBLE);
                    tvVipLabelNew.setVisibility(View.VISIBLE);
                    isvip.setVisibility(View.VISIBLE);
                    TextUtil.setText(vipTime, BaseApplication.instance.getUserInfo().getVipExpireText());
                    vipTime.setVisibility(View.VISIBLE);
                    vipTextNew.setVisibility(View.GONE);
                    if (layoutStyle != 3) {
                        if (BaseApplication.instance.getUserInfo().loginType == 2) {
                            TextUtil.setTextRes(tvUserLogoVip, R.string.sts_12062);
                        } else {
                            TextUtil.setTextRes(tvUserLogoVip, R.string.vip_label_newstyle);
                        }
                        tvUserLogoVip2.setVisibility(View.GONE);
                    } else {
                        TextUtil.setText(tvUserLogoVip, BaseApplication.instance.getUserInfo().getVipExpireText());
                    }
                    setUserLogoMaxWidthVip();
                    vipImg = R.mipmap.ic_psersonal_vip_bg;
                }
            }

            // Whatever the branches above chose, these three VIP entry groups end hidden; the
            // branches still set the texts, vip_bg, the name widths and vipImg.
            groupVipBtnNew.setVisibility(View.GONE);
            groupVipBtn.setVisibility(View.GONE);
            vipNew.setVisibility(View.GONE);

            // Header background. Trial mode uses one fixed color. Style 1 uses the parsed VIP or
            // ordinary pair, or a fixed gradient when parsing failed or the color objects are
            // absent. Style 2 uses a flat c_f6, and other styles use the vipImg image.
            if (isTrialMode) {
                ivHeaderBg2.setGradient(Color.parseColor("#2851a4"), Color.parseColor("#2851a4"));
            } else if (layoutStyle == 1) {
                if (vipColor != null && ordColor != null) {
                    if (BaseApplication.instance.getUserInfo().isVip()) {
                        if (ordStart != null && ordEnd != null) {
                            ivHeaderBg2.setGradient(Color.parseColor(vipStart), Color.parseColor(vipEnd));
                            return;
                        }
                        ivHeaderBg2.setGradient(Color.parseColor("#009BFF"), Color.parseColor("#017DFF"));
                    } else if (ordStart != null && ordEnd != null) {
                        ivHeaderBg2.setGradient(Color.parseColor(ordStart), Color.parseColor(ordEnd));
                    } else {
                        ivHeaderBg2.setGradient(Color.parseColor("#009BFF"), Color.parseColor("#017DFF"));
                    }
                } else {
                    ivHeaderBg2.setImageResource(vipImg);
                    ivHeaderBg2.setGradient(Color.parseColor("#009BFF"), Color.parseColor("#017DFF"));
                }
            } else if (layoutStyle == 2) {
                ivHeaderBg2.setBackgroundColor(ColorCompat.getColor(requireContext(), R.color.c_f6));
            } else {
                ivHeaderBg2.setImageResource(vipImg);
            }
        }
    }

    /**
     * A global login notice rebuilds everything, including popping any open sub-pages.
     */
    private void onGlobalLoginRefresh() {
        rebuildPersonalUi();
    }

    /**
     * Rewrites the type-3 plain button only when it exists and is visible. The balance is
     * formatted with two decimals, so 12.5 becomes 12.50, and placed into s0071 with the coin
     * name. The first occurrence of that price is then colored yueColor: if it starts at index 3,
     * the span covers 3 to 8.
     */
    private void updateCoinText() {
        PersonalButton coinButton = buttonMap.get(3);
        if (coinButton != null && coinButton.getVisibility() == View.VISIBLE) {
            String price = new DecimalFormat("0.00").format(BaseApplication.instance.getUserInfo().balance);
            String title = getString(R.string.s0071, price, BaseApplication.instance.appInfo.coinName);
            SpannableString sp = new SpannableString(title);
            int start = title.indexOf(price);
            sp.setSpan(new ForegroundColorSpan(yueColor), start, price.length() + start, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            coinButton.setText(sp);
        }
    }

    /**
     * Returns to the default page first so the rebuilt panel is what shows, and resets both
     * counters before refreshButtons. It then re-applies the baby visibility and asks for messages
     * and the coin popup. Any exception is logged and ends the rebuild.
     */
    private void rebuildPersonalUi() {
        popToDefPage();
        hideHostMenu();
        try {
            refreshUi();
            leftButtonCount = 0;
            doubleButtonCount = 0;
            refreshButtons();
            updateVipButtonVisibility();
            showCoinRewardPopup();
        } catch (Exception e) {
            Log.e("PersonalFragment", " <\u91cd\u6784\u4e2a\u4eba\u4e2d\u5fc3UI\u5f02\u5e38> " + e);
        }
    }

    /**
     * Type 5 follows canShowIncome, and type 9 needs the course module or the web stack. Type 3 is
     * hidden when rechargeMode is not 1 only in style 3; in other styles it ends visible either
     * way.
     */
    private void updateButtonVisibilities() {
        PersonalButton incomeButton = buttonMap.get(5);
        if (incomeButton != null) {
            if (BaseApplication.instance.getUserInfo() != null && BaseApplication.instance.getUserInfo().canShowIncome()) {
                incomeButton.setVisibility(View.VISIBLE);
            } else {
                incomeButton.setVisibility(View.GONE);
            }
        }
        PersonalButton btnFavorite = buttonMap.get(9);
        if (btnFavorite != null) {
            if (!hasCourseModule && !hasWebStack) {
                btnFavorite.setVisibility(View.GONE);
            } else {
                btnFavorite.setVisibility(View.VISIBLE);
            }
        }
        PersonalButton coinButton = buttonMap.get(3);
        if (coinButton != null) {
            if (BaseApplication.instance.appInfo.rechargeMode != 1) {
                coinButton.setVisibility(View.GONE);
                if (layoutStyle == 3) {
                    return;
                }
            }
            coinButton.setVisibility(View.VISIBLE);
        }
    }

    private void onLogoutSuccess() {
        Log.e("PersonalFragment", " < \u767b\u51fa\u6210\u529f >");
        afterLogout(true);
    }

    /**
     * needRefresh false skips the UI rebuild; account cancellation passes that. The flags are read
     * after LoginState.reset, and the host restarts when either login or binding is required.
     * The kept sign-in token is dropped.
     */
    private void afterLogout(boolean needRefresh) {
        AppPreferences.setUserToken("");
        if (needRefresh) {
            rebuildPersonalUi();
        }
        LoginState.reset();
        if (LoginState.isLoginRequired() || LoginState.isBindRequired()) {
            hostActivity.restartAfterLogout();
        }
    }

    /**
     * Style 3 only: the -3 button shows for a logged-in user when mzyd is enabled, with the title
     * s00711 filled with the coin name.
     */
    private void updateBuyRecordButton() {
        if (layoutStyle == 3) {
            PersonalButton mzydButton = buttonMap.get(-3);
            if (mzydButton != null) {
                if (!BaseApplication.instance.getUserInfo().needsLogin() && DeviceInfo.isMzydEnabled()) {
                    mzydButton.setVisibility(View.VISIBLE);
                    mzydButton.setText(getString(R.string.s00711, BaseApplication.instance.appInfo.coinName));
                } else {
                    mzydButton.setVisibility(View.GONE);
                }
            }
        }
    }

    private void switchToPurchase() {
        onShowPurchase();
    }

    /**
     * Only a CourseActivity host is told; onPersonalHome runs when the panel goes back to its
     * default page.
     */
    private void hideHostMenu() {
        if (hostActivity.isCourseActivity()) {
            ((CourseActivity) hostActivity).onPersonalHome();
        }
    }

    private void triggerHostRefresh() {
        ActivityHelper.refresh(hostActivity);
    }

    /**
     * Counterpart of hideHostMenu, called after each sub-page is shown.
     */
    private void notifyHostActivity() {
        if (hostActivity.isCourseActivity()) {
            ((CourseActivity) hostActivity).onPersonalSubPage();
        }
    }

    /**
     * Seeds four maps with the same positive types as null values. buttonMap's key set is the
     * filter rebuildButtons applies, so a new configurable type needs a key here as well as a case
     * in the builders and in ButtonClickListener. Keys are kept across rebuilds; the builders only
     * replace values.
     */
    @SuppressLint("UseSparseArrays")
    private void initButtonMaps() {
        buttonMap = new HashMap<>();
        gridButtonMap = new HashMap<>();
        gridButtonMap.put(1, null);
        gridButtonMap.put(2, null);
        gridButtonMap.put(3, null);
        gridButtonMap.put(4, null);
        gridButtonMap.put(5, null);
        gridButtonMap.put(6, null);
        gridButtonMap.put(9, null);
        gridButtonMap.put(11, null);
        gridButtonMap.put(12, null);
        gridButtonMap.put(13, null);
        gridButtonMap.put(14, null);
        gridButtonMap.put(16, null);
        gridButtonMap.put(17, null);
        gridButtonMap.put(17, null);
        gridButtonMap.put(23, null);
        gridButtonMap.put(22, null);
        gridButtonMap.put(19, null);
        gridButtonMap.put(24, null);
        gridButtonMap.put(25, null);
        gridButtonMap.put(7, null);
        gridButtonMap.put(10, null);
        gridButtonMap.put(18, null);
        gridButtonMap.put(21, null);
        gridButtonMap.put(26, null);
        gridButtonMap.put(27, null);
        gridButtonMap.put(28, null);
        gridButtonMap.put(29, null);
        gridButtonMap.put(30, null);
        gridButtonMap.put(20, null);
        gridButtonMap.put(8, null);
        gridButtonMap.put(31, null);
        gridButtonMap.put(35, null);
        gridButtonMap.put(33, null);
        buttonMap.put(1, null);
        buttonMap.put(2, null);
        buttonMap.put(3, null);
        buttonMap.put(4, null);
        buttonMap.put(5, null);
        buttonMap.put(6, null);
        buttonMap.put(9, null);
        buttonMap.put(11, null);
        buttonMap.put(12, null);
        buttonMap.put(13, null);
        buttonMap.put(14, null);
        buttonMap.put(16, null);
        buttonMap.put(17, null);
        buttonMap.put(23, null);
        buttonMap.put(22, null);
        buttonMap.put(19, null);
        buttonMap.put(24, null);
        buttonMap.put(25, null);
        buttonMap.put(7, null);
        buttonMap.put(10, null);
        buttonMap.put(18, null);
        buttonMap.put(21, null);
        buttonMap.put(26, null);
        buttonMap.put(27, null);
        buttonMap.put(28, null);
        buttonMap.put(29, null);
        buttonMap.put(30, null);
        buttonMap.put(20, null);
        buttonMap.put(8, null);
        buttonMap.put(31, null);
        buttonMap.put(35, null);
        buttonMap.put(33, null);
        gridDoubleMap = new HashMap<>();
        gridDoubleMap.put(1, null);
        gridDoubleMap.put(2, null);
        gridDoubleMap.put(3, null);
        gridDoubleMap.put(4, null);
        gridDoubleMap.put(5, null);
        gridDoubleMap.put(6, null);
        gridDoubleMap.put(9, null);
        gridDoubleMap.put(11, null);
        gridDoubleMap.put(12, null);
        gridDoubleMap.put(13, null);
        gridDoubleMap.put(14, null);
        gridDoubleMap.put(16, null);
        gridDoubleMap.put(17, null);
        gridDoubleMap.put(23, null);
        gridDoubleMap.put(22, null);
        gridDoubleMap.put(19, null);
        gridDoubleMap.put(24, null);
        gridDoubleMap.put(25, null);
        gridDoubleMap.put(7, null);
        gridDoubleMap.put(10, null);
        gridDoubleMap.put(18, null);
        gridDoubleMap.put(21, null);
        gridDoubleMap.put(26, null);
        gridDoubleMap.put(27, null);
        gridDoubleMap.put(28, null);
        gridDoubleMap.put(29, null);
        gridDoubleMap.put(30, null);
        gridDoubleMap.put(20, null);
        gridDoubleMap.put(8, null);
        gridDoubleMap.put(31, null);
        gridDoubleMap.put(35, null);
        gridDoubleMap.put(33, null);
        specialButtonMap = new HashMap<>();
        specialButtonMap.put(1, null);
        specialButtonMap.put(2, null);
        specialButtonMap.put(3, null);
        specialButtonMap.put(4, null);
        specialButtonMap.put(5, null);
        specialButtonMap.put(6, null);
        specialButtonMap.put(9, null);
        specialButtonMap.put(11, null);
        specialButtonMap.put(12, null);
        specialButtonMap.put(13, null);
        specialButtonMap.put(14, null);
        specialButtonMap.put(16, null);
        specialButtonMap.put(17, null);
        specialButtonMap.put(23, null);
        specialButtonMap.put(22, null);
        specialButtonMap.put(19, null);
        specialButtonMap.put(24, null);
        specialButtonMap.put(25, null);
        specialButtonMap.put(7, null);
        specialButtonMap.put(10, null);
        specialButtonMap.put(18, null);
        specialButtonMap.put(21, null);
        specialButtonMap.put(26, null);
        specialButtonMap.put(27, null);
        specialButtonMap.put(28, null);
        specialButtonMap.put(29, null);
        specialButtonMap.put(30, null);
        specialButtonMap.put(20, null);
        specialButtonMap.put(8, null);
        specialButtonMap.put(31, null);
        specialButtonMap.put(35, null);
        specialButtonMap.put(33, null);
    }

    private void afterInitViews() {
    }

    /**
     * Listens for nine actions through BroadcastHelper. It is registered in onCreate and
     * unregistered in onDestroy, so it stays active while the view is destroyed and recreated.
     */
    private void registerReceiver() {
        personalReceiver = new PersonalReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("personal_user_info_success");
        intentFilter.addAction("personal_user_info_fail");
        intentFilter.addAction("personal_message_personal_fail");
        intentFilter.addAction("personal_message_personal_success");
        intentFilter.addAction("global_login_notify");
        intentFilter.addAction("decrease_msg_count");
        intentFilter.addAction("get_msg_count");
        intentFilter.addAction("been_kick");
        intentFilter.addAction("personal_switch_to_purchase");
        BroadcastHelper.register(personalReceiver, intentFilter);
    }

    /**
     * Tells the edit-info page to reload only when it is the current page (state 3).
     */
    private void refreshPersonalInfoEdit() {
        if (pageState == 3) {
            EditInfoFragment editPersonalInfo = getEditInfoFragment();
            if (editPersonalInfo != null) {
                editPersonalInfo.reload();
            }
        }
    }

    /**
     * Rebuilds the VIP card row. Each fragment from initVipFragments goes into its own FrameLayout
     * inside linearLayout and is committed with state loss allowed, so a call after the state was
     * saved does not throw. The row hides when there are no cards.
     */
    private void rebuildVipCards() {
        childFragments.clear();
        linearLayout.removeAllViews();
        initVipFragments();
        int visibility;
        if (!childFragments.isEmpty() && childFragments.size() > 0) {
            int childFragmentSize = childFragments.size();
            visibility = View.VISIBLE;
            for (int i = 0; i < childFragmentSize; i++) {
                Fragment currentFragment = childFragments.get(i);
                FrameLayout frameLayout = new FrameLayout(requireActivity());
                // Ids come from the current time plus the index, so cards in one pass differ; the
                // fragment tags also carry the time.
                frameLayout.setId((int) System.currentTimeMillis() + i);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // Widths in px: a lone VIP_88 or check card takes the screen width minus 64,
                // several cards take the screen width minus 320 each, and any other lone card
                // wraps its content.
                if (childFragmentSize == 1 && vip88Fragment != null) {
                    params = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth() - 64, FrameLayout.LayoutParams.MATCH_PARENT);
                } else if (childFragmentSize == 1 && vipCheckFragment != null) {
                    params = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth() - 64, FrameLayout.LayoutParams.MATCH_PARENT);
                } else if (childFragmentSize > 1) {
                    params = new FrameLayout.LayoutParams(DeviceUtils.getScreenWidth() - 320, FrameLayout.LayoutParams.MATCH_PARENT);
                }
                // Margins of 32 px. The first card gets a left margin, or both sides if it is
                // alone. Later cards get a right margin, except the second of exactly two, which
                // gets both sides. Three cards therefore get left, right, right, and two get left,
                // then both.
                if (i == 0) {
                    if (childFragmentSize != 1) {
                        params.setMargins(32, 0, 0, 0);
                    } else {
                        params.setMargins(32, 0, 32, 0);
                    }
                } else if (i != childFragmentSize - 1 || childFragmentSize != 2) {
                    params.setMargins(0, 0, 32, 0);
                } else {
                    params.setMargins(32, 0, 32, 0);
                }
                frameLayout.setLayoutParams(params);
                linearLayout.addView(frameLayout);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(frameLayout.getId(), currentFragment, "TAG_vip_tag_88" + System.currentTimeMillis());
                transaction.show(currentFragment).commitAllowingStateLoss();
            }
        } else {
            visibility = View.GONE;
        }
        viewPager_vip.setVisibility(visibility);
    }

    private void attachFragmentCallbacks() {
        attachChildCallbacks();
    }

    /**
     * Runs on the executor, with the database session opened around the call and closed in
     * finally. Responses go to ResponseParser with code 6 and this user id, and errors are
     * ignored.
     */
    private void requestMessageCount(String tag, int userId) {
        DbManager.getInstance().open();
        try {
            ApiRequests.getMessageCount(tag, new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    ResponseParser.parseMessageCount(6, userId, response);
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
        } catch (Exception e) {
            AppLogger.logError(e);
        } finally {
            DbManager.getInstance().close();
        }
    }

    /**
     * Requests user info only when forced or when ApiRequests reports cache entry 3 expired. A
     * network error shows the host's error and stops the spinner, and so does any exception thrown
     * here.
     */
    private void fetchUserInfo(boolean forceRefresh) {
        ClientSession clientSession = DbManager.getInstance().open();
        try {
            if (forceRefresh || ApiRequests.isCacheExpired(clientSession, 3)) {
                ApiRequests.getUserInfo(fragmentTag, new CourseRequestCallback() {
                    @Override
                    public void onResponse(String response, Map<String, String> headers) {
                        AppLogger.info("\u83b7\u53d6 user info");
                        ResponseParser.parseUserInfo(80, response, headers);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        PersonalFragment.this.hostActivity.showNetworkError();
                        PersonalFragment.this.refreshUiOnMain();
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.logError(e);
            refreshUiOnMain();
        } finally {
            DbManager.getInstance().close();
        }
    }

    /**
     * Sets the top-bar icons. With the course module, scan and return are shown and the tail at
     * the end shows settings. Outside trial and demo mode, style 3 hides scan and return and then
     * takes that tail, while styles 1 and 2 set their own icons and return. Trial or demo mode
     * starts with return and settings shown and adjusts per style in demo mode.
     */
    private void updateMessageIcons() {
        refreshMessageFlagState();
        if (hasCourseModule) {
            btnScan.setVisibility(View.VISIBLE);
            btnReturn.setVisibility(View.VISIBLE);
        } else if (!isTrialMode && !isDemoMode) {
            if (layoutStyle == 3) {
                btnScan.setVisibility(View.GONE);
                btnReturn.setVisibility(View.GONE);
            } else {
                if (layoutStyle == 1) {
                    btnScan.setVisibility(View.GONE);
                    btnReturn.setVisibility(View.GONE);
                    btnSetting.setVisibility(View.GONE);
                    btnMessageNew.setVisibility(View.GONE);
                    btnMessage2.setVisibility(View.GONE);
                    btnSettingNew.setVisibility(View.VISIBLE);
                    getBtnMessageAR.setVisibility(View.GONE);
                    // Style 1 shows btnMessageNew, red when hasNewMessage, only if some configured
                    // item has type 1. The loop hides it for each earlier item that does not match
                    // and returns on the first match.
                    List<AppInfoRespBean.PersonalItem> items = BaseApplication.instance.appInfo.personalItems;
                    if (items != null) {
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            if (BaseApplication.instance.appInfo.personalItems.get(i).type == 1) {
                                if (hasNewMessage) {
                                    btnMessageNew.setImageResource(R.mipmap.grzx_icon_xx_red);
                                } else {
                                    btnMessageNew.setImageResource(R.mipmap.grzx_icon_xx_wd);
                                }
                                btnMessageNew.setVisibility(View.VISIBLE);
                                return;
                            }
                            btnMessageNew.setVisibility(View.GONE);
                        }
                    }
                } else if (layoutStyle == 2) {
                    btnScan.setVisibility(View.GONE);
                    btnReturn.setVisibility(View.GONE);
                    btnSetting.setColorFilter(ColorCompat.getColor(requireContext(), com.luck.picture.lib.R.color.black));
                    btnSetting.setImageResource(R.mipmap.grzx_icon_sz);
                    btnSetting.setVisibility(View.VISIBLE);
                    btnMessageNew.setVisibility(View.GONE);
                    btnMessage2.setVisibility(View.GONE);
                    btnSettingNew.setVisibility(View.GONE);
                    getBtnMessageAR.setVisibility(View.GONE);
                    // Style 2 runs the same search for btnMessage2 with the _2 icons.
                    List<AppInfoRespBean.PersonalItem> items = BaseApplication.instance.appInfo.personalItems;
                    if (items != null) {
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            if (BaseApplication.instance.appInfo.personalItems.get(i).type == 1) {
                                if (hasNewMessage) {
                                    btnMessage2.setImageResource(R.mipmap.grzx_icon_xx_wd_2_red);
                                } else {
                                    btnMessage2.setImageResource(R.mipmap.grzx_icon_xx_wd_2);
                                }
                                btnMessage2.setVisibility(View.VISIBLE);
                                btnMessage2.setVisibility(View.VISIBLE);
                                return;
                            }
                            btnMessage2.setVisibility(View.GONE);
                        }
                    }
                }
                return;
            }
        } else {
            btnScan.setVisibility(View.GONE);
            btnReturn.setVisibility(View.VISIBLE);
            btnSetting.setVisibility(View.VISIBLE);
            btnMessageNew.setVisibility(View.GONE);
            btnSettingNew.setVisibility(View.GONE);
            btnMessage2.setVisibility(View.GONE);
            getBtnMessageAR.setVisibility(View.GONE);
            // Demo mode per style: 1 uses btnSettingNew and btnMessageNew, 2 tints return and
            // settings black and uses getBtnMessageAR, and 3 keeps return and settings. Trial mode
            // without demo keeps the defaults set just above.
            if (isDemoMode) {
                if (layoutStyle == 1) {
                    btnScan.setVisibility(View.GONE);
                    btnReturn.setVisibility(View.VISIBLE);
                    btnSetting.setVisibility(View.GONE);
                    btnMessageNew.setVisibility(View.GONE);
                    btnMessage2.setVisibility(View.GONE);
                    btnSettingNew.setVisibility(View.VISIBLE);
                    getBtnMessageAR.setVisibility(View.GONE);
                    List<AppInfoRespBean.PersonalItem> items = BaseApplication.instance.appInfo.personalItems;
                    if (items != null) {
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            if (BaseApplication.instance.appInfo.personalItems.get(i).type == 1) {
                                if (hasNewMessage) {
                                    btnMessageNew.setImageResource(R.mipmap.grzx_icon_xx_red);
                                } else {
                                    btnMessageNew.setImageResource(R.mipmap.grzx_icon_xx_wd);
                                }
                                btnMessageNew.setVisibility(View.VISIBLE);
                                return;
                            }
                            btnMessageNew.setVisibility(View.GONE);
                        }
                    }
                } else if (layoutStyle == 2) {
                    btnScan.setVisibility(View.GONE);
                    btnReturn.setColorFilter(ColorCompat.getColor(requireContext(), com.luck.picture.lib.R.color.black));
                    btnReturn.setVisibility(View.VISIBLE);
                    btnSetting.setColorFilter(ColorCompat.getColor(requireContext(), com.luck.picture.lib.R.color.black));
                    btnSetting.setImageResource(R.mipmap.grzx_icon_sz);
                    btnSetting.setVisibility(View.VISIBLE);
                    btnMessageNew.setVisibility(View.GONE);
                    btnMessage2.setVisibility(View.GONE);
                    btnSettingNew.setVisibility(View.GONE);
                    getBtnMessageAR.setVisibility(View.GONE);
                    List<AppInfoRespBean.PersonalItem> items = BaseApplication.instance.appInfo.personalItems;
                    if (items != null) {
                        int size = items.size();
                        for (int i = 0; i < size; i++) {
                            if (BaseApplication.instance.appInfo.personalItems.get(i).type == 1) {
                                if (hasNewMessage) {
                                    getBtnMessageAR.setImageResource(R.mipmap.grzx_icon_xx_wd_2_red);
                                } else {
                                    getBtnMessageAR.setImageResource(R.mipmap.grzx_icon_xx_wd_2);
                                }
                                getBtnMessageAR.setVisibility(View.VISIBLE);
                                getBtnMessageAR.setVisibility(View.VISIBLE);
                                return;
                            }
                            getBtnMessageAR.setVisibility(View.GONE);
                        }
                    }
                } else if (layoutStyle == 3) {
                    btnScan.setVisibility(View.GONE);
                    btnReturn.setVisibility(View.VISIBLE);
                    btnSetting.setVisibility(View.VISIBLE);
                    btnMessageNew.setVisibility(View.GONE);
                    btnSettingNew.setVisibility(View.GONE);
                    btnMessage2.setVisibility(View.GONE);
                }
            }
            return;
        }
        btnSetting.setVisibility(View.VISIBLE);
        btnMessageNew.setVisibility(View.GONE);
        btnSettingNew.setVisibility(View.GONE);
        btnMessage2.setVisibility(View.GONE);
        getBtnMessageAR.setVisibility(View.GONE);
    }

    private void finishRefresh() {
        srl.finishRefresh();
    }

    /**
     * Returning true marks every touch on the root view as handled, so touches on empty space do
     * not fall through to views behind this fragment.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Type 1 exists as a PersonalButtonMessage only in style 3. When it is present it gets the
     * badge, the red icon and the count text, and the host is told the count in every case.
     */
    private void showUnreadCount(int count) {
        PersonalButtonMessage btnMessage = (PersonalButtonMessage) buttonMap.get(1);
        if (btnMessage != null) {
            btnMessage.showBadge();
            btnMessage.setIcon(R.mipmap.grzx_icon_xx_wd_2_red);
            btnMessage.setCount(String.valueOf(count));
        }
        microLibHost.onCountUpdated(count);
    }

    private void reloadUserInfo() {
        loadUserInfo(true);
    }

    /**
     * Mirror of showUnreadCount for zero: badge hidden, plain icon, count "0", and the host told
     * 0.
     */
    private void clearUnreadCount() {
        PersonalButtonMessage btnMessage = (PersonalButtonMessage) buttonMap.get(1);
        if (btnMessage != null) {
            btnMessage.hideBadge();
            btnMessage.setIcon(R.mipmap.grzx_icon_xx_wd_2);
            btnMessage.setCount("0");
        }
        microLibHost.onCountUpdated(0);
    }

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    /**
     * Opens the activation page unless the tap is too fast or state 7 is already current; the
     * other goto...IfIdle methods follow the same guard with their own numbers.
     */
    private void gotoActivateIfIdle() {
        if (!ClickUtil.isFastClick() && pageState != 7) {
            showActivatePage();
            pageState = 7;
        }
    }

    private void setUserLogoMaxWidthDefault() {
        tvUserLogo2.setMaxWidth(tvUserLogoMaxWidth);
    }

    /**
     * Only guests react, by getting the login page; onUserHeadClick routes loginType 2 here.
     */
    private void onOrgLogoClick() {
        if (isGuest) {
            hostActivity.showLoginPage();
        }
    }

    private void gotoBabyInfoIfIdle() {
        if (!ClickUtil.isFastClick() && pageState != 10) {
            showBabyInfoPage();
            pageState = 10;
        }
    }

    private void setUserLogoMaxWidthVip() {
        tvUserLogo2.setMaxWidth(tvUserLogoMaxWidthVip);
    }

    private void switchBabyStage() {
        hostActivity.showBabyStage(false, true);
    }

    /**
     * The avatar load also receives isTrialMode. It is called on refresh, on avatar change and on
     * a head tap.
     */
    private void bindUserLogo() {
        BaseApplication.instance.getUserInfo().loadAvatar(this, ivUserLogo2, isTrialMode);
    }

    /**
     * Uses the phone number, or the account when the phone is empty, plus the current time in
     * whole seconds (5123 ms gives 5), and opens the result through the host.
     */
    private void openMzydPage() {
        String phone = BaseApplication.instance.getUserInfo().phone;
        String url = "http://portal.example/mzyd.php?mobile=" + (TextUtils.isEmpty(phone) ? BaseApplication.instance.getUserInfo().account : phone)
                + "&mtime=" + System.currentTimeMillis() / 1000L + "&other=11223344";
        hostActivity.openUrl(url);
    }

    /**
     * Order matters here. layoutStyle must be parsed and the maps seeded before refreshButtons,
     * and refreshUi must come after it so that the visibility rules see the built buttons.
     * Pull-to-refresh forces a user-info reload.
     */
    private void initViews() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                PersonalFragment.this.loadUserInfo(true);
            }
        });
        if (hostActivity.showsMenuButton()) {
            btnMenu2.setVisibility(View.VISIBLE);
        } else {
            btnMenu2.setVisibility(View.GONE);
            hostActivity.isPureMicroLib();
        }
        try {
            // opt returns null for a missing key, so parseInt throws, and that case, like a
            // non-String or non-numeric value, leaves style 3.
            layoutStyle = Integer.parseInt((String) BaseApplication.instance.appInfo.personalStyle.opt("style"));
        } catch (Exception e) {
            layoutStyle = 3;
        }
        initButtonMaps();
        refreshButtons();
        refreshUi();
        afterInitViews();
    }

    private void gotoClassroomIfIdle() {
        if (!ClickUtil.isFastClick() && pageState != 11) {
            showClassroomPage();
            pageState = 11;
        }
    }

    /**
     * Re-applies every view state from current data without rebuilding the buttons. The VIP card
     * rebuild comes last inside its own try, so its failure does not stop the rest.
     */
    private void refreshUi() {
        Log.v("PersonalFragment", " <\u91cd\u6784\u4e2a\u4eba\u4e2d\u5fc3UI> ");
        updateUserHeader();
        bindUserLogo();
        updateButtonVisibilities();
        updateReturnButtonText();
        updateCoinText();
        updateBuyRecordButton();
        updateVipButtonVisibility();
        updateMessageIcons();
        try {
            rebuildVipCards();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.debug("TAG", "\u521b\u5efa\u4f1a\u5458\u5361\u5931\u8d25");
        }
    }

    private void gotoClassroomNewIfIdle() {
        if (!ClickUtil.isFastClick() && pageState != 20) {
            showClassroomNewPage();
            pageState = 20;
        }
    }

    private void restartHost() {
        ActivityHelper.restart(hostActivity);
    }

    private void postRefreshEvent() {
        EventBusHelper.getDefault().post(new AboutUsEvent());
    }

    /**
     * The listener is set after show, and set again by attachChildCallbacks if the manager
     * recreates the dialog.
     */
    private void showClearCacheDialog() {
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance("FRAG_CLEAR_CACHE",
                getString(R.string.sts_15016), getString(R.string.sts_15017), getString(R.string.sts_14028),
                getString(R.string.sts_14027), true, true);
        dialog.show(fragmentManager, "FRAG_CLEAR_CACHE");
        dialog.setClickListener(cacheClearListener);
    }

    private void openPurchaseRecord() {
        handlePurchaseClick();
    }

    private void openFeedbackPage(String baseUrl) {
        String url = baseUrl + "/" + APP_ID + "?user_id=" + BaseApplication.instance.getUserInfo().id;
        PureWebActivity.startPureWeb(hostActivity, url, "FRAG_FEEDBACK");
    }

    private void postNavigateEvent() {
        EventBusHelper.getDefault().post(new FavoriteRecordEvent(0));
    }

    /**
     * Shows the page under FRAG_ABOUT_US with this instance passed along; callers record state 5
     * or 22 themselves.
     */
    private void showAboutUsPage() {
        FragmentHelper.showAboutUs(fragmentManager, "FRAG_ABOUT_US", this, microLibHost.getPageFlag());
        notifyHostActivity();
    }

    private void postSettingsEvent() {
        EventBusHelper.getDefault().post(new FeedbackRecordEvent());
    }

    private void showAccountSafePage() {
        FragmentHelper.showAccountSafe(fragmentManager, "FRAG_ACCOUNT_SAFE", microLibHost.getPageFlag());
        notifyHostActivity();
    }

    private void openUsageGuide() {
        showAgreementFour();
    }

    public void showActivatePage() {
        FragmentHelper.showActivate(fragmentManager, "FRAG_ACTIVATE", this, microLibHost.getPageFlag());
        notifyHostActivity();
    }

    private void openEnrollPage() {
        String url = BaseApplication.instance.appInfo.webAppUrl + "/app/dm/el/" + APP_ID + "?user_id="
                + BaseApplication.instance.getUserInfo().id + "&system=2";
        PureWebActivity.startPureWeb(hostActivity, url, "FRAG_ENROLL");
    }

    /**
     * Offline, this shows the network error instead of the page. type is passed through to the
     * agreement page, and callers set pageState.
     */
    private void showAgreementPage(int type) {
        if (ApiRequests.isNetworkConnected()) {
            FragmentHelper.showAgreement(fragmentManager, "FRAG_AGREEMENT", microLibHost.getPageFlag(), type);
            notifyHostActivity();
        } else {
            hostActivity.showNetworkError();
        }
    }

    private void gotoFavoriteIfIdle() {
        if (!ClickUtil.isFastClick() && pageState != 8) {
            showFavoritePage();
            pageState = 8;
        }
    }

    private void showBabyInfoPage() {
        FragmentHelper.showBabyInfo(fragmentManager, "FRAG_BABY_INFO", microLibHost.getPageFlag());
        notifyHostActivity();
    }

    /**
     * Does nothing when no feedbackUrl is configured.
     */
    private void openFeedbackUrl() {
        String url = BaseApplication.instance.appInfo.feedbackUrl;
        if (url != null) {
            openFeedbackPage(url);
        }
    }

    private void showBookCasePage() {
        FragmentHelper.showBookCase(fragmentManager, "FRAG_BOOK_CASE", microLibHost.getPageFlag());
        notifyHostActivity();
    }

    /**
     * Resolves the configured URL for type, then opens it the way that type needs. Login-gated
     * types 9, 10, 19, 23, 31, 33 and 35 store the URL and code and show the login page instead,
     * and onLoginResponse opens them later.
     */
    private void jumpToLink(int type) {
        String reqUrl = null;
        // Every item with this type is visited, so the last match sets reqUrl; with no match it
        // stays null.
        for (int i = 0; i < BaseApplication.instance.appInfo.personalItems.size(); i++) {
            if (BaseApplication.instance.appInfo.personalItems.get(i).type == type) {
                if (type == 31) {
                    Log.e("Dev", "Essay_CORRECTION_URL == : " + BaseApplication.instance.appInfo.personalItems.get(i).url);
                } else {
                    if (type == 35) {
                        String rawUrl = BaseApplication.instance.appInfo.personalItems.get(i).url;
                        Log.e("url", "onJumpClick: aaa=" + rawUrl);
                        // Type 35 fills the {app_id} and {user_id} placeholders instead of
                        // appending parameters.
                        reqUrl = rawUrl.replace("{app_id}", APP_ID)
                                .replace("{user_id}", String.valueOf(BaseApplication.instance.getUserInfo().id));
                        Log.e("url", "onJumpClick: bbb=" + reqUrl);
                        continue;
                    }
                    // Local web app links are used as configured, the rest get app and user parameters
                    if (type != 9 && type != 33 && (type != 10 && type != 19 && type != 23 || !ConfigUtils.isWebAppMode())) {
                        // For example, url U and user 42 give U + "/" + APP_ID +
                        // "?user_id=42&system=2". Types 9 and 33, type 31, and types 10, 19 and 23
                        // in web app mode keep the raw url.
                        reqUrl = BaseApplication.instance.appInfo.personalItems.get(i).url + "/" + APP_ID + "?user_id="
                                + BaseApplication.instance.getUserInfo().id + "&system=2";
                        continue;
                    }
                }
                reqUrl = BaseApplication.instance.appInfo.personalItems.get(i).url;
            }
        }

        switch (type) {
            // Types 7 and 18, and type 10 for a logged-in user, break out of the switch and open
            // reqUrl under FRAG_ENROLL at the end.
            case 7:
            case 18:
                break;
            case 8:
                // openMode 2 hands the URL to whatever app handles ACTION_VIEW; otherwise it opens
                // in PureWebActivity.
                if (BaseApplication.instance.appInfo.openMode == 2) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(reqUrl));
                    startActivity(intent);
                    return;
                }
                PureWebActivity.startPureWeb(hostActivity, reqUrl, "FRAG_MY_CLASS_NEW");
                return;
            case 9:
                Log.e("PersonalFragment", "<onJumpClick> \u6211\u7684\u6536\u85cf= " + reqUrl);
                if (BaseApplication.instance.getUserInfo().needsLogin()) {
                    hostActivity.showLoginPage();
                    pendingJumpUrl = reqUrl;
                    pendingJumpCode = 9;
                    return;
                }
                PureWebActivity.startPureWeb(hostActivity, reqUrl, "FRAG_MY_COLLECT");
                return;
            case 10:
                Log.e("PersonalFragment", "<onJumpClick> \u6211\u7684\u7b14\u8bb0= " + reqUrl);
                if (BaseApplication.instance.getUserInfo().needsLogin()) {
                    hostActivity.showLoginPage();
                    pendingJumpUrl = reqUrl;
                    pendingJumpCode = 10;
                    return;
                }
                break;
            case 12:
                PureWebActivity.startPureWeb(hostActivity, reqUrl, "FRAG_STUDY_REPORT");
                return;
            case 14:
                // Type 14 first opens the feedback page from feedbackUrl, then opens the resolved
                // item URL as well.
                openFeedbackUrl();
                PureWebActivity.startPureWeb(hostActivity, reqUrl, "FRAG_MY_CLASS_NEW");
                return;
            case 19:
                Log.e("PersonalFragment", "<onJumpClick> \u5386\u53f2\u8bb0\u5f55= " + reqUrl);
                if (BaseApplication.instance.getUserInfo().needsLogin()) {
                    hostActivity.showLoginPage();
                    pendingJumpUrl = reqUrl;
                    pendingJumpCode = 19;
                    return;
                }
                PureWebActivity.startPureWeb(hostActivity, reqUrl, "FRAG_MY_READ_RECORD");
                return;
            case 20:
                // Agreement pages use type 2 here and type 1 for 28; both are recorded as state
                // 21.
                showAgreementPage(2);
                pageState = 21;
                return;
            case 21:
            case 25:
            case 26:
            case 27:
                PureWebActivity.startPureWeb(hostActivity, reqUrl, "FRAG_MY_CLASS_NEW");
                return;
            case 23:
                Log.e("PersonalFragment", "<onJumpClick> \u6211\u7684\u4e66\u67b6= " + reqUrl);
                if (BaseApplication.instance.getUserInfo().needsLogin()) {
                    hostActivity.showLoginPage();
                    pendingJumpUrl = reqUrl;
                    pendingJumpCode = 23;
                    return;
                }
                PureWebActivity.startPureWeb(hostActivity, reqUrl, "FRAG_MY_BOOKCASE");
                return;
            case 28:
                showAgreementPage(1);
                pageState = 21;
                return;
            case 29:
                Log.e("PersonalFragment", "<onJumpClick> \u5173\u4e8e\u6211\u4eec ");
                showAboutUsPage();
                pageState = 22;
                if (ConfigUtils.isWebAppMode()) {
                    EventBusHelper.getDefault().post(new WebMenuEvent(false, false));
                }
                return;
            case 30:
                showAccountSafePage();
                pageState = 18;
                return;
            case 31:
                if (BaseApplication.instance.getUserInfo().needsLogin()) {
                    hostActivity.showLoginPage();
                    pendingJumpUrl = reqUrl;
                    pendingJumpCode = 31;
                    return;
                }
                // Type 31 kept its raw url above, so the placeholders are filled here.
                PureWebActivity.startPureWeb(hostActivity, replaceAppPlaceholders(reqUrl), "FRAG_Essay_CORRECTION");
                return;
            case 33:
                Log.e("PersonalFragment", "<onJumpClick> \u6211\u7684\u4f1a\u5458\u5361= " + reqUrl);
                if (BaseApplication.instance.getUserInfo().needsLogin()) {
                    hostActivity.showLoginPage();
                    pendingJumpUrl = reqUrl;
                    pendingJumpCode = 33;
                    return;
                }
                PureWebActivity.startPureWeb(hostActivity, reqUrl, "FRAG_MY_VIP_CENTER");
                return;
            case 35:
                if (BaseApplication.instance.getUserInfo().needsLogin()) {
                    hostActivity.showLoginPage();
                    pendingJumpUrl = reqUrl;
                    pendingJumpCode = 35;
                    return;
                }
                PureWebActivity.startPureWeb(hostActivity, replaceAppPlaceholders(reqUrl), "FRAG_MY_CHECK_VIP");
                return;
            default:
                return;
        }
        PureWebActivity.startPureWeb(hostActivity, reqUrl, "FRAG_ENROLL");
    }

    private void showClassroomPage() {
        FragmentHelper.showClassroom(fragmentManager, "FRAG_CLASSROOM", microLibHost.getPageFlag());
        notifyHostActivity();
    }

    private void gotoMessageIfIdle() {
        if (!ClickUtil.isFastClick() && pageState != 1) {
            showMessagePage(false);
            pageState = 1;
        }
    }

    private void showClassroomNewPage() {
        FragmentHelper.showClassroomNew(fragmentManager, "FRAG_CLASSROOM_NEW", microLibHost.getPageFlag());
        notifyHostActivity();
    }

    private void onBookcaseClick() {
        if (!ClickUtil.isFastClick() && pageState != 15) {
            showBookCasePage();
            pageState = 15;
        }
    }

    /**
     * Rebuilds the button panel when items are configured: trial mode gets addMenuButtons and
     * other modes rebuildButtons, and the last plain button then loses its BL view. Errors are
     * logged, not thrown.
     */
    private void refreshButtons() {
        try {
            if (BaseApplication.instance.appInfo.personalItems != null) {
                lastPlainButton = null;
                if (isTrialMode) {
                    addMenuButtons();
                } else {
                    rebuildButtons();
                }
                PersonalButton lastButton = lastPlainButton;
                if (lastButton != null) {
                    lastButton.setBLVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    private void gotoMyClassIfIdle() {
        if (!ClickUtil.isFastClick() && pageState != 17) {
            showMyClassPage();
            pageState = 17;
        }
    }

    /**
     * Agreement type 4, recorded as state 14.
     */
    private void showAgreementFour() {
        showAgreementPage(4);
        pageState = 14;
    }

    /**
     * Logs every fragment in fm and reports whether one is tagged FRAG_SETTING; popToDefPage calls
     * it only for that log.
     */
    private boolean hasSettingFragment(FragmentManager fm) {
        boolean hasSetting = false;
        try {
            for (Fragment fragment : fm.getFragments()) {
                Log.i("PersonalFragment",
                        "<getAppAllFragment> name==" + fragment.getClass().getName() + " tag== " + fragment.getTag());
                if ("FRAG_SETTING".equals(fragment.getTag())) {
                    hasSetting = true;
                }
            }
        } catch (Exception e) {
            Log.e("Error", "<getAppAllFragment_Error> " + e);
        }
        return hasSetting;
    }

    /**
     * Replaces every {app_id} and {user_id} in url; with user 42, {app_id}/x?u={user_id} becomes
     * APP_ID/x?u=42. An empty url is returned unchanged, and a null one throws.
     */
    private String replaceAppPlaceholders(String url) {
        if (!url.isEmpty()) {
            url = url.replace("{app_id}", APP_ID)
                    .replace("{user_id}", String.valueOf(BaseApplication.instance.getUserInfo().id));
        }
        Log.e("Dev", "changeEssaryUrl: " + url + " userId == " + BaseApplication.instance.getUserInfo().id + " Appid==" + APP_ID);
        return url;
    }

    /**
     * Builds webAppUrl + "/app/ed/edDetail/" + APP_ID + "?user_id=" + the user id + "&system=2",
     * the same pattern openEnrollPage uses with "/app/dm/el/".
     */
    private void openEdDetailPage() {
        String url = BaseApplication.instance.appInfo.webAppUrl + "/app/ed/edDetail/" + APP_ID + "?user_id="
                + BaseApplication.instance.getUserInfo().id + "&system=2";
        PureWebActivity.startPureWeb(hostActivity, url, "FRAG_MY_CLASS_NEW");
    }

    /**
     * In web app mode the host is first told through WebMenuEvent(false, false). The edit page
     * receives this instance as both callbacks, with -1 as the last argument.
     */
    private void showEditInfoPage() {
        if (ConfigUtils.isWebAppMode()) {
            EventBusHelper.getDefault().post(new WebMenuEvent(false, false));
        }
        FragmentHelper.showEditInfo(fragmentManager, "FRAG_EDIT_INFO", this, this, microLibHost.getPageFlag(), -1);
        notifyHostActivity();
    }

    private void showFavoritePage() {
        FragmentHelper.showFavorite(fragmentManager, "FRAG_FAVORITE", this, microLibHost.getPageFlag());
        notifyHostActivity();
    }

    /**
     * Like createVipFragment but for the check card. It also starts an async message-count request
     * on every call.
     */
    private Fragment createVipCheckFragment(String tag) {
        requestMessageCountAsync();
        try {
            if ((vipCheckFragment = (VipCheckFragment) fragmentManager.findFragmentByTag(tag)) == null) {
                return vipCheckFragment = VipCheckFragment.newInstance(tag);
            }
            return null;
        } catch (Exception e) {
            Log.e("\u4f1a\u5458\u4e2d\u5fc3", "checkVipFragment Error\uff1aCCC " + e);
            return null;
        }
    }

    private void gotoOrgInfoIfIdle() {
        if (!ClickUtil.isFastClick() && pageState != 13) {
            showOrgInfoPage();
            pageState = 13;
        }
    }

    /**
     * needLoad comes from the caller: onShowMessage passes true and the tap path passes false.
     */
    private void showMessagePage(boolean needLoad) {
        FragmentHelper.showMessage(fragmentManager, "FRAG_MESSAGE", needLoad, this, microLibHost.getPageFlag());
        notifyHostActivity();
    }

    /**
     * When VIP is enabled, builds one card per type-15 item, tagged with the item name and given
     * its vipUrl. Then it adds at most one check card, for the first type-35 item. An exception
     * stops the scan but keeps the cards already added.
     */
    private void initVipFragments() {
        try {
            int appInfoSize = BaseApplication.instance.appInfo.personalItems.size();
            boolean vipEnabled = BaseApplication.instance.appInfo.isVipEnabled();
            boolean hasVipCheck = false;
            String tag = null;
            if (vipEnabled) {
                for (int i = 0; i < appInfoSize; i++) {
                    AppInfoRespBean.PersonalItem item = BaseApplication.instance.appInfo.personalItems.get(i);
                    if (item.type == 15) {
                        tag = item.name;
                        childFragments.add(createVipFragment(tag, item.vipUrl));
                    }
                }
            }
            for (int i = 0; i < appInfoSize; i++) {
                AppInfoRespBean.PersonalItem item = BaseApplication.instance.appInfo.personalItems.get(i);
                if (item.type == 35) {
                    tag = item.name;
                    hasVipCheck = true;
                    break;
                }
            }
            if (hasVipCheck) {
                childFragments.add(createVipCheckFragment(tag));
            }
        } catch (Exception e) {
            AppLogger.debug("TAG", "\u521b\u5efa\u4f1a\u5458\u5361\u5931\u8d25 AAA" + e.toString());
        }
    }

    private void gotoPromoIfIdle() {
        if (!ClickUtil.isFastClick() && pageState != 9) {
            showPromoPage();
            pageState = 9;
        }
    }

    private void showMyClassPage() {
        FragmentHelper.showMyClass(fragmentManager, "FRAG_MY_CLASS", microLibHost.getPageFlag());
        notifyHostActivity();
    }

    /**
     * Pops one page and sets the state after it: back from 4 or 5 returns to settings (2), and
     * every other state returns to default. State 5 becomes 2, and state 7 becomes
     * Integer.MIN_VALUE.
     */
    private void popBackToDefault() {
        fragmentManager.popBackStack();
        int state = pageState;
        pageState = state != 4 && state != 5 ? Integer.MIN_VALUE : 2;
    }

    /**
     * Fast taps are dropped. In a pure micro lib host the purchase state decides: 2 opens
     * purchase, 1 opens login, and anything else falls through to the purchase page as in other
     * hosts.
     */
    private void handlePurchaseClick() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        Log.v("PersonalFragment", "<onPurchaseClick> isPureMicroLib==" + isPureMicroLib);
        if (isPureMicroLib) {
            if (microLibHost.getPurchaseState() == 2) {
                Log.v("PersonalFragment", "<onPurchaseClick>  \u8d2d\u4e70");
                microLibHost.openPurchase();
                return;
            }
            if (microLibHost.getPurchaseState() == 1) {
                Log.v("PersonalFragment", "<onPurchaseClick>  \u767b\u5f55");
                microLibHost.openLogin();
                return;
            }
            Log.v("PersonalFragment", "<onPurchaseClick>  \u9605\u8bfb");
        }
        exitPurchase();
    }

    private void showOrgInfoPage() {
        FragmentHelper.showOrgInfo(fragmentManager, "FRAG_ORG_INFO", microLibHost.getPageFlag());
        notifyHostActivity();
    }

    /**
     * Synchronized on this fragment. It first refreshes the whole UI, then lowers the shown count
     * by one: "3" becomes 2, while "1", an empty text or a non-numeric text reaches zero and
     * clears the badge. Nothing happens without a type-1 button.
     */
    private synchronized void decreaseMessageCount() {
        onUserInfoChanged();
        PersonalButton personalButton = (PersonalButtonMessage) buttonMap.get(1);
        if (personalButton != null) {
            String countStr = personalButton.getCount();
            if (!TextUtils.isEmpty(countStr)) {
                int count = 0;
                try {
                    count = Integer.parseInt(countStr);
                } catch (NumberFormatException e) {
                    AppLogger.logError(e);
                }
                if (count != 0) {
                    int remaining = count - 1;
                    if (remaining != 0) {
                        showUnreadCount(remaining);
                        return;
                    }
                }
            }
            clearUnreadCount();
        }
    }

    private void gotoReadRecordIfIdle() {
        if (!ClickUtil.isFastClick() && pageState != 16) {
            showReadRecordPage();
            pageState = 16;
        }
    }

    private void showPromoPage() {
        FragmentHelper.showPromo(fragmentManager, "FRAG_PROMO", this, microLibHost.getPageFlag());
        notifyHostActivity();
    }

    /**
     * Rounds to the nearest pixel: 30 dp at density 3 gives (int)(90 + 0.5) = 90, and 16 dp at
     * density 1.5 gives (int)(24.5) = 24.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    private void openHostSettings() {
        hostActivity.openRecharge();
    }

    /**
     * Sends the same web-menu notice as showEditInfoPage before adding the purchase page.
     */
    private void showPurchasePage(boolean needLoad) {
        if (ConfigUtils.isWebAppMode()) {
            EventBusHelper.getDefault().post(new WebMenuEvent(false, false));
        }
        FragmentHelper.showPurchase(fragmentManager, "FRAG_PURCHASE", needLoad, this, microLibHost.getPageFlag());
        notifyHostActivity();
    }

    /**
     * Shows the purchase page without loading, unless it is already current (state 0).
     */
    private void exitPurchase() {
        if (pageState == 0) {
            return;
        }
        showPurchasePage(false);
        pageState = 0;
    }

    private void gotoServiceIfIdle() {
        if (!ClickUtil.isFastClick() && pageState != 6) {
            showServicePage();
            pageState = 6;
        }
    }

    private void showReadRecordPage() {
        FragmentHelper.showReadRecord(fragmentManager, "FRAG_READ_RECORD", microLibHost.getPageFlag());
        notifyHostActivity();
    }

    /**
     * Inflates a square PersonalGridButton into gridView and records it in gridButtonMap. Types 35
     * and 1 are never built here, and 9 and 5 follow the same checks as the other builders. Type 3
     * shows the balance text instead of an icon. The click listener sits on the inner background
     * view, which carries the tag.
     */
    private void addGridButton(LayoutInflater inflater, int id, String name) {
        if (id == 35) {
            return;
        }
        if (id == 1) {
            return;
        }
        int drawableRes = R.mipmap.grzx_icon_gywm;
        String userTitle = name;
        String balanceTitle = "";
        boolean showBalance = false;
        switch (id) {
            case 3:
                balanceTitle = new DecimalFormat("0.00").format(BaseApplication.instance.getUserInfo().balance);
                drawableRes = -1;
                showBalance = true;
                break;
            case 4:
                drawableRes = R.mipmap.grzx_icon_jhm;
                break;
            case -1:
                drawableRes = R.mipmap.grzx_icon_bbda;
                break;
            case -2:
                drawableRes = R.mipmap.grzx_icon_ggzt;
                break;
            case -3:
                drawableRes = R.mipmap.grzx_icon_gmjl;
                userTitle = "";
                break;
            case 11:
            case 24:
                drawableRes = R.mipmap.grzx_icon_wbdb;
                break;
            case 9:
                if (!hasCourseModule && !hasWebStack) {
                    shadowLayout003.setVisibility(View.GONE);
                    return;
                }
                drawableRes = R.mipmap.grzx_icon_wdsc;
                break;
            case 14:
                drawableRes = R.mipmap.grzx_icon_wdfk;
                break;
            case 5:
                if (!BaseApplication.instance.getUserInfo().canShowIncome()) {
                    return;
                }
                drawableRes = R.mipmap.grzx_icon_wdsy;
                break;
            case 2:
            case -5:
                drawableRes = R.mipmap.grzx_icon_gmjl;
                break;
            case 6:
                drawableRes = R.mipmap.grzx_icon_wdfw;
                break;
            case 13:
                drawableRes = R.mipmap.grzx_icon_xxjf;
                break;
            case 12:
                drawableRes = R.mipmap.grzx_icon_xxbb;
                break;
            case 16:
                drawableRes = R.mipmap.grzx_icon_wdrw;
                break;
            case 17: {
                List orgBeans = (List) BaseApplication.instance.getOrgList().getValue();
                if (orgBeans != null) {
                    if (orgNameChanged) {
                        Log.e("dev-\u6211\u7684\u4f01\u4e1a", "orgname: " + orgName);
                        userTitle = orgName;
                        orgNameChanged = false;
                    } else {
                        Log.e("dev-\u6211\u7684\u4f01\u4e1a", "text: " + ((OrgBean) orgBeans.get(0)).getName());
                        userTitle = ((OrgBean) orgBeans.get(0)).getName();
                    }
                }
                drawableRes = R.mipmap.grzx_icon_wdqy;
                break;
            }
            case -4:
                drawableRes = R.mipmap.grzx_icon_wdsc;
                break;
            case -6:
                drawableRes = R.mipmap.grzx_icon_wdfk;
                break;
            case -7:
                drawableRes = R.mipmap.grzx_icon_syzd;
                break;
            case -8:
            case 29:
                break;
            case 23:
                drawableRes = R.mipmap.grzx_icon_wdsj;
                break;
            case 19:
                drawableRes = R.mipmap.grzx_icon_lsjl;
                break;
            case 22:
                drawableRes = R.mipmap.grzx_icon_wjdb;
                break;
            case 25:
                drawableRes = R.mipmap.grzx_icon_wjdk;
                break;
            case 7:
                drawableRes = R.mipmap.grzx_icon_wdbm;
                break;
            case 18:
                drawableRes = R.mipmap.grzx_icon_wdzs;
                break;
            case 10:
                drawableRes = R.mipmap.grzx_icon_wdbj;
                break;
            case 21:
                drawableRes = R.mipmap.grzx_icon_wdtg;
                break;
            case 26:
                drawableRes = R.mipmap.grzx_icon_ydjl;
                break;
            case 27:
                drawableRes = R.mipmap.grzx_icon_wddc;
                break;
            case 28:
                drawableRes = R.mipmap.grzx_icon_yhxy;
                break;
            case 30:
                drawableRes = R.mipmap.grzx_icon_zhaq;
                break;
            case 20:
                drawableRes = R.mipmap.grzx_icon_yszc;
                break;
            case 8:
                drawableRes = R.mipmap.grzx_icon_wddy;
                break;
            case 31:
                drawableRes = R.mipmap.grzx_icon_essay_3x;
                break;
            case 33:
                drawableRes = R.mipmap.grzx_icon_wdhhk;
                break;
            default:
                drawableRes = -1;
                userTitle = "";
                break;
        }

        if (id == -7 || id == -8) {
            DensityUtil.dpToPx(4.0F);
        }

        PersonalGridButton btn = (PersonalGridButton) inflater.inflate(R.layout.layout_personal_btn_newstyle, gridView, false);
        btn.setId(View.generateViewId());
        gridView.addView(btn);
        gridButtonMap.put(id, btn);
        btn.setTag(id);
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        int maxX = displaySize.x;
        int maxY = displaySize.y;
        // The width is a third of the shorter screen side minus 30 dp, then minus 16 dp: a 1080 px
        // side at density 3 gives (1080 - 90) / 3 - 48 = 282 px. Using the shorter side keeps the
        // size the same in both orientations.
        btn.setWight((maxX < maxY ? maxX - dpToPx(requireContext(), 30.0F) : maxY - dpToPx(requireContext(), 30.0F)) / 3 - dpToPx(requireContext(), 16.0F));
        ViewGroup background = (ConstraintLayout) btn.findViewById(R.id.personal_vip_bg);
        background.setTag(id);
        background.setOnClickListener(buttonClickListener);
        btn.setText(userTitle);
        if (showBalance) {
            btn.setTitle(balanceTitle);
            btn.setTitleVisible(View.VISIBLE);
            btn.setIconVisible(View.GONE);
        } else {
            btn.setIcon(drawableRes);
            btn.setTitleVisible(View.GONE);
            btn.setIconVisible(View.VISIBLE);
        }
    }

    private void openStudyPoint() {
        openStudyPointPage();
    }

    private void showServicePage() {
        FragmentHelper.showService(fragmentManager, "FRAG_SERVICE", this, microLibHost.getPageFlag());
        notifyHostActivity();
    }

    /**
     * Double-grid counterpart of addGridButton for the given layout, gridViewDouble or
     * gridViewBaby, recording into gridDoubleMap. The width is 0.44 of the shorter screen side, so
     * a 1080 px side gives 475.
     */
    private void addDoubleGridButton(LayoutInflater inflater, int id, GridLayout layout, String name) {
        if (id == 35) {
            return;
        }
        if (id == 1) {
            return;
        }
        int drawableRes = R.mipmap.grzx_icon_gywm;
        String userTitle = name;
        String balanceTitle = "";
        boolean showBalance = false;
        switch (id) {
            case 3:
                balanceTitle = new DecimalFormat("0.00").format(BaseApplication.instance.getUserInfo().balance);
                drawableRes = -1;
                showBalance = true;
                break;
            case 4:
                drawableRes = R.mipmap.grzx_icon_jhm;
                break;
            case -1:
                drawableRes = R.mipmap.grzx_icon_bbda;
                break;
            case -2:
                drawableRes = R.mipmap.grzx_icon_ggzt;
                break;
            case -3:
                drawableRes = R.mipmap.grzx_icon_gmjl;
                userTitle = "";
                break;
            case 11:
            case 24:
                drawableRes = R.mipmap.grzx_icon_wbdb;
                break;
            case 9:
                if (!hasCourseModule && !hasWebStack) {
                    shadowLayout003.setVisibility(View.GONE);
                    return;
                }
                drawableRes = R.mipmap.grzx_icon_wdsc;
                break;
            case 14:
                drawableRes = R.mipmap.grzx_icon_wdfk;
                break;
            case 5:
                if (!BaseApplication.instance.getUserInfo().canShowIncome()) {
                    return;
                }
                drawableRes = R.mipmap.grzx_icon_wdsy;
                break;
            case 2:
            case -5:
                drawableRes = R.mipmap.grzx_icon_gmjl;
                break;
            case 6:
                drawableRes = R.mipmap.grzx_icon_wdfw;
                break;
            case 13:
                drawableRes = R.mipmap.grzx_icon_xxjf;
                break;
            case 12:
                drawableRes = R.mipmap.grzx_icon_xxbb;
                break;
            case 16:
                drawableRes = R.mipmap.grzx_icon_wdrw;
                break;
            case 17: {
                List<OrgBean> orgBeans = (List) BaseApplication.instance.getOrgList().getValue();
                if (orgBeans != null) {
                    if (orgNameChanged) {
                        userTitle = orgName;
                        orgNameChanged = false;
                    } else {
                        userTitle = orgBeans.get(0).getName();
                    }
                }
                drawableRes = R.mipmap.grzx_icon_wdqy;
                break;
            }
            case -4:
                drawableRes = R.mipmap.grzx_icon_wdsc;
                break;
            case -6:
                drawableRes = R.mipmap.grzx_icon_wdfk;
                break;
            case -7:
                drawableRes = R.mipmap.grzx_icon_syzd;
                break;
            case -8:
            case 29:
                break;
            case 23:
                drawableRes = R.mipmap.grzx_icon_wdsj;
                break;
            case 19:
                drawableRes = R.mipmap.grzx_icon_lsjl;
                break;
            case 22:
                drawableRes = R.mipmap.grzx_icon_wjdb;
                break;
            case 25:
                drawableRes = R.mipmap.grzx_icon_wjdk;
                break;
            case 7:
                drawableRes = R.mipmap.grzx_icon_wdbm;
                break;
            case 18:
                drawableRes = R.mipmap.grzx_icon_wdzs;
                break;
            case 10:
                drawableRes = R.mipmap.grzx_icon_wdbj;
                break;
            case 21:
                drawableRes = R.mipmap.grzx_icon_wdtg;
                break;
            case 26:
                drawableRes = R.mipmap.grzx_icon_ydjl;
                break;
            case 27:
                drawableRes = R.mipmap.grzx_icon_wddc;
                break;
            case 28:
                drawableRes = R.mipmap.grzx_icon_yhxy;
                break;
            case 30:
                drawableRes = R.mipmap.grzx_icon_zhaq;
                break;
            case 20:
                drawableRes = R.mipmap.grzx_icon_yszc;
                break;
            case 8:
                drawableRes = R.mipmap.grzx_icon_wddy;
                break;
            case 31:
                drawableRes = R.mipmap.grzx_icon_essay_3x;
                break;
            case 33:
                drawableRes = R.mipmap.grzx_icon_wdhhk;
                break;
            default:
                drawableRes = -1;
                userTitle = "";
                break;
        }

        if (id == -7 || id == -8) {
            DensityUtil.dpToPx(4.0F);
        }

        PersonalGridButtonDouble btn = (PersonalGridButtonDouble) inflater.inflate(R.layout.layout_personal_btn_newstyle_double,
                layout, false);
        btn.setId(View.generateViewId());
        layout.addView(btn);
        gridDoubleMap.put(id, btn);
        btn.setTag(id);
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);
        int maxX = displaySize.x;
        int maxY = displaySize.y;
        double width = (maxX < maxY ? (double) maxX : maxY) * 0.44;
        btn.setWight((int) width);
        ViewGroup background = (ConstraintLayout) btn.findViewById(R.id.personal_vip_bg_grid_double);
        background.setTag(id);
        background.setOnClickListener(buttonClickListener);
        btn.setText(userTitle);
        if (showBalance) {
            btn.setTitleText(balanceTitle);
            btn.setTitleVisible(View.VISIBLE);
            btn.setIconVisible(View.GONE);
        } else {
            btn.setIcon(drawableRes);
            btn.setTitleVisible(View.GONE);
            btn.setIconVisible(View.VISIBLE);
        }
    }

    private void openStudyReport() {
        openStudyReportPage();
    }

    /**
     * Web app mode posts WebMenuEvent(false, true), unlike the other pages, and prepareSetting
     * runs before the page is added.
     */
    private void showSettingPage() {
        if (ConfigUtils.isWebAppMode()) {
            EventBusHelper.getDefault().post(new WebMenuEvent(false, true));
        }
        Log.e("PersonalFragment", " <showPageSetting>");
        FragmentHelper.prepareSetting();
        FragmentHelper.showSetting(fragmentManager, "FRAG_SETTING", this, this, microLibHost.getPageFlag());
        notifyHostActivity();
    }

    /**
     * Both showVipCenter methods call VIPFragment.showAfterActivate on the host manager with the
     * activated flag.
     */
    public void showVipCenter(boolean activated) {
        VIPFragment.showAfterActivate(hostActivity.getSupportFragmentManager(), activated);
    }

    public void showVipCenterNew(boolean activated) {
        VIPFragment.showAfterActivate(hostActivity.getSupportFragmentManager(), activated);
    }

    @Override
    public void onAccountSafeClick() {
        showAccountSafePage();
        pageState = 18;
    }

    /**
     * Returns true when the host stack is empty, leaving the back press to the caller, and false
     * when a page was handled. With one entry left, the host first gets onPersonalHome through
     * hideHostMenu, because the pop returns to the default page.
     */
    public boolean handleBackPressed() {
        int backCount = fragmentManager.getBackStackEntryCount();
        if (backCount == 0) {
            return true;
        }
        if (backCount == 1) {
            hideHostMenu();
        }
        handleBackAction();
        return false;
    }

    /**
     * Needs a user. Without a host yet, it retries every 500 ms through handler until one is
     * attached, and the handler cleanup in onDestroy ends the retries.
     */
    public void showCoinDialogWhenReady() {
        if (BaseApplication.instance.getUserInfo() != null) {
            MicroLibHost host = this.microLibHost;
            if (host != null) {
                host.refreshMicroLib();
            } else {
                Handler currentHandler = this.handler;
                if (currentHandler != null) {
                    currentHandler.postDelayed(this::showCoinDialogWhenReady, 500L);
                }
            }
        }
    }

    /**
     * With a web stack, it removes fragments from the host manager, posting WebMenuEvent(true,
     * true) for each removal, and leaves pageState unchanged. Otherwise, unless the state is
     * already default, it pops one entry now and re-posts itself until the stack is empty. Three
     * entries take three handler turns, and the state resets on the last one.
     */
    public void popToDefPage() {
        hasSettingFragment(fragmentManager);
        String message;
        if (hasWebStack) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if ("webViewFragment".equals(fragment.getTag()) && "PAGE_FLAG_ONE".equals(fragment.getTag())
                        && "PAGE_FLAG_TWO".equals(fragment.getTag()) && "PAGE_FLAG_THREE".equals(fragment.getTag())
                        && "PAGE_FLAG_FOUR".equals(fragment.getTag())) {
                    continue;
                }
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                EventBusHelper.getDefault().post(new WebMenuEvent(true, true));
                Log.e("\u4e2a\u4eba\u4e2d\u5fc3",
                        "popToDefPage: >>> \u4ece\u54ea\u4e2aFragment \u8df3\u8f6c\u6765\u7684 == "
                        + webAppMianActivity.fromTag);
            }
            message = " <popToDefPage> return";
        } else {
            if (pageState != Integer.MIN_VALUE) {
                int backCount = fragmentManager.getBackStackEntryCount();
                fragmentManager.popBackStackImmediate();
                // backCount was read before the pop, so 1 or 0 means the stack is now empty.
                if (backCount <= 1) {
                    pageState = Integer.MIN_VALUE;
                } else {
                    handler.post(this::popToDefPage);
                }
                return;
            }
            message = " <PAGE_DEFAULT> return";
        }
        Log.v("PersonalFragment", message);
    }

    @Override
    public void onClearCacheClick() {
        showClearCacheDialog();
    }

    @Override
    public void onAboutUsClick() {
        showAboutUsPage();
        pageState = 5;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Registers this fragment as the host's PersonalCallback listener; onDetach removes it.
        microLibHost.setHostListener(this);
    }

    /**
     * Converts bytes to MB with two decimals: 5242880 shows as 5.00M, and the clear-cache path
     * passes 0 for 0.00M. Nothing happens unless the settings page exists.
     */
    public void updateCacheSize(long cacheSize) {
        SettingFragment settingFragment = (SettingFragment) fragmentManager.findFragmentByTag("FRAG_SETTING");
        if (settingFragment != null) {
            settingFragment.setCacheSize(new DecimalFormat("0.00").format(cacheSize / 1024.0 / 1024.0) + "M");
        }
    }

    /**
     * PersonalCallback entry points like this one first pop to the default page and call
     * hideHostMenu, then open their page and record its state; they do nothing when that page is
     * already current.
     */
    @Override
    public void onClassroomNewClick() {
        if (pageState != 20) {
            popToDefPage();
            hideHostMenu();
            showClassroomNewPage();
            pageState = 20;
        }
    }

    @Override
    public void onClassroomClick() {
        if (pageState != 11) {
            popToDefPage();
            hideHostMenu();
            showClassroomPage();
            pageState = 11;
        }
    }

    /**
     * Order matters here. hostActivity must already be set by onAttachContext, and pageState is
     * defaulted before the saved value may replace it. The handler must exist before the receiver,
     * whose been_kick path posts to it.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        fragmentTag = getClass().getSimpleName() + System.currentTimeMillis();
        isPureMicroLib = hostActivity.isPureMicroLib();
        hasCourseModule = hostActivity.hasCourseModule();
        hasWebStack = hostActivity.hasWebStack();
        fragmentManager = hostActivity.getSupportFragmentManager();
        pageState = Integer.MIN_VALUE;
        handler = new Handler();
        cacheClearListener = new CacheClearListener();
        restoreInstanceState(bundle);
        registerReceiver();
    }

    public void refreshMessageFlagState() {
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The edition flags are read before initViews because refreshButtons and updateUserHeader
        // branch on them. The EventBus registration here pairs with the unregister in
        // onDestroyView.
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        unbinder = ButterKnife.bind(this, view);
        isTrialMode = ConfigUtils.isTrialEdition();
        isDemoMode = ConfigUtils.isDemoEdition();
        initViews();
        attachFragmentCallbacks();
        // At creation, the coin popup request runs only when the host shows the menu button or
        // isPersonalHome is true.
        if (hostActivity.showsMenuButton() || hostActivity.isPersonalHome()) {
            showCoinRewardPopup();
        }
        EventBusHelper.getDefault().register(this);
        if (isTrialMode || isDemoMode) {
            loadUserInfo(false);
        }
        view.setOnTouchListener((v, event) -> consumeTouch(v, event));
        return view;
    }

    /**
     * Zero clears the badge; any other value is shown as it is.
     */
    public void updateMessageCount(int count) {
        if (count == 0) {
            clearUnreadCount();
        } else {
            showUnreadCount(count);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the requests tagged fragmentTag, drops every pending handler post and
        // unregisters the receiver.
        BaseApplication.instance.cancelRequests(fragmentTag);
        handler.removeCallbacksAndMessages(null);
        BroadcastHelper.unregister(personalReceiver);
        super.onDestroy();
    }

    @Override
    public void onRestartApp() {
        microLibHost.resetMicroLib();
        restartHost();
    }

    @Override
    public void onDestroyView() {
        EventBusHelper.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * The purchase button text mirrors handlePurchaseClick. In a pure micro lib host, state 2
     * gives sts_12058 and state 1 gives sts_12006; every other case gives sts_15044. Only a
     * visible button is updated.
     */
    public void updateReturnButtonText() {
        PersonalButton purchaseButton = buttonMap.get(2);
        if (purchaseButton != null && purchaseButton.getVisibility() == View.VISIBLE) {
            if (isPureMicroLib) {
                if (microLibHost.getPurchaseState() == 2) {
                    purchaseButton.setText(R.string.sts_12058);
                    return;
                }
                if (microLibHost.getPurchaseState() == 1) {
                    purchaseButton.setText(R.string.sts_12006);
                    return;
                }
            }
            purchaseButton.setText(R.string.sts_15044);
        }
    }

    /**
     * The host listener is cleared before the reference is dropped, so the host no longer calls
     * into a detached fragment.
     */
    @Override
    public void onDetach() {
        hostActivity = null;
        microLibHost.setHostListener(null);
        microLibHost = null;
        super.onDetach();
    }

    /**
     * Marks that later onUserInfoChanged calls must also refresh the host, and refreshes it now.
     */
    @Override
    public void onHostRefreshRequest() {
        needHostRefresh = true;
        microLibHost.onResumeRefresh();
    }

    @Override
    public void onLogout() {
        onLogoutSuccess();
    }

    /**
     * No threadMode is given, so EventBus runs this on the posting thread; jumpToLink touches
     * views, so posters must be on the main thread.
     */
    @Subscribe
    public void checkVipClickEvent(CheckVipClickEvent event) {
        jumpToLink(35);
    }

    @Override
    public void onShowPurchase() {
        if (pageState != 0) {
            popToDefPage();
            hideHostMenu();
            showPurchasePage(true);
            pageState = 0;
        }
    }

    @Override
    public void onAvatarChanged() {
        bindUserLogo();
    }

    /**
     * Full refresh after user data changes. It starts a background reload, requests messages,
     * reloads the edit page if it is open, rebuilds the buttons, re-applies view states and
     * refreshes the host activity.
     */
    @Override
    public void onUserInfoChanged() {
        loadUserInfo(false);
        showCoinRewardPopup();
        refreshPersonalInfoEdit();
        refreshButtons();
        refreshUi();
        triggerHostRefresh();
        if (needHostRefresh) {
            microLibHost.onResumeRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageFlag(BooleanHolder booleanHolder) {
        hasNewMessage = booleanHolder.getValue();
        updateMessageIcons();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("PersonalFragment", " <onPause>  \u79bb\u5f00\u8be5 Fragment  ");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void into88VipDetailFragment(VipDetailEvent event) {
        // Shows the detail dialog only when none with that tag is on the activity manager, so
        // repeated events do not stack dialogs.
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        if ((VipDetailFragment) fm.findFragmentByTag(VipDetailFragment.TAG) == null) {
            VipDetailFragment.newInstance().show(fm, VipDetailFragment.TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("1", pageState);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("PersonalFragment", " <onStop>  \u6267\u884c\u5b8c\u5168\u4e0d\u53ef\u89c1\u65f6\u7684\u64cd\u4f5c  ");
    }

    /**
     * Back from state 4, set here or by onPrivacyClick, lands on state 2 through popBackToDefault.
     */
    @Override
    public void onAgreementClick() {
        showAgreementPage(1);
        pageState = 4;
    }

    /**
     * On success, this view and the host home are refreshed before the success toast; on failure,
     * only the failure toast is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBabyInfoChangeEvent(BabyInfoChangeEvent event) {
        final int hintRes;
        if (event.success) {
            refreshUi();
            hostActivity.refreshHome();
            hintRes = R.string.sts_15001;
        } else {
            hintRes = R.string.sts_15002;
        }
        hostActivity.showToast(hintRes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildReturnClick(EmptyRecord event) {
        handleBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseAgreement(PersonalEvent.CloseAgreementEvent event) {
        onPopBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBabyInfo(GetBabyInfoEvent event) {
        refreshUi();
    }

    /**
     * Only type 83, the type requestPersonalMessages asks for, is handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(GetMessageEvent message) {
        if (message.type == 83) {
            if (message.success) {
                Log.v("Bug\u8ffd\u8e2a-1", "  <GetMessageEvent> Personal   ");
                ResponseParser.parseMessages(message.data, message.type, message.tag, message.flag, message.extra);
            } else {
                hostActivity.showNetworkError();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRechargeCoin(RechargeCoinEvent event) {
        updateCoinText();
    }

    /**
     * After a successful login (code 1), a stored jump is replayed by its code, with placeholders
     * filled for 9, 31, 33 and 35. Both statics are then cleared, even when the code matched no
     * case. A failed login keeps them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResponse(LoginResponseEvent event) {
        if (event.response.code != 1) {
            Log.e("Dev", " \u767b\u5f55\u5931\u8d25 ");
        } else {
            Log.e("Dev", " \u767b\u5f55\u6210\u529f  ");
            if (pendingJumpCode != -999 && !TextUtils.isEmpty(pendingJumpUrl)) {
                switch (pendingJumpCode) {
                    case 9:
                        PureWebActivity.startPureWeb(hostActivity, replaceAppPlaceholders(pendingJumpUrl), "FRAG_MY_COLLECT");
                        break;
                    case 10:
                        PureWebActivity.startPureWeb(hostActivity, pendingJumpUrl, "FRAG_ENROLL");
                        break;
                    case 19:
                        PureWebActivity.startPureWeb(hostActivity, pendingJumpUrl, "FRAG_MY_READ_RECORD");
                        break;
                    case 23:
                        PureWebActivity.startPureWeb(hostActivity, pendingJumpUrl, "FRAG_MY_BOOKCASE");
                        break;
                    case 31:
                        PureWebActivity.startPureWeb(hostActivity, replaceAppPlaceholders(pendingJumpUrl), "FRAG_Essay_CORRECTION");
                        break;
                    case 33:
                        PureWebActivity.startPureWeb(hostActivity, replaceAppPlaceholders(pendingJumpUrl), "FRAG_MY_VIP_CENTER");
                        break;
                    case 35:
                        PureWebActivity.startPureWeb(hostActivity, replaceAppPlaceholders(pendingJumpUrl), "FRAG_MY_CHECK_VIP");
                        break;
                    default:
                        break;
                }
                pendingJumpUrl = null;
                pendingJumpCode = -999;
            }
        }
    }

    /**
     * Posts EmptyEntry on the default EventBus.
     */
    @OnClick(R.id.btnMenu2)
    public void onMenuClick() {
        EventBusHelper.getDefault().post(new EmptyEntry());
    }

    @OnClick(R.id.btnReturn)
    public void onMicroLibReturnClick() {
        MicroLibHost host = this.microLibHost;
        if (host != null) {
            host.onReturnClick();
        }
    }

    @OnClick(R.id.btnScan)
    public void onMicroLibScanClick() {
        MicroLibHost host = this.microLibHost;
        if (host != null) {
            host.onScanClick();
        }
    }

    @OnClick(R.id.getBtnMessageAR)
    public void onNewMessageARClick() {
        gotoMessageIfIdle();
    }

    @OnClick(R.id.btnMessageNew)
    public void onNewMessageClick() {
        gotoMessageIfIdle();
    }

    @OnClick(R.id.btnMessage2)
    public void onNewMessageleftClick() {
        gotoMessageIfIdle();
    }

    @OnClick(R.id.btnSettingNew)
    public void onNewSettingClick() {
        if (!ClickUtil.isFastClick() && pageState != 2) {
            showSettingPage();
            pageState = 2;
        }
    }

    @Override
    public void onPrivacyClick() {
        showAgreementPage(2);
        pageState = 4;
    }

    /**
     * In web app mode only fast taps are ignored, so settings can be opened again while in state
     * 2; other modes also ignore taps while settings are open.
     */
    @OnClick(R.id.btnSetting)
    public void onSettingClick() {
        if (ConfigUtils.isWebAppMode()) {
            if (ClickUtil.isFastClick()) {
                AppLogger.info("<PesonalFragment>___<onSettingClickError!!>");
                return;
            }
        } else if (ClickUtil.isFastClick() || pageState == 2) {
            return;
        }
        showSettingPage();
        pageState = 2;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingUserCancelClick(UserCancelClickEvent event) {
        showUserCancelPage();
        pageState = 19;
    }

    /**
     * payType 20 forces a user-info reload, and every parsed result rebuilds the buttons. A null
     * or non-numeric payType throws NumberFormatException, which is logged and skips the rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuccess(PaySuccessEvent event) {
        try {
            PayResultBean paySuccessBean = event.result;
            if (paySuccessBean != null) {
                if (Integer.parseInt(paySuccessBean.payType) == 20) {
                    loadUserInfo(true);
                }
                refreshButtons();
            }
        } catch (NumberFormatException e) {
            AppLogger.logError(e);
        }
    }

    /**
     * A successful cancellation runs the logout steps without the UI rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserCancelSuccess(UserCancelSuccessEvent event) {
        afterLogout(false);
    }

    /**
     * Guests (loginType 2) go to onOrgLogoClick. Others open edit info unless state 3 is already
     * current, and the avatar is bound again.
     */
    @OnClick({R.id.ivUserLogo2, R.id.tvUserLogo2})
    public void onUserHeadClick() {
        if (!ClickUtil.isFastClick() && BaseApplication.instance.getUserInfo() != null) {
            if (BaseApplication.instance.getUserInfo().loginType == 2) {
                onOrgLogoClick();
            } else {
                if (pageState == 3) {
                    return;
                }
                showEditInfoPage();
                bindUserLogo();
                pageState = 3;
            }
        }
    }

    @OnClick(R.id.tvVipLabel)
    public void onVipCenterClick() {
        VIPFragment.show(hostActivity.getSupportFragmentManager());
    }

    @OnClick(R.id.vip_bg)
    public void onVipCenterClick_new() {
        VIPFragment.show(hostActivity.getSupportFragmentManager());
    }

    /**
     * Reloads user info after 300 ms and opens the VIP center with the activated flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openVipCenterEvent(VipActivateEvent event) {
        AppLogger.info("\u6fc0\u6d3b\u6210\u529f\u4e8b\u4ef6=vip\u8be6\u60c5");
        handler.postDelayed(() -> reloadUserInfo(), 300L);
        showVipCenter(true);
        showVipCenterNew(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openVipCenterEvent(VipActivatedEvent event) {
        AppLogger.info("\u6fc0\u6d3b\u6210\u529f\u4e8b\u4ef6=\u8d2d\u4e70\u8bb0\u5f55+\u6d88\u606f");
        loadUserInfo(true);
    }

    /**
     * Sticky, so an OrgInfoEvent posted before registration still arrives. In web app mode, a
     * non-empty name is shown with its prefix, an empty one clears the stored info and hides the
     * line, and the sticky copy is removed. Outside web app mode nothing changes and the sticky
     * event stays.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void organizationInfo(OrgInfoEvent event) {
        Log.v("PersonalFragment", " >>>> organizationInfo <<<< " + AppPreferences.getLgOrganizationInfo());
        if (ConfigUtils.isWebAppMode()) {
            if (!TextUtils.isEmpty(event.orgName)) {
                TextUtil.setText(tvOrganizationInfo, "\u673a\u6784:" + event.orgName);
                tvOrganizationInfo.setVisibility(View.VISIBLE);
            } else {
                AppPreferences.setLgOrganizationInfo(null);
                tvOrganizationInfo.setVisibility(View.GONE);
            }
            EventBusHelper.getDefault().removeStickyEvent(OrgInfoEvent.class);
        }
    }

    @Override
    public void onPopBack() {
        Log.e("PersonalFragment", " <\u5f39\u51fa> ");
        handleBackPressed();
    }

    /**
     * Asks for messages, then refreshes the micro lib through showCoinDialogWhenReady.
     */
    public void showCoinRewardPopup() {
        AppLogger.debug("\u8d60\u9001\u91d1\u5e01\u5f39\u7a97", " \u8bf7\u6c42\u6d88\u606fApi ");
        requestPersonalMessages();
        showCoinDialogWhenReady();
    }

    public void reloadPersonalUi() {
        rebuildPersonalUi();
    }

    /**
     * Casts the activity to both BaseActivity and MicroLibHost, so the host must implement both;
     * onCreate depends on this having run.
     */
    @Override
    protected void onAttachContext(Context context) {
        microLibHost = (MicroLibHost) (hostActivity = (BaseActivity) requireActivity());
    }

    /**
     * Stores the new name for the next type-17 button and rebuilds the panel with fresh counters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataOrgName(TitleHolder event) {
        orgName = event.getTitle();
        orgNameChanged = true;
        leftButtonCount = 0;
        doubleButtonCount = 0;
        refreshButtons();
        updateCoinText();
    }

    @Override
    public void onShowMessage() {
        if (pageState != 1) {
            popToDefPage();
            hideHostMenu();
            showMessagePage(true);
            pageState = 1;
        }
    }

    @Override
    public void onVipStateChanged() {
        updateUserHeader();
    }

    /**
     * Contract that the host activity implements. getPurchaseState returns 2 by default, so
     * handlePurchaseClick opens purchase in a pure micro lib host unless the host overrides it.
     * The other default methods do nothing.
     */
    public interface MicroLibHost {
        int getPageFlag();

        default void openLogin() {
        }

        void onCacheCleared();

        default void onReturnClick() {
        }

        default int getPurchaseState() {
            return 2;
        }

        void setHostListener(PersonalCallback listener);

        default void openPurchase() {
        }

        default void onScanClick() {
        }

        void refreshMicroLib();

        void resetMicroLib();

        void onResumeRefresh();

        default void onCountUpdated(int count) {
        }
    }

    /**
     * Dispatches BroadcastHelper actions by name. A null action is ignored, and unknown actions
     * reach the empty default.
     */
    class PersonalReceiver extends BroadcastReceiver {
        /**
         * Second step of a kick, run 500 ms after the logout rebuild.
         */
        private void reloadAfterKick() {
            PersonalFragment.this.hostActivity.onKicked();
            PersonalFragment.this.hostActivity.refreshAfterKick();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "personal_user_info_fail":
                        PersonalFragment.this.refreshUiOnMain();
                        break;
                    case "personal_switch_to_purchase":
                        PersonalFragment.this.switchToPurchase();
                        break;
                    case "global_login_notify":
                        Log.v("PersonalFragment", " <\u63a5\u6536\u5230\u767b\u5f55\u6210\u529f\u56de\u8c03> ");
                        PersonalFragment.this.loadUserInfo(true);
                        PersonalFragment.this.onGlobalLoginRefresh();
                        break;
                    case "get_msg_count":
                    case "personal_message_personal_success":
                        PersonalFragment.this.showCoinDialogWhenReady();
                        break;
                    case "decrease_msg_count":
                        PersonalFragment.this.decreaseMessageCount();
                        break;
                    // Stops the spinner, re-applies view state and posts UserInfoUpdatedEvent;
                    // errors are logged.
                    case "personal_user_info_success":
                        try {
                            PersonalFragment.this.refreshUiOnMain();
                            PersonalFragment.this.refreshUi();
                            EventBusHelper.getDefault().post(new UserInfoUpdatedEvent());
                        } catch (Exception e) {
                            Log.e("PersonalFragment", "<onReceive Error> " + e);
                        }
                        break;
                    // Logs out with a rebuild right away, then lets the host handle the kick after
                    // 500 ms.
                    case "been_kick":
                        PersonalFragment.this.onLogoutSuccess();
                        PersonalFragment.this.handler.postDelayed(this::reloadAfterKick, 500L);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Only the FRAG_CLEAR_CACHE dialog triggers this. The settings text drops to 0.00M, the caches
     * are cleared, the host is told, and CacheClearedEvent is posted.
     */
    class CacheClearListener extends DialogClickAdapter {
        @Override
        public void onButtonClick(String tag, View view) {
            if (tag.equals("FRAG_CLEAR_CACHE")) {
                PersonalFragment.this.updateCacheSize(0L);
                CacheManager.clearAll();
                PersonalFragment.this.microLibHost.onCacheCleared();
                EventBusHelper.getDefault().post(new CacheClearedEvent());
            }
        }
    }

    /**
     * The Integer tag set by each builder picks the action. The try logs a missing tag or a
     * failing action instead of letting it crash the tap.
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            try {
                switch ((Integer) view.getTag()) {
                    case -8:
                        postRefreshEvent();
                        break;
                    case -7:
                        openUsageGuide();
                        break;
                    case -6:
                        postSettingsEvent();
                        break;
                    case -5:
                        openPurchaseRecord();
                        break;
                    case -4:
                        postNavigateEvent();
                        break;
                    case -3:
                        openMzydPage();
                        break;
                    case -2:
                        switchBabyStage();
                        break;
                    case -1:
                        gotoBabyInfoIfIdle();
                        break;
                    case 1:
                        gotoMessageIfIdle();
                        break;
                    case 2:
                        // In web app mode, a user who needs login gets the login page instead of
                        // the purchase flow.
                        if (BaseApplication.instance.getUserInfo().needsLogin() && ConfigUtils.isWebAppMode()) {
                            hostActivity.showLoginPage();
                            break;
                        }
                        handlePurchaseClick();
                        break;
                    case 3:
                        openHostSettings();
                        break;
                    case 4:
                        gotoActivateIfIdle();
                        break;
                    case 5:
                        gotoPromoIfIdle();
                        break;
                    case 6:
                        gotoServiceIfIdle();
                        break;
                    case 7:
                        openEnrollPage();
                        break;
                    case 8:
                        jumpToLink(8);
                        break;
                    // Type 9 goes through jumpToLink when there is a web stack, and types 19 and
                    // 23 do so in web app mode; otherwise each opens its native page.
                    case 9:
                        if (hasWebStack) {
                            jumpToLink(9);
                            break;
                        }
                        gotoFavoriteIfIdle();
                        break;
                    case 10:
                        jumpToLink(10);
                        break;
                    case 11:
                        gotoClassroomIfIdle();
                        break;
                    case 12:
                        openStudyReport();
                        break;
                    case 13:
                        openStudyPoint();
                        break;
                    case 14:
                        openFeedbackUrl();
                        break;
                    case 16:
                        gotoTraining();
                        break;
                    case 17:
                        gotoOrgInfoIfIdle();
                        break;
                    case 18:
                        jumpToLink(18);
                        break;
                    case 19:
                        if (ConfigUtils.isWebAppMode()) {
                            jumpToLink(19);
                            break;
                        }
                        gotoReadRecordIfIdle();
                        break;
                    case 20:
                        jumpToLink(20);
                        break;
                    case 21:
                        jumpToLink(21);
                        break;
                    case 22:
                        gotoMyClassIfIdle();
                        break;
                    case 23:
                        if (ConfigUtils.isWebAppMode()) {
                            jumpToLink(23);
                            break;
                        }
                        onBookcaseClick();
                        break;
                    case 24:
                        gotoClassroomNewIfIdle();
                        break;
                    case 25:
                        openEdDetailPage();
                        break;
                    case 26:
                        jumpToLink(26);
                        break;
                    case 27:
                        jumpToLink(27);
                        break;
                    case 28:
                        jumpToLink(28);
                        break;
                    case 29:
                        jumpToLink(29);
                        break;
                    case 30:
                        jumpToLink(30);
                        break;
                    case 31:
                        jumpToLink(31);
                        break;
                    case 33:
                        jumpToLink(33);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                AppLogger.logError(e);
            }
        }
    }
}
