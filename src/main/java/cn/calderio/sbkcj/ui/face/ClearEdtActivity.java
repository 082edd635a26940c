/*
 * Shows the activity_clear_edt layout and nothing else; the screen has no fields, listeners or
 * navigation of its own.
 */
package cn.calderio.sbkcj.ui.face;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.calderio.sbkcj.R;

public class ClearEdtActivity  extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_edt);
    }
}
