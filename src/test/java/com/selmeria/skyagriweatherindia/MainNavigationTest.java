/*
 * Covers navigation on the main screen: logging out through the drawer and its confirmation
 * dialog, and launching from a notification, where the alertIdentifier extra decides which
 * fragment first fills the content frame. The rotation case reuses one ActivityController, so
 * recreate() rebuilds the activity with the same intent. Back is checked as a two-press exit with
 * a toast after the first press.
 */
package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.selmeria.skyagriweatherindia.utills.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainNavigationTest extends AppTestCase {

    /**
     * Builds the intent a notification would send; setup() drives the activity to resumed with the
     * extra already set.
     */
    private ActivityController<MainActivity> openedFromNotification(int alertIdentifier) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("alertIdentifier", alertIdentifier);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * The visible screen is whatever fragment sits in the content_frame container; it is null
     * until a fragment has been committed there.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Log out asks first, then clears the sign-in and returns to LoginActivity. */
    @Test
    public void logOutClearsTheSignInAndOpensLogin() {
        MainActivity activity = startSignedIn(FARMER);
        clickDrawer(activity, Constants.Menus.LOG_OUT);
        // Taken before the message check, so its positive button can be clicked on the same
        // dialog.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want logout?", alertMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effects are posted, so the looper is drained before preferences are read.
        shadowOf(Looper.getMainLooper()).idle();

        // The default of true makes the check fail unless the flag was actually written as false;
        // USERNAME must be removed, not just emptied.
        assertFalse(prefs().getBoolean("isUserAuthenticated", true));
        assertNull(prefs().getString("USERNAME", null));
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** An alertIdentifier of 1 opens the farmer's advisories, also again once rotated, any other value the alerts; Back twice leaves. */
    @Test
    public void notificationOpensAdvisoryOrAlertAndBackTwiceLeaves() {
        prefs().edit().putBoolean("isUserAuthenticated", true).putString("USERNAME", FARMER).commit();
        ActivityController<MainActivity> opened = openedFromNotification(1);
        // The advisory screen may appear after a delay, so the test polls for it instead of idling
        // once.
        waitFor("advisory", () -> shown(opened.get()) instanceof FarmerCropAdvisoryFragment);
        // recreate() rebuilds the activity as a rotation would; get() afterwards returns the new
        // instance, which must show the advisories again.
        opened.recreate();
        MainActivity advisory = opened.get();
        waitFor("advisory once rotated", () -> shown(advisory) instanceof FarmerCropAdvisoryFragment);
        // A non-empty list shows that advisory data was loaded again after the rebuild.
        assertTrue(((ListView) advisory.findViewById(R.id.alert_list)).getAdapter().getCount() > 0);

        // 7 serves as the "any other value"; a single idle is enough here for the alert fragment
        // to be in place.
        MainActivity alert = openedFromNotification(7).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(alert) instanceof WeatherAlertFragment);
        // The first Back press only shows the toast and keeps the activity; the second one
        // finishes it.
        alert.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(alert.isFinishing());
        alert.onBackPressed();
        assertTrue(alert.isFinishing());
    }
}
