/*
 * Stand-in for cn.addapp.pickers.picker.SinglePicker: the picker library is not served by any registry.
 * Only the members the app calls. show() opens an android.app.AlertDialog with a single-choice list of the
 * items; "确定" hands the checked position and item to the listener, "取消" closes it.
 * The look setters only keep their values.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;

/**
 * Where the library shows the items on a scrolling wheel, this stub uses a checkable dialog list,
 * so none of the look setters below changes what is shown.
 */
public class SinglePicker<T> {
    private final Activity activity;
    private final T[] items;
    private int selectedIndex;
    private int checkedIndex;
    private OnItemPickListener<T> onItemPickListener;

    // look only, kept as given
    private boolean canLoop;
    private int topBackgroundColor;
    private int topHeight;
    private int topLineColor;
    private int topLineHeight;
    private int cancelTextColor;
    private int cancelTextSize;
    private int submitTextColor;
    private int submitTextSize;
    private int textSize;
    private int selectedTextColor;
    private int unSelectedTextColor;
    private LineConfig lineConfig;
    private int itemWidth;
    private int backgroundColor;

    public SinglePicker(Activity activity, T[] items) {
        this.activity = activity;
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = String.valueOf(items[i]);
        }
        checkedIndex = selectedIndex;
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(labels, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkedIndex = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onItemPickListener != null) {
                            onItemPickListener.onItemPicked(checkedIndex, items[checkedIndex]);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setTopBackgroundColor(int color) {
        this.topBackgroundColor = color;
    }

    public void setTopHeight(int height) {
        this.topHeight = height;
    }

    public void setTopLineColor(int color) {
        this.topLineColor = color;
    }

    public void setTopLineHeight(int height) {
        this.topLineHeight = height;
    }

    public void setCancelTextColor(int color) {
        this.cancelTextColor = color;
    }

    public void setCancelTextSize(int size) {
        this.cancelTextSize = size;
    }

    public void setSubmitTextColor(int color) {
        this.submitTextColor = color;
    }

    public void setSubmitTextSize(int size) {
        this.submitTextSize = size;
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    public void setSelectedTextColor(int color) {
        this.selectedTextColor = color;
    }

    public void setUnSelectedTextColor(int color) {
        this.unSelectedTextColor = color;
    }

    /**
     * The library takes the divider colour and alpha from this config; the stub only keeps it.
     */
    public void setLineConfig(LineConfig config) {
        this.lineConfig = config;
    }

    public void setItemWidth(int width) {
        this.itemWidth = width;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }
}
