// Stand-in for Android-PickerView's TimePickerView: a NumberPicker wheel for each field shown, in a dialog; OK hands the picked date to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar date;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, Calendar date) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.date = date;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(context);
        NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (!type[i]) continue;
            // Months show 1-12; a day past the picked month's end is cut to its last day on OK.
            int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
            pickers[i] = new NumberPicker(context);
            // Unlike the library, which resizes the day wheel as the year and month change, the
            // day wheel here keeps the calendar's full range, 1 to 31, for every month.
            pickers[i].setMinValue(i == 0 ? 1900 : date.getMinimum(FIELDS[i]) + offset);
            pickers[i].setMaxValue(i == 0 ? 2100 : date.getMaximum(FIELDS[i]) + offset);
            pickers[i].setValue(date.get(FIELDS[i]) + offset);
            wheels.addView(pickers[i]);
        }
        new AlertDialog.Builder(context)
                .setView(wheels)
                .setPositiveButton("确定", (dialog, which) -> {
                    Calendar picked = (Calendar) date.clone();
                    int day = picked.get(Calendar.DAY_OF_MONTH);
                    picked.set(Calendar.DAY_OF_MONTH, 1);
                    for (int i = 0; i < FIELDS.length; i++) {
                        if (pickers[i] == null) continue;
                        int value = pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                        if (FIELDS[i] == Calendar.DAY_OF_MONTH) day = value;
                        else picked.set(FIELDS[i], value);
                    }
                    picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    listener.onTimeSelect(picked.getTime(), wheels);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
