package cn.calderio.sbkcj.ui.face;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.calderio.sbkcj.ui.CustomCameraActivity;
import cn.calderio.sbkcj.utils.TimeUtil;

import java.text.SimpleDateFormat;

/**
 * Face capture step of the identity check. It has no screen of its own: it opens the camera at
 * once, then hands the photo and the extras from PersonnelActivity (name, number, personnel) to
 * VerificationActivity, or opens FailActivity when no face was captured.
 */
public class FaceLivenessExpActivity extends AppCompatActivity {

    private int requestCodeNum = 4;  // 自定义相机请求码
    private String name;
    private String number;
    private String personnel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        number = intent.getStringExtra("number");
        personnel = intent.getStringExtra("personnel");
        // Only on the first start; a recreated screen waits for the camera already open.
        if (savedInstanceState == null) {
            Intent cameraIntent = new Intent(this, CustomCameraActivity.class);
            cameraIntent.putExtra("requestCodeNum", requestCodeNum);
            startActivityForResult(cameraIntent, requestCodeNum);
        }
    }

    /**
     * The camera answers with result code = requestCodeNum and a filePath (file URI) extra;
     * anything else counts as no face captured.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != requestCodeNum) {
            return;
        }
        String filePath = null;
        if (resultCode == requestCodeNum && data != null) {
            filePath = data.getStringExtra("filePath");
        }
        if (filePath != null) {
            Intent intent = new Intent(this, VerificationActivity.class);
            intent.putExtra("verificationPhoto", filePath);
            intent.putExtra("verificationName", name);
            intent.putExtra("verificationIdNumber", number);
            intent.putExtra("verificationType", personnel);
            intent.putExtra("verificationDate", new SimpleDateFormat("yyyy-MM-dd").format(TimeUtil.getDate()));
            startActivity(intent);
        } else {
            startActivity(new Intent(this, FailActivity.class));
        }
        finish();
    }
}
