/*
 * Shows the user's services in tabs. onViewCreated sets up a ServiceAdapter on the page list and
 * requests the service info; the response's data, a list of lists, is kept in serviceLists and
 * handed to the adapter. When the user switches tab, the adapter's tab callback passes the same
 * lists back with the chosen tab, so serviceLists is the one copy that both the response and the
 * tab changes read.
 */
package com.bravano.vvportal.personal;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.BaseApplication;
import com.fudanpress.aIVj1J1.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

import api.ApiRequests;
import api.CourseRequestCallback;
import app.adapter.ServiceAdapter;
import logging.AppLogger;
import model.ServiceItem;

/**
 * The user's services (ServiceAdapter: the current and the past ones, a tab each), loaded from the server
 * (getServiceInfo, for the app; the token names the user) when the page opens.
 */
public class ServiceFragment extends PersonalPage {

    private ServiceAdapter adapter;
    /**
     * One inner list per tab, as parsed from the response. It is null until a successful response
     * arrives, so a tab switch before then passes null to the adapter.
     */
    private ArrayList<ArrayList<ServiceItem>> serviceLists;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab lambda reads the adapter field when it runs, not when it is built, which is why
        // it can refer to the adapter this very line creates.
        adapter = new ServiceAdapter(requireContext(), type -> { }, tab -> adapter.setServiceLists(serviceLists, tab), item -> { });
        RecyclerView list = view.findViewById(R.id.personal_page_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        try {
            // No item (type and id 0): the services of the app's user.
            ApiRequests.getServiceInfo(0, 0, BaseApplication.instance.appInfo.id, new CourseRequestCallback() {
                @Override
                public void onResponse(String response, Map<String, String> headers) {
                    JsonObject body = JsonParser.parseString(response).getAsJsonObject();
                    // Only status 0 replaces the lists; any other status leaves them as they were.
                    if (body.get("status").getAsInt() == 0) {
                        serviceLists = new Gson().fromJson(body.get("data"), new TypeToken<ArrayList<ArrayList<ServiceItem>>>() { }.getType());
                        // -1 is the tab value used on the first load, whereas tab switches pass
                        // the chosen tab.
                        adapter.setServiceLists(serviceLists, -1);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    AppLogger.logError(throwable);
                }
            });
        } catch (Exception e) {
            // Covers only what getServiceInfo throws while the request is being made; later
            // failures come through onError.
            AppLogger.logError(e);
        }
    }
}
