/*
 * Takes a user from the login screen into sign-up, fills the state, district, taluka and station
 * spinners in turn, and registers against the backend. Each spinner's entries arrive only after a
 * pick in the spinner above it, so pick waits until the wanted entry is present before selecting
 * it. An existing number is refused first; a fresh number then stores the credentials in
 * preferences and returns to a login screen that signs in with them.
 */
package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class SignupTest extends AppTestCase {

    /**
     * Reads the adapter's entries as strings; without an adapter the list is empty, which keeps
     * the wait in pick polling rather than failing.
     */
    private static List<String> items(Spinner spinner) {
        List<String> out = new ArrayList<>();
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            out.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return out;
    }

    /** Picks the entry named item once the spinner holds it, as a user taps it: the listener hears it once, at layout. */
    private static void pick(Spinner spinner, String item) {
        waitFor(item, () -> items(spinner).contains(item));
        // Idling after the selection lets the listener run and start loading the next level.
        spinner.setSelection(items(spinner).indexOf(item), false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(SignupActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Cascade filled from the backend by parent, "exists" refused, a new mobile registered and stored. */
    @Test
    public void signUpFillsTheLocationCascadeAndRegisters() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_sign_up).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), intent.getComponent().getClassName());
        // The sign-up activity is built from the intent the login screen fired, so it starts as it
        // would from that click.
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class, intent).setup().get();

        Spinner state = activity.findViewById(R.id.spin_state);
        Spinner district = activity.findViewById(R.id.spin_district);
        Spinner taluka = activity.findViewById(R.id.spin_taluka);
        Spinner station = activity.findViewById(R.id.spin_station);
        pick(state, "Maharashtra");
        // Each list holds a prompt entry at index 0, followed by the entries for the chosen
        // parent.
        assertEquals(List.of("Select State*", "Maharashtra", "Uttar Pradesh"), items(state));
        pick(district, "Pune");
        assertEquals(List.of("Select District*", "Pune", "Nashik"), items(district));
        pick(taluka, "Haveli");
        assertEquals(List.of("Select Taluka*", "Haveli", "Baramati"), items(taluka));
        pick(station, "Wagholi AWS");
        assertEquals(List.of("Select AWS Station*", "Wagholi AWS", "Loni Kalbhor AWS"), items(station));
        ((Spinner) activity.findViewById(R.id.spin_occupation)).setSelection(1);
        type(activity, R.id.txt_name, "Test Farmer");
        type(activity, R.id.txt_father_name, "Father");
        type(activity, R.id.txt_village, "Wagholi");

        // FARMER is already registered, so the alert reports that the number exists and the
        // activity stays open.
        type(activity, R.id.txt_mobile_no, FARMER);
        assertEquals("This Mobile No is already exists, Please use different no",
                LoginTest.alertAfterClick(activity.findViewById(R.id.btn_signup)));

        String mobile = LoginTest.newMobile();
        type(activity, R.id.txt_mobile_no, mobile);
        activity.findViewById(R.id.btn_signup).performClick();
        // Success finishes the activity; USERNAME then holds the new number and PASSWORD a
        // six-digit code.
        waitFor("registration", activity::isFinishing);
        assertEquals(mobile, prefs().getString("USERNAME", null));
        assertTrue(prefs().getString("PASSWORD", "").matches("\\d{6}"));
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());

        // Sign-in is clicked without typing anything, so it succeeds only if the stored password
        // was prefilled along with the number.
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        assertEquals(mobile, ((EditText) signIn.findViewById(R.id.txt_login_mobile_no)).getText().toString());
        signIn.findViewById(R.id.btn_sign_in).performClick();
        waitFor("sign-in with the new password", signIn::isFinishing);
    }
}
