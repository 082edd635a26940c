/*
 * Generic web page screen: loadUrl() puts the address and title into the intent as "mUrl" and
 * "mTitle". onCreate reads them back into fields, titles the toolbar, enables JavaScript and loads
 * the page inside the activity's WebView. The up arrow finishes the screen instead of stepping
 * back through page history.
 */
package cn.calderio.sbkcj.view.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.calderio.sbkcj.R;

/**
 * Shows one web page (extra "mUrl") under a toolbar titled with extra "mTitle".
 */
public class WebViewActivity extends AppCompatActivity {

    private Toolbar mTitleToolBar;
    private WebView webView;
    private String mUrl;
    private String mTitle;

    /**
     * These extra keys must match the ones onCreate reads.
     */
    public static void loadUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("mUrl", url);
        intent.putExtra("mTitle", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mUrl = getIntent().getStringExtra("mUrl");
        mTitle = getIntent().getStringExtra("mTitle");
        mTitleToolBar = findViewById(R.id.title_tool_bar);
        webView = findViewById(R.id.webview_detail);
        // The toolbar becomes the action bar before its up arrow and title are set, because both
        // go through getSupportActionBar.
        setSupportActionBar(mTitleToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(mTitle);

        // Links open inside this screen, not in a browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Loading comes after the client is set, so navigation from the first page stays in this
        // view.
        webView.loadUrl(mUrl);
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
