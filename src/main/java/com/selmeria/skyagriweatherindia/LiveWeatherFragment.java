/*
 * Lists live weather readings from the fragment arguments, in reverse of the order received, under
 * a heading drawn in the saved language's typeface. onCreateView loads and reverses the list and
 * attaches LiveWeatherListAdapter, an inner BaseAdapter that reads the fragment's liveWeatherList
 * field directly instead of holding its own copy. onActivityCreated stores the activity in
 * ActivityContext, which getView needs for date formatting and preferences. Each row shows date,
 * time, temperature, humidity, wind and rain. A block of crop sensor values appears only when the
 * reading is flagged as coming from a crop sensor.
 */
package com.selmeria.skyagriweatherindia;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selmeria.skyagriweatherindia.bean.LiveWeather;
import com.selmeria.skyagriweatherindia.business.ConversionManager;
import com.selmeria.skyagriweatherindia.business.LanguageManager;
import com.selmeria.skyagriweatherindia.entities.Language;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the live weather readings passed in the fragment arguments.
 */
public class LiveWeatherFragment extends Fragment {

    /**
     * Set in onActivityCreated and read by getView for every row, so rows can be bound only after
     * that call.
     */
    protected Activity ActivityContext;

    /**
     * Shared with the inner adapter, which counts and indexes it directly; null counts as zero
     * rows.
     */
    private List<LiveWeather> liveWeatherList = null;

