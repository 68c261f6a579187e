package com.welbeno.attendance.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog of wheels (year, month, day, hour, minute) picking a moment between a start and an end,
 * both "yyyy-MM-dd HH:mm". Confirming (tv_select) hands the picked moment, in the same format, to
 * the ResultHandler: with the view given to show(...), or alone for showDate(...).
 */
public class CustomDatePicker {

    /** Override the form the caller needs; the picker calls handle(TextView, String). */
    public interface ResultHandler {
        /** The view given to show(...) (null for showDate) and the picked "yyyy-MM-dd HH:mm". */
        default void handle(TextView view, String time) {
            handle(time);
        }

        /** The picked "yyyy-MM-dd HH:mm". */
        default void handle(String time) {
        }
    }

    public static final String FORMAT = "yyyy-MM-dd HH:mm";

    public Dialog datePickerDialog;
    public TextView tv_select;
    public TextView myView;
    public ResultHandler handler;
    public Calendar selectedCalender = Calendar.getInstance();

    private final ResultHandler showHandler;
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;
    private boolean isLoop;

    /** For showDate(String, ResultHandler). */
    public CustomDatePicker(Context context, String startDate, String endDate) {
        this(context, null, startDate, endDate);
    }

    /** For show(TextView, String), which hands the picked moment to resultHandler. */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        showHandler = resultHandler;
        handler = resultHandler;
        startCalendar.setTime(parse(startDate, startCalendar));
        endCalendar.setTime(parse(endDate, endCalendar));
        selectedCalender.setTime(endCalendar.getTime());

        datePickerDialog = new Dialog(context, R.style.widget_dialog);
        datePickerDialog.setCancelable(true);
        datePickerDialog.setContentView(R.layout.widget_date_picker);
        year = datePickerDialog.findViewById(R.id.picker_year);
        month = datePickerDialog.findViewById(R.id.picker_month);
        day = datePickerDialog.findViewById(R.id.picker_day);
        hour = datePickerDialog.findViewById(R.id.picker_hour);
        minute = datePickerDialog.findViewById(R.id.picker_minute);
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                update();
            }
        };
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute}) {
            picker.setOnValueChangedListener(onChange);
        }
        showSpecificTime(false);

        datePickerDialog.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        tv_select = datePickerDialog.findViewById(R.id.picker_select);
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.handle(myView, new SimpleDateFormat(FORMAT, Locale.CHINA).format(selectedCalender.getTime()));
                datePickerDialog.dismiss();
            }
        });
    }

    private static java.util.Date parse(String time, Calendar fallback) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return fallback.getTime();
        }
    }

    /** Shows or hides the hour and minute wheels. */
    public void showSpecificTime(boolean show) {
        hour.setVisibility(show ? View.VISIBLE : View.GONE);
        minute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the day wheel. */
    public void showSpecificDay(boolean show) {
        day.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        wrap();
    }

    /** Opens the picker at time ("yyyy-MM-dd HH:mm"); confirming calls handle(view, picked). */
    public void show(TextView view, String time) {
        myView = view;
        handler = showHandler;
        open(time);
    }

    /** Opens the picker at time ("yyyy-MM-dd HH:mm"); confirming calls resultHandler.handle(picked). */
    public void showDate(String time, ResultHandler resultHandler) {
        myView = null;
        handler = resultHandler;
        open(time);
    }

    private void open(String time) {
        selectedCalender.setTime(parse(time, endCalendar));
        if (selectedCalender.before(startCalendar)) {
            selectedCalender.setTime(startCalendar.getTime());
        }
        if (selectedCalender.after(endCalendar)) {
            selectedCalender.setTime(endCalendar.getTime());
        }
        year.setMinValue(startCalendar.get(Calendar.YEAR));
        year.setMaxValue(endCalendar.get(Calendar.YEAR));
        year.setValue(selectedCalender.get(Calendar.YEAR));
        int wantedMonth = selectedCalender.get(Calendar.MONTH) + 1;
        int wantedDay = selectedCalender.get(Calendar.DAY_OF_MONTH);
        int wantedHour = selectedCalender.get(Calendar.HOUR_OF_DAY);
        int wantedMinute = selectedCalender.get(Calendar.MINUTE);
        // Each wheel's range depends on the wheels before it, so set them in order.
        setRange(month, 1, 12, Calendar.MONTH, 1, wantedMonth);
        setRange(day, 1, daysInMonth(), Calendar.DAY_OF_MONTH, 0, wantedDay);
        setRange(hour, 0, 23, Calendar.HOUR_OF_DAY, 0, wantedHour);
        setRange(minute, 0, 59, Calendar.MINUTE, 0, wantedMinute);
        store();
        wrap();
        datePickerDialog.show();
    }

    /** After a wheel turned: narrows the later wheels to the range and stores the moment. */
    private void update() {
        setRange(month, 1, 12, Calendar.MONTH, 1, month.getValue());
        setRange(day, 1, daysInMonth(), Calendar.DAY_OF_MONTH, 0, day.getValue());
        setRange(hour, 0, 23, Calendar.HOUR_OF_DAY, 0, hour.getValue());
        setRange(minute, 0, 59, Calendar.MINUTE, 0, minute.getValue());
        store();
        wrap();
    }

    /**
     * Sets picker to min..max, cut to the start or end moment while the wheels before it are at
     * the start's or end's values; field/offset convert a Calendar field to the wheel's value.
     */
    private void setRange(NumberPicker picker, int min, int max, int field, int offset, int value) {
        if (sameBefore(startCalendar, field)) {
            min = startCalendar.get(field) + offset;
        }
        if (sameBefore(endCalendar, field)) {
            max = endCalendar.get(field) + offset;
        }
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    /** Whether the wheels before field hold bound's values. */
    private boolean sameBefore(Calendar bound, int field) {
        if (year.getValue() != bound.get(Calendar.YEAR)) return false;
        if (field == Calendar.MONTH) return true;
        if (month.getValue() != bound.get(Calendar.MONTH) + 1) return false;
        if (field == Calendar.DAY_OF_MONTH) return true;
        if (day.getValue() != bound.get(Calendar.DAY_OF_MONTH)) return false;
        if (field == Calendar.HOUR_OF_DAY) return true;
        return hour.getValue() == bound.get(Calendar.HOUR_OF_DAY);
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void store() {
        selectedCalender.clear();
        selectedCalender.set(year.getValue(), month.getValue() - 1, day.getValue(),
                hour.getValue(), minute.getValue());
    }

    private void wrap() {
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute}) {
            picker.setWrapSelectorWheel(isLoop);
        }
    }
}
