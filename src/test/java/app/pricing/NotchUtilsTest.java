/*
 * Tests NotchUtils on a Robolectric activity. It checks the top cutout height reported with and
 * without a maker's notch feature flag, and the light status bar that is applied and then reset.
 */
package app.pricing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import app.ui.DisplayUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotchUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void withoutACutoutOnlyAKnownNotchedMakerGivesAHeight() {
        // With no display cutout and no feature flag, the height is 0.
        assertEquals(0, NotchUtils.getTopCutoutHeight(activity));

        // With this system feature on, the height equals the status bar height. The positive check
        // confirms that the equality is not just 0 == 0.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);

        assertEquals(DisplayUtils.getStatusBarHeight(), NotchUtils.getTopCutoutHeight(activity));
        assertTrue(NotchUtils.getTopCutoutHeight(activity) > 0);
    }

    @Test
    public void lightStatusBarGetsDarkIconsOnTheDefaultThemeColour() {
        NotchUtils.applyLightStatusBar(activity);

        // The bar is recoloured and the light flag asks for dark icons. resetStatusBar must clear
        // that flag again.
        assertEquals(Color.parseColor("#2851a4"), activity.getWindow().getStatusBarColor());
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        NotchUtils.resetStatusBar(activity);

        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