    public LiveWeatherFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live_weather, container, false);

        // getArguments() is dereferenced without a check, so the fragment must be created with
        // arguments; the list is read from the "LiveWeatherBundle" key.
        liveWeatherList=(List<LiveWeather>) getArguments().get("LiveWeatherBundle");
        // A copy of the list taken from the arguments is reversed, so rows show in the opposite
        // order to the one received each time the view is made.
        if(liveWeatherList!=null && liveWeatherList.size()>0) {
            liveWeatherList = new ArrayList<LiveWeather>(liveWeatherList);
            Collections.reverse(liveWeatherList);
        }

        // Uses the same preferences file and key as the forecast screens; with nothing saved the
        // index is 0.
        SharedPreferences preferences = getActivity().getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE);
        int languageIndex=preferences.getInt("prefLanguage",0);

        TextView txtStationName=(TextView) rootView.findViewById(R.id.txt_live_weather_data_station);

        Typeface languageTypeface=LanguageManager.getTypeface(getActivity(), Language.values()[languageIndex]);
        if(languageTypeface!=null){
            txtStationName.setTypeface(languageTypeface);
        }
        txtStationName.setText(getResources().getString(R.string.live_weather_heading));

        ListView listView=(ListView)rootView.findViewById(R.id.live_weather_data_list);
        // The list shows the android.R.id.empty view whenever getCount returns 0, which includes a
        // null list.
        listView.setEmptyView(rootView.findViewById(android.R.id.empty));
        if(listView!=null){
            // The adapter reads liveWeatherList at bind time, so the reversal above has already
            // happened when rows are drawn.
            listView.setAdapter(new LiveWeatherListAdapter(getActivity()));
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActivityContext=getActivity();
    }

    /**
     * Caches a row's views so binding does not search the layout each time; sensorDataView wraps
     * the four sensor fields and their labels.
     */
    public class LiveWeatherDataHolder{
        public TextView txtDayDate;
        public TextView txtDayTime;
        public TextView txtTemp;
        public TextView txtRh;
        public TextView txtWind;
        public TextView txtRain;

        public TextView labelTemp;
        public TextView labelRh;
        public TextView labelWind;
        public TextView labelRain;

        public TextView txtSensorLeafWetness;
        public TextView txtSensorSoilMoisture;
        public TextView txtSensorSoilTemp;
        public TextView txtSensorRadiation;

        public TextView labelSensorLeafWetness;
        public TextView labelSensorSoilMoisture;
        public TextView labelSensorSoilTemp;
        public TextView labelSensorRadiation;

        public LinearLayout sensorDataView;
    }

    /**
     * Inner class, so it reads liveWeatherList, ActivityContext and getResources() from the
     * enclosing fragment.
     */
    public class LiveWeatherListAdapter extends BaseAdapter{

        private LayoutInflater mInflater;

        /**
         * The inflater comes from the activity's system service and is reused for every new row.
         */
        public LiveWeatherListAdapter(Activity activity){
            mInflater=(LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount()
        {
            // Null counts as zero rows, which lets the list show its empty view.
            return liveWeatherList!=null ? liveWeatherList.size() : 0;
        }

        @Override
        public LiveWeather getItem(int position)
        {
            // No null check; the list calls this only for positions below getCount.
            return liveWeatherList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The position serves as the id, so ids are not stable when the data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LiveWeatherDataHolder holder;

            if (convertView == null)
            {
                // Inflated with a null parent, so the root's layout parameters from
                // live_weather_list_item are not applied.
                convertView = mInflater.inflate(R.layout.live_weather_list_item, null);
                holder = new LiveWeatherDataHolder();

                holder.txtDayDate = (TextView) convertView.findViewById(R.id.txt_live_weather_date);
                holder.txtDayTime = (TextView) convertView.findViewById(R.id.txt_live_weather_time);
                holder.txtTemp = (TextView) convertView.findViewById(R.id.txt_live_weather_data_temp);
                holder.txtRh = (TextView) convertView.findViewById(R.id.txt_live_weather_data_rh);
                holder.txtWind = (TextView) convertView.findViewById(R.id.txt_live_weather_data_wind);
                holder.txtRain = (TextView) convertView.findViewById(R.id.txt_live_weather_data_rain);

                holder.txtSensorLeafWetness = (TextView) convertView.findViewById(R.id.txt_live_weather_data_leafwet);
                holder.txtSensorSoilMoisture = (TextView) convertView.findViewById(R.id.txt_live_weather_soil_moisture);
                holder.txtSensorSoilTemp = (TextView) convertView.findViewById(R.id.txt_live_weather_soil_temperature);
                holder.txtSensorRadiation = (TextView) convertView.findViewById(R.id.txt_live_weather_solar_radiation);

                holder.labelTemp =  (TextView) convertView.findViewById(R.id.label_live_weather_data_temp);
                holder.labelRh =  (TextView) convertView.findViewById(R.id.label_live_weather_data_rh);
                holder.labelWind =  (TextView) convertView.findViewById(R.id.label_live_weather_data_wind);
                holder.labelRain =  (TextView) convertView.findViewById(R.id.label_live_weather_data_rain);

                holder.labelSensorLeafWetness = (TextView) convertView.findViewById(R.id.label_live_weather_data_leafwet);
                holder.labelSensorSoilMoisture = (TextView) convertView.findViewById(R.id.label_live_weather_soil_moisture);
                holder.labelSensorSoilTemp = (TextView) convertView.findViewById(R.id.label_live_weather_soil_temperature);
                holder.labelSensorRadiation = (TextView) convertView.findViewById(R.id.label_live_weather_solar_radiation);

                holder.sensorDataView = (LinearLayout) convertView.findViewById(R.id.sensor_views);
            }
            else {
                // A recycled row's tag is read; when it holds no holder, the views are looked up
                // again exactly as for a new row.
                holder = (LiveWeatherDataHolder) convertView.getTag();

                if(holder==null){
                    holder=new LiveWeatherDataHolder();
                    holder.txtDayDate = (TextView) convertView.findViewById(R.id.txt_live_weather_date);
                    holder.txtDayTime = (TextView) convertView.findViewById(R.id.txt_live_weather_time);
                    holder.txtTemp = (TextView) convertView.findViewById(R.id.txt_live_weather_data_temp);
                    holder.txtRh = (TextView) convertView.findViewById(R.id.txt_live_weather_data_rh);
                    holder.txtWind = (TextView) convertView.findViewById(R.id.txt_live_weather_data_wind);
                    holder.txtRain = (TextView) convertView.findViewById(R.id.txt_live_weather_data_rain);
                    holder.txtSensorLeafWetness = (TextView) convertView.findViewById(R.id.txt_live_weather_data_leafwet);
                    holder.txtSensorSoilMoisture = (TextView) convertView.findViewById(R.id.txt_live_weather_soil_moisture);
                    holder.txtSensorSoilTemp = (TextView) convertView.findViewById(R.id.txt_live_weather_soil_temperature);
                    holder.txtSensorRadiation = (TextView) convertView.findViewById(R.id.txt_live_weather_solar_radiation);

                    holder.labelTemp =  (TextView) convertView.findViewById(R.id.label_live_weather_data_temp);
                    holder.labelRh =  (TextView) convertView.findViewById(R.id.label_live_weather_data_rh);
                    holder.labelWind =  (TextView) convertView.findViewById(R.id.label_live_weather_data_wind);
                    holder.labelRain =  (TextView) convertView.findViewById(R.id.label_live_weather_data_rain);
                    holder.labelSensorLeafWetness = (TextView) convertView.findViewById(R.id.label_live_weather_data_leafwet);
                    holder.labelSensorSoilMoisture = (TextView) convertView.findViewById(R.id.label_live_weather_soil_moisture);
                    holder.labelSensorSoilTemp = (TextView) convertView.findViewById(R.id.label_live_weather_soil_temperature);
                    holder.labelSensorRadiation = (TextView) convertView.findViewById(R.id.label_live_weather_solar_radiation);

                    holder.sensorDataView = (LinearLayout) convertView.findViewById(R.id.sensor_views);
                }
            }

            // Positions index the reversed list, so row 0 shows the last reading received.
            LiveWeather liveWeather = liveWeatherList.get(position);
            // The date text is built from the reading's date and time joined by a single space.
            holder.txtDayDate.setText(ConversionManager.getDateFormat(ActivityContext,liveWeather.getDataDate()+" "+liveWeather.getTime()));
            holder.txtDayTime.setText(liveWeather.getTime());
            holder.txtTemp.setText(ConversionManager.getMinTempStr(liveWeather.getTempMax()));
            holder.txtRh.setText(String.valueOf(liveWeather.getRh()));
            holder.txtWind.setText(ConversionManager.getWind(liveWeather.getWindSpeed()));
            holder.txtRain.setText(ConversionManager.getRainQuantity(liveWeather.getRain()));

            // Case is ignored, so "True", "true" and "TRUE" all show the sensor block. Any other
            // value hides it with GONE, so the block takes no space and a recycled row's old
            // sensor values stay hidden.
            if(liveWeather.getIs_cropsensor().equalsIgnoreCase("True")){
                holder.sensorDataView.setVisibility(View.VISIBLE);
                holder.txtSensorLeafWetness.setText(liveWeather.getAvgLeafWet());
                holder.txtSensorSoilMoisture.setText(String.valueOf(liveWeather.getAvgSoilMoist()));
                // The soil temperature string is parsed as a float before formatting; a
                // non-numeric value throws NumberFormatException out of getView.
                holder.txtSensorSoilTemp.setText(ConversionManager.getMinTempStr(Float.parseFloat(liveWeather.getAvgSoilTemp())));
                holder.txtSensorRadiation.setText(liveWeather.getAvgSolrad());
            }else{
                holder.sensorDataView.setVisibility(View.GONE);
            }

            // The language preference is read again for every row, so each bind uses the latest
            // saved choice.
            SharedPreferences preferences = ActivityContext.getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE);
            int languageIndex=preferences.getInt("prefLanguage",0);

            Typeface languageTypeface=LanguageManager.getTypeface(ActivityContext, Language.values()[languageIndex]);
            if(languageTypeface!=null){
                holder.labelTemp.setTypeface(languageTypeface);
                holder.labelRain.setTypeface(languageTypeface);
                holder.labelRh.setTypeface(languageTypeface);
                holder.labelWind.setTypeface(languageTypeface);
            }

            // Uses the fragment's getResources(), so the fragment must still be attached while
            // rows are bound.
            holder.labelTemp.setText(getResources().getString(R.string.label_temp));
            holder.labelRain.setText(getResources().getString(R.string.label_rain));
            holder.labelRh.setText(getResources().getString(R.string.label_rh));
            holder.labelWind.setText(getResources().getString(R.string.label_wind));

            return convertView;
        }
    }
}
