/*
 * Signs a farmer in, opens screens from the drawer menu, and checks what each screen's lists or
 * tabs show against the backend's answers. Each test starts MainActivity with startSignedIn or
 * signedIn and clicks a Constants.Menus entry. It then uses screen or listOn to wait until
 * content_frame holds a fragment of the expected class with a created view. Rows are taken from
 * the adapter's getView, so checks don't depend on the ListView having laid out children. The
 * location test changes the shared GPSGeocodingManager.Instance and resets it in finally so later
 * tests start without a position or location manager.
 */
package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.selmeria.skyagriweatherindia.bean.Forecast;
import com.selmeria.skyagriweatherindia.bean.LiveWeather;
import com.selmeria.skyagriweatherindia.locationservices.GPSGeocodingManager;
import com.selmeria.skyagriweatherindia.utills.Constants;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DrawerScreensTest extends AppTestCase {

    /** Farmer Info lists the summary rows the backend built from the farmer's record. */
    @Test
    public void farmerInfoShowsTheSummaryOfTheFarmersRecord() {
        MainActivity activity = startSignedIn(FARMER);
        clickDrawer(activity, Constants.Menus.FARMER_SUMMARY);
        ListView list = listOn(activity, FarmerSummary.class, R.id.profile_list);
        // Keyed by heading text so the checks don't depend on row order; a repeated heading would
        // keep only the last row's value.
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            rows.put(text(row, R.id.txt_profile_heading), text(row, R.id.txt_profile_value));
        }
        assertEquals("Ramesh Patil", rows.get("Name"));
        assertEquals("Wagholi AWS", rows.get("Weather Station"));
        assertEquals("Potato", rows.get("Crop"));
    }

    /**
     * Live Weather shows today's readings of the farmer's station, newest first also after Back returns to
     * it, the sensor block only for a sensor station; a reading keeps its sensor values through a parcel.
     */
    @Test
    public void liveWeatherShowsTodaysReadingsAndSensorsOnlyWhereTheStationHasThem() {
        MainActivity activity = startSignedIn(FARMER);
        // With this farmer's station, the first row shows its sensor block.
        assertEquals(View.VISIBLE, liveWeatherRow(activity).findViewById(R.id.sensor_views).getVisibility());
        // Opening Alert and pressing Back returns to Live Weather, so the list read next is the
        // one shown again after Back, and its first item must still be the latest reading.
        clickDrawer(activity, Constants.Menus.ALERT);
        activity.onBackPressed();
        LiveWeather reading = (LiveWeather) liveWeatherList(activity).getAdapter().getItem(0);
        assertEquals("23:30:00", reading.getTime());
        // Round trip through a Parcel: write, rewind to position 0 so CREATOR reads from the start
        // rather than past the written data, rebuild, then recycle.
        Parcel parcel = Parcel.obtain();
        reading.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LiveWeather received = LiveWeather.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("True", received.getIs_cropsensor());
        assertEquals(reading.getAvgLeafWet(), received.getAvgLeafWet());
        assertEquals(reading.getAvgSolrad(), received.getAvgSolrad());

        // A second sign-in with another mobile number, whose station answers without crop sensors,
        // hides the same block with GONE.
        assertEquals(View.GONE, liveWeatherRow(startSignedIn("9123456780")).findViewById(R.id.sensor_views).getVisibility());
    }

    /**
     * Opens Live Weather and checks what both stations share: 8 readings, the first dated today
     * and timed 23:30:00, so the latest comes first. Returns that first row for the caller's
     * sensor check.
     */
    private View liveWeatherRow(MainActivity activity) {
        clickDrawer(activity, Constants.Menus.LIVE_WEATHER);
        ListView list = liveWeatherList(activity);
        assertEquals(8, list.getAdapter().getCount());
        View row = row(list, 0);
        // Locale.ENGLISH fixes the month abbreviation, so the expected text doesn't change with
        // the machine's locale.
        assertEquals(new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(new Date()), text(row, R.id.txt_live_weather_date));
        assertEquals("23:30:00", text(row, R.id.txt_live_weather_time));
        return row;
    }

    private static ListView liveWeatherList(MainActivity activity) {
        return listOn(activity, LiveWeatherFragment.class, R.id.live_weather_data_list);
    }

    /** Forecast opens two tabs of the tehsil's forecast, 7 and 15 days; the 7-day list shows all of a shorter forecast. */
    @Test
    public void forecastShowsSevenAndFifteenDayTabs() {
        MainActivity activity = startSignedIn(FARMER);
        clickDrawer(activity, Constants.Menus.FORECAST);
        TabsFragment tabs = screen(activity, TabsFragment.class);
        // tabList yields null until the tab fragment and its view exist, so the poll can start
        // before the tab is built.
        waitFor("7 days", () -> itemCount(tabList(activity, TabsFragment.TAB_7_DAYS)) == 7);
        ((TabHost) tabs.getView().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        waitFor("15 days", () -> itemCount(tabList(activity, TabsFragment.TAB_15_DAYS)) == 15);

        // The days passed to TabsFragment under "forecastData" are reused so the shorter list
        // holds real forecast entries.
        ArrayList<Forecast> days = tabs.getArguments().getParcelableArrayList("forecastData");
        // A 3-day list given to the 7-day fragment checks that a short forecast is listed in full,
        // not padded to seven.
        ForecastFragment shortWeek = ForecastFragment.newInstance(1, new ArrayList<>(days.subList(0, 3)), 1);
        activity.getFragmentManager().beginTransaction().replace(R.id.content_frame, shortWeek).commit();
        // Runs the pending main-looper work so the committed transaction has created the
        // fragment's view before getView is used.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, itemCount(shortWeek.getView().findViewById(R.id.forecast_list)));
    }

    /**
     * Returns null while the tab's fragment is not added or has no view yet, which lets waitFor
     * call it repeatedly.
     */
    private static View tabList(MainActivity activity, String tag) {
        Fragment tab = activity.getFragmentManager().findFragmentByTag(tag);
        return tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.forecast_list);
    }

    /** Advisory lists the advisories for the farmer's crop that are in force today. */
    @Test
    public void advisoryShowsTheCropsAdvisoriesInForceToday() {
        MainActivity activity = startSignedIn(FARMER);
        clickDrawer(activity, Constants.Menus.ADVISORY);
        ListView list = listOn(activity, FarmerCropAdvisoryFragment.class, R.id.alert_list);
        assertEquals(2, list.getAdapter().getCount());
        // yyyy-MM-dd text sorts the same as the dates it names, so the string comparisons below
        // check start on or before today and end on or after it.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        for (int i = 0; i < 2; i++) {
            View row = row(list, i);
            assertTrue(text(row, R.id.agriforum_category_name).length() > 0);
            assertTrue(text(row, R.id.agriforum_category_author).compareTo("Start Date: " + today) <= 0);
            assertTrue(text(row, R.id.agriforum_category_no_of_ques).compareTo("End Date: " + today) >= 0);
        }
    }

    /**
     * A menu action sends LogEvent with user, position and menu; the backend records it and the screen stays.
     * With GPS on but no fix from it yet, the position is the network's last one; location updates end with the screen.
     */
    @Test
    public void menuActionLogsTheEventWithoutChangingTheScreen() {
        // Only the network provider gets a last fix, at 18.52, 73.85; GPS is marked enabled but
        // has no fix, so the logged position must come from the network.
        LocationManager locations = app.getSystemService(LocationManager.class);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(18.52);
        fix.setLongitude(73.85);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        GPSGeocodingManager.Instance.setLocationManager(locations);
        GPSGeocodingManager.Instance.setGPSEnabled(true);
        try {
            // The controller is kept, not just the activity, so the lifecycle can be driven to
            // destroy later.
            ActivityController<MainActivity> main = signedIn(FARMER);
            MainActivity activity = main.get();
            // The running activity itself is registered as a location update listener.
            assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(activity));
            clickDrawer(activity, Constants.Menus.ALERT);
            // The backend record must carry the user, the network fix's coordinates and the menu
            // name ALERT.
            waitFor("event logged", () -> logged("mobile", FARMER, "lat", "18.52", "lon", "73.85", "activity", "ALERT"));
            waitFor("no alert once sent", AppTestCase::noDialogShowing);
            assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof WeatherAlertFragment);
            // Driving the activity to destroy must remove it from the location listeners.
            main.pause().stop().destroy();
            assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(activity));
        } finally {
            // Runs even when an assertion fails, so the shared singleton's position, GPS flag and
            // manager don't leak into other tests.
            GPSGeocodingManager.Instance.setLatitude(0);
            GPSGeocodingManager.Instance.setLongitude(0);
            GPSGeocodingManager.Instance.setGPSEnabled(false);
            GPSGeocodingManager.Instance.setLocationManager(null);
        }
    }

    /**
     * Waits, labelled by the class's simple name, until content_frame holds a fragment of that
     * type with a created view, then returns it cast to that type.
     */
    static <T extends Fragment> T screen(MainActivity activity, Class<T> type) {
        waitFor(type.getSimpleName(), () -> {
            Fragment f = activity.getFragmentManager().findFragmentById(R.id.content_frame);
            return type.isInstance(f) && f.getView() != null;
        });
        return type.cast(activity.getFragmentManager().findFragmentById(R.id.content_frame));
    }

    /**
     * The id must name a ListView in that fragment's layout, or the cast throws.
     */
    static ListView listOn(MainActivity activity, Class<? extends Fragment> type, int id) {
        return (ListView) screen(activity, type).getView().findViewById(id);
    }

    /** The row view the list's adapter binds for position, as the list draws it. */
    static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // A null convertView makes the adapter build a fresh row, with the list as parent.
        return adapter.getView(position, null, list);
    }

    /**
     * The id must name a TextView in the row; another view type throws ClassCastException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
