package com.bravano.vvportal.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravano.vvportal.BaseApplication;
import com.fudanpress.aIVj1J1.R;

import model.AccountInfo;

/**
 * The page that shows the user's info (nickname) in the personal centre; reload shows it again after it changed.
 */
public class EditInfoFragment extends PersonalPage {

    /** What the info page tells the personal centre. */
    public interface EditCallback {
        void onAvatarChanged();

        void onUserInfoChanged();
    }

    private EditCallback editCallback;

    public void setEditCallback(EditCallback editCallback) {
        this.editCallback = editCallback;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reload();
    }

    public void reload() {
        AccountInfo user = BaseApplication.instance.getUserInfo();
        if (getView() != null && user != null) {
            ((TextView) getView().findViewById(R.id.personal_page_info)).setText(user.nickName);
        }
    }
}
