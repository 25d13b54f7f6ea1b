/*
 * Shows forecast days in a vertical list under a header that names the span. newInstance packs the
 * column count, the forecast list and an optional type into the arguments bundle, and onCreate
 * unpacks them into fields. onCreateView builds the header in the saved language's typeface.
 * onActivityCreated then cuts the list to the chosen span and hands it to a ForecastViewAdapter.
 * Both view steps read the language index from the same preferences file and key.
 */
package com.selmeria.skyagriweatherindia;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmeria.skyagriweatherindia.bean.Forecast;
import com.selmeria.skyagriweatherindia.business.LanguageManager;
import com.selmeria.skyagriweatherindia.entities.Language;
import com.selmeria.skyagriweatherindia.viewclasses.DividerItemDecoration1;

import java.util.ArrayList;

/**
 * A fragment showing a list of forecast days.
 */
public class ForecastFragment extends Fragment
{
    /**
     * Bundle keys shared by the newInstance factories and onCreate; a key renamed on one side only
     * leaves that value missing.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String FORECAST_DATA_LIST = "forecast_data_list";
    private static final String FORECAST_TYPE = "forecast_type";

    private int mColumnCount = 1;
    // 1 shows the seven day forecast, anything else the full list
    private int mForecastType = 1;

    /**
     * Starts as the list taken from the arguments; onActivityCreated replaces it with the copy,
     * trimmed to the chosen span, that the adapter shows.
     */
    private  ArrayList<Forecast> forecastDataList = null;

    /**
     * Stores no type, so onCreate's getInt finds no key and returns 0; that means the full list
     * and a "15 Days" header, not the field's default of 1.
     */
    public static ForecastFragment newInstance(int columnCount, ArrayList<Forecast> forecastDataList)
    {
        ForecastFragment fragment = new ForecastFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putParcelableArrayList(FORECAST_DATA_LIST,forecastDataList);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Pass 1 for the first seven days; any other value shows the whole list.
     */
    public static ForecastFragment newInstance(int columnCount, ArrayList<Forecast> forecastDataList,int forecastType)
    {
        ForecastFragment fragment = new ForecastFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putInt(FORECAST_TYPE, forecastType);
        args.putParcelableArrayList(FORECAST_DATA_LIST,forecastDataList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ForecastFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Arguments are null only when the fragment was built without newInstance, and then every
        // field keeps its initial value.
        if (getArguments() != null)
        {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            // A missing key yields 0 here, which overwrites the initial 1.
            mForecastType = getArguments().getInt(FORECAST_TYPE);
            // Read with the generic get and cast back; a missing key gives null, and
            // onActivityCreated then sets no adapter.
            forecastDataList = (ArrayList<Forecast>) getArguments().get(FORECAST_DATA_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_forecast, container, false);

        TextView txtForecastHeader=(TextView) view.findViewById(R.id.txt_forecast_header);
        // Index 0 is used when no language was saved, selecting the first Language constant.
        SharedPreferences preferences=getActivity().getSharedPreferences("SKYMET_DISEASE_ALERT",Context.MODE_PRIVATE);
        int languageIndex=preferences.getInt("prefLanguage",0);
        Typeface languageTypeface=LanguageManager.getTypeface(getActivity(), Language.values()[languageIndex]);
        if(languageTypeface!=null)
            txtForecastHeader.setTypeface(languageTypeface);

        // The header is the localized menu string plus the span, for example the menu text
        // followed by " 7 Days".
        if (mForecastType==1)
            txtForecastHeader.setText(getResources().getString(R.string.menu_forecast)+" 7 Days");
        else
            txtForecastHeader.setText(getResources().getString(R.string.menu_forecast)+" 15 Days");

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set the adapter
        View view = getView();
        // getView returns the view inflated in onCreateView, so the list is found inside
        // fragment_forecast.
        RecyclerView forecastList = (RecyclerView) view.findViewById(R.id.forecast_list);

        forecastList.addItemDecoration(new DividerItemDecoration1(getResources().getDrawable(R.drawable.divider)));

        // Set the layout manager
        forecastList.setHasFixedSize(true);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        forecastList.setLayoutManager(layoutManager);

        SharedPreferences preferences=getActivity().getSharedPreferences("SKYMET_DISEASE_ALERT",Context.MODE_PRIVATE);
        int languageIndex=preferences.getInt("prefLanguage",0);

        // With no list the RecyclerView stays without an adapter and shows no rows.
        if(forecastDataList!=null){
            // The first seven days, or all of a shorter list.
            if (mForecastType==1)
                this.forecastDataList=new ArrayList<Forecast>(forecastDataList.subList(0, Math.min(7, forecastDataList.size())));
            else
                this.forecastDataList=new ArrayList<Forecast>(forecastDataList);
            // The adapter gets a fresh copy. For example, 10 days with type 1 become subList(0,
            // 7), so 7 rows; 4 days become min(7, 4), so 4 rows.
            forecastList.setAdapter(new ForecastViewAdapter(this.forecastDataList, getActivity(), Language.values()[languageIndex]));
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

}
