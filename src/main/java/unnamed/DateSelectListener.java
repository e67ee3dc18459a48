package unnamed;

import android.view.View;

import java.util.Date;

/**
 * Receives the date picked in a DatePickerBuilder dialog.
 */
public interface DateSelectListener {
    void onDateSelected(Date date, View v);
}
