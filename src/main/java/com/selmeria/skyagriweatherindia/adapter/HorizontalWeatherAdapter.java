/*
 * Shows a list of LiveWeather readings as rows inflated from home_custom_live_past_item, each with
 * a time label, temperature, humidity, wind and rain. RecyclerView calls onCreateViewHolder to
 * inflate a row, and ViewHolder looks up its five text views once. RecyclerView then calls
 * onBindViewHolder for each position to write one list entry into those views. The constructor
 * stores the caller's list without copying it, so the row count follows that list's current size.
 */
package com.selmeria.skyagriweatherindia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmeria.skyagriweatherindia.R;
import com.selmeria.skyagriweatherindia.bean.LiveWeather;
import com.selmeria.skyagriweatherindia.business.ConversionManager;

import java.util.List;

public class HorizontalWeatherAdapter extends RecyclerView.Adapter<HorizontalWeatherAdapter.ViewHolder>
{
    private List<LiveWeather> weathersList;
    private Context context;
    public HorizontalWeatherAdapter(List<LiveWeather> mWeatherList,Context  context)
    {
        this.weathersList = mWeatherList;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_custom_live_past_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {

        LiveWeather weatherObj = weathersList.get(position);
        // A null entry is skipped, so its row keeps whatever text the views already held.
        if(weatherObj!=null) {
            // The hour is the text before the first colon, so "14:30" gives 14; a time with no
            // numeric leading part throws NumberFormatException here.
            int hour = Integer.parseInt(weatherObj.getTime().split(":")[0]);
            // Morning hours reuse the original text, so "09:00" shows "09 AM" and "00:00" shows
            // "00 AM". Later hours are converted, so 12 stays "12 PM" and 15 becomes "3 PM".
            if (hour < 12)
                holder.mTextViewTime.setText(weatherObj.getTime().split(":")[0] + " AM");
            else
                holder.mTextViewTime.setText((hour > 12 ? hour - 12 : hour) + " PM");
            holder.mTextViewTemp.setText(ConversionManager.getMinTempStr(weatherObj.getTempAvg()));
            holder.mTextViewRh.setText(String.valueOf(weatherObj.getRh()));
            holder.mTextViewWind.setText(ConversionManager.getWind((weatherObj.getWindSpeed())));
            holder.mTextViewRain.setText(ConversionManager.getRainQuantity(weatherObj.getRain()));
        }
    }

    @Override
    public int getItemCount() {
        return weathersList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView
                mTextViewTime,
                mTextViewTemp,
                mTextViewRh,
                mTextViewWind,
                mTextViewRain;

        public ViewHolder(View itemView) {
            super(itemView);

            mTextViewTime = (TextView) itemView.findViewById(R.id.txt_live_weather_data_time);
            mTextViewTemp = (TextView) itemView.findViewById(R.id.txt_live_weather_data_temp);
            mTextViewRh = (TextView) itemView.findViewById(R.id.txt_live_weather_data_rh);
            mTextViewWind = (TextView) itemView.findViewById(R.id.txt_live_weather_data_wind);
            mTextViewRain = (TextView) itemView.findViewById(R.id.txt_live_weather_data_rain);

        }
    }
}
