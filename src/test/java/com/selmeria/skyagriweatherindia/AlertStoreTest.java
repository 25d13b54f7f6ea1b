/*
 * Checks the alert store through AlertManager and through the Alert screen that shows it. The
 * first test seeds three alerts, opens the screen from the drawer as a signed-in farmer, and
 * drives delete and Clear All. The second test calls the store directly and checks inserts, type
 * filtering, deletes and the last insert id. Alert types are the ints 1 and 2, and the screen
 * shows only type 2.
 */
package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.skyagriweatherindia.bean.Alert;
import com.selmeria.skyagriweatherindia.business.AlertManager;
import com.selmeria.skyagriweatherindia.utills.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertStoreTest extends AppTestCase {

    /** Alert lists stored type-2 alerts newest first; long-press Delete removes one; Clear All empties it. */
    @Test
    public void alertScreenListsDeletesAndClearsWeatherAlerts() {
        // Two type-2 alerts and one type-1 alert; the list should show only the two type-2 rows,
        // with Hail first because it was stored last.
        AlertManager.insertAlertData(app, 2, "Heavy rain tonight");
        AlertManager.insertAlertData(app, 1, "Late blight risk");
        AlertManager.insertAlertData(app, 2, "Hail expected");
        MainActivity activity = startSignedIn(FARMER);
        clickDrawer(activity, Constants.Menus.ALERT);
        ListView list = DrawerScreensTest.listOn(activity, WeatherAlertFragment.class, R.id.alert_list);
        assertEquals(2, list.getAdapter().getCount());
        View first = DrawerScreensTest.row(list, 0);
        assertEquals("Hail expected", DrawerScreensTest.text(first, R.id.agriforum_category_name));
        // Measuring at an exact 480-pixel width makes the row report heights, so an alert without
        // a picture shows a zero-height picture box.
        first.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals("no picture box", 0, first.findViewById(R.id.image_cardview).getMeasuredHeight());

        // A long-press opens a confirm dialog holding the row's message; its positive button
        // deletes the alert.
        list.getOnItemLongClickListener().onItemLongClick(list, first, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hail expected", String.valueOf(shadowOf(confirm).getMessage()));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued on the main looper so the list is refreshed before its count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Heavy rain tonight"), messages(AlertManager.getAlertData(app, 2)));

        TextView clearAll = (TextView) activity.findViewById(R.id.action_settings);
        assertEquals(View.VISIBLE, clearAll.getVisibility());
        assertEquals("Clear All", clearAll.getText().toString());
        clearAll.performClick();
        assertEquals(0, list.getAdapter().getCount());
        // Clear All removes only type 2; the type-1 alert stays.
        assertTrue(AlertManager.getAlertData(app, 2).isEmpty());
        assertEquals(Arrays.asList("Late blight risk"), messages(AlertManager.getAlertData(app, 1)));
    }

    /** AlertDB via AlertManager: insert (message required), list by type, delete one only with its type, clear a type, clear all. */
    @Test
    public void alertStoreInsertsListsAndDeletesByType() {
        assertTrue(AlertManager.insertAlertData(app, 1, "a"));
        assertTrue(AlertManager.insertAlertData(app, 2, "b"));
        assertTrue(AlertManager.insertAlertData(app, 2, "c"));
        // A null message is refused and adds no row, so the last insert id stays 3.
        assertFalse(AlertManager.insertAlertData(app, 2, null));
        assertEquals(3, AlertManager.getLastInsertId(app));
        // Without a type, the store lists every alert oldest first, unlike the screen's
        // newest-first order.
        assertEquals(Arrays.asList("a", "b", "c"), messages(AlertManager.getAlertData(app)));

        ArrayList<Alert> weather = AlertManager.getAlertData(app, 2);
        assertEquals(Arrays.asList("b", "c"), messages(weather));
        assertEquals(2, weather.get(0).getAlertIdentifier());
        assertTrue(weather.get(0).getAlertDate(), weather.get(0).getAlertDate().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        int b = weather.get(0).getAlertId();
        // Delete needs both the id and the type: the wrong type deletes nothing, and a second
        // delete finds no row.
        assertFalse(AlertManager.deleteSingleAlertDataFromDB(app, 1, b));
        assertTrue(AlertManager.deleteSingleAlertDataFromDB(app, 2, b));
        assertFalse(AlertManager.deleteSingleAlertDataFromDB(app, 2, b));
        assertEquals(Arrays.asList("c"), messages(AlertManager.getAlertData(app, 2)));

        assertTrue(AlertManager.deleteAlertDataFromDB(app, 2));
        // False when the type has no rows left.
        assertFalse(AlertManager.deleteAlertDataFromDB(app, 2));
        assertEquals(Arrays.asList("a"), messages(AlertManager.getAlertData(app)));

        int a = AlertManager.getAlertData(app).get(0).getAlertId();
        // Deletes by id alone, whatever the type.
        assertTrue(AlertManager.deleteAlertByIdFromDB(app, a));
        assertTrue(AlertManager.insertAlertData(app, 1, "d"));
        assertTrue(AlertManager.deleteAllAlertDataFromDB(app));
        assertFalse(AlertManager.deleteAllAlertDataFromDB(app));
        assertTrue(AlertManager.getAlertData(app).isEmpty());
        // Still 4 after the table is emptied: four inserts succeeded (a, b, c, d), and deletes do
        // not lower it.
        assertEquals(4, AlertManager.getLastInsertId(app));
    }

    /**
     * Keeps the list order, so the assertions also check ordering.
     */
    private static List<String> messages(List<Alert> alerts) {
        List<String> out = new ArrayList<>();
        for (Alert alert : alerts) {
            out.add(alert.getMessage());
        }
        return out;
    }
}
