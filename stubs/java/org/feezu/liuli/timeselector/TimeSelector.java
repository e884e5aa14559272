// Stand-in for TimeSelector (org.feezu.liuli.timeselector, not served by any registry): picks a
// date and then a time with the platform DatePickerDialog and TimePickerDialog, within the given
// range, and hands the choice over as "yyyy-MM-dd HH:mm".
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start;
    private final Calendar end;
    private final int startMinuteOfDay;
    private final int endMinuteOfDay;

    /**
     * @param startDate earliest choice, "yyyy-MM-dd HH:mm"
     * @param endDate   latest choice, "yyyy-MM-dd HH:mm"
     * @param startHour earliest time of day, "HH:mm"
     * @param endHour   latest time of day, "HH:mm"
     */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate,
                        String startHour, String endHour) {
        this.context = context;
        this.handler = resultHandler;
        this.start = parse(startDate, Calendar.getInstance());
        Calendar defaultEnd = Calendar.getInstance();
        defaultEnd.set(2100, Calendar.DECEMBER, 31, 23, 59, 0);
        this.end = parse(endDate, defaultEnd);
        if (end.before(start)) {
            end.setTimeInMillis(start.getTimeInMillis());
        }
        this.startMinuteOfDay = minuteOfDay(startHour, 0);
        this.endMinuteOfDay = minuteOfDay(endHour, 23 * 60 + 59);
    }

    private static Calendar parse(String text, Calendar fallback) {
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = new SimpleDateFormat(FORMAT, Locale.getDefault()).parse(text);
            calendar.setTime(date);
        } catch (ParseException | NullPointerException e) {
            calendar.setTimeInMillis(fallback.getTimeInMillis());
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static int minuteOfDay(String hhmm, int fallback) {
        if (hhmm == null) {
            return fallback;
        }
        String[] parts = hhmm.trim().split(":");
        try {
            int h = Integer.parseInt(parts[0]);
            int m = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            return h * 60 + m;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Opens the date dialog; confirming it opens the time dialog, whose confirmation calls handle. */
    public void show() {
        // Unlike the TimeSelector library, which shows a single dialog of its own with scrolling
        // wheels for the date and time, this stub uses the platform pickers, so the user sees two
        // dialogs one after the other.
        DatePickerDialog dateDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                showTime(year, month, dayOfMonth);
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        Calendar minDay = dayStart(start);
        dateDialog.getDatePicker().setMinDate(minDay.getTimeInMillis());
        dateDialog.getDatePicker().setMaxDate(end.getTimeInMillis());
        dateDialog.show();
    }

    private static Calendar dayStart(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        return day;
    }

    private void showTime(final int year, final int month, final int dayOfMonth) {
        Calendar initial = Calendar.getInstance();
        initial.set(year, month, dayOfMonth, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), 0);
        initial.set(Calendar.MILLISECOND, 0);
        clamp(initial);
        TimePickerDialog timeDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar chosen = Calendar.getInstance();
                chosen.set(year, month, dayOfMonth, hourOfDay, minute, 0);
                chosen.set(Calendar.MILLISECOND, 0);
                clamp(chosen);
                handler.handle(new SimpleDateFormat(FORMAT, Locale.getDefault()).format(chosen.getTime()));
            }
        }, initial.get(Calendar.HOUR_OF_DAY), initial.get(Calendar.MINUTE), true);
        timeDialog.show();
    }

    /** Moves the choice into the allowed hours of the day and into [start, end]. */
    private void clamp(Calendar chosen) {
        int minute = chosen.get(Calendar.HOUR_OF_DAY) * 60 + chosen.get(Calendar.MINUTE);
        if (minute < startMinuteOfDay || minute > endMinuteOfDay) {
            int bound = minute < startMinuteOfDay ? startMinuteOfDay : endMinuteOfDay;
            chosen.set(Calendar.HOUR_OF_DAY, bound / 60);
            chosen.set(Calendar.MINUTE, bound % 60);
        }
        if (chosen.before(start)) {
            chosen.setTimeInMillis(start.getTimeInMillis());
        } else if (chosen.after(end)) {
            chosen.setTimeInMillis(end.getTimeInMillis());
        }
    }
}
