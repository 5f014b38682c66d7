/*
 * Uses the same card layout as the VIP card, but a tap posts a CheckVipClickEvent, and newInstance
 * stores only the name.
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
import usercenter.CheckVipClickEvent;

/**
 * The VIP check card of the personal centre's card strip (a type-35 item): its name; a tap opens the check page
 * (CheckVipClickEvent).
 */
public class VipCheckFragment extends Fragment {

    /**
     * onCreateView needs the arguments set here; a card made any other way throws
     * IllegalStateException in requireArguments.
     */
    public static VipCheckFragment newInstance(String name) {
        VipCheckFragment fragment = new VipCheckFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_personal_vip_card, container, false);
        ((TextView) view.findViewById(R.id.personal_vip_card_name)).setText(requireArguments().getString("name"));
        // The click listener is on the card's root, so a tap anywhere on the card counts.
        view.setOnClickListener(v -> EventBusHelper.getDefault().post(new CheckVipClickEvent()));
        return view;
    }
}
