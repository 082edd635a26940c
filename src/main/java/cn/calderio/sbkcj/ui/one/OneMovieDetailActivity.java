/*
 * Record detail screen: start() puts a CertificationModel into the intent as the Serializable
 * "bean" extra and launches with a shared-element transition from the list row's photo. onCreate
 * reads that extra back, titles the toolbar with the name, loads the photo into the shared view
 * and builds one text block of label and value lines. The up arrow calls onBackPressed, so the
 * transition can play in reverse.
 */
package cn.calderio.sbkcj.ui.one;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.bean.certification.CertificationModel;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 采集详情：the photo and every field of one record, passed whole as the "bean" extra.
 */
public class OneMovieDetailActivity extends AppCompatActivity {

    private Toolbar mTitleToolBar;
    private SimpleDraweeView sdvDetailPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_movie_detail);
        // The extra must be a CertificationModel as start() puts it, since the title, the photo
        // and every row below read from it.
        CertificationModel bean = (CertificationModel) getIntent().getSerializableExtra("bean");

        mTitleToolBar = findViewById(R.id.title_tool_bar);
        mTitleToolBar.setTitle(bean.getName());
        setSupportActionBar(mTitleToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sdvDetailPhoto = findViewById(R.id.sdv_detail_photo);
        // This view is the transition target. Its transitionName must be "transition_movie_img"
        // for the animation to pair it with the row's photo.
        sdvDetailPhoto.setImageURI(bean.getCompleteUrl());

        // Label and value pairs in display order; reordering them reorders the lines on screen.
        String[][] rows = {{"姓名", bean.getName()}, {"人员类型", bean.getPtype()}, {"身份证号码", bean.getIdCard()},
                {"监护人姓名", bean.getNameGuardian()}, {"监护人身份证号码", bean.getIdCardGuardian()},
                {"性别", bean.getGender()}, {"出生日期", bean.getBirthStr()}, {"民族", bean.getNation()},
                {"手机号码", bean.getContactNumber()}, {"通讯地址", bean.getPostalAddress()},
                {"参保地", bean.getInsuredPlace()}, {"有效期起始", bean.getStartDateStr()}, {"有效期限", bean.getEnd()},
                {"审核状态", bean.getStatus()}, {"备注", bean.getRemarks()}, {"采集日期", bean.getCreateDateStr()}};
        StringBuilder detail = new StringBuilder();
        for (String[] row : rows) {
            // 空的项（如非学生记录的监护人）不显示
            if (!TextUtils.isEmpty(row[1])) {
                detail.append(row[0]).append("：").append(row[1]).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_detail)).setText(detail.toString().trim());
    }

    //toolbar 返回监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @param context      the screen that shows the record
     * @param positionData the record to show
     * @param imageView    the row's photo, shared with this screen's photo in the transition
     */
    public static void start(Activity context, CertificationModel positionData, View imageView) {
        Intent intent = new Intent(context, OneMovieDetailActivity.class);
        intent.putExtra("bean", positionData);
        // The shared name must match the target view's transitionName. context must be an Activity
        // because the animation options are built from its window.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context,
                imageView, "transition_movie_img");
        ActivityCompat.startActivity(context, intent, options.toBundle());
    }
}
