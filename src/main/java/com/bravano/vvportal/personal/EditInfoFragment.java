/*
 * Shows the current user's nickname and province from BaseApplication's cached AccountInfo, and
 * lists the names from the province string array for picking. A pick turns the name into its code
 * and sends it to the server on the app executor. On a status 0 answer it updates the cached user
 * on the UI thread, tells the EditCallback, and redraws through reload. provinces is set in
 * onViewCreated and read by reload and saveProvince, so both rely on the view having been created.
 */
package com.bravano.vvportal.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravano.vvportal.BaseApplication;
import com.fudanpress.aIVj1J1.R;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import api.ApiRequests;
import api.CourseRequestCallback;
import app.adapter.ProvinceAdapter;
import logging.AppLogger;
import model.AccountInfo;

/**
 * The page that shows the user's info (nickname and province) in the personal centre; reload shows it again after
 * it changed. A province picked in its list (ProvinceAdapter) is saved as the user's (saveUserInfo, its code the
 * 1-based position in the list), and the personal centre is told the user info changed.
 */
public class EditInfoFragment extends PersonalPage {

    /** What the info page tells the personal centre. */
    public interface EditCallback {
        void onAvatarChanged();

        void onUserInfoChanged();
    }

    private EditCallback editCallback;
    /**
     * Province names in array order, where code n stands for provinces[n - 1]; for example, code 1
     * is provinces[0].
     */
    private String[] provinces;

    public void setEditCallback(EditCallback editCallback) {
        this.editCallback = editCallback;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        provinces = getResources().getStringArray(R.array.province);
        RecyclerView list = view.findViewById(R.id.personal_page_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new ProvinceAdapter(requireContext(), provinces, this::saveProvince, false));
        reload();
    }

    public void reload() {
        AccountInfo user = BaseApplication.instance.getUserInfo();
        // reload may be called from outside; it does nothing without a view or a cached user.
        if (getView() != null && user != null) {
            // A code outside 1 to the array length, 0 included, leaves the province line out. With
            // five names, code 3 adds a newline and provinces[2].
            String province = user.province > 0 && user.province <= provinces.length ? "\n" + provinces[user.province - 1] : "";
            ((TextView) getView().findViewById(R.id.personal_page_info)).setText(user.nickName + province);
        }
    }

    private void saveProvince(String province) {
        AccountInfo user = BaseApplication.instance.getUserInfo();
        // indexOf gives -1 for a name not in the array, which makes the code 0.
        int code = Arrays.asList(provinces).indexOf(province) + 1;
        // The request runs off the UI thread; user was read before it started, and that same
        // object is updated later.
        BaseApplication.instance.executor.execute(() -> {
            try {
                ApiRequests.saveUserInfo(user.type, Collections.singletonMap("province", code), new CourseRequestCallback() {
                    @Override
                    public void onResponse(String response, Map<String, String> headers) {
                        // Only status 0 counts as saved; any other status, or a fragment no longer
                        // attached, leaves the cached user unchanged.
                        if (JsonParser.parseString(response).getAsJsonObject().get("status").getAsInt() == 0 && getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                // The cached AccountInfo is changed in place, and only after the
                                // server accepted the change, so the reload that follows reads the
                                // new code.
                                user.province = code;
                                if (editCallback != null) editCallback.onUserInfoChanged();
                                reload();
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppLogger.logError(throwable);
                    }
                });
            } catch (Exception e) {
                AppLogger.logError(e);
            }
        });
    }
}
