/*
 * Collects the settings of a date wheel picker through chainable setters: range, initial date,
 * divider, line spacing and the confirm listener. build() hands this object to a new
 * DatePickerDialog, which reads the settings back through the getters. Nothing is checked or
 * copied here, so a range whose start is after its end, or a missing date, reaches the dialog
 * unchanged.
 */
package ui.widget.picker;

import android.content.Context;
import android.view.View;

import com.ixrivex.android.widget.timepicker.dialog.DatePickerDialog;
import com.ixrivex.android.widget.wheelview.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * Settings of a year-month-day wheel picker; build() makes the dialog that shows it.
 */
public class DatePickerView {

    /** Told the date the user confirmed. */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date, View view);
    }

    /**
     * The Calendars are kept by reference, so later changes to the caller's objects show up in the
     * picker.
     */
    Calendar start;
    Calendar end;
    Calendar date;
    /**
     * Every setting except this multiplier starts null until its setter is called.
     */
    float lineSpaceMultiplier = 1f;
    WheelView.DividerConfig dividerConfig;
    OnDateSelectedListener listener;

    public DatePickerView(Context context) {
    }

    public DatePickerView setDividerConfig(WheelView.DividerConfig config) {
        dividerConfig = config;
        return this;
    }

    public DatePickerView setRange(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public DatePickerView setLineSpaceMultiplier(float multiplier) {
        lineSpaceMultiplier = multiplier;
        return this;
    }

    public DatePickerView setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public DatePickerView setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public DatePickerDialog build() {
        DatePickerDialog dialog = new DatePickerDialog();
        // The dialog gets this object itself, not a snapshot, so setters called after build()
        // still affect it.
        dialog.setPicker(this);
        return dialog;
    }

    public Calendar getStart() {
        return start;
    }

    public Calendar getEnd() {
        return end;
    }

    public Calendar getDate() {
        return date;
    }

    public OnDateSelectedListener getListener() {
        return listener;
    }

    public float getLineSpaceMultiplier() {
        return lineSpaceMultiplier;
    }

    public WheelView.DividerConfig getDividerConfig() {
        return dividerConfig;
    }
}
