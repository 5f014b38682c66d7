/*
 * Builds the message list with MessageAdapter and fills it from one getMessage request made as the
 * view is created, parsed by ResponseParser.parseMessages for MESSAGE_TYPE. A tap on a message in
 * any read state other than 2 marks that row read in the adapter and sends the decrease_msg_count
 * broadcast. A tap on a message already in state 2 sends nothing, and the type callback does
 * nothing.
 */
package com.bravano.vvportal.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;

import java.util.Map;

import api.ApiRequests;
import api.CourseRequestCallback;
import app.adapter.MessageAdapter;
import app.session.ResponseParser;
import logging.AppLogger;
import util.BroadcastHelper;

/**
 * The user's messages (MessageAdapter), loaded from the server when the page opens. Opening a message marks it
 * read and tells the personal centre to count one unread message less ("decrease_msg_count").
 */
public class MessageFragment extends PersonalPage {

    /** The message type the personal centre reads. */
    private static final int MESSAGE_TYPE = 83;

    /**
     * Created in onViewCreated before the request starts, so the response callback always has an
     * adapter to fill.
     */
    private MessageAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MessageAdapter(requireContext(), (message, position) -> {
            if (message.readState != 2) {
                adapter.setItemRead(position);
                BroadcastHelper.send(new Intent("decrease_msg_count"));
            }
        }, type -> { });
        RecyclerView list = view.findViewById(R.id.personal_page_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        try {
            ApiRequests.getMessage(getTag(), MESSAGE_TYPE, 0L, new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    // The parsed list replaces the adapter's items as a whole.
                    adapter.setItems(ResponseParser.parseMessages(response, MESSAGE_TYPE, getTag(), false, 0));
                }

                @Override
                public void onError(Throwable throwable) {
                    AppLogger.logError(throwable);
                }
            });
        } catch (Exception e) {
            // An exception while starting the request is only logged, which leaves the list empty.
            AppLogger.logError(e);
        }
    }
}
