/*
 * Loads collection records from RecordRepository into a vertical RecyclerView, and uses a text
 * view for the empty and error cases. onCreate sets up the toolbar, the layout manager and the
 * adapter before it calls loadRecords, so the listener finds an attached adapter to fill. A
 * success replaces the adapter's contents in full. A failure only changes the message text.
 */
package cn.calderio.sbkcj.ui.face;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.adapter.OneAdapter;
import cn.calderio.sbkcj.bean.certification.CertificationResult;
import cn.calderio.sbkcj.data.remote.RecordRepository;
import cn.calderio.sbkcj.utils.ToastUtil;
import cn.calderio.sbkcj.viewmodel.movie.RecordLoadListener;

/**
 * 采集记录：lists the records from the server. The adapter reloads by recreating this screen.
 */
public class RecordActivity extends AppCompatActivity {

    private Toolbar mTitleToolBar;
    private RecyclerView xrvRecord;
    private TextView tvRecordEmpty;
    private OneAdapter oneAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        mTitleToolBar = findViewById(R.id.title_tool_bar);
        xrvRecord = findViewById(R.id.xrv_record);
        tvRecordEmpty = findViewById(R.id.tv_record_empty);
        setSupportActionBar(mTitleToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        xrvRecord.setLayoutManager(new LinearLayoutManager(this));
        oneAdapter = new OneAdapter(this);
        xrvRecord.setAdapter(oneAdapter);

        loadRecords();
    }

    /**
     * The repository delivers on the main thread, so the listener updates the views directly.
     */
    private void loadRecords() {
        // One request with the fixed arguments 0 and 100 is made each time the screen is created.
        // Nothing here asks for any further range.
        new RecordRepository().loadRecords(0, 100, new RecordLoadListener() {
            @Override
            public void onSuccess(CertificationResult result) {
                // Clearing first means a repeated success replaces the rows instead of duplicating
                // them. A null row list leaves the adapter empty, so the empty message is shown.
                oneAdapter.clear();
                if (result.getRows() != null) {
                    oneAdapter.addAll(result.getRows());
                }
                // The view is told of the new contents once, after both the clear and the add, and
                // the count check below reads the refreshed size.
                oneAdapter.notifyDataSetChanged();
                if (oneAdapter.getItemCount() == 0) {
                    tvRecordEmpty.setText("暂无采集记录");
                    tvRecordEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvRecordEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure() {
                // The adapter is not cleared here, so any rows it already holds stay visible above
                // the failure message.
                ToastUtil.showToast("加载失败，请稍后重试");
                tvRecordEmpty.setText("加载失败，请稍后重试");
                tvRecordEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    //toolbar 返回监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home. Finishing closes this
        // screen and returns to whatever is below it on the back stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
