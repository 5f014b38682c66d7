/*
 * Wires a VipDetailFragment to its views. It looks up the title bar, user name, avatar, VIP
 * status, goods container and list, gift title, web view, auto-renew tip and gift group by id. For
 * five clickable views it also attaches a debouncing click listener that calls back into the
 * fragment. It keeps those five views in its own fields so unbind can detach their listeners after
 * nulling the fragment's fields; every lookup is required, so a missing id fails at bind time.
 */
package com.bravano.vvportal.vip;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fudanpress.aIVj1J1.R;
import com.bravano.vvportal.customview.PopupFragmentTitle;

import de.hdodenhof.circleimageview.CircleImageView;

public class VipDetailFragment_ViewBinding implements Unbinder {
    private VipDetailFragment target;

    /**
     * These fields exist only so unbind can remove the click listeners. Once the fragment's own
     * fields are nulled, they are the only references left to the clickable views.
     */
    private View viewPrivacy;
    private View viewAgree;
    private View viewAgreement;
    private View viewPay;
    private View viewPrivacyPolicy;

    public VipDetailFragment_ViewBinding(final VipDetailFragment target, View source) {
        this.target = target;

        target.pft = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pft_vip_center, "field 'pft'", PopupFragmentTitle.class);
        target.tv_userName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_personal_user_name, "field 'tv_userName'", TextView.class);
        target.imageview_userLogo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_personal_user_logo, "field 'imageview_userLogo'", CircleImageView.class);
        target.tv_user_vip_status = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_personal_user_vip_status, "field 'tv_user_vip_status'", TextView.class);
        target.view_vip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.container_vip_goods, "field 'view_vip'", ViewGroup.class);
        target.recyclerView_goods = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_vip_goods, "field 'recyclerView_goods'", RecyclerView.class);
        target.tv_giftTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_send_title, "field 'tv_giftTitle'", TextView.class);
        target.webView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.webview_vip_equity, "field 'webView'", WebView.class);

        target.tv_pay_auto_tips = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_vip_auto_renew, "field 'tv_pay_auto_tips'", TextView.class);

        View view;
        // Each clickable view is found once as a plain View, cast to the field's type, stored for
        // unbind and then given a listener. The description names both the field and the handler,
        // so a failed lookup reports which binding broke.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_vip_pay, "field 'btn_pay' and method 'onPayClick'");
        target.btn_pay = butterknife.internal.Utils.castView(view, R.id.tv_vip_pay, "field 'btn_pay'", TextView.class);
        viewPay = view;
        // Debounced, so repeated taps that arrive before the listener re-enables itself call
        // onPayClick only once; the listener captures the final target.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayClick();
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.cb_vip_agree, "field 'cb_agree' and method 'onAgreementCheckBoxClick'");
        target.cb_agree = butterknife.internal.Utils.castView(view, R.id.cb_vip_agree, "field 'cb_agree'", ImageView.class);
        viewAgree = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgreementCheckBoxClick();
            }
        });

        // Handler names do not follow field names here: tv_agreement calls onAutoRenewClick and
        // tv_privacy calls onAgreementClick. Keep this mapping when renaming.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_vip_agreement, "field 'tv_agreement' and method 'onAutoRenewClick'");
        target.tv_agreement = butterknife.internal.Utils.castView(view, R.id.tv_vip_agreement, "field 'tv_agreement'", TextView.class);
        viewAgreement = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAutoRenewClick();
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_vip_agreement_privacy, "field 'tv_privacy' and method 'onAgreementClick'");
        target.tv_privacy = butterknife.internal.Utils.castView(view, R.id.tv_vip_agreement_privacy, "field 'tv_privacy'", TextView.class);
        viewPrivacy = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgreementClick();
            }
        });

        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_vip_agreement_privacy_policy, "field 'tv_privacy_policy' and method 'onPrivacyClick'");
        target.tv_privacy_policy = butterknife.internal.Utils.castView(view, R.id.tv_vip_agreement_privacy_policy, "field 'tv_privacy_policy'", TextView.class);
        viewPrivacyPolicy = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrivacyClick();
            }
        });

        // Looked up last and given no listener; as a ConstraintLayout Group its visibility applies
        // to the views it references in the layout.
        target.vg_choose_gift = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vg_choose_gift, "field 'vg_choose_gift'", Group.class);
    }

    @Override
    public void unbind() {
        VipDetailFragment target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pft = null;
        target.tv_userName = null;
        target.imageview_userLogo = null;
        target.tv_user_vip_status = null;
        target.view_vip = null;
        target.recyclerView_goods = null;
        target.tv_giftTitle = null;
        target.webView = null;

        target.tv_pay_auto_tips = null;

        target.btn_pay = null;
        target.cb_agree = null;
        target.tv_agreement = null;
        target.tv_privacy = null;
        target.tv_privacy_policy = null;

        target.vg_choose_gift = null;

        // Removing the listeners stops the anonymous listeners, which hold the fragment, from
        // keeping it reachable from the views. It also stops a late click from calling into an
        // unbound fragment.
        viewPay.setOnClickListener(null);
        viewPay = null;
        viewAgree.setOnClickListener(null);
        viewAgree = null;
        viewAgreement.setOnClickListener(null);
        viewAgreement = null;
        viewPrivacy.setOnClickListener(null);
        viewPrivacy = null;
        viewPrivacyPolicy.setOnClickListener(null);
        viewPrivacyPolicy = null;
    }
}
