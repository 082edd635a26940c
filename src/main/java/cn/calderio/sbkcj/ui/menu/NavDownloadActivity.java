/*
 * Download screen: after the same toolbar set-up as the other menu screens, it fills one text view
 * with a fixed prompt followed by ServerConfig.baseUrl(), read each time the screen is created.
 * The toolbar's up arrow finishes it.
 */
package cn.calderio.sbkcj.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.http.ServerConfig;

/**
 * 扫码下载: shows the download address (the server's base address).
 */
public class NavDownloadActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NavDownloadActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_download);
        setSupportActionBar(findViewById(R.id.title_tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tvDownloadUrl = findViewById(R.id.tv_download_url);
        // String concatenation would show the word null after the prompt if baseUrl() returned
        // null. The address is plain text, not a link.
        tvDownloadUrl.setText("扫码或访问下载地址：" + ServerConfig.baseUrl());
    }

    //toolbar 返回监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
