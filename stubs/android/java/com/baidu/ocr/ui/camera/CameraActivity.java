/*
 * Stand-in for the Baidu OCR SDK's com.baidu.ocr.ui.camera.CameraActivity: the SDK is not served by any
 * registry, and the camera is a device. One "拍照" button (built in code): if the file at extra
 * "outputFilePath" holds a picture (exists, not empty) the result is RESULT_OK with the given "contentType",
 * else RESULT_CANCELED; then it finishes. "nativeToken" and "nativeEnable" are accepted and not used.
 */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.File;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button takePicture = new Button(this);
        takePicture.setText("拍照");
        takePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File picture = new File(getIntent().getStringExtra("outputFilePath"));
                if (picture.exists() && picture.length() > 0) {
                    Intent data = new Intent();
                    data.putExtra("contentType", getIntent().getStringExtra("contentType"));
                    setResult(RESULT_OK, data);
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
        setContentView(takePicture);
    }
}
