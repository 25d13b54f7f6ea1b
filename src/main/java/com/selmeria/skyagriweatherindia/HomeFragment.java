/*
 * Builds the home screen: onCreateView sets both headings in the chosen language's typeface and
 * prepares two horizontal lists. onActivityCreated then starts two background requests, today's
 * live weather and the forecast, using ids read from shared preferences. Each CallBackThread shows
 * its own progress dialog and fetches text in doInBackground. In onPostExecute it either shows a
 * connectivity alert or parses the text and sets the adapter of the matching list. The lists
 * already exist when the tasks finish, because onCreateView runs before onActivityCreated.
 */
package com.selmeria.skyagriweatherindia;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmeria.skyagriweatherindia.adapter.HorizontalWeatherAdapter;
import com.selmeria.skyagriweatherindia.adapter.HorizontalWeatherForecastAdapter;
import com.selmeria.skyagriweatherindia.api.ApiManager;
import com.selmeria.skyagriweatherindia.bean.Forecast;
import com.selmeria.skyagriweatherindia.bean.LiveWeather;
import com.selmeria.skyagriweatherindia.business.LanguageManager;
import com.selmeria.skyagriweatherindia.business.ParserManager;
import com.selmeria.skyagriweatherindia.entities.Language;
import com.selmeria.skyagriweatherindia.utills.Alerts;
import com.selmeria.skyagriweatherindia.utills.Constants;
import com.selmeria.skyagriweatherindia.utills.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * First screen after sign-in. Takes no arguments: it reads the station, tehsil, source and diary
 * flag that MainActivity's Home request saved, then loads today's live readings and the forecast
 * into two horizontal lists.
 */
public class HomeFragment extends Fragment {

    /**
     * Set in onActivityCreated before either task starts; the tasks use it for dialogs, the
     * connectivity check and the adapters.
     */
    protected Activity ActivityContext;
    private RecyclerView liveWeatherList;
    private RecyclerView forecastList;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        TextView txtLiveHeading = (TextView) rootView.findViewById(R.id.txt_home_live_heading);
        TextView txtForecastHeading = (TextView) rootView.findViewById(R.id.txt_home_forecast_heading);

        SharedPreferences preferences = getActivity().getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE);
        // The stored value is a Language ordinal, 0 by default, and must be a valid index into
        // Language.values().
        int languageIndex = preferences.getInt("prefLanguage", 0);
        Typeface languageTypeface = LanguageManager.getTypeface(getActivity(), Language.values()[languageIndex]);
        // A null typeface leaves the headings in the default font.
        if (languageTypeface != null) {
            txtLiveHeading.setTypeface(languageTypeface);
            txtForecastHeading.setTypeface(languageTypeface);
        }
        txtLiveHeading.setText(getResources().getString(R.string.home_live_heading));
        txtForecastHeading.setText(getResources().getString(R.string.home_forecast_heading));

        liveWeatherList = (RecyclerView) rootView.findViewById(R.id.home_live_weather_list);
        liveWeatherList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        forecastList = (RecyclerView) rootView.findViewById(R.id.home_forecast_list);
        forecastList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActivityContext = getActivity();

        SharedPreferences sharedPrefs = ActivityContext.getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE);
        // Same request as MainActivity's Live Weather: today as both start and end of the range.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        // A missing stationID goes to the API as null; source and diary flag fall back to fixed
        // default strings.
        new CallBackThread(Constants.Menus.LIVE_WEATHER).execute(sharedPrefs.getString("stationID", null), date, date,
                sharedPrefs.getString("data_source", "CROPSENSOR"), sharedPrefs.getString("is_farmer_diary_user", "false"));
        // Both tasks are started together, each with its own dialog; the forecast needs only the
        // tehsil id, null if it was never saved.
        new CallBackThread(Constants.Menus.FORECAST).execute(sharedPrefs.getString("tehsilID", null));
    }

    /**
     * One task per request: LIVE_WEATHER takes station, start date, end date, source and diary
     * flag; FORECAST takes the tehsil id.
     */
    public class CallBackThread extends AsyncTask<String, String, String> {

        /**
         * Chooses the request in doInBackground and the parser in onPostExecute; any mode other
         * than LIVE_WEATHER is treated as the forecast.
         */
        Constants.Menus mode;
        ProgressDialog dialog;

        public CallBackThread(Constants.Menus mode) {
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A dialog with no title and no progress value; it stays until onPostExecute dismisses
            // it.
            dialog = ProgressDialog.show(ActivityContext, "", ActivityContext.getString(R.string.dialog_progress_loading), true);
        }

        @Override
        protected String doInBackground(String... params) {
            // Without a connection no request is made; the NO_INTERNET text becomes the result and
            // is recognised in onPostExecute.
            if (!Utility.isInternetConnectionAvailable(ActivityContext)) {
                return Constants.messageDetails.NO_INTERNET.getMessage();
            }
            if (mode == Constants.Menus.LIVE_WEATHER) {
                // params must hold five strings in the order station, start, end, source, diary
                // flag, as passed in onActivityCreated.
                return ApiManager.getLiveWeatherData(params[0], params[1], params[2], params[3], params[4]);
            } else {
                return ApiManager.getForecastData(params[0]);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null result changes no list, but the dialog below is still closed.
            if (result != null) {
                // Errors arrive as message texts in the same string as data, so they are picked
                // out by string equality before any parsing.
                if (result.equals(Constants.messageDetails.CONNECTION_TIME_OUT_MSG.getMessage())
                        || result.equals(Constants.messageDetails.NO_INTERNET.getMessage())) {
                    Alerts.showAlertDialog(ActivityContext, result);
                } else if (mode == Constants.Menus.LIVE_WEATHER) {
                    ArrayList<LiveWeather> list = ParserManager.createLiveWeatherList(result);
                    // The adapter cannot take a null list, so an unparsable answer leaves the row
                    // empty.
                    if (list != null) {
                        liveWeatherList.setAdapter(new HorizontalWeatherAdapter(list, ActivityContext));
                    }
                } else {
                    ArrayList<Forecast> list = ParserManager.createForecastList(result);
                    if (list != null) {
                        // Read again here, so the adapter gets the language stored at the time the
                        // answer arrives.
                        int languageIndex = ActivityContext.getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).getInt("prefLanguage", 0);
                        forecastList.setAdapter(new HorizontalWeatherForecastAdapter(list, ActivityContext, Language.values()[languageIndex]));
                    }
                }
            }

            // Runs for every result, including errors; any exception from dismiss is ignored so it
            // cannot break onPostExecute.
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {

            }
        }
    }
}
