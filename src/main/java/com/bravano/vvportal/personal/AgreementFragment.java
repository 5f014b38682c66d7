/*
 * Shows one agreement's title, chosen by the type argument, and posts a close event when its close
 * icon is tapped.
 */
package com.bravano.vvportal.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fudanpress.aIVj1J1.R;

import org.greenrobot.eventbus.EventBus;

/**
 * One agreement page (2 privacy policy, 3 membership agreement, 6 auto-renewal agreement); its close button posts
 * PersonalEvent.CloseAgreementEvent.
 */
public class AgreementFragment extends Fragment {

    private static final String KEY_TYPE = "KEY_TYPE";

    public static AgreementFragment newInstance(int type) {
        AgreementFragment fragment = new AgreementFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agreement, container, false);
        int type = requireArguments().getInt(KEY_TYPE);
        // Types 2 and 6 get their own titles; every other value, 3 included, falls back to the
        // membership title.
        int title = type == 2 ? R.string.agreement_privacy : type == 6 ? R.string.agreement_auto_renew : R.string.agreement_vip;
        ((TextView) view.findViewById(R.id.tv_agreement_title)).setText(title);
        // The page does not remove itself; it closes only if a subscriber of the event acts on it.
        view.findViewById(R.id.iv_agreement_close).setOnClickListener(
                v -> EventBus.getDefault().post(new PersonalEvent.CloseAgreementEvent()));
        return view;
    }
}
