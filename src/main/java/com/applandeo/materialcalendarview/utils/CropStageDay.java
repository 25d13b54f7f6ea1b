package com.applandeo.materialcalendarview.utils;

import android.view.View;

import java.util.Calendar;

/**
 * Pairs a date with the view that shows it. The view stays null when the day is built from a date
 * alone.
 */
public class CropStageDay {
    private View mView;
    private Calendar mCalendar;

    public CropStageDay(Calendar calendar) {
        mCalendar = calendar;
    }

    public CropStageDay(View view, Calendar calendar) {
        mView = view;
        mCalendar = calendar;
    }

    // Gets a View which is associated with a day in a calendar
    public View getView() {
        return mView;
    }

    public void setView(View view) {
        mView = view;
    }

    // Gets a day with its date
    public Calendar getCalendar() {
        return mCalendar;
    }

    // Compares dates ignoring day views
    @Override
    public boolean equals(Object obj) {
        // Days are equal when their dates are equal, whatever their views. A bare Calendar holding
        // the same date also matches.
        if (obj instanceof CropStageDay) {
            return getCalendar().equals(((CropStageDay) obj).getCalendar());
        } else if (obj instanceof Calendar) {
            return getCalendar().equals(obj);
        }
        return super.equals(obj);
    }

    // Equal days hash alike, as equals compares dates only
    @Override
    public int hashCode() {
        return getCalendar().hashCode();
    }
}
