/*
 * Draws a month as a grid of views built in code, and rebuilds the whole grid in render() whenever
 * the month, the events, the stage colours or the selection change. Dates are compared through an
 * int key of year, month and day, so the time of day never matters. Events are grouped by that key
 * on each render, and stage colours are stored by it. The previous/next buttons move mMonth and a
 * tapped cell moves mSelectedDay, each followed by a render. A tap then passes the day's first
 * event, or a bare EventDay, to the listener.
 */
package com.applandeo.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.applandeo.materialcalendarview.utils.CropStageDay;
import com.selmeria.skyagriweatherindia.R;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Month calendar: a header with the month's name between previous/next buttons, a row of week-day
 * names and a 6x7 grid of day cells. Days carry event icons and label colours, crop-stage ranges
 * colour their cells, and one day is selected (today until a tap).
 */
public class CalendarView extends LinearLayout {
    private final TextView mCurrentDateLabel;
    private final LinearLayout mGrid;
    // First day of the shown month, at midnight
    private final Calendar mMonth;
    /**
     * Always at midnight: it starts as today through midnight() and is later replaced only by cell
     * dates, which are day-by-day clones of mMonth's midnight.
     */
    private Calendar mSelectedDay;
    private OnDayClickListener mOnDayClickListener;
    private List<EventDay> mEvents = new ArrayList<>();
    // Stage colour by day key; a later range overrides an earlier one on a shared day
    private final Map<Integer, Integer> mStageColors = new HashMap<>();
    // The painted days of the shown month, each with its cell
    private final List<CropStageDay> mCropStageDays = new ArrayList<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The inflated layout must provide currentDateLabel, calendar_grid, calendar_previous and
        // calendar_next; render() fills the grid.
        LayoutInflater.from(context).inflate(R.layout.calendar_view, this);
        mCurrentDateLabel = (TextView) findViewById(R.id.currentDateLabel);
        mGrid = (LinearLayout) findViewById(R.id.calendar_grid);
        mSelectedDay = midnight(Calendar.getInstance());
        mMonth = (Calendar) mSelectedDay.clone();
        // A date on day 1 stays on day 1 when moved by whole months, so the buttons never spill
        // into the following month, as adding a month to the 31st could.
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        findViewById(R.id.calendar_previous).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMonth.add(Calendar.MONTH, -1);
                render();
            }
        });
        findViewById(R.id.calendar_next).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMonth.add(Calendar.MONTH, 1);
                render();
            }
        });
        // Draws the current month once the fields are ready; until setEvents or the stage setter
        // runs, no icons or colours are shown.
        render();
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        mOnDayClickListener = listener;
    }

    public void setEvents(List<EventDay> events) {
        // The caller's list is copied, so later edits to it show only after another setEvents.
        mEvents = new ArrayList<>(events);
        render();
    }

    /**
     * Paints every day of days.get(i) with colours.get(i) as its cell background.
     */
    public void setCustomCropStageHighlightedDays(ArrayList<List<Calendar>> days, ArrayList<Integer> colours) {
        // Each call drops all earlier ranges; colours must hold an entry for every index of days,
        // or colours.get throws.
        mStageColors.clear();
        for (int i = 0; i < days.size(); i++) {
            for (Calendar day : days.get(i)) {
                mStageColors.put(key(day), colours.get(i));
            }
        }
        render();
    }

    // The selected day at midnight; today until a day is tapped
    public List<Calendar> getSelectedDates() {
        List<Calendar> selected = new ArrayList<>();
        // A copy, so changing the returned Calendar does not move the selection.
        selected.add((Calendar) mSelectedDay.clone());
        return selected;
    }

    private void render() {
        mCurrentDateLabel.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(mMonth.getTime()));
        // The grid is rebuilt from nothing: row() adds the week-day header first, then the six
        // week rows, in call order.
        mGrid.removeAllViews();
        mCropStageDays.clear();
        // Events are grouped by day key so each cell finds its list in one lookup; events on one
        // date keep their list order, and the first one decides the label colour and what a tap
        // reports.
        Map<Integer, List<EventDay>> eventsByDay = new HashMap<>();
        for (EventDay event : mEvents) {
            List<EventDay> dayEvents = eventsByDay.get(key(event.getCalendar()));
            if (dayEvents == null) {
                dayEvents = new ArrayList<>();
                eventsByDay.put(key(event.getCalendar()), dayEvents);
            }
            dayEvents.add(event);
        }
        int firstDayOfWeek = mMonth.getFirstDayOfWeek();
        String[] weekDays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        LinearLayout header = row();
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(getContext());
            name.setGravity(Gravity.CENTER);
            // getShortWeekdays is indexed 1..7 from Sunday with index 0 empty, hence the +1; with
            // Monday (2) as first day, i=0 gives 1%7+1=2 (Monday) and i=6 gives 7%7+1=1 (Sunday).
            name.setText(weekDays[(firstDayOfWeek - 1 + i) % 7 + 1]);
            header.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        Calendar day = (Calendar) mMonth.clone();
        // Steps back to the first cell of the week holding day 1: a month starting on Wednesday
        // (4) with Sunday (1) as first day gives (4-1+7)%7=3, so the grid starts three days
        // earlier; a month starting on the first week day gives 0.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
        // Six rows of seven always cover the month: at most 6 leading days plus 31 days fill 37 of
        // the 42 cells, and the rest are days of the next month.
        for (int week = 0; week < 6; week++) {
            LinearLayout weekRow = row();
            for (int i = 0; i < 7; i++) {
                // Each cell gets its own copy, since day keeps moving and the cell's click
                // listener keeps the date.
                Calendar date = (Calendar) day.clone();
                weekRow.addView(dayCell(date, eventsByDay.get(key(date))), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        // The row is added to the grid as soon as it is made, so rows appear in the order row() is
        // called.
        mGrid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private View dayCell(final Calendar date, final List<EventDay> dayEvents) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(0, dp(4), 0, dp(4));
        TextView number = new TextView(getContext());
        number.setGravity(Gravity.CENTER);
        number.setMinWidth(dp(28));
        number.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
        // Days outside the shown month are grey and skip event label colours; otherwise the day's
        // first event supplies the colour, and 0 means none.
        if (date.get(Calendar.MONTH) != mMonth.get(Calendar.MONTH)) {
            number.setTextColor(Color.LTGRAY);
        } else if (dayEvents != null && dayEvents.get(0).getLabelColor() != 0) {
            number.setTextColor(dayEvents.get(0).getLabelColor());
        }
        // The selection is applied last, so its white text overrides both grey and label colours.
        if (key(date) == key(mSelectedDay)) {
            number.setBackgroundColor(Color.DKGRAY);
            number.setTextColor(Color.WHITE);
        }
        cell.addView(number);
        // One small icon per distinct drawable; an empty row keeps the cells the same height
        LinearLayout icons = new LinearLayout(getContext());
        icons.setMinimumHeight(dp(12));
        List<Integer> shown = new ArrayList<>();
        if (dayEvents != null) {
            for (EventDay event : dayEvents) {
                // Events with drawable 0 and repeats of a drawable already shown add no icon.
                if (event.getImageResource() != 0 && !shown.contains(event.getImageResource())) {
                    shown.add(event.getImageResource());
                    ImageView icon = new ImageView(getContext());
                    icon.setImageResource(event.getImageResource());
                    icons.addView(icon, new LayoutParams(dp(12), dp(12)));
                }
            }
        }
        cell.addView(icons);
        // The stage colour fills the whole cell, including neighbouring-month days in the grid;
        // each painted cell is recorded with its date until the next render clears the list.
        Integer stageColor = mStageColors.get(key(date));
        if (stageColor != null) {
            cell.setBackgroundColor(stageColor);
            mCropStageDays.add(new CropStageDay(cell, date));
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // render() replaces every cell, so this one is discarded before the listener runs;
                // dayEvents still holds the list captured when it was drawn.
                mSelectedDay = date;
                render();
                if (mOnDayClickListener != null) {
                    mOnDayClickListener.onDayClick(dayEvents != null ? dayEvents.get(0) : new EventDay(date));
                }
            }
        });
        return cell;
    }

    private int dp(int value) {
        // Converts density-independent pixels to pixels, rounded: at density 1.5, dp(12) = 18.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private static int key(Calendar day) {
        // The month is zero-based and below 12 and the day at most 31, so month*100+day stays
        // below 10000 and the parts never overlap: the 15th of March (month 2) in year Y gives
        // Y*10000 + 215.
        return day.get(Calendar.YEAR) * 10000 + day.get(Calendar.MONTH) * 100 + day.get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar midnight(Calendar day) {
        Calendar copy = (Calendar) day.clone();
        copy.set(Calendar.HOUR_OF_DAY, 0);
        copy.set(Calendar.MINUTE, 0);
        copy.set(Calendar.SECOND, 0);
        copy.set(Calendar.MILLISECOND, 0);
        return copy;
    }
}
