/*
 * Builds an AlertDialog with one NumberPicker for each enabled date field. The wheels share the
 * row equally and start at the current time. On OK the wheel values are written back into that
 * same Calendar, and then the listener is called. FIELDS, RANGES and displayFields share one
 * index, so index 1 is always the month, which is shown as 1-12 but stored by Calendar as 0-11.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Builds a date picker dialog: one wheel for each shown field (year, month, day, hour, minute, second),
 * starting at now; OK hands the picked date to the listener.
 */
public class DatePickerBuilder {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * Each row matches the field at the same index in FIELDS.
     */
    private static final int[][] RANGES = {{1970, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};

    private final Context context;
    private final DateSelectListener listener;
    /**
     * By default only year, month and day are shown. An array shorter than six hides the fields it
     * does not cover.
     */
    private boolean[] displayFields = {true, true, true, false, false, false};

    public DatePickerBuilder(Context context, DateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Which of year, month, day, hour, minute, second are shown. */
    public DatePickerBuilder setDisplayFields(boolean[] fields) {
        // The array is copied, so later changes to the caller's array do not affect the dialog. A
        // null array throws here.
        this.displayFields = fields.clone();
        return this;
    }

    public Dialog build() {
        // One Calendar is made when build runs and the dialog edits it in place. Hidden fields
        // keep their build-time values; e.g. the hour, minute and second stay those of build time
        // when only a date is shown.
        final Calendar calendar = Calendar.getInstance();
        final LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= displayFields.length || !displayFields[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(RANGES[i][0]);
            picker.setMaxValue(RANGES[i][1]);
            // Adds 1 for the month; e.g. March is Calendar value 2 and is shown as 3.
            picker.setValue(calendar.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            pickers[i] = picker;
            // Width 0 with weight 1 splits the row evenly among the wheels that are shown.
            wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        return new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Fields are written in FIELDS order, so year and month are set before the day
                    // is checked against that month.
                    for (int i = 0; i < FIELDS.length; i++) {
                        if (pickers[i] != null) {
                            int value = pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                                // The day is set to 1 first so that a day left over from before,
                                // such as 31, cannot carry the month forward before its length is
                                // read. For example, 31 picked in February 2023 becomes 28.
                                calendar.set(Calendar.DAY_OF_MONTH, 1);
                                value = Math.min(value, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                            }
                            calendar.set(FIELDS[i], value);
                        }
                    }
                    // The listener receives the container of wheels as its view argument.
                    listener.onDateSelected(calendar.getTime(), wheels);
                })
                .create();
    }
}
