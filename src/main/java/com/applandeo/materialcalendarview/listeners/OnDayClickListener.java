package com.applandeo.materialcalendarview.listeners;

import com.applandeo.materialcalendarview.EventDay;

/**
 * Called when a day cell is tapped, with that day's event or a bare EventDay for a day without one.
 */
public interface OnDayClickListener {
    void onDayClick(EventDay eventDay);
}
