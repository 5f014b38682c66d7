/*
 * Connects a PersonalFragment to its inflated layout in one pass. The constructor looks up every
 * view field by id and casts it, wires twelve click targets to the fragment's handler methods,
 * then reads two colours and two pixel sizes into the fragment. Each lookup is required, so a
 * layout missing any of these ids makes the constructor throw an IllegalStateException naming the
 * field or method. unbind undoes the binding: it clears the fragment's view fields and removes the
 * listeners, and it may run only once per binding, since a second call throws.
 */
package com.bravano.vvportal.personal;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bravano.vvportal.customview.ArcImageView;
import com.fudanpress.aIVj1J1.R;
import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds PersonalFragment's fields, colours, sizes and click handlers to the views and resources of its layout.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private PersonalFragment target;

    /**
     * The views that got click listeners are kept here rather than read back from the fragment,
     * because unbind clears the fragment's fields before it removes these listeners.
     */
    private View btnMenu2ClickView;
    private View btnReturnClickView;
    private View btnScanClickView;
    private View getBtnMessageARClickView;
    private View btnMessageNewClickView;
    private View btnMessage2ClickView;
    private View btnSettingNewClickView;
    private View btnSettingClickView;
    private View ivUserLogo2ClickView;
    private View tvUserLogo2ClickView;
    private View tvVipLabelClickView;
    private View vip_bgClickView;

    /**
     * source is the root view of the fragment's layout and every id below is searched under it, so
     * the layout must already be inflated when this runs.
     */
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        // Reused for each click target in turn; each target is also saved in its own field so
        // unbind can reach it.
        View view;
        // Each lookup both finds the view and casts it to the given class; the quoted text only
        // goes into the error message when the id is absent or the view has another type.
        target.arrowNew = Utils.findRequiredViewAsType(source, R.id.arrowNew, "field 'arrowNew'", ImageView.class);
        target.babyLayout = Utils.findRequiredViewAsType(source, R.id.babyLayout, "field 'babyLayout'", RelativeLayout.class);
        target.btnMenu2 = Utils.findRequiredViewAsType(source, R.id.btnMenu2, "field 'btnMenu2'", View.class);
        target.btnMessage2 = Utils.findRequiredViewAsType(source, R.id.btnMessage2, "field 'btnMessage2'", ImageView.class);
        target.btnMessageNew = Utils.findRequiredViewAsType(source, R.id.btnMessageNew, "field 'btnMessageNew'", ImageView.class);
        target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btnReturn, "field 'btnReturn'", ImageView.class);
        target.btnScan = Utils.findRequiredViewAsType(source, R.id.btnScan, "field 'btnScan'", View.class);
        target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btnSetting, "field 'btnSetting'", ImageView.class);
        target.btnSettingNew = Utils.findRequiredViewAsType(source, R.id.btnSettingNew, "field 'btnSettingNew'", View.class);
        target.getBtnMessageAR = Utils.findRequiredViewAsType(source, R.id.getBtnMessageAR, "field 'getBtnMessageAR'", ImageView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridLayout.class);
        target.gridViewBaby = Utils.findRequiredViewAsType(source, R.id.gridViewBaby, "field 'gridViewBaby'", GridLayout.class);
        target.gridViewDouble = Utils.findRequiredViewAsType(source, R.id.gridViewDouble, "field 'gridViewDouble'", GridLayout.class);
        target.groupBtn = Utils.findRequiredViewAsType(source, R.id.groupBtn, "field 'groupBtn'", LinearLayout.class);
        target.groupBtn002 = Utils.findRequiredViewAsType(source, R.id.groupBtn002, "field 'groupBtn002'", LinearLayout.class);
        target.groupBtn003 = Utils.findRequiredViewAsType(source, R.id.groupBtn003, "field 'groupBtn003'", LinearLayout.class);
        target.groupBtn004 = Utils.findRequiredViewAsType(source, R.id.groupBtn004, "field 'groupBtn004'", LinearLayout.class);
        target.groupBtn005 = Utils.findRequiredViewAsType(source, R.id.groupBtn005, "field 'groupBtn005'", LinearLayout.class);
        target.groupHeaderHeader = Utils.findRequiredViewAsType(source, R.id.groupHeaderHeader, "field 'groupHeaderHeader'", ShadowLayout.class);
        // Group is the ConstraintLayout helper that sets the visibility of several referenced
        // views at once, so these Group fields are visibility handles, not containers.
        target.groupUserLogin12 = Utils.findRequiredViewAsType(source, R.id.groupUserLogin12, "field 'groupUserLogin12'", Group.class);
        target.groupUserLogoVip = Utils.findRequiredViewAsType(source, R.id.groupUserLogoVip, "field 'groupUserLogoVip'", Group.class);
        target.groupVipBtn = Utils.findRequiredViewAsType(source, R.id.groupVipBtn, "field 'groupVipBtn'", Group.class);
        target.groupVipBtnNew = Utils.findRequiredViewAsType(source, R.id.groupVipBtnNew, "field 'groupVipBtnNew'", Group.class);
        target.isvip = Utils.findRequiredViewAsType(source, R.id.isvip, "field 'isvip'", TextView.class);
        target.ivHeaderBg2 = Utils.findRequiredViewAsType(source, R.id.ivHeaderBg2, "field 'ivHeaderBg2'", ArcImageView.class);
        target.ivUserLogo2 = Utils.findRequiredViewAsType(source, R.id.ivUserLogo2, "field 'ivUserLogo2'", ImageView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", ConstraintLayout.class);
        target.shadowBaby = Utils.findRequiredViewAsType(source, R.id.shadowBaby, "field 'shadowBaby'", LinearLayout.class);
        target.shadowLayout001 = Utils.findRequiredViewAsType(source, R.id.shadowLayout001, "field 'shadowLayout001'", ShadowLayout.class);
        target.shadowLayout003 = Utils.findRequiredViewAsType(source, R.id.shadowLayout003, "field 'shadowLayout003'", ShadowLayout.class);
        target.shadowLayout004 = Utils.findRequiredViewAsType(source, R.id.shadowLayout004, "field 'shadowLayout004'", ShadowLayout.class);
        target.shadowLayout005 = Utils.findRequiredViewAsType(source, R.id.shadowLayout005, "field 'shadowLayout005'", ShadowLayout.class);
        // srl is the SmartRefreshLayout, the pull-to-refresh container of the page.
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.tvOrganizationInfo = Utils.findRequiredViewAsType(source, R.id.tvOrganizationInfo, "field 'tvOrganizationInfo'", TextView.class);
        target.tvUserLogo2 = Utils.findRequiredViewAsType(source, R.id.tvUserLogo2, "field 'tvUserLogo2'", TextView.class);
        target.tvUserLogoArrow = Utils.findRequiredViewAsType(source, R.id.tvUserLogoArrow, "field 'tvUserLogoArrow'", ImageView.class);
        target.tvUserLogoArrowNew = Utils.findRequiredViewAsType(source, R.id.tvUserLogoArrowNew, "field 'tvUserLogoArrowNew'", ImageView.class);
        target.tvUserLogoVip = Utils.findRequiredViewAsType(source, R.id.tvUserLogoVip, "field 'tvUserLogoVip'", TextView.class);
        target.tvUserLogoVip2 = Utils.findRequiredViewAsType(source, R.id.tvUserLogoVip2, "field 'tvUserLogoVip2'", TextView.class);
        target.tvVipLabel = Utils.findRequiredViewAsType(source, R.id.tvVipLabel, "field 'tvVipLabel'", TextView.class);
        target.tvVipLabelNew = Utils.findRequiredViewAsType(source, R.id.tvVipLabelNew, "field 'tvVipLabelNew'", TextView.class);
        target.userVipLogo = Utils.findRequiredViewAsType(source, R.id.userVipLogo, "field 'userVipLogo'", ImageView.class);
        target.viewPager_vip = Utils.findRequiredViewAsType(source, R.id.viewPager_vip, "field 'viewPager_vip'", HorizontalScrollView.class);
        target.vipNew = Utils.findRequiredViewAsType(source, R.id.vipNew, "field 'vipNew'", ShadowLayout.class);
        target.vipTextNew = Utils.findRequiredViewAsType(source, R.id.vipTextNew, "field 'vipTextNew'", TextView.class);
        target.vipTime = Utils.findRequiredViewAsType(source, R.id.vipTime, "field 'vipTime'", TextView.class);
        target.vip_bg = Utils.findRequiredViewAsType(source, R.id.vip_bg, "field 'vip_bg'", ConstraintLayout.class);
        // btnMenu2 is looked up a second time, now as a click target: the first lookup filled the
        // fragment field, and this one gives the view kept for unbind.
        view = Utils.findRequiredView(source, R.id.btnMenu2, "method 'onMenuClick'");
        btnMenu2ClickView = view;
        // DebouncingOnClickListener passes on one click, then ignores further clicks on this or
        // any other such listener until the main thread runs its posted re-enable, so a quick
        // double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler is called on the fragment at click time, so it sees whatever state
                // the fragment has then.
                target.onMenuClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnReturn, "method 'onMicroLibReturnClick'");
        btnReturnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMicroLibReturnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnScan, "method 'onMicroLibScanClick'");
        btnScanClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMicroLibScanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.getBtnMessageAR, "method 'onNewMessageARClick'");
        getBtnMessageARClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNewMessageARClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMessageNew, "method 'onNewMessageClick'");
        btnMessageNewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNewMessageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMessage2, "method 'onNewMessageleftClick'");
        btnMessage2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNewMessageleftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSettingNew, "method 'onNewSettingClick'");
        btnSettingNewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNewSettingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSetting, "method 'onSettingClick'");
        btnSettingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSettingClick();
            }
        });
        // The avatar image and the name text both lead to onUserHeadClick, so either one triggers
        // the same action.
        view = Utils.findRequiredView(source, R.id.ivUserLogo2, "method 'onUserHeadClick'");
        ivUserLogo2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserHeadClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvUserLogo2, "method 'onUserHeadClick'");
        tvUserLogo2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserHeadClick();
            }
        });
        // tvVipLabel and vip_bg go to two different handlers, onVipCenterClick and
        // onVipCenterClick_new.
        view = Utils.findRequiredView(source, R.id.tvVipLabel, "method 'onVipCenterClick'");
        tvVipLabelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVipCenterClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.vip_bg, "method 'onVipCenterClick_new'");
        vip_bgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVipCenterClick_new();
            }
        });

        // Colours and sizes are read through the layout's own context, so they follow its theme
        // and screen density.
        Context context = source.getContext();
        Resources res = context.getResources();
        // ContextCompat.getColor uses the context's theme on platform versions that support themed
        // colours, and the older untheme call below them.
        target.dictColor = ContextCompat.getColor(context, R.color.dictColor);
        target.yueColor = ContextCompat.getColor(context, R.color.yueColor);
        // getDimensionPixelSize converts the dimension to whole pixels for this screen, rounding
        // and giving at least 1 for a non-zero size; for example, a 120dp value on a density 2.0
        // screen gives 240.
        target.tvUserLogoMaxWidth = res.getDimensionPixelSize(R.dimen.tvUserLogoMaxWidth);
        target.tvUserLogoMaxWidthVip = res.getDimensionPixelSize(R.dimen.tvUserLogoMaxWidthVip);
    }

    /**
     * Must be called at most once. Afterwards the fragment's bound view fields are null, so the
     * fragment's code must not touch them after unbinding.
     */
    @Override
    public void unbind() {
        // Read into a local before the field is cleared, so the rest of the method still reaches
        // the fragment.
        PersonalFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the fragment's view references lets the view tree be collected while the
        // fragment lives on; the colours and sizes are plain values and stay set.
        target.arrowNew = null;
        target.babyLayout = null;
        target.btnMenu2 = null;
        target.btnMessage2 = null;
        target.btnMessageNew = null;
        target.btnReturn = null;
        target.btnScan = null;
        target.btnSetting = null;
        target.btnSettingNew = null;
        target.getBtnMessageAR = null;
        target.gridView = null;
        target.gridViewBaby = null;
        target.gridViewDouble = null;
        target.groupBtn = null;
        target.groupBtn002 = null;
        target.groupBtn003 = null;
        target.groupBtn004 = null;
        target.groupBtn005 = null;
        target.groupHeaderHeader = null;
        target.groupUserLogin12 = null;
        target.groupUserLogoVip = null;
        target.groupVipBtn = null;
        target.groupVipBtnNew = null;
        target.isvip = null;
        target.ivHeaderBg2 = null;
        target.ivUserLogo2 = null;
        target.linearLayout = null;
        target.loginLayout = null;
        target.shadowBaby = null;
        target.shadowLayout001 = null;
        target.shadowLayout003 = null;
        target.shadowLayout004 = null;
        target.shadowLayout005 = null;
        target.srl = null;
        target.tvOrganizationInfo = null;
        target.tvUserLogo2 = null;
        target.tvUserLogoArrow = null;
        target.tvUserLogoArrowNew = null;
        target.tvUserLogoVip = null;
        target.tvUserLogoVip2 = null;
        target.tvVipLabel = null;
        target.tvVipLabelNew = null;
        target.userVipLogo = null;
        target.viewPager_vip = null;
        target.vipNew = null;
        target.vipTextNew = null;
        target.vipTime = null;
        target.vip_bg = null;

        // Listeners are removed from the saved views because each anonymous listener holds the
        // fragment; without this the views would keep the fragment reachable.
        btnMenu2ClickView.setOnClickListener(null);
        btnMenu2ClickView = null;
        btnReturnClickView.setOnClickListener(null);
        btnReturnClickView = null;
        btnScanClickView.setOnClickListener(null);
        btnScanClickView = null;
        getBtnMessageARClickView.setOnClickListener(null);
        getBtnMessageARClickView = null;
        btnMessageNewClickView.setOnClickListener(null);
        btnMessageNewClickView = null;
        btnMessage2ClickView.setOnClickListener(null);
        btnMessage2ClickView = null;
        btnSettingNewClickView.setOnClickListener(null);
        btnSettingNewClickView = null;
        btnSettingClickView.setOnClickListener(null);
        btnSettingClickView = null;
        ivUserLogo2ClickView.setOnClickListener(null);
        ivUserLogo2ClickView = null;
        tvUserLogo2ClickView.setOnClickListener(null);
        tvUserLogo2ClickView = null;
        tvVipLabelClickView.setOnClickListener(null);
        tvVipLabelClickView = null;
        vip_bgClickView.setOnClickListener(null);
        vip_bgClickView = null;
    }
}
