/*
 * Fills the rows of a day-by-day forecast list from Forecast entries, inflating
 * home_forecast_item_list. Each row shows temperatures, a day/date label, humidity, wind, rain
 * text and a sky icon. ForecastViewHolder looks up the nine views once per inflated row, and
 * onBindViewHolder then overwrites them for each position. Binding uses the stored context for
 * resources and the stored language for the label typeface. The list is kept by reference, and its
 * size is the row count.
 */
package com.selmeria.skyagriweatherindia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmeria.skyagriweatherindia.R;
import com.selmeria.skyagriweatherindia.bean.Forecast;
import com.selmeria.skyagriweatherindia.business.ConversionManager;
import com.selmeria.skyagriweatherindia.business.LanguageManager;
import com.selmeria.skyagriweatherindia.entities.Language;

import java.util.List;

public class HorizontalWeatherForecastAdapter  extends RecyclerView.Adapter<HorizontalWeatherForecastAdapter.ForecastViewHolder>
{
    private final List<Forecast> mValues;
    private Context context;
    /**
     * The chosen language, passed to LanguageManager on every bind to pick the typeface for the
     * humidity and wind labels.
     */
    private Language language;

    public HorizontalWeatherForecastAdapter(List<Forecast> items,Context context,Language language) {

        mValues = items;
        this.context=context;
        this.language = language;

    }

    @Override
    public HorizontalWeatherForecastAdapter.ForecastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.home_forecast_item_list, parent, false);

        return new ForecastViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ForecastViewHolder holder, final int position) {

        final Forecast forecast = mValues.get(position);
        holder.txtMaxTemp.setText(ConversionManager.getMaxTempStr(forecast.getTempMax()));
        holder.txtMinTemp.setText(ConversionManager.getMinTempStr(forecast.getTempMin()));
        // The position plus one is passed as the day argument, so the first row passes 1 and the
        // seventh row passes 7.
        holder.txtDayDate.setText(ConversionManager.getDateFormat(context,
            ConversionManager.weatherType.weekly.toString(),position+1));
        holder.txtRh.setText(ConversionManager.getRhStr(forecast.getRhMax(),forecast.getRhMin()));
        holder.txtWind.setText(ConversionManager.getWind(forecast.getWindSpeed(),forecast.getWindShrt()));
        holder.txtRain.setText(forecast.getRaintext());


        Typeface typeface = LanguageManager.getTypeface(context,language);
        // When there is no typeface for the language, the labels keep whatever typeface they
        // already had.
        if(typeface!=null) {
            holder.labelRh.setTypeface(typeface);
            holder.labelWind.setTypeface(typeface);
        }

        // Label text is read from string resources on each bind, so it follows the resources of
        // the context's current configuration.
        holder.labelRh.setText(context.getResources().getString(R.string.label_rh));
        holder.labelWind.setText(context.getResources().getString(R.string.label_wind));


        // A null or empty icon name goes to the else branch instead of the resource lookup.
        if(forecast.getSkyIcon() != null && !forecast.getSkyIcon().equals("")) {
            Drawable myDrawable = null;
            try {
                String iconName = forecast.getSkyIcon();
                // Spaces are removed from the sky icon name, and the result is looked up as a
                // drawable in the app package, so "partly cloudy" resolves to the resource named
                // partlycloudy. An unknown name makes getIdentifier return 0, the getDrawable call
                // that follows throws, and the catch falls back to the partlycloudy drawable.
                int imageId = context.getResources().getIdentifier(iconName.replace(" ", ""),
                        "drawable", "com.selmeria.skyagriweatherindia");

                myDrawable = context.getResources().getDrawable(imageId);
            } catch (Exception e) {
                myDrawable = context.getResources().getDrawable(R.drawable.partlycloudy);
            }

            holder.imgSkyThumbnail.setImageDrawable(myDrawable);
        } else {
            // A recycled row drops the icon of the day it showed before.
            holder.imgSkyThumbnail.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ForecastViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDayDate;
        public TextView txtMaxTemp;
        public TextView txtMinTemp;
        public TextView txtRh;
        public TextView txtWind;
        public TextView txtRain;
        public TextView labelRh;
        public TextView labelWind;
        public ImageView imgSkyThumbnail;

        public ForecastViewHolder(View view) {
            super(view);
            txtDayDate = (TextView) view.findViewById(R.id.txt_sevenday_forecast_day);
            txtMaxTemp = (TextView) view.findViewById(R.id.txt_sevenday_forecast_temp_max);
            txtMinTemp = (TextView) view.findViewById(R.id.txt_sevenday_forecast_temp_min);
            txtRh = (TextView) view.findViewById(R.id.txt_sevenday_forecast_rh);
            txtWind = (TextView) view.findViewById(R.id.txt_sevenday_forecast_wind);
            txtRain = (TextView) view.findViewById(R.id.txt_sevenday_forecast_rain);
            labelRh = (TextView) view.findViewById(R.id.label_forecast_rh);
            labelWind = (TextView) view.findViewById(R.id.label_forecast_wind);
            imgSkyThumbnail = (ImageView) view.findViewById(R.id.img_sevenday_forecast_sky);
        }
    }

}
