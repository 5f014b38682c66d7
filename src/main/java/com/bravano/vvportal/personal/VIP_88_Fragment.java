/*
 * A card in the personal centre's strip. newInstance stores the name and vipUrl in the arguments,
 * and onCreateView shows the name on layout_personal_vip_card and makes the whole card post a
 * VipDetailEvent on the event bus when tapped.
 */
package com.bravano.vvportal.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fudanpress.aIVj1J1.R;

import bus.EventBusHelper;
import usercenter.VipDetailEvent;

/**
 * A VIP card of the personal centre's card strip (a type-15 item): its name; a tap asks for the VIP purchase
 * dialog (VipDetailEvent).
 */
public class VIP_88_Fragment extends Fragment {

    /**
     * Build the card here: onCreateView relies on requireArguments, which throws
     * IllegalStateException when no arguments were set.
     */
    public static VIP_88_Fragment newInstance(String name, String vipUrl) {
        VIP_88_Fragment fragment = new VIP_88_Fragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("vipUrl", vipUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_personal_vip_card, container, false);
        ((TextView) view.findViewById(R.id.personal_vip_card_name)).setText(requireArguments().getString("name"));
        // The event carries no data; the listener on the bus decides what to show.
        view.setOnClickListener(v -> EventBusHelper.getDefault().post(new VipDetailEvent()));
        return view;
    }
}
