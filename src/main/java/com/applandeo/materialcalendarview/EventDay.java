package com.applandeo.materialcalendarview;

import java.util.Calendar;

/**
 * One day of the calendar, optionally marked with a drawable and a label colour. The date is kept
 * at local midnight, so its milliseconds equal those of the same date parsed without a time.
 */
public class EventDay {
    private Calendar mDay;
    private int mImageResource;
    private int mLabelColor;

    public EventDay(Calendar day) {
        mDay = (Calendar) day.clone();
        mDay.set(Calendar.HOUR_OF_DAY, 0);
        mDay.set(Calendar.MINUTE, 0);
        mDay.set(Calendar.SECOND, 0);
        mDay.set(Calendar.MILLISECOND, 0);
    }

    public EventDay(Calendar day, int drawableRes, int labelColor) {
        this(day);
        mImageResource = drawableRes;
        mLabelColor = labelColor;
    }

    public Calendar getCalendar() {
        return mDay;
    }

    // 0 for a day without an event
    public int getImageResource() {
        return mImageResource;
    }

    public int getLabelColor() {
        return mLabelColor;
    }
}
