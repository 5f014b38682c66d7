/*
 * Settings sub-page that holds the SettingCallback the personal centre gives it and the cache size
 * text, which can arrive before or after the view exists. setCacheSize stores the text and writes
 * it to personal_page_info only when there is a view. onViewCreated writes the stored text, so the
 * value shows whichever comes first.
 */
package com.bravano.vvportal.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fudanpress.aIVj1J1.R;

/**
 * The settings page of the personal centre: its title and the cache size that the personal centre shows on it.
 */
public class SettingFragment extends PersonalPage {

    /** What the settings page asks of the personal centre. */
    public interface SettingCallback {
        void onAccountSafeClick();

        void onClearCacheClick();

        void onAboutUsClick();

        void onAgreementClick();

        void onPrivacyClick();

        void onLogout();

        void onRestartApp();
    }

    private SettingCallback settingCallback;
    /**
     * The last value given, kept so that a value set before the view exists is not lost.
     */
    private String cacheSize;

    public void setSettingCallback(SettingCallback settingCallback) {
        this.settingCallback = settingCallback;
    }

    /** Shows the cache size, e.g. "5.00M". */
    public void setCacheSize(String cacheSize) {
        this.cacheSize = cacheSize;
        // getView is null before onCreateView and after the view is destroyed; in those cases the
        // text is only stored.
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.personal_page_info)).setText(cacheSize);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // null means no size was given yet, and the info line keeps its layout text.
        if (cacheSize != null) {
            setCacheSize(cacheSize);
        }
    }
}
