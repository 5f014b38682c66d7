/*
 * Lets the user type a code, passes it to QrCodeHandler, and shows the outcome in the page's info
 * text once a broadcast arrives. submit answers text that does not parse straight away; otherwise
 * handleQrScan runs, and its answer comes back as a qr_worker_success or qr_worker_fail broadcast
 * to qrReceiver. The receiver is registered in onViewCreated and unregistered in onDestroyView, so
 * it only runs while requireView has a view to return.
 */
package com.bravano.vvportal.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fudanpress.aIVj1J1.R;

import app.pricing.QrCodeHandler;
import model.BookInfo;
import model.QrEntity;
import util.BroadcastHelper;

/**
 * The activation-code page of the personal centre: an activation code or a QR code's text is read by
 * QrCodeHandler, which looks up the item it names; the page shows that item (or the code, or that it was activated
 * when the answer names neither), or that nothing was found.
 */
public class ActivateFragment extends PersonalPage {

    private final BroadcastReceiver qrReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TextView info = requireView().findViewById(R.id.personal_page_info);
            // Any other action, which the filter limits to qr_worker_fail, shows not found.
            if ("qr_worker_success".equals(intent.getAction())) {
                BookInfo book = (BookInfo) intent.getSerializableExtra("QR_DATA");
                QrEntity entity = (QrEntity) intent.getSerializableExtra("QR_ENTITY");
                // The book name comes first, then the entity's code, then the activated text; a
                // success broadcast without QR_DATA must carry QR_ENTITY.
                info.setText(book != null ? book.name
                        : entity.code != null ? entity.code : getString(R.string.personal_code_activated));
            } else {
                info.setText(R.string.personal_code_not_found);
            }
        }
    };

    @Override
    protected int layoutRes() {
        return R.layout.fragment_personal_activate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntentFilter filter = new IntentFilter("qr_worker_success");
        filter.addAction("qr_worker_fail");
        BroadcastHelper.register(qrReceiver, filter);
        EditText code = view.findViewById(R.id.personal_activate_code);
        // The typed code is trimmed first, so spaces around it do not affect the lookup.
        view.findViewById(R.id.personal_activate_submit).setOnClickListener(v -> submit(code.getText().toString().trim()));
    }

    /** Reads the code; text that is neither an activation code nor a QR link is not found. */
    private void submit(String text) {
        QrEntity entity = QrCodeHandler.parseQrCode(text, 0, false);
        // A null from parseQrCode is answered here at once; no broadcast follows for it.
        if (entity == null) {
            ((TextView) requireView().findViewById(R.id.personal_page_info)).setText(R.string.personal_code_not_found);
        } else {
            // The result comes back later through qrReceiver, not from this call.
            QrCodeHandler.handleQrScan(entity, false);
        }
    }

    @Override
    public void onDestroyView() {
        BroadcastHelper.unregister(qrReceiver);
        super.onDestroyView();
    }
}
