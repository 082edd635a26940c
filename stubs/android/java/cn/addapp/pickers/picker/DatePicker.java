/*
 * Stand-in for cn.addapp.pickers.picker.DatePicker: the picker library is not served by any registry.
 * Only the members the app calls. show() opens an android.app.AlertDialog around an android.widget.DatePicker
 * limited to the range; each change is reported to the OnWheelListener, "确定" hands the date to the
 * OnYearMonthDayPickListener. Month and day are always two digits ("03"). The look setters only keep their values.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * Where the library scrolls its own wheel views, this stub hands the range and the selection to
 * the platform's date widget, so wheel-only behaviour such as looping and divider lines does not
 * exist here.
 */
public class DatePicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private int startYear = 1900, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    // month and day are 1-based
    private int selectedYear, selectedMonth, selectedDay;
    private CharSequence titleText;
    private AlertDialog dialog;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    // look only, kept as given
    private boolean canLoop;
    private boolean wheelModeEnable;
    private int topPadding;
    private boolean weightEnable;
    private int lineColor;

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
        if (dialog != null) {
            dialog.setTitle(text);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return twoDigits(selectedMonth);
    }

    public String getSelectedDay() {
        return twoDigits(selectedDay);
    }

    public void show() {
        android.widget.DatePicker view = new android.widget.DatePicker(activity);
        view.setMinDate(millis(startYear, startMonth, startDay));
        view.setMaxDate(millis(endYear, endMonth, endDay));
        view.init(selectedYear, selectedMonth - 1, selectedDay, new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker v, int year, int monthOfYear, int dayOfMonth) {
                boolean yearChanged = year != selectedYear;
                boolean monthChanged = monthOfYear + 1 != selectedMonth;
                boolean dayChanged = dayOfMonth != selectedDay;
                setSelectedItem(year, monthOfYear + 1, dayOfMonth);
                if (onWheelListener == null) {
                    return;
                }
                if (yearChanged) {
                    onWheelListener.onYearWheeled(selectedYear - startYear, getSelectedYear());
                }
                if (monthChanged) {
                    onWheelListener.onMonthWheeled(selectedMonth - 1, getSelectedMonth());
                }
                if (dayChanged) {
                    onWheelListener.onDayWheeled(selectedDay - 1, getSelectedDay());
                }
            }
        });
        // A title from the start, so the one set while turning shows up.
        if (titleText == null) {
            titleText = getSelectedYear() + "-" + getSelectedMonth() + "-" + getSelectedDay();
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(titleText)
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onDatePickListener != null) {
                            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private static long millis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /**
     * The library's wheels wrap from the last item back to the first when this is true; the stub's
     * dialog never loops.
     */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setWheelModeEnable(boolean enable) {
        this.wheelModeEnable = enable;
    }

    public void setTopPadding(int padding) {
        this.topPadding = padding;
    }

    public void setWeightEnable(boolean enable) {
        this.weightEnable = enable;
    }

    /**
     * The library draws its divider lines in this colour; in this stub nothing is drawn with it.
     */
    public void setLineColor(int color) {
        this.lineColor = color;
    }
}
