/*
 * Shows at most one pay dialog at a time. If a dialog with the dialog's tag is already in the
 * fragment manager, the call does nothing.
 */
package payment;

import androidx.fragment.app.FragmentManager;

import com.bravano.vvportal.fragment.dialog.PayDialogFragment;

import model.PurchaseState;

/**
 * Opens the pay dialog for an order. The dialog's payment is the billing stand-in: it answers unpaid.
 */
public final class PayLauncher {

    private PayLauncher() {
    }

    /**
     * Shows the pay dialog for the goods (its id, price, name and description); the callback hears how it ends.
     * The other arguments name lesson, coupon and page options that the VIP centre leaves empty.
     */
    public static void showPayDialog(FragmentManager fm, int goodsId, int price, int payPrice, String name,
                                     int lessonId, String couponId, String extra, String from,
                                     PayDialogFragment.OnPayCallback callback, PurchaseState purchase, String desc,
                                     String orderNo, Object coupons, int quantity, boolean isSeries,
                                     boolean isRecharge, Object extraParams, int pageFlag) {
        // Stops a repeated tap from opening a second dialog while one is already shown.
        if (fm.findFragmentByTag(PayDialogFragment.TAG) == null) {
            // The dialog is built from the goods id, the pay price, the name and the description.
            // The callback is attached before show, so it hears every outcome.
            PayDialogFragment dialog = PayDialogFragment.newInstance(goodsId, payPrice, name, desc);
            dialog.setOnPayCallback(callback);
            dialog.show(fm, PayDialogFragment.TAG);
        }
    }
}
