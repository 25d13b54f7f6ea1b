package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class HomeTest extends AppTestCase {

    @Test
    public void homeShowsTheFarmersStationReadingsAndTehsilForecast() {
        MainActivity activity = startSignedIn(FARMER);

        assertEquals("1001", prefs().getString("stationID", null));
        assertEquals("111", prefs().getString("tehsilID", null));
        String location = ((TextView) activity.findViewById(R.id.txt_topBarLocationTextView)).getText().toString();
        assertTrue(location, location.length() > 0);
        waitFor("live readings", () -> itemCount(activity.findViewById(R.id.home_live_weather_list)) > 0);
        assertEquals(15, itemCount(activity.findViewById(R.id.home_forecast_list)));
    }
}
