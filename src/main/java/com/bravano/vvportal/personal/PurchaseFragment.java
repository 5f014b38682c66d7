/*
 * Fills the shared page list with the user's purchases. onViewCreated sets up a PurchaseAdapter on
 * personal_page_list and asks the server for the consumption record; the callback hands the parsed
 * data array to the adapter. The list stays empty until a response with status 0 arrives, and any
 * other status or an error leaves it empty, with errors only logged.
 */
package com.bravano.vvportal.personal;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fudanpress.aIVj1J1.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import api.ApiRequests;
import api.CourseRequestCallback;
import app.adapter.PurchaseAdapter;
import logging.AppLogger;
import model.PurchaseBook;

/**
 * The user's purchase record (PurchaseAdapter, with prices), loaded from the server (consumptionRecord) when the
 * page opens.
 */
public class PurchaseFragment extends PersonalPage {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two lambdas do nothing, so taps on items or types have no effect on this page; the
        // boolean flags are passed to the adapter as they stand.
        PurchaseAdapter adapter = new PurchaseAdapter(requireContext(), book -> { }, type -> { }, true, false);
        RecyclerView list = view.findViewById(R.id.personal_page_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        try {
            // The fragment's tag is sent along with the request.
            ApiRequests.getConsumptionRecord(getTag(), new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    // The body is read as a JSON object with a numeric status and, on success, a
                    // data array.
                    JsonObject body = JsonParser.parseString(response).getAsJsonObject();
                    if (body.get("status").getAsInt() == 0) {
                        // Gson builds an ArrayList<PurchaseBook> from data through the TypeToken,
                        // which keeps the element type that a plain class literal would lose.
                        adapter.setItems(new Gson().fromJson(body.get("data"), new TypeToken<ArrayList<PurchaseBook>>() { }.getType()));
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    AppLogger.logError(throwable);
                }
            });
        } catch (Exception e) {
            // This catch covers only what getConsumptionRecord throws while the request is being
            // made; failures reported later arrive through onError.
            AppLogger.logError(e);
        }
    }
}
