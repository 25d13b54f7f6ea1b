package com.selmeria.skyagriweatherindia.utills;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Connectivity check and the crop calendar's date helpers. Dates travel as text in one format,
 * yyyy-MM-dd (for example 2024-06-07): the dialog sends it, the backend returns it, and it is read
 * back to local midnight, the same instant as the calendar's day.
 */
public class Utility {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public static boolean isInternetConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * English digits whatever the app's language, so the backend can read the date.
     */
    public static String getDateFromMiliSec(long milliSeconds) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(new Date(milliSeconds));
    }

    /**
     * Local midnight of the date in milliseconds, or -1 when the text is not a date. Text after the
     * date (such as a time) is ignored, and unpadded parts like 2024-6-7 are read too.
     */
    public static long convertDateToMiliSec(String date) {
        Date parsed = convertStringToDate(date);
        return parsed == null ? -1 : parsed.getTime();
    }

    /**
     * Reads the date text into a Date at local midnight; null when the text is not a date.
     */
    public static Date convertStringToDate(String date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Every day from startDate to endDate, both included, each at local midnight. An end before
     * the start gives an empty list.
     */
    public static List<Calendar> getDaysBetweenDates(Date startDate, Date endDate) {
        List<Calendar> days = new ArrayList<>();
        Calendar day = toCalendar(startDate);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        while (!day.getTime().after(endDate)) {
            days.add((Calendar) day.clone());
            day.add(Calendar.DATE, 1);
        }
        return days;
    }
}
