/*
 * Builds one line from the app's label and its package versionName and shows it in tv_about. Two
 * static helpers let other code open either this screen or LoginActivity from any Context it
 * holds.
 */
package cn.calderio.sbkcj.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.ui.login.LoginActivity;

/**
 * 关于: the app's name and version. Also the drawer's way into LoginActivity.
 */
public class NavAboutActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NavAboutActivity.class));
    }

    /**
     * Although it sits in this class, this helper opens LoginActivity, not the about screen.
     */
    public static void login(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_about);
        setSupportActionBar(findViewById(R.id.title_tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tvAbout = findViewById(R.id.tv_about);
        PackageManager pm = getPackageManager();
        // versionName starts empty, so if the lookup below throws, the text still shows the label
        // and 版本 with nothing after them.
        String versionName = "";
        try {
            // Flag 0 requests the basic PackageInfo for this app's own package. A
            // NameNotFoundException is only printed.
            versionName = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For a label A and a versionName V, the resulting text is "A 版本 V".
        tvAbout.setText(pm.getApplicationLabel(getApplicationInfo()) + " 版本 " + versionName);
    }

    //toolbar 返回监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home, and finishing closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
