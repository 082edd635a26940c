/*
 * Feedback screen: onCreate inflates the layout, installs the layout's toolbar as the action bar
 * with an up arrow, and wires the submit button to a short toast. The up arrow closes the screen
 * through onOptionsItemSelected.
 */
package cn.calderio.sbkcj.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.utils.ToastUtil;

/**
 * 问题反馈: a text field and a submit button that thanks the user.
 */
public class NavDeedBackActivity extends AppCompatActivity {

    /**
     * Starts the screen with a bare intent, since onCreate reads no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, NavDeedBackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_deed_back);
        // The up arrow enabled on the next line belongs to this toolbar, so it has to be installed
        // first.
        setSupportActionBar(findViewById(R.id.title_tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("感谢您的反馈!");
            }
        });
    }

    //toolbar 返回监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow's id. Returning true marks it handled, and any other
        // item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
