/*
 * A static instructions screen; PictureActivity opens it from its reminder dialog.
 */
package cn.calderio.sbkcj.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.databinding.ActivityExplainBinding;

/**
 * 采集说明: shows activity_explain; Up closes it.
 */
public class ExplainActivity extends AppCompatActivity {

    private ActivityExplainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_explain);
        // The toolbar must be installed first, or getSupportActionBar returns null on the next
        // line.
        setSupportActionBar(binding.titleToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    //toolbar 返回监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id that the Up arrow reports.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
