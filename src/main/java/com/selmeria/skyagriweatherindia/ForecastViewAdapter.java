/*
 * Binds each Forecast to a row of the forecast_item_list layout. Temperatures, humidity, wind and
 * the date pass through ConversionManager, the rain text is shown as given, and the sky icon is
 * resolved from its name to a drawable. ForecastViewHolder looks up the row's views once, so each
 * bind only sets values. The Language given to the constructor chooses the typeface for the fixed
 * labels.
 */
package com.selmeria.skyagriweatherindia;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selmeria.skyagriweatherindia.bean.Forecast;
import com.selmeria.skyagriweatherindia.business.ConversionManager;
import com.selmeria.skyagriweatherindia.business.LanguageManager;
import com.selmeria.skyagriweatherindia.entities.Language;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that displays a list of {@link Forecast} days.
 */
public class ForecastViewAdapter extends RecyclerView.Adapter<ForecastViewAdapter.ForecastViewHolder>
{
    /**
     * Kept as passed in; getItemCount and every bind read this list, so later changes to it are
     * not announced to the RecyclerView.
     */
    private final List<Forecast> mValues;
    private Context context;
    private Language language;

    /**
     * The context serves resources, the typeface lookup and date formatting for every row.
     */
    public ForecastViewAdapter(List<Forecast> items, Context context,Language language)
    {
        mValues = items;
        this.context=context;
        this.language=language;
    }

    @Override
    public ForecastViewAdapter.ForecastViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.forecast_item_list, parent, false);
        return new ForecastViewAdapter.ForecastViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ForecastViewHolder holder, final int position)
    {
        final Forecast forecast = mValues.get(position);

        holder.txtMaxTemp.setText(ConversionManager.getMaxTempStr(forecast.getTempMax()));
        holder.txtMinTemp.setText(ConversionManager.getMinTempStr(forecast.getTempMin()));
        // The position is passed as position+1, so the first row passes 1 and the third passes 3.
        holder.txtDayDate.setText(ConversionManager.getDateFormat(context,
                ConversionManager.weatherType.weekly.toString(),(position+1)));
        // Maximum humidity is passed before minimum.
        holder.txtRh.setText(ConversionManager.getRhStr(forecast.getRhMax(),forecast.getRhMin()));
        holder.txtWind.setText(ConversionManager.getWind(forecast.getWindSpeed(),forecast.getWindShrt()));
        holder.txtRain.setText(forecast.getRaintext());

        // Looked up on every bind; a null typeface leaves the labels in their current font.
        Typeface languageTypeface=LanguageManager.getTypeface(context,language);
        if(languageTypeface!=null){
            holder.labelRh.setTypeface(languageTypeface);
            holder.labelWind.setTypeface(languageTypeface);
        }
        // Label text is set on each bind from resources, so it follows the current locale.
        holder.labelRh.setText(context.getResources().getString(R.string.label_rh));
        holder.labelWind.setText(context.getResources().getString(R.string.label_wind));

        Drawable drawable;

        // A null or empty icon name clears the image, so a recycled row drops its last icon.
        if (forecast.getSkyIcon() != null && !forecast.getSkyIcon().equals("")) {
            try {
                // Spaces are removed from the icon name, so "partly cloudy" becomes
                // "partlycloudy", and it is looked up as a drawable in the app package. A name
                // with no match returns id 0.
                int imageID = context.getResources().getIdentifier(forecast.getSkyIcon().replace(" ",""), "drawable", "com.selmeria.skyagriweatherindia");
                // Id 0, or any other unknown id, makes getDrawable throw, and the catch below
                // handles it.
                drawable = context.getResources().getDrawable(imageID);
            }catch(Exception e){
                // Any failure in the lookup falls back to the partlycloudy drawable, so the row
                // still shows an icon.
                drawable = context.getResources().getDrawable(R.drawable.partlycloudy);
            }
            holder.imgSkyThumbnail.setImageDrawable(drawable);
        } else {
            holder.imgSkyThumbnail.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount()
    {
        return mValues.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the adapter that made it.
     */
    public class ForecastViewHolder extends RecyclerView.ViewHolder
    {
        public TextView txtDayDate;
        public TextView txtMaxTemp;
        public TextView txtMinTemp;
        public TextView txtRh;
        public TextView txtWind;
        public TextView txtRain;
        public TextView labelRh;
        public TextView labelWind;
        public ImageView imgSkyThumbnail;

        /**
         * Every id must exist in forecast_item_list; a missing one leaves its field null, and
         * onBindViewHolder then throws when it sets that view.
         */
        public ForecastViewHolder(View itemView)
        {
            super(itemView);

            txtDayDate = (TextView) itemView.findViewById(R.id.txt_sevenday_forecast_day);
            txtMaxTemp = (TextView) itemView.findViewById(R.id.txt_sevenday_forecast_temp_max);
            txtMinTemp = (TextView) itemView.findViewById(R.id.txt_sevenday_forecast_temp_min);
            txtRh = (TextView) itemView.findViewById(R.id.txt_sevenday_forecast_rh);
            txtWind = (TextView) itemView.findViewById(R.id.txt_sevenday_forecast_wind);
            txtRain = (TextView) itemView.findViewById(R.id.txt_sevenday_forecast_rain);
            labelRh = (TextView) itemView.findViewById(R.id.label_forecast_rh);
            labelWind = (TextView) itemView.findViewById(R.id.label_forecast_wind);
            imgSkyThumbnail=(ImageView) itemView.findViewById(R.id.img_sevenday_forecast_sky);
        }
    }
}
