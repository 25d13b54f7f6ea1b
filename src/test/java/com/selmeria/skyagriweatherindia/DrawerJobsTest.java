package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.selmeria.skyagriweatherindia.locationservices.GPSGeocodingManager;
import com.selmeria.skyagriweatherindia.utills.Constants;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DrawerJobsTest extends AppTestCase {

    /** Job 5: Farmer Info lists the summary rows the backend built from the farmer's record. */
    @Test
    public void farmerInfoShowsTheSummaryOfTheFarmersRecord() {
        MainActivity activity = startSignedIn(FARMER);
        clickDrawer(activity, Constants.Menus.FARMER_SUMMARY);
        ListView list = listOn(activity, FarmerSummary.class, R.id.profile_list);
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            rows.put(text(row, R.id.txt_profile_heading), text(row, R.id.txt_profile_value));
        }
        assertEquals("Ramesh Patil", rows.get("Name"));
        assertEquals("Wagholi AWS", rows.get("Weather Station"));
        assertEquals("Potato", rows.get("Crop"));
    }

    /** Job 6: Live Weather shows today's readings of the farmer's station, the sensor block only for a sensor station. */
    @Test
    public void liveWeatherShowsTodaysReadingsAndSensorsOnlyWhereTheStationHasThem() {
        assertEquals(View.VISIBLE, liveWeatherRow(FARMER).findViewById(R.id.sensor_views).getVisibility());
        assertEquals(View.GONE, liveWeatherRow("9123456780").findViewById(R.id.sensor_views).getVisibility());
    }

    private View liveWeatherRow(String mobile) {
        MainActivity activity = startSignedIn(mobile);
        clickDrawer(activity, Constants.Menus.LIVE_WEATHER);
        ListView list = listOn(activity, LiveWeatherFragment.class, R.id.live_weather_data_list);
        assertEquals(8, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals(new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(new Date()), text(row, R.id.txt_live_weather_date));
        assertEquals("23:30:00", text(row, R.id.txt_live_weather_time));
        return row;
    }

    /** Job 7: Forecast opens two tabs of the tehsil's forecast, 7 and 15 days. */
    @Test
    public void forecastShowsSevenAndFifteenDayTabs() {
        MainActivity activity = startSignedIn(FARMER);
        clickDrawer(activity, Constants.Menus.FORECAST);
        TabsFragment tabs = screen(activity, TabsFragment.class);
        waitFor("7 days", () -> itemCount(tabList(activity, TabsFragment.TAB_7_DAYS)) == 7);
        ((TabHost) tabs.getView().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        waitFor("15 days", () -> itemCount(tabList(activity, TabsFragment.TAB_15_DAYS)) == 15);
    }

    private static View tabList(MainActivity activity, String tag) {
        Fragment tab = activity.getFragmentManager().findFragmentByTag(tag);
        return tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.forecast_list);
    }

    /** Job 9: Advisory lists the advisories for the farmer's crop that are in force today. */
    @Test
    public void advisoryShowsTheCropsAdvisoriesInForceToday() {
        MainActivity activity = startSignedIn(FARMER);
        clickDrawer(activity, Constants.Menus.ADVISORY);
        ListView list = listOn(activity, FarmerCropAdvisoryFragment.class, R.id.alert_list);
        assertEquals(2, list.getAdapter().getCount());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        for (int i = 0; i < 2; i++) {
            View row = row(list, i);
            assertTrue(text(row, R.id.agriforum_category_name).length() > 0);
            assertTrue(text(row, R.id.agriforum_category_author).compareTo("Start Date: " + today) <= 0);
            assertTrue(text(row, R.id.agriforum_category_no_of_ques).compareTo("End Date: " + today) >= 0);
        }
    }

    /** Job 14: a menu action sends LogEvent with user, position and menu; the backend records it and the screen stays. */
    @Test
    public void menuActionLogsTheEventWithoutChangingTheScreen() {
        MainActivity activity = startSignedIn(FARMER);
        GPSGeocodingManager.Instance.setLatitude(18.52);
        GPSGeocodingManager.Instance.setLongitude(73.85);
        try {
            clickDrawer(activity, Constants.Menus.ALERT);
            waitFor("event logged", () -> logged("mobile", FARMER, "lat", "18.52", "lon", "73.85", "activity", "ALERT"));
            waitFor("no alert once sent", AppTestCase::noDialogShowing);
            assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof WeatherAlertFragment);
        } finally {
            GPSGeocodingManager.Instance.setLatitude(0);
            GPSGeocodingManager.Instance.setLongitude(0);
        }
    }

    static <T extends Fragment> T screen(MainActivity activity, Class<T> type) {
        waitFor(type.getSimpleName(), () -> {
            Fragment f = activity.getFragmentManager().findFragmentById(R.id.content_frame);
            return type.isInstance(f) && f.getView() != null;
        });
        return type.cast(activity.getFragmentManager().findFragmentById(R.id.content_frame));
    }

    static ListView listOn(MainActivity activity, Class<? extends Fragment> type, int id) {
        return (ListView) screen(activity, type).getView().findViewById(id);
    }

    /** The row view the list's adapter binds for position, as the list draws it. */
    static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
