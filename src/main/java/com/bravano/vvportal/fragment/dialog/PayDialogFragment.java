/*
 * Shows goods name, description and price from its arguments, inflated from dialog_pay, and
 * reports button presses to an OnPayCallback. The close icon dismisses the fragment and then calls
 * onClosed. The pay button runs pay, which calls onConfirm, shows the unpaid toast, dismisses, and
 * calls onCancel last. Every callback call is guarded, so the fragment works without a callback
 * and simply reports nothing.
 */
package com.bravano.vvportal.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.fudanpress.aIVj1J1.R;

import base.BaseFragment2;
import toolbar.TitleBar;

/**
 * The pay dialog: the goods' name, description and price, and a pay button. STAND-IN for the payment (WeChat Pay,
 * Alipay), which can't be had: paying answers unpaid, so the order stays unpaid, the dialog closes and the caller
 * hears onCancel.
 */
public class PayDialogFragment extends BaseFragment2 {

    public static final String TAG = "FRAG_PAY_DIALOG";

    /** What the page that opened the dialog hears. */
    public interface OnPayCallback {
        void onSelectionChanged(int selectedPosition);

        void onClosed();

        void onReload();

        FragmentManager getHostFragmentManager();

        void onFinish();

        TitleBar getToolbar();

        boolean isEnabled();

        void onTabChanged(int tabId);

        void onPageToggled(int position, boolean isSelected);

        void onConfirm();

        void onCancel();
    }

    /**
     * Null until setOnPayCallback is called; each call site checks for null, so a missing callback
     * only drops the notices.
     */
    private OnPayCallback callback;

    public static PayDialogFragment newInstance(int goodsId, int price, String name, String desc) {
        PayDialogFragment fragment = new PayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("goodsId", goodsId);
        bundle.putInt("price", price);
        bundle.putString("name", name);
        bundle.putString("desc", desc);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnPayCallback(OnPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay, container, false);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tv_pay_name)).setText(args.getString("name"));
        ((TextView) view.findViewById(R.id.tv_pay_desc)).setText(args.getString("desc"));
        ((TextView) view.findViewById(R.id.tv_pay_price)).setText(getString(R.string.pay_price, args.getInt("price")));
        view.findViewById(R.id.tv_pay_confirm).setOnClickListener(v -> pay());
        view.findViewById(R.id.iv_pay_close).setOnClickListener(v -> {
            // The fragment is dismissed before onClosed runs; dismissAllowingStateLoss does not
            // throw when the host's state has already been saved.
            dismissAllowingStateLoss();
            if (callback != null) {
                callback.onClosed();
            }
        });
        return view;
    }

    /** The billing stand-in: the payment is never made, so the order stays unpaid. */
    private void pay() {
        // The order is fixed: onConfirm first, then the toast and dismissal, and onCancel last, so
        // a caller sees confirm followed by cancel for a single press.
        if (callback != null) {
            callback.onConfirm();
        }
        // The toast is made before dismissing, while requireContext can still return the attached
        // context.
        Toast.makeText(requireContext(), R.string.pay_unpaid, Toast.LENGTH_SHORT).show();
        dismissAllowingStateLoss();
        if (callback != null) {
            callback.onCancel();
        }
    }
}
