/*
 * Collects a name, an ID-card number and who is being certified, then asks the server whether that
 * number may proceed before opening the face-liveness screen. The name and number can be typed or
 * filled by OCR: the OCR button launches the camera with request code 102, onActivityResult passes
 * the saved image to recIDCard, and the recognised words are written back into the fields. The
 * relation comes from a picker whose index is kept in relationIndex and sent onward. validate
 * checks the fields in order and hands off to isPersonnel, whose network reply either navigates or
 * shows a reusable message dialog.
 */
package cn.calderio.sbkcj.ui.face;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;
import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.bean.AjaxJson;
import cn.calderio.sbkcj.http.HttpClient;
import cn.calderio.sbkcj.utils.IDCard;
import cn.calderio.sbkcj.utils.PerfectClickListener;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.ui.camera.CameraActivity;

import java.io.File;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonnelActivity extends AppCompatActivity {

    private EditText nameText;
    private EditText numberText;
    private EditText personnelText;
    private Button personnelButton;
    private TextView buttonOcr;
    private Toolbar mTitleToolBar;
    /**
     * Used by validate to close the soft keyboard before field errors or dialogs appear.
     */
    private InputMethodManager imm;

    /**
     * Shared by recIDCard: shown before each recognition call and cancelled in both its success
     * and error callbacks.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel);
        mTitleToolBar = findViewById(R.id.title_tool_bar);
        nameText = findViewById(R.id.input_name);
        numberText = findViewById(R.id.input_number);
        personnelText = findViewById(R.id.input_personnel);
        personnelButton = findViewById(R.id.btn_login);
        buttonOcr = findViewById(R.id.id_button_orc);
        imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        progressDialog = new ProgressDialog(this,
                R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在识别信息...");

        personnelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
        // The relation field is not focusable, so tapping it never raises the keyboard. The tap
        // goes to personnelListener, which opens the picker, and the text is set only from a
        // picked item.
        personnelText.setCursorVisible(true);
        personnelText.setFocusable(false);
        personnelText.setFocusableInTouchMode(false);
        personnelText.setOnClickListener(personnelListener);
        // Restricts typing to digits and an uppercase X, the characters an ID-card number can
        // contain; the phone input type asks for a numeric keypad.
        numberText.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }

            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'1','2','3','4','5','6','7','8','9','0','X'};
            }
        });
        buttonOcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only once the OCR token exists. Otherwise the tap just starts
                // another token request, and a later tap opens the camera after that request
                // succeeds.
                AccessToken accessToken = OCR.getInstance().getAccessToken();
                if (accessToken != null && !TextUtils.isEmpty(accessToken.getAccessToken())) {
                    Intent intent = new Intent(PersonnelActivity.this,CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());
                    intent.putExtra("contentType",
                            "IDCardFront");
                    intent.putExtra("nativeToken",
                            OCR.getInstance().getLicense());
                    intent.putExtra("nativeEnable",
                            true);
                    // The value 102 must match the check in onActivityResult, or the captured
                    // image is never recognised.
                    startActivityForResult(intent, 102);
                } else {
                    initOCRSDK();
                }

            }
        });
        setSupportActionBar(mTitleToolBar);
        //引擎初始化
        initOCRSDK();
    }
    /**
     * Built lazily on the first failure message and reused afterwards.
     */
    private DefaultDialog mDefaultDialog;
    /**
     * Zero-based position of the last picked relation. It starts at 0, the first entry, and
     * preselects that entry whenever the picker reopens.
     */
    private int relationIndex;
    private PerfectClickListener personnelListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            SinglePicker<String> picker = new SinglePicker<>(PersonnelActivity.this, new String[]{
                    "自己", "父亲", "母亲", "爷爷", "奶奶", "外公", "外婆", "岳父", "岳母", "公公", "婆婆", "朋友", "邻居", "其他"
            });
            picker.setCanLoop(false);
            picker.setTopBackgroundColor(0xFFEEEEEE);
            picker.setTopHeight(50);
            picker.setTopLineColor(0xff999999);
            picker.setTopLineHeight(1);
            picker.setCancelTextColor(0xFF000000);
            picker.setCancelTextSize(15);
            picker.setSubmitTextColor(0xFF000000);
            picker.setSubmitTextSize(15);
            picker.setTextSize(18);
            picker.setSelectedTextColor(0xFFEE0000);
            picker.setUnSelectedTextColor(0xff999999);
            LineConfig config = new LineConfig();
            config.setColor(0xff999999);//线颜色
            config.setAlpha(120);//线透明度
            picker.setLineConfig(config);
            picker.setItemWidth(200);
            picker.setBackgroundColor(0xFFE1E1E1);
            // Reopening the picker starts on the previous choice rather than at the top.
            picker.setSelectedIndex(relationIndex);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    personnelText.setText(item);
                    // Only a confirmed pick updates both the text and the index, so cancelling the
                    // picker keeps the earlier choice.
                    relationIndex = index;
                }
            });
            picker.show();
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless they come from the OCR camera request and the user did not
        // cancel.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra("contentType");

            String filePath = FileUtil.getSaveFile(getApplicationContext()).getAbsolutePath();
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    // The camera is launched with IDCardFront, so this is the branch taken; that
                    // side carries the name and number read in recIDCard.
                    recIDCard("front", filePath);
                } else if ("IDCardBack".equals(contentType)) {
                    recIDCard("back", filePath);
                }
            }
        }
    }
    /**
     * Runs OCR on the saved image file with direction detection on, so a rotated photo can still
     * be read.
     */
    private void recIDCard(String idCardSide, String filePath) {
        progressDialog.show();
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {

            @Override
            public void onResult(IDCardResult result) {
                progressDialog.cancel();
                // Each field is overwritten only when its word was found, so a missing name or
                // number leaves whatever the user had typed.
                if (result != null) {
                    Word idnumberWord = result.getIdNumber();
                    Word nameWord = result.getName();
                    if(idnumberWord != null){
                        numberText.setText(idnumberWord.getWords());
                    }
                    if(nameWord != null){
                        nameText.setText(nameWord.getWords());
                    }

                }
            }

            @Override
            public void onError(OCRError error) {
                progressDialog.cancel();
                // The spinner is cancelled first so a failure does not leave it covering the form.
                Toast.makeText(getBaseContext(),"识别错误:"+error.getMessage(),Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * 跳转Activity
     * @param itemClass
     */
    private void startItemActivity(Class itemClass) {
        // Sends the current form values as extras. This activity is not finished, so backing out
        // of the next screen returns to the filled form.
        String name = nameText.getText().toString();
        String number = numberText.getText().toString();
        String personnel = personnelText.getText().toString();
        Intent intent = new Intent(this, itemClass);
        intent.putExtra("name", name);
        intent.putExtra("number", number);
        intent.putExtra("personnel", personnel);
        // The zero-based picker index is shifted to start at one. Picking the third entry, index
        // 2, sends 3, so the fourteen choices map to 1 through 14.
        intent.putExtra("relationIndex", relationIndex + 1);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this form.
        finish();
    }

    public void validate() {
        if(imm != null){
            // Hiding the keyboard first keeps it from covering field errors or the result dialog.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        String name = nameText.getText().toString();
        String number = numberText.getText().toString();
        String personnel = personnelText.getText().toString();
        // Fields are checked in the order name, number, relation, and the method returns at the
        // first empty or invalid one, so only that field gets a new error. Fields already passed
        // have their earlier error cleared.
        if (name.isEmpty()) {
            nameText.setError("请输入用户名");
            return;
        } else {
            nameText.setError(null);
        }
        if (number.isEmpty() ) {
            numberText.setError("请输入身份证号码");
            return;
        }else{
            try {
                // Beyond being non-empty, the number must pass IDCard.IDCardValidate before the
                // relation is checked.
                boolean isIDCard = IDCard.IDCardValidate(number);
                if (!isIDCard ) {
                    numberText.setError("身份证号码错误");
                    return;
                }else{
                    numberText.setError(null);
                }
            }catch (Exception e){
            }
        }
        if(personnel.isEmpty()){
            personnelText.setError("请输入给谁认证");
            return;
        }else{
            personnelText.setError(null);
        }
        // Only reached when all three fields passed.
        isPersonnel(name, number, personnel);
    }

    public void isPersonnel(String name, final String number, final String personnel){

        // Only the number is sent. The request runs on the IO scheduler and its result arrives on
        // the main thread, so the toast, dialog and navigation can touch views.
        HttpClient.Builder.getBaseServer().isPersonnel(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AjaxJson>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getBaseContext(),"网络错误!",Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onNext(AjaxJson json) {
                        // A successful reply opens the liveness screen with the form extras;
                        // otherwise the server's message is shown and the user stays on the form.
                        if (json.isSuccess()) {
                            startItemActivity(FaceLivenessExpActivity.class);
                        } else {
                            showMessageDialog("社保认证", json.getMsg());
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    //toolbar 返回监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like back and closes the form.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showMessageDialog(String title, String message) {
        // The dialog is built once and reused on later calls, each showing its own title and message.
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
            builder.setTitle(title)
                    .setMessage(message)
                    .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This listener is attached only when the dialog is first built. On
                            // every later showing it still dismisses the dialog and marks the name
                            // and number fields for rechecking.
                            mDefaultDialog.dismiss();
                            nameText.setError("请检查用户名");
                            numberText.setError("请检查身份证号码");
                        }
                    });
            mDefaultDialog = builder.create();
            mDefaultDialog.setCancelable(true);
        }
        mDefaultDialog.setTitle(title);
        mDefaultDialog.setMessage(message);
        // Dismissing before show lets a call made while the dialog is still open redisplay it with
        // the new title and message.
        mDefaultDialog.dismiss();
        mDefaultDialog.show();
    }

    private void initOCRSDK() {
        // Both callbacks are empty, so nothing is shown when the token arrives or fails. The OCR
        // button checks for the token itself on each tap.
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
            }
            @Override
            public void onError(OCRError error) {
            }
        }, getApplicationContext());
    }
}
