/*
 * Checks the home screen right after sign-in: the station and tehsil ids saved to prefs, a
 * non-empty location title, live readings, and 15 forecast days. skyIcon binds one forecast row
 * outside any layout and reads which drawable resource its sky image came from, so days with
 * different weather can be told apart by icon.
 */
package com.selmeria.skyagriweatherindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class HomeTest extends AppTestCase {

    /** Home shows the farmer's station readings and the tehsil's forecast days, each with its own sky icon. */
    @Test
    public void homeShowsTheFarmersStationReadingsAndTehsilForecast() {
        MainActivity activity = startSignedIn(FARMER);

        assertEquals("1001", prefs().getString("stationID", null));
        assertEquals("111", prefs().getString("tehsilID", null));
        String location = ((TextView) activity.findViewById(R.id.txt_topBarLocationTextView)).getText().toString();
        // The location text doubles as the failure message, so an empty result shows what was
        // found.
        assertTrue(location, location.length() > 0);
        waitFor("live readings", () -> itemCount(activity.findViewById(R.id.home_live_weather_list)) > 0);
        RecyclerView forecast = (RecyclerView) activity.findViewById(R.id.home_forecast_list);
        assertEquals(15, itemCount(forecast));
        assertEquals(R.drawable.lightrain, skyIcon(forecast, 0));
        assertEquals(R.drawable.sunny, skyIcon(forecast, 1));
    }

    @SuppressWarnings("unchecked")
    private static int skyIcon(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // Building a holder for that position's view type and binding it directly avoids depending
        // on which rows the RecyclerView has laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        ImageView icon = (ImageView) holder.itemView.findViewById(R.id.img_sevenday_forecast_sky);
        // The drawable's shadow records the resource id it was created from, which is compared
        // with R.drawable values.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
