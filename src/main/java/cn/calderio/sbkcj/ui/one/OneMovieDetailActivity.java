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
import android.widget.LinearLayout;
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
    private LinearLayout llDetailGuardian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_movie_detail);
        CertificationModel bean = (CertificationModel) getIntent().getSerializableExtra("bean");

        mTitleToolBar = (Toolbar) findViewById(R.id.title_tool_bar);
        mTitleToolBar.setTitle(bean.getName());
        setSupportActionBar(mTitleToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sdvDetailPhoto = (SimpleDraweeView) findViewById(R.id.sdv_detail_photo);
        sdvDetailPhoto.setImageURI(bean.getCompleteUrl());

        setText(R.id.tv_detail_name, bean.getName());
        setText(R.id.tv_detail_ptype, bean.getPtype());
        setText(R.id.tv_detail_id_card, bean.getIdCard());
        setText(R.id.tv_detail_gender, bean.getGender());
        setText(R.id.tv_detail_birth, bean.getBirthStr());
        setText(R.id.tv_detail_nation, bean.getNation());
        setText(R.id.tv_detail_contact_number, bean.getContactNumber());
        setText(R.id.tv_detail_postal_address, bean.getPostalAddress());
        setText(R.id.tv_detail_insured_place, bean.getInsuredPlace());
        setText(R.id.tv_detail_start_date, bean.getStartDateStr());
        setText(R.id.tv_detail_end, bean.getEnd());
        setText(R.id.tv_detail_status, bean.getStatus());
        setText(R.id.tv_detail_remarks, bean.getRemarks());
        setText(R.id.tv_detail_create_date, bean.getCreateDateStr());

        // 监护人只有学生记录才有
        llDetailGuardian = (LinearLayout) findViewById(R.id.ll_detail_guardian);
        if (!TextUtils.isEmpty(bean.getNameGuardian()) || !TextUtils.isEmpty(bean.getIdCardGuardian())) {
            setText(R.id.tv_detail_name_guardian, bean.getNameGuardian());
            setText(R.id.tv_detail_id_card_guardian, bean.getIdCardGuardian());
            llDetailGuardian.setVisibility(View.VISIBLE);
        }
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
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
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(context,
                imageView, "transition_movie_img");
        ActivityCompat.startActivity(context, intent, options.toBundle());
    }
}
