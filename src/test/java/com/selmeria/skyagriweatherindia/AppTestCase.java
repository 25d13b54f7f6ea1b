package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.selmeria.skyagriweatherindia.utills.Constants;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up for the app's tests: the app runs as it does for a user, against the backend
 * stand-in in stubs/ (started by stubs/with-server.sh). Seeded farmers come from stubs/data.json.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** Seeded farmer with a crop sensor station, diary access and an editable sowing date. */
    protected static final String FARMER = "9876543210";
    protected static final String FARMER_PASSWORD = "1234";

    protected Application app;

    @Before
    public void grantPermissions() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until cond holds: background requests post their results there. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens MainActivity as the signed-in farmer would, after Home has loaded. */
    protected MainActivity startSignedIn(String mobile) {
        return signedIn(mobile).get();
    }

    /** startSignedIn, keeping the controller that drives the activity's lifecycle. */
    protected ActivityController<MainActivity> signedIn(String mobile) {
        prefs().edit().putBoolean("isUserAuthenticated", true).putString("USERNAME", mobile).commit();
        final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("home", () -> itemCount(controller.get().findViewById(R.id.home_forecast_list)) > 0);
        return controller;
    }

    /** Rows a RecyclerView's adapter holds; 0 without a view or adapter. */
    protected static int itemCount(View recycler) {
        return recycler == null || ((RecyclerView) recycler).getAdapter() == null ? 0
                : ((RecyclerView) recycler).getAdapter().getItemCount();
    }

    /** Taps the drawer entry of menu, as a user does. */
    protected static void clickDrawer(MainActivity activity, Constants.Menus menu) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.left_drawer_list);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(menu.ordinal()));
        list.performItemClick(null, flat, menu.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts the visible views under root show, one line each. */
    protected static String textOf(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** True once the stand-in's log (stubs/run/server.log, or -Dstubs.log) holds a LogEvent record with all pairs (names lower-cased). */
    protected static boolean logged(String... pairs) {
        Path log = Paths.get(System.getProperty("stubs.log", "stubs/run/server.log"));
        try {
            return Files.readAllLines(log).stream().anyMatch(line -> {
                for (int i = 0; i < pairs.length; i += 2) {
                    if (!line.startsWith("LogEvent ") || !line.contains("\"" + pairs[i] + "\": \"" + pairs[i + 1] + "\"")) {
                        return false;
                    }
                }
                return true;
            });
        } catch (IOException e) {
            return false;
        }
    }

    /** The message of the latest alert dialog, or null when none is showing; progress dialogs don't count. */
    protected static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog ? null
                : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** True when no dialog, progress or alert, is showing: a request has finished without an alert. */
    protected static boolean noDialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing();
    }
}
