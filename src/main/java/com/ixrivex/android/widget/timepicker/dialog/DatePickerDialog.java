/*
 * Builds a three-wheel date dialog from a DatePickerView's start, end, date and listener. The year
 * wheel's index is an offset from firstYear, the month wheel's index equals the zero-based
 * Calendar month, and the day wheel's index is the day minus one. updateDays rebuilds the day
 * wheel whenever the year or month moves. setPicker must be called before the dialog is shown,
 * because onCreateDialog reads the picker.
 */
package com.ixrivex.android.widget.timepicker.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.ixrivex.android.widget.wheelview.WheelView;
import com.ixrivex.android.widget.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ui.widget.picker.DatePickerView;

/**
 * Dialog with year, month and day wheels inside the picker's range; OK hands the chosen date to
 * the picker's listener.
 */
public class DatePickerDialog extends DialogFragment {
    private DatePickerView picker;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private int firstYear;

    public void setPicker(DatePickerView picker) {
        this.picker = picker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated with its screen, the dialog has no picker: it closes, and a tap opens a new one.
        if (picker == null) {
            // With showsDialog off, onCreateDialog, which reads the picker, is not run for this
            // copy.
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar start = picker.getStart() != null ? picker.getStart() : Calendar.getInstance();
        Calendar end = picker.getEnd() != null ? picker.getEnd() : Calendar.getInstance();
        // Cloned so the dialog does not share the picker's Calendar. Without a date, the wheels
        // open on the end of the range.
        Calendar date = picker.getDate() != null ? (Calendar) picker.getDate().clone() : (Calendar) end.clone();
        firstYear = start.get(Calendar.YEAR);

        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = new WheelView(requireContext());
        monthWheel = new WheelView(requireContext());
        dayWheel = new WheelView(requireContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        layout.addView(yearWheel, params);
        layout.addView(monthWheel, new LinearLayout.LayoutParams(params));
        layout.addView(dayWheel, new LinearLayout.LayoutParams(params));

        // Year labels run from the start year to the end year; for example, 2000 to 2024 gives 25
        // items, with index 0 standing for 2000.
        yearWheel.setAdapter(new ArrayWheelAdapter<>(numbers(firstYear, end.get(Calendar.YEAR))));
        // Labels 1 to 12 sit at indexes 0 to 11, matching Calendar's zero-based MONTH.
        monthWheel.setAdapter(new ArrayWheelAdapter<>(numbers(1, 12)));
        yearWheel.setCurrentItem(Math.max(0, date.get(Calendar.YEAR) - firstYear));
        monthWheel.setCurrentItem(date.get(Calendar.MONTH));
        // Called directly because setCurrentItem does not fire the selection listener, and the day
        // wheel needs its days before the day is set.
        updateDays();
        dayWheel.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        yearWheel.setOnItemSelectedListener(index -> updateDays());
        monthWheel.setOnItemSelectedListener(index -> updateDays());

        return new AlertDialog.Builder(requireContext())
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (picker.getListener() != null) {
                        Calendar chosen = Calendar.getInstance();
                        // Cleared so hours, minutes and seconds are zero and the date lands at
                        // local midnight.
                        chosen.clear();
                        chosen.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), dayWheel.getCurrentItem() + 1);
                        picker.getListener().onDateSelected(chosen.getTime(), layout);
                    }
                })
                .create();
    }

    // The day wheel holds the days of the chosen year and month.
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        // Keeps the chosen day where it still exists. Day 31 (index 30) moving to February 2024,
        // which has 29 days, becomes index 28, the 29th.
        int selected = dayWheel.getCurrentItem();
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setAdapter(new ArrayWheelAdapter<>(numbers(1, days)));
        dayWheel.setCurrentItem(Math.min(selected, days - 1));
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }
}
