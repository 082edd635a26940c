/*
 * A dead-end screen whose only way out leads to MainActivity. The layout's button, the hardware
 * back key and the toolbar home item all go through startItemActivity. That method starts
 * MainActivity and finishes this activity, so it does not stay on the back stack.
 */
package cn.calderio.sbkcj.ui.face;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import cn.calderio.sbkcj.MainActivity;
import cn.calderio.sbkcj.R;

public class FailActivity extends AppCompatActivity {

    private Button personnelButton;
    private Toolbar mTitleToolBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fail);
        mTitleToolBar = findViewById(R.id.title_tool_bar);
        personnelButton = findViewById(R.id.btn_login);
        personnelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
        setSupportActionBar(mTitleToolBar);

    }

    public void goHome(){
        startItemActivity(MainActivity.class);
    }

    /**
     * 跳转Activity
     *
     * @param itemClass
     */
    private void startItemActivity(Class itemClass) {
        Intent intent = new Intent(this, itemClass);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        startItemActivity(MainActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //toolbar 返回监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow reports android.R.id.home and is handled like the back key; the
        // super call still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
