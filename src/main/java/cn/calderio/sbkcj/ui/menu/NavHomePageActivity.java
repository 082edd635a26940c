/*
 * Static project-home screen: onCreate only inflates the layout and turns its toolbar into an
 * action bar with an up arrow, and pressing that arrow finishes the activity.
 */
package cn.calderio.sbkcj.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import cn.calderio.sbkcj.R;

/**
 * 项目主页: one line about the app.
 */
public class NavHomePageActivity extends AppCompatActivity {

    /**
     * Launches the screen with a bare intent, as it reads no extras.
     */
    public static void startHome(Context context) {
        context.startActivity(new Intent(context, NavHomePageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_home_page);
        setSupportActionBar(findViewById(R.id.title_tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //toolbar 返回监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, and other items fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
