/*
 * PictureActivity opens it with the server base address plus the uploaded photo path as img_url.
 */
package cn.calderio.sbkcj.ui.face;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import cn.calderio.sbkcj.R;

/**
 * 查看照片：全屏显示 img_url，点击关闭
 */
public class ImageViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        SimpleDraweeView draweeView = findViewById(R.id.sdv_image);
        // SimpleDraweeView loads the address itself, so no download code is needed here.
        draweeView.setImageURI(getIntent().getStringExtra("img_url"));
        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
