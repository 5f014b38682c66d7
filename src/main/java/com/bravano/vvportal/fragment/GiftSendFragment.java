/*
 * Shows a full-screen, title-less dialog about giving coins, in one of two modes picked by isSend.
 * In send mode the send group shows the application's coin name and coin amount. Otherwise the
 * confirmation group shows text built from giftName and the coin name. show adds at most one
 * instance under the tag FRAG_CLASSROOM_CHOOSE, and each button tap first tells the listener, when
 * present, and then removes that tagged fragment. Only isSend travels in the arguments; the
 * listener and giftName are plain fields set before show.
 */
package com.bravano.vvportal.fragment;

import helper.FragmentHelper;
import helper.WindowHelper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fudanpress.app.R;
import com.bravano.vvportal.BaseApplication;
import com.bravano.vvportal.activity.BaseActivity;

import listener.GiftActionListener;

import base.BaseFragment2;

public class GiftSendFragment extends BaseFragment2 {

    /**
     * These views are bound by ButterKnife in onCreateView, cleared in onDestroyView, and switched
     * between the two modes by updateViews.
     */
    @BindView(R.id.cg_ob)
    Group cg_ob;
    @BindView(R.id.cg_send)
    Group cg_send;
    @BindView(R.id.tv_gitt_number)
    TextView tv_send_tips;
    @BindView(R.id.tv_gitt_number_num)
    TextView tv_send_tips_coin_num;
    @BindView(R.id.tv_content_send_ob)
    TextView tv_content_tips;
    private Unbinder unbinder;
    private boolean isSend;
    private GiftActionListener actionListener;
    private String giftName;

    private static final String KEY_IS_SEND = "KEY_IS_SEND";

    /**
     * Looks the fragment up by tag, so it removes whichever instance show added and does nothing
     * when none is attached.
     */
    public static void removeFragment(FragmentManager fm) {
        GiftSendFragment fragment = (GiftSendFragment) fm.findFragmentByTag("FRAG_CLASSROOM_CHOOSE");
        if (fragment != null)
            FragmentHelper.beginTransaction(fm).remove(fragment).commit();
    }

    private static GiftSendFragment newInstance(boolean isSend) {

        GiftSendFragment fragment = new GiftSendFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_SEND, isSend);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * While the tagged fragment exists, a further call is ignored, including its listener and
     * giftName.
     */
    public static void show(FragmentManager fm, boolean isSend, GiftActionListener actionListener, String giftName) {
        GiftSendFragment fragment = (GiftSendFragment) fm.findFragmentByTag("FRAG_CLASSROOM_CHOOSE");

        if (null == fragment) {
            fragment = GiftSendFragment.newInstance(isSend);
            fragment.setActionListener(actionListener);
            fragment.setGiftName(giftName);
            fragment.show(fm, "FRAG_CLASSROOM_CHOOSE");
        }
    }

    private void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    private void setActionListener(GiftActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void onAttachContext(Context context) {
        // Casts the host to BaseActivity, so a host of another type throws ClassCastException; the
        // result is not kept.
        BaseActivity activity = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_fragment_theme_full_screen);

        // getArguments is non-null only for instances made through newInstance.
        isSend = getArguments().getBoolean(KEY_IS_SEND);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WindowHelper.setFullScreen(this, false);
        View view = inflater.inflate(R.layout.fragment_gift_send, container, false);
        // Binding must come before updateViews, since the view fields stay null until then.
        unbinder = ButterKnife.bind(this, view);
        updateViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.bt_close)
    public void closeClick() {
        removeFragment(getFragmentManager());
    }

    @OnClick(R.id.tv_give)
    public void onEditClick() {
        // The listener is notified before the dialog is removed. actionListener is null after
        // recreation.
        if (actionListener != null)
            actionListener.onEditCoin();
        removeFragment(getFragmentManager());
    }

    @OnClick(R.id.tv_give_ob)
    public void onGiveCoinSaveClick() {
        if (actionListener != null)
            actionListener.onGiveCoinSave();
        removeFragment(getFragmentManager());
    }

    private void updateViews() {
        updateTips();

        if (isSend) {
            cg_ob.setVisibility(View.GONE);
            cg_send.setVisibility(View.VISIBLE);
        } else {
            cg_ob.setVisibility(View.VISIBLE);
            cg_send.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the coin name and amount from the application's appInfo each time the view is built,
     * so the text reflects the values at that moment.
     */
    private void updateTips() {
        String coinTxtName = BaseApplication.instance.appInfo.coinName;
        int coinNum = BaseApplication.instance.appInfo.coinAmount;
        if (isSend) {
            tv_send_tips.setText(coinTxtName + " ");
            tv_send_tips_coin_num.setText(String.valueOf(coinNum));
        } else {
            // giftName is placed between fixed words and followed by the coin name.
            String giveSuccess = "赠送" + giftName + "个" + coinTxtName + "已到账";
            tv_content_tips.setText(giveSuccess);
        }

    }
}
