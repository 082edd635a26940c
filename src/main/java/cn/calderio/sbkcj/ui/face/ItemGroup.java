/*
 * Builds its three children in code rather than from a layout: a title of fixed minimum width, an
 * input that fills the rest of the row, and a small icon that empties the input when tapped.
 * contentEdt and clearIv are public so screens can change the input or hide the icon for rows they
 * fill themselves, as PictureActivity does.
 */
package cn.calderio.sbkcj.ui.face;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calderio.sbkcj.R;

/**
 * A labelled form row: title, input and a clear icon. Title and hint come from app:itemTitle and
 * app:itemHint.
 */
public class ItemGroup extends LinearLayout {

    private TextView titleTv;
    public EditText contentEdt;
    public ImageView clearIv;

    public ItemGroup(Context context) {
        this(context, null);
    }

    public ItemGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(10);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(dp(48));

        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A 90 dp minimum width lines up the inputs of stacked rows that have short titles.
        titleTv.setMinWidth(dp(90));
        addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentEdt = new EditText(context);
        contentEdt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        contentEdt.setSingleLine(true);
        // Width 0 with weight 1 lets the input take whatever space the title and the icon leave.
        addView(contentEdt, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        clearIv = new ImageView(context);
        clearIv.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(clearIv, new LayoutParams(dp(24), dp(24)));
        clearIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                contentEdt.setText("");
            }
        });

        // Attributes are applied after the children exist; with attrs null, as from the
        // one-argument constructor, both texts stay null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemGroup);
        titleTv.setText(a.getString(R.styleable.ItemGroup_itemTitle));
        contentEdt.setHint(a.getString(R.styleable.ItemGroup_itemHint));
        // A TypedArray must be recycled after use.
        a.recycle();
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates: at density 1.5, dp(10) is 15 and dp(90) is 135.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * The input text, trimmed.
     */
    public String getText() {
        return contentEdt.getText().toString().trim();
    }

    public void setText(String text) {
        // Fires the input's text watchers just as typing does, so PictureActivity's ID-number
        // watcher also runs when it prefills the row.
        contentEdt.setText(text);
    }
}
