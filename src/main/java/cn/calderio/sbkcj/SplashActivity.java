/*
 * Startup screen: binds the splash layout, waits 1.5 seconds, then opens the home screen and
 * closes itself.
 */
package cn.calderio.sbkcj;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.calderio.sbkcj.databinding.ActivitySplashBinding;

public class SplashActivity extends AppCompatActivity{
    private ActivitySplashBinding mBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 数据绑定
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        // 停留片刻后进入首页
        mBinding.getRoot().postDelayed(() -> {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            // Finishing removes the splash from the back stack, so back from the home screen never
            // returns here.
            finish();
        }, 1500);
    }
}
