/*
 * Turns raw weather numbers into display strings with units, and date strings or day offsets into
 * labels. Month and weekday names are looked up by reflection in R.string under their English
 * abbreviations or names, with getResID returning -1 when no such resource exists. Numeric
 * formatting goes through ConvertionHelper.roundoff, whose float overload rounds to a whole number
 * and whose double overload keeps two decimals.
 */
package com.selmeria.skyagriweatherindia.business;

import android.content.Context;

import com.selmeria.skyagriweatherindia.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ConversionManager {

    /**
     * Callers pass these as plain strings, and each value is matched against its name, for example
     * "weekly".
     */
    public enum weatherType {
        current,
        weekly,
        hourly,
        widget
    }

    /**
     * Returns "max/min°C" for weekly data, or for hourly data when location is -1, and null for
     * every other case. The floats pick the whole-number roundoff overload, so max 31.6 and min
     * 22.4 give "32/22°C".
     */
    public static String getTemp(String type, int location, float minTemp, float maxTemp) {

        if ((type.equals(weatherType.weekly.toString())) ||
                (type.equals(weatherType.hourly.toString()) && location == -1)) {
            return ConvertionHelper.roundoff(maxTemp) + "/" + ConvertionHelper.roundoff(minTemp) + "°C";

        }
        return null;
    }

    /**
     * getMaxTempStr and getMinTempStr build the two halves of the getTemp string, so joined they
     * read like "32/22°C".
     */
    public static String getMaxTempStr(float maxTemp) {
        return ConvertionHelper.roundoff(maxTemp) + "/";
    }

    public static String getMinTempStr(float minTemp) {
        return ConvertionHelper.roundoff(minTemp) + "°C";
    }

    /**
     * Both values are rounded to whole numbers, so 65.4 and 70.6 give "65/71 %".
     */
    public static String getRhStr(float rh, float rh_avg) {
        return ConvertionHelper.roundoff(rh) + "/" + ConvertionHelper.roundoff(rh_avg) + " %";
    }

    /**
     * Doubles pick the two-decimal roundoff overload, which formats with the device's default
     * locale; 12.9716 gives "12.97".
     */
    public static String getLatLongStr(double lat, double longit) {
        return "Latitude/Longitude : " + ConvertionHelper.roundoff(lat) + "°/" + ConvertionHelper.roundoff(longit) + "°";
    }

    /**
     * The type argument is not used; only the rounded humidity and a percent sign are returned.
     */
    public static String getHumidity(String type, float humidity) {
        return ConvertionHelper.roundoff(humidity) + "%";
    }

    public static String getRainQuantity(float rain) {
        return ConvertionHelper.roundoff(rain) + " mm";
    }

    public static String getRainProb(float rainProb) {
        return ConvertionHelper.roundoff(rainProb) + "%";
    }

    /**
     * Adds no space between the number and "km/h", then one space before the direction text,
     * giving output such as "12km/h NE".
     */
    public static String getWind(float wind, String windDirection) {
        return ConvertionHelper.roundoff(wind) + "km/h " + windDirection;
    }

    public static String getWind(float wind) {
        return ConvertionHelper.roundoff(wind) + " km/h";
    }

    /**
     * Looks up a static int field named resName on class resClass, such as R.string. Any failure,
     * including a missing field, returns -1.
     */
    public static int getResID(String resName, Context c, Class<?> resClass) {
        try {
            Field idField = resClass.getDeclaredField(resName);
            // The field is static, so the object passed to getInt is ignored.
            return idField.getInt(idField);
        } catch (Exception e) {
            System.out.println("Exception in getting resource ID " + e);
            return -1;
        }
    }

    /**
     * Parses "yyyy-MM-dd hh:mm:ss", where hh is the 1 to 12 hour field. It returns the two-digit
     * day followed by the month name from the R.string entry named by the English three-letter
     * abbreviation, or that abbreviation itself when no entry exists. If the string does not
     * parse, the exception is printed, d1 stays null, and the getTime call below throws
     * NullPointerException.
     */
    public static String getDateFormat(Context context, String date) {

        SimpleDateFormat dateStaticFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date d1 = null;
        try {
            d1 = dateStaticFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat formatDateNo = new SimpleDateFormat("dd", Locale.ENGLISH);
        SimpleDateFormat formatMonth = new SimpleDateFormat("MMM", Locale.ENGLISH);
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        int month_id = ConversionManager.getResID(formatMonth.format(d1.getTime()), context, R.string.class);

        return formatDateNo.format(d1.getTime()) + " " + (month_id == -1 ? formatMonth.format(d1.getTime()) : context.getResources().getString(month_id));
    }

    /**
     * Parses the same pattern as the method above but returns only the two-digit day of the month.
     */
    public static String getTimeFormat(Context context, String date) {

        SimpleDateFormat dateStaticFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date d1 = null;
        try {
            d1 = dateStaticFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat formatDateNo = new SimpleDateFormat("dd", Locale.ENGLISH);
        SimpleDateFormat formatMonth = new SimpleDateFormat("MMM", Locale.ENGLISH);
        SimpleDateFormat formatYear = new SimpleDateFormat("yyyy", Locale.ENGLISH);

        return formatDateNo.format(d1.getTime());
    }

    public static String getDateFormat(Context context, String type, int index) {

        Calendar calendar = Calendar.getInstance();
        // Index 0 and index 1 both mean today. A larger index moves ahead by index minus one days,
        // so index 3 is two days from now.
        if (index != 0)
            calendar.add(Calendar.DAY_OF_YEAR, index - 1);
        SimpleDateFormat formatDay = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        SimpleDateFormat formatDateNo = new SimpleDateFormat("dd", Locale.ENGLISH);
        SimpleDateFormat formatMonth = new SimpleDateFormat("MMM", Locale.ENGLISH);
        // For current data the result reads "Weekday, dd Month", taking both names from resources.
        if (type.equals(weatherType.current.toString())) {
            int day_id = ConversionManager.getResID(formatDay.format(calendar.getTime()), context, R.string.class);
            int month_id = ConversionManager.getResID(formatMonth.format(calendar.getTime()), context, R.string.class);
            return (context.getResources().getString(day_id) + ", " + formatDateNo.format(calendar.getTime()) + " " + context.getResources().getString(month_id));
        } else if (type.equals(weatherType.weekly.toString())) {

            // In the weekly list, index 1 is labelled with the tab_home string instead of a date.
            // Later entries read "Weekday, Month dd", and a missing resource falls back to the
            // English name.
            if (index == 1) {
                return context.getResources().getString(R.string.tab_home);
            } else {
                int day_id = ConversionManager.getResID(formatDay.format(calendar.getTime()), context, R.string.class);
                int month_id = ConversionManager.getResID(formatMonth.format(calendar.getTime()), context, R.string.class);
                return ((day_id == -1 ? formatDay.format(calendar.getTime()) : context.getResources().getString(day_id)) + ", " +
                        (month_id == -1 ? formatMonth.format(calendar.getTime()) : context.getResources().getString(month_id)) + " " + formatDateNo.format(calendar.getTime()));
            }
        }
        // Any other type string, including hourly and widget, gets an empty label.
        return "";
    }
}
