package com.welbeno.attendance.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welbeno.android.smb.kq.R;

import java.util.Locale;

/**
 * A dialog of wheels picking a period of the day, a start and an end time. Confirming hands
 * "HH:mm-HH:mm" (start-end) to the ResultHandler: with the view given to showtime(TextView, ...),
 * or alone for showtime(String, ...). The text a picker opens at is read in the same form.
 */
public class CustomTimePicker {

    /** Override the form the caller needs; the picker calls handle(TextView, String). */
    public interface ResultHandler extends CustomDatePicker.ResultHandler {
    }

    private final ResultHandler showHandler;
    private ResultHandler handler;
    private TextView myView;
    private final Dialog dialog;
    private final NumberPicker startHour;
    private final NumberPicker startMinute;
    private final NumberPicker endHour;
    private final NumberPicker endMinute;

    /**
     * For showtime(String, ResultHandler). A period of the day has no date, so the start and
     * end dates ("yyyy-MM-dd HH:mm") are not used.
     */
    public CustomTimePicker(Fragment fragment, Context context, String startDate, String endDate) {
        this(context, null, startDate, endDate);
    }

    /** For showtime(TextView, String), which hands the picked period to resultHandler. */
    public CustomTimePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        showHandler = resultHandler;
        handler = resultHandler;
        dialog = new Dialog(context, R.style.widget_dialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.widget_time_picker);
        startHour = wheel(R.id.picker_start_hour, 23);
        startMinute = wheel(R.id.picker_start_minute, 59);
        endHour = wheel(R.id.picker_end_hour, 23);
        endMinute = wheel(R.id.picker_end_minute, 59);
        dialog.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.picker_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.handle(myView, String.format(Locale.CHINA, "%02d:%02d-%02d:%02d",
                        startHour.getValue(), startMinute.getValue(),
                        endHour.getValue(), endMinute.getValue()));
                dialog.dismiss();
            }
        });
    }

    private NumberPicker wheel(int id, int max) {
        NumberPicker picker = dialog.findViewById(id);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.CHINA, "%02d", value);
            }
        });
        return picker;
    }

    /** Shows or hides the minute wheels (hidden: whole hours). */
    public void showSpecificTime(boolean show) {
        startMinute.setVisibility(show ? View.VISIBLE : View.GONE);
        endMinute.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            startMinute.setValue(0);
            endMinute.setValue(0);
        }
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setIsLoop(boolean isLoop) {
        for (NumberPicker picker : new NumberPicker[]{startHour, startMinute, endHour, endMinute}) {
            picker.setWrapSelectorWheel(isLoop);
        }
    }

    /** Opens the picker at period ("HH:mm-HH:mm"); confirming calls handle(view, picked). */
    public void showtime(TextView view, String period) {
        myView = view;
        handler = showHandler;
        open(period);
    }

    /** Opens the picker at period ("HH:mm-HH:mm"); confirming calls resultHandler.handle(picked). */
    public void showtime(String period, ResultHandler resultHandler) {
        myView = null;
        handler = resultHandler;
        open(period);
    }

    /** A text that is not "HH:mm-HH:mm" (an empty field) leaves the wheels where they are. */
    private void open(String period) {
        if (period.matches("\\d{1,2}:\\d{2}-\\d{1,2}:\\d{2}")) {
            String[] times = period.split("[-:]");
            startHour.setValue(Integer.parseInt(times[0]));
            startMinute.setValue(startMinute.getVisibility() == View.VISIBLE ? Integer.parseInt(times[1]) : 0);
            endHour.setValue(Integer.parseInt(times[2]));
            endMinute.setValue(endMinute.getVisibility() == View.VISIBLE ? Integer.parseInt(times[3]) : 0);
        }
        dialog.show();
    }
}
