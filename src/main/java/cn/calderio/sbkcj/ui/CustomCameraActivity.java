/*
 * A full-screen camera that opens the device camera on every resume and releases it on every
 * pause. The preview starts only once both a camera and a drawing surface exist. camera and
 * hasSurface are the two halves of that condition, and whichever of onResume or surfaceCreated
 * comes second starts the preview. A tap on the shutter takes a JPEG, which jpegCallback writes to
 * a timestamped file before the screen closes.
 */
package cn.calderio.sbkcj.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.utils.ToastUtil;

/**
 * 自定义相机：拍照保存后以 requestCodeNum 为结果码返回，extra "filePath" 为照片的文件 Uri
 */
public class CustomCameraActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceHolder holder;
    private boolean hasSurface = false;
    /**
     * Sent back as the result code; when the extra is missing it is 0, the same value as
     * RESULT_CANCELED.
     */
    private int requestCodeNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_camera);
        requestCodeNum = getIntent().getIntExtra("requestCodeNum", 0);
        holder = ((SurfaceView) findViewById(R.id.camera_preview)).getHolder();
        holder.addCallback(this);
        findViewById(R.id.camera_take).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // camera is null after a failed open or while paused, and a tap then does nothing.
                if (camera != null) {
                    camera.takePicture(null, null, jpegCallback);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reopened on each resume because onPause releases it; Camera.open throws a
            // RuntimeException when the camera is busy and returns null when there is no back
            // camera.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            ToastUtil.showToast("无法打开相机");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (hasSurface) {
            // If the surface already exists, surfaceCreated will not fire again, so the preview is
            // started here.
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            // Released on every pause so the device camera is free while this screen is hidden;
            // nulling it turns the shutter into a no-op.
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 保存照片并返回
    private Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                // getExternalFilesDir is null when external storage is unavailable, and the
                // internal files directory is used instead.
                dir = getFilesDir();
            }
            dir.mkdirs();
            File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                out.write(data);
                out.close();
            } catch (IOException e) {
                ToastUtil.showToast("保存照片失败");
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("filePath", Uri.fromFile(file).toString());
            // The result code is requestCodeNum rather than RESULT_OK, and callers match on it.
            setResult(requestCodeNum, intent);
            finish();
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        hasSurface = true;
        if (camera != null) {
            // The preview starts here only if onResume has already opened the camera; otherwise
            // onResume starts it.
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }
}
