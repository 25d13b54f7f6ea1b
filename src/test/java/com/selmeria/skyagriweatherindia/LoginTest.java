/*
 * Exercises the login screen against the backend the app calls: checking credentials, refusing
 * empty fields locally, the per-number limit on forgot-password SMS, and the offline path.
 * Requests finish some time after the click, so the tests wait for the outcome, an alert or the
 * activity finishing, instead of asserting right after it. Shared preferences are the state the
 * tests seed and inspect: USERNAME, PASSWORD and isUserAuthenticated. newMobile and
 * alertAfterClick are package-visible and are reused by SignupTest.
 */
package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.selmeria.skyagriweatherindia.api.ApiManager;
import com.selmeria.skyagriweatherindia.utills.Constants.messageDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadLocalRandom;

public class LoginTest extends AppTestCase {

    /** A mobile number no farmer holds yet. */
    static String newMobile() {
        // Gives a ten-digit number that starts with 7: nextInt returns 0 to 999999999, padded to
        // nine digits, so 42 becomes "7000000042".
        return String.format("7%09d", ThreadLocalRandom.current().nextInt(1000000000));
    }

    /** Clicks button and returns the message of the alert that the answer brings up. */
    static String alertAfterClick(View button) {
        // Remembers the latest dialog before the click, so an older alert still on record cannot
        // end the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        waitFor("alert", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // ProgressDialog extends AlertDialog, so it is excluded explicitly; otherwise a
            // progress dialog shown during the request would end the wait before the answer
            // arrives.
            return d != before && d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
        });
        String message = alertMessage();
        // Dismissing it leaves the screen ready for the next click in the same test.
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    private LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Fields start with what sign-up stored; the backend refuses a wrong password, accepts the right one. */
    @Test
    public void signInChecksTheCredentialsWithTheBackend() {
        // Seeds the values sign-up would store, which the form is expected to prefill.
        prefs().edit().putString("USERNAME", FARMER).putString("PASSWORD", "0000").commit();
        LoginActivity activity = launch();
        assertEquals(FARMER, ((EditText) activity.findViewById(R.id.txt_login_mobile_no)).getText().toString());
        assertEquals("0000", ((EditText) activity.findViewById(R.id.txt_login_password)).getText().toString());

        // "0000" is the wrong password for this farmer, so the answer is the generic ERROR message
        // and no sign-in flag is written.
        assertEquals(messageDetails.ERROR.getMessage(), alertAfterClick(activity.findViewById(R.id.btn_sign_in)));
        assertFalse(prefs().getBoolean("isUserAuthenticated", false));

        type(activity, R.id.txt_login_password, FARMER_PASSWORD);
        activity.findViewById(R.id.btn_sign_in).performClick();
        // A successful sign-in finishes the activity and starts MainActivity, so finishing is the
        // signal to wait for.
        waitFor("sign-in", activity::isFinishing);
        assertTrue(prefs().getBoolean("isUserAuthenticated", false));
        assertEquals(FARMER, prefs().getString("USERNAME", null));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** An empty field is refused before any request; a signed-in user skips the form. */
    @Test
    public void emptyFieldsAreRefusedAndSignedInUsersSkipTheForm() {
        LoginActivity activity = launch();
        type(activity, R.id.txt_login_mobile_no, FARMER);
        // Only the mobile number is filled, so the empty-field check fires; the toast appears at
        // once, so no wait is needed.
        activity.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(activity.getString(R.string.login_empty_fields), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.txt_login_mobile_no, "");
        // Forgot password needs only the mobile number and reports a missing one with its own
        // text.
        activity.findViewById(R.id.btn_forgot_password).performClick();
        assertEquals(activity.getString(R.string.login_empty_mobile), ShadowToast.getTextOfLatestToast());
        // The absence of any dialog shows that neither click got as far as a request.
        assertNull(ShadowDialog.getLatestDialog());

        // With the flag and a username stored, a fresh launch finishes itself at once and forwards
        // to MainActivity.
        prefs().edit().putBoolean("isUserAuthenticated", true).putString("USERNAME", FARMER).commit();
        LoginActivity again = launch();
        assertTrue(again.isFinishing());
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Three SMS per number, then the refusal; an unknown number gets the error. */
    @Test
    public void forgotPasswordCountsRequestsPerNumber() {
        String mobile = newMobile();
        // Registers a fresh number straight through the API; the returned string is the generated
        // password, expected to be six digits.
        String password = ApiManager.userRegisteration(mobile, "Test Farmer", "Father", 1, 11, 111, 1001, "Wagholi", "Farmer");
        assertTrue(password, password.matches("\\d{6}"));
        LoginActivity activity = launch();
        View forgot = activity.findViewById(R.id.btn_forgot_password);
        type(activity, R.id.txt_login_mobile_no, mobile);
        // The first three requests for this number each send a password, and the fourth is
        // refused, so the limit is counted per number.
        for (int i = 0; i < 3; i++) {
            assertEquals(messageDetails.PASSWORD_SENT.getMessage(), alertAfterClick(forgot));
        }
        assertEquals(messageDetails.MORE_THANK_THREE_SMS.getMessage(), alertAfterClick(forgot));

        // A second random number was never registered, so forgot password answers with ERROR.
        type(activity, R.id.txt_login_mobile_no, newMobile());
        assertEquals(messageDetails.ERROR.getMessage(), alertAfterClick(forgot));
    }

    /** Error path: without a connection sign-in and forgot password show the no-internet text, sign-up too. */
    @Test
    public void noConnectionShowsTheNoInternetText() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device look offline to any code that asks
        // ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(null);
        LoginActivity activity = launch();
        type(activity, R.id.txt_login_mobile_no, FARMER);
        type(activity, R.id.txt_login_password, FARMER_PASSWORD);
        String offline = messageDetails.NO_INTERNET.getMessage();
        assertEquals(offline, alertAfterClick(activity.findViewById(R.id.btn_sign_in)));
        assertEquals(offline, alertAfterClick(activity.findViewById(R.id.btn_forgot_password)));
        assertFalse(prefs().getBoolean("isUserAuthenticated", false));

        // SignupActivity shows the same offline alert on its own during setup, without a click, so
        // the test only waits for the message.
        Robolectric.buildActivity(SignupActivity.class).setup();
        waitFor("offline alert", () -> offline.equals(alertMessage()));
    }
}
