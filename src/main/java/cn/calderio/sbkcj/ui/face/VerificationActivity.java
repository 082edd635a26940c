/*
 * Displays a verification record handed over by the starting activity: six string extras fill five
 * text views and an image. The photo extra is parsed as a URI and loaded into the SimpleDraweeView
 * only when present. Leaving works like a dead end: the button, the back key and the toolbar home
 * item all open MainActivity and finish this screen.
 */
package cn.calderio.sbkcj.ui.face;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.calderio.sbkcj.MainActivity;
import cn.calderio.sbkcj.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class VerificationActivity extends AppCompatActivity {

    private Button personnelButton;
    private Toolbar mTitleToolBar;
    private SimpleDraweeView draweeView;
    private TextView verificationName;
    private TextView verificationIdNumber;
    private TextView verificationType;
    private TextView verificationAddress;
    private TextView verificationDate;
    private String photo;
    private String name;
    private String idNumber;
    private String type;
    private String address;
    private String date;

    Bitmap bitmap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        mTitleToolBar = findViewById(R.id.title_tool_bar);
        draweeView = findViewById(R.id.sdv_verification_photo);
        verificationName = findViewById(R.id.tv_verification_name);
        verificationIdNumber = findViewById(R.id.tv_verification_idNumber);
        verificationType = findViewById(R.id.tv_verification_type);
        verificationAddress = findViewById(R.id.tv_verification_address);
        verificationDate = findViewById(R.id.tv_verification_date);
        personnelButton = findViewById(R.id.btn_login);
        personnelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
        // Every value comes from the launching Intent. A missing extra reads as null, and the
        // matching text view shows empty text.
        Intent intent = getIntent();
        photo = intent.getStringExtra("verificationPhoto");
        name = intent.getStringExtra("verificationName");
        idNumber = intent.getStringExtra("verificationIdNumber");
        type = intent.getStringExtra("verificationType");
        address = intent.getStringExtra("verificationAddress");
        date = intent.getStringExtra("verificationDate");
        verificationName.setText(name);
        verificationIdNumber.setText(idNumber);
        verificationType.setText(type);
        verificationAddress.setText(address);
        verificationDate.setText(date);
        setSupportActionBar(mTitleToolBar);
        // A missing photo skips parsing and loading, so the drawee keeps its default look.
        if (photo != null) {
            Uri uri = Uri.parse(photo);
            draweeView.setImageURI(uri);
        }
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
        // The toolbar up arrow takes the same route as the back key; the super call still runs
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
