/*
 * Collects a resident's social security card details on one form and submits them to the server
 * through HttpClient. A photo arrives by one of three routes: the custom camera, the gallery
 * followed by UCrop cropping, or a file URI passed in the launching intent. Every route ends in
 * putImage, which uploads the file and keeps the server-relative path in photo. Entering a valid
 * ID number fills in birth date and gender and, unless an existing record is being edited, asks
 * the server whether the person may be enrolled, storing the answer in isPersonnel and
 * isPersonnelStr. The submit handler checks the fields in a fixed order, converts the picked
 * nation index into a code and posts the record, opening RecordActivity on success.
 */
package cn.calderio.sbkcj.ui.face;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import cn.addapp.pickers.common.LineConfig;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.DatePicker;
import cn.addapp.pickers.picker.SinglePicker;
import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.bean.AjaxJson;
import cn.calderio.sbkcj.bean.certification.CertificationModel;
import cn.calderio.sbkcj.http.HttpClient;
import cn.calderio.sbkcj.http.ServerConfig;
import cn.calderio.sbkcj.ui.CustomCameraActivity;
import cn.calderio.sbkcj.ui.ExplainActivity;
import cn.calderio.sbkcj.ui.IdcardInfoExtractor;
import cn.calderio.sbkcj.utils.IDCard;
import cn.calderio.sbkcj.utils.PerfectClickListener;
import cn.calderio.sbkcj.utils.TimeUtil;
import cn.calderio.sbkcj.utils.ToastUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Form state is written by asynchronous callbacks (photo upload, eligibility check, pickers) and
 * read only when submit is tapped, so the submit handler always sees whatever those callbacks last
 * stored.
 */
public class ResidentPictureActivity extends AppCompatActivity {
    /**
     * Request codes for the system camera and gallery intents, both routed to cropping in
     * onActivityResult; they differ from requestCodeNum, so the custom-camera branch there never
     * matches them.
     */
    public static final int REQUEST_CODE_CAMERA = 201;
    public static final int REQUEST_CODE_ALBUM = 202;
    String ageRange = null;
    private Toolbar mTitleToolBar;
    /**
     * Shown during a photo upload by putImage, while progressDialogIng covers the final save; both
     * ignore touches outside so the user can't dismiss them mid-request.
     */
    private ProgressDialog progressDialog;
    // 提交信息等待框
    private ProgressDialog progressDialogIng;

    private SimpleDraweeView draweeView;
    /**
     * Output location chosen by camera(); onActivityResult reads mProviderUri or mUri under the
     * same SDK test, so the two places must use the same condition.
     */
    private Uri mUri;
    private Uri mProviderUri;

    // 所有输入框
    private ItemGroup name_ig;
    private ItemGroup id_card_ig;
    private ItemGroup birth_ig;
    private ItemGroup nation_ig;
    private ItemGroup gender_ig;
    private ItemGroup postal_address;
    private ItemGroup insured_place;
    private ItemGroup contact_number;
    private ItemGroup start_date;
    private ItemGroup end;

    Button mCameraPz;
    Button mCameraCc;

    /**
     * Server-relative photo path, taken from the upload reply's msg field or cut from a loaded
     * record's full URL. While null or empty, submit refuses to proceed and tapping the picture
     * opens the camera instead of the viewer.
     */
    private String photo;

    /**
     * Eligibility of the current ID number. True means neither the age rule nor a server rejection
     * applies; when false, isPersonnelStr holds the message shown on submit. The submit gate needs
     * both false and a non-null message, so an ID that was never checked is not blocked.
     */
    private boolean isPersonnel = false;
    private String isPersonnelStr = null;
    private InputMethodManager imm;

    /**
     * Serves as the request code when launching CustomCameraActivity and as the result code
     * expected back; onActivityResult uploads only when both equal this value.
     */
    private int requestCodeNum = 2;  // 自定义相机请求码

    // 修改已有记录时使用
    private boolean isUpdate = false;
    /**
     * Stays null for a new record and is sent as the first argument of every save; it is set,
     * together with isUpdate, only from a passed positionData record.
     */
    private String id = null;

    private String[] mPerms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    // 选择器选中位置
    private int nationIndex;
    /**
     * Last chosen positions of the validity and insured-place pickers, used as the preselected
     * item when each picker reopens; nationIndex is also turned into the nation code on submit.
     */
    private int youxiaoIndex;
    private int canbaoIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resident);
        // 初始化
        initView();

        // 采集说明弹出框
        dialogInfo();

        // Asks for read access to external storage if it has not been granted yet, using request
        // code 0.
        if (ContextCompat.checkSelfPermission(ResidentPictureActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ResidentPictureActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }

        // Shows a sample picture from the server until a real photo is uploaded or a record's
        // photo replaces it.
        Uri uri = Uri.parse(ServerConfig.baseUrl() + "upload/soft/renzheng.jpg");
        draweeView.setImageURI(uri);

        // 拍照回调
        Intent intent = getIntent();
        // A caller may pass a file URI string under filePath; it is converted to a File and
        // uploaded at once, the same as a custom-camera result.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String filePath = extras.getString("filePath");
            if (filePath != null) {
                File file = null;
                try {
                    // new URI throws on a malformed string; in that case nothing is uploaded and
                    // only the stack trace is printed.
                    file = new File(new URI(filePath));
                    putImage(file);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        // 自动填写接口获取到的数据
        CertificationModel positionData = (CertificationModel)intent.getSerializableExtra("positionData");
        // Edit mode fills every field from the passed record. It also marks the person eligible,
        // so neither the over-twenty rule nor the server check can block the later submit.
        if (positionData != null) {
            isPersonnel = true;  // 为true时无需判断年龄及职业限制
            isUpdate = true;
            id = positionData.getId();
            // The base URL is removed so photo has the same relative form that the upload returns;
            // the viewer adds the base URL back.
            photo = positionData.getCompleteUrl().replace(ServerConfig.baseUrl(), "");
            this.draweeView.setImageURI(Uri.parse(positionData.getCompleteUrl()));
            this.name_ig.setText(positionData.getName());
            this.id_card_ig .setText(positionData.getIdCard());
            this.contact_number .setText(positionData.getContactNumber());
            this.nation_ig.setText(positionData.getNation());
            this.gender_ig.setText(positionData.getGender());
            this.birth_ig.setText(positionData.getBirthStr());
            this.postal_address.setText(positionData.getPostalAddress());
            this.insured_place.setText(positionData.getInsuredPlace());
            this.start_date.setText(positionData.getStartDateStr());
            this.end.setText(positionData.getEnd());

            // Turns the two-digit nation code back into a picker index. Codes 1 to 56 become code
            // minus 1, 90 becomes 56 and 99 becomes 57, the last two picker entries. For example
            // code 05 gives index 4. parseInt throws if the record's nation number is not numeric.
            int nationCode = Integer.parseInt(positionData.getNationNumber());
            nationIndex = nationCode == 90 ? 56 : nationCode == 99 ? 57 : nationCode - 1;
            // Birth date and gender come from the ID number, so their clear buttons stay hidden,
            // as initView also does.
            birth_ig.clearIv.setVisibility(View.GONE);
            gender_ig.clearIv.setVisibility(View.GONE);
        }
    }

    // 调用采集说明
    private void dialogInfo() {
        // Shown each time the activity is created. Both buttons close the dialog; only the
        // negative button also opens ExplainActivity.
        AlertDialog.Builder dialog = new AlertDialog.Builder(ResidentPictureActivity.this);
        dialog.setTitle("请先仔细阅读\"采集说明\"！");
        dialog.setIcon(R.drawable.ic_nav_night);
        dialog.setNeutralButton("我已阅读", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.setNegativeButton("马上阅读", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(ResidentPictureActivity.this, ExplainActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * Binds views, builds the two progress dialogs and attaches every listener. onCreate calls
     * this before filling in any record data, because that code writes into the views bound here.
     */
    private void initView() {
        // 使用图片控件
        draweeView = findViewById(R.id.sdv_verification_photo);
        // 拍照和裁剪
        mCameraPz = findViewById(R.id.camera_pz);
        mCameraCc = findViewById(R.id.camera_cc);
        mTitleToolBar = findViewById(R.id.title_tool_bar);
        // 设置标题栏
        setSupportActionBar(mTitleToolBar);


        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 稍等对话框
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在处理照片");

        // 稍等对话框
        progressDialogIng = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialogIng.setIndeterminate(true);
        progressDialogIng.setCanceledOnTouchOutside(false);
        progressDialogIng.setMessage("正在提交信息");

        // 姓名
        name_ig = findViewById(R.id.name_ig);
        // 身份证号码
        id_card_ig = findViewById(R.id.id_card_ig);
        // 联系电话
        contact_number = findViewById(R.id.contact_number);
        // 民族
        nation_ig = findViewById(R.id.nation_ig);
        // 性别
        gender_ig = findViewById(R.id.gender_ig);
        // 出生日期
        birth_ig = findViewById(R.id.birth_ig);
        // 通讯地址
        postal_address = findViewById(R.id.postal_address);
        // 参保地
        insured_place = findViewById(R.id.insured_place);
        // 有效期起
        start_date = findViewById(R.id.start_date);
        // 有效期止
        end = findViewById(R.id.end);

        // 联系电话特殊限制
        contact_number.contentEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 性别特殊限制
        gender_ig.contentEdt.setCursorVisible(true);
        // Picker-driven fields cannot take focus, so the keyboard never opens for them. Gender and
        // birth get no click listener, so their text changes only when a valid ID is parsed or a
        // record is loaded.
        gender_ig.contentEdt.setFocusable(false);
        gender_ig.contentEdt.setFocusableInTouchMode(false);
        // 出生年月特殊限制
        birth_ig.contentEdt.setCursorVisible(true);
        birth_ig.contentEdt.setFocusable(false);
        birth_ig.contentEdt.setFocusableInTouchMode(false);
        // 民族设置
        nation_ig.contentEdt.setCursorVisible(true);
        nation_ig.contentEdt.setFocusable(false);
        nation_ig.contentEdt.setFocusableInTouchMode(false);
        // Taps reach the picker through PerfectClickListener's onNoDoubleClick, as they do for the
        // other three picker fields below.
        nation_ig.contentEdt.setOnClickListener(nationListener);
        // 有效期起设置
        start_date.contentEdt.setCursorVisible(true);
        start_date.contentEdt.setFocusable(false);
        start_date.contentEdt.setFocusableInTouchMode(false);
        start_date.contentEdt.setOnClickListener(dateListener);
        // 有效期截止设置
        end.contentEdt.setCursorVisible(true);
        end.contentEdt.setFocusable(false);
        end.contentEdt.setFocusableInTouchMode(false);
        end.contentEdt.setOnClickListener(youxiaoListener);
        // 参保地设置
        insured_place.contentEdt.setCursorVisible(true);
        insured_place.contentEdt.setFocusable(false);
        insured_place.contentEdt.setFocusableInTouchMode(false);
        insured_place.contentEdt.setOnClickListener(canbaoListener);

        // 隐藏出生日期清除按钮
        birth_ig.clearIv.setVisibility(View.GONE);
        // 隐藏性别清除按钮
        gender_ig.clearIv.setVisibility(View.GONE);
        // 拍照
        mCameraPz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Its result returns to onActivityResult with request code and result code both
                // equal to requestCodeNum, and the file URI under filePath.
                Intent i = new Intent(ResidentPictureActivity.this, CustomCameraActivity.class);
                i.putExtra("requestCodeNum", requestCodeNum);
                startActivityForResult(i, requestCodeNum);
            }
        });

        // 从相册选择
        mCameraCc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImg();
            }
        });

        // 监听身份证输入框输入状况
        id_card_ig.contentEdt.addTextChangedListener(new TextChangeWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String idCard = id_card_ig.getText();
                // Runs after every edit of the ID field. Non-empty text that IDCard.IDCardValidate
                // rejects clears birth and gender. Any exception from validation, date parsing or
                // starting the server check is swallowed, leaving the fields unchanged.
                if(idCard != null && !idCard.isEmpty())
                {
                    try {
                        boolean isIDCard= IDCard.IDCardValidate(idCard);
                        if(isIDCard){
                            IdcardInfoExtractor ie = new IdcardInfoExtractor(idCard);
                            // Birth is stored as yyyy-MM-dd; the dashes are stripped again below
                            // to compare it as a number.
                            String birth = new SimpleDateFormat("yyyy-MM-dd").format(ie.getBirthday());
                            birth_ig.setText(birth);
                            gender_ig.setText(ie.getGender());

                            birth_ig.clearIv.setVisibility(View.GONE);
                            gender_ig.clearIv.setVisibility(View.GONE);

                            // Dates are compared as yyyyMMdd integers, where a difference above
                            // 200000 means more than twenty full years. With year parts 20 apart,
                            // a later month and day today pushes the difference past 200000, an
                            // earlier one keeps it below, and the same month and day gives exactly
                            // 200000, which does not count. Over-twenty holders are marked
                            // ineligible here without asking the server.
                            int now = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
                            int birthday = Integer.parseInt(birth.replaceAll("-", ""));
                            if(now - birthday > 200000){
                                isPersonnel = false;
                                isPersonnelStr = "大于20周岁居民，暂不采集社保信息！";
                            } else {
                                // Holders under the limit are checked by the server, or marked
                                // eligible at once in edit mode.
                                isPersonnel(idCard);
                            }
                        }else {
                            birth_ig.setText("");
                            gender_ig.setText("");
                        }
                    }catch (Exception e){

                    }
                }
            }
        });

        // 查看照片
        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an uploaded photo the picture acts as a second camera button. With one,
                // it opens the full image at the base URL plus the relative path.
                if(photo == null || photo.length() == 0) {
                    Intent i = new Intent(ResidentPictureActivity.this, CustomCameraActivity.class);
                    i.putExtra("requestCodeNum", requestCodeNum);
                    startActivityForResult(i, requestCodeNum);
                } else {
                    Intent intent = new Intent(ResidentPictureActivity.this, ImageViewActivity.class);
                    intent.putExtra("img_url", ServerConfig.baseUrl() + photo);
                    startActivity(intent);
                }
            }
        });

        // 提交信息
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imm != null)
                {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                //采集所有数据校验
                String name = name_ig.getText();
                String idCard = id_card_ig.getText();
                String contactNumber = contact_number.getText();
                String nation = nation_ig.getText();
                String gender = gender_ig.getText();
                String birth = birth_ig.getText();
                String postalAddress = postal_address.getText();
                String insuredPlace = insured_place.getText();
                String startDateStr = start_date.getText();
                String endStr = end.getText();

                // 照片判断
                if(photo == null || photo.isEmpty()){
                    // Checks run in a fixed order and return at the first failure, so each tap
                    // shows at most one message.
                    ToastUtil.showToast("请上传社保照片!");
                    return;
                }

                // 姓名判断
                if(name == null || name.isEmpty()){
                    ToastUtil.showToast("请输入姓名!");
                    return;
                }else if(!FileUtil.isLegalName(name)){
                    ToastUtil.showToast("姓名输入错误,请输入中文!");
                    return;
                }else if(name.length() > 4){
                    ToastUtil.showToast("姓名长度不能超过四位!");
                    return;
                }

                // 参保地判断
                if(insuredPlace == null || insuredPlace.isEmpty()){
                    ToastUtil.showToast("请输入参保地!");
                    return;
                }

                // 身份证特殊处理
                if(idCard == null || idCard.isEmpty()){
                    ToastUtil.showToast("请输入身份证号码!");
                    return;
                }else {
                    // An exception anywhere in this block is ignored, and validation goes on to
                    // the contact number.
                    try {
                        boolean isIDCard= IDCard.IDCardValidate(idCard);
                        if(!isIDCard){
                            ToastUtil.showToast("身份证号码错误!");
                            return;
                        } else if(!isPersonnel && isPersonnelStr != null) {
                                if(!insuredPlace.equals("莘县") || !isPersonnelStr.equals("大于20周岁居民，暂不采集社保信息！")){
                                ToastUtil.showToast(isPersonnelStr);
                                return;
                            }
                        }
                        // Refreshes birth and gender on screen from the ID. The values sent to the
                        // server were read into birth and gender before this point, so the refresh
                        // does not change them.
                        IdcardInfoExtractor ie = new IdcardInfoExtractor(idCard);
                        String birth1 = new SimpleDateFormat("yyyy-MM-dd").format(ie.getBirthday());
                        birth_ig.setText(birth1);
                        gender_ig.setText(ie.getGender());
                    }catch (Exception e){

                    }
                }

                // 联系电话判断
                if(contactNumber == null || contactNumber.isEmpty()){
                    ToastUtil.showToast("请输入手机号码!");
                    return;
                }else if(!isMobile(contactNumber)) {
                    ToastUtil.showToast("手机号码输入错误!");
                    return;
                }

                // 民族判断
                if(nation == null || nation.isEmpty()){
                    ToastUtil.showToast("请输入民族!");
                    return;
                }

                // 通讯地址判断
                if(postalAddress == null || postalAddress.isEmpty()){
                    ToastUtil.showToast("请输入通讯地址!");
                    return;
                }else if(postalAddress.length() < 10) {
                    ToastUtil.showToast("通讯地址过于简单，请填写完整!");
                    return;
                }

                // 有效期判断
                if(startDateStr == null || startDateStr.isEmpty()){
                    ToastUtil.showToast("请输入身份证有效期起始日期!");
                    return;
                }

                // 有效期判断
                if(endStr == null || endStr.isEmpty()){
                    ToastUtil.showToast("请输入身份证有效期截止日期!");
                    return;
                } else {
                    // 有效期判断
                    if(!endStr.equals("长期") ) {
                        int now = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
                        int expiry = Integer.parseInt(startDateStr.replaceAll("-", ""));
                        if(endStr.equals("十年")) {
                            expiry = expiry + 100000;
                        } else if(endStr.equals("二十年")) {
                            expiry = expiry + 200000;
                        } else if(endStr.equals("五年")) {
                            expiry = expiry + 50000;
                        }
                        if(expiry < now) {
                            ToastUtil.showToast("身份证有效期超期!");
                            return;
                        }
                    }
                }

                // Reverses the onCreate mapping: picker index plus one, zero-padded below 10, with
                // indices 56 and 57 sent as 90 and 99. For example index 4 gives 05, index 20
                // gives 21 and index 56 gives 90. If the picker was never used, nationIndex is 0
                // and the code is 01.
                String nationStr = "01";
                int index = nationIndex + 1;
                if (index < 10) {
                    nationStr = "0" + index;
                } else if (index == 57) {
                    nationStr = "90";
                } else if (index == 58) {
                    nationStr = "99";
                } else {
                    nationStr = String.valueOf(index);
                }

                // The request runs on the io scheduler and its callbacks on the main thread. Each
                // path (onNext with a body, onError and onCompleted) dismisses this dialog.
                progressDialogIng.show();
                // The second argument is the fixed category for this screen, and the null
                // positions are fields this form does not collect.
                HttpClient.Builder.getBaseServer().ajaxSaveSecurity(
                        id,
                        "城乡居民",
                        photo,
                        name,
                        idCard,
                        gender,
                        birth,
                        nation,
                        nationStr,
                        contactNumber,
                        null,
                        postalAddress,
                        insuredPlace,
                        null,
                        null,
                        startDateStr,
                        endStr
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<AjaxJson>() {
                            @Override
                            public void onCompleted() {
                                progressDialogIng.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.fillInStackTrace();
                                progressDialogIng.dismiss();
                                Toast.makeText(getBaseContext(), "网络错误!", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(AjaxJson json) {
                                // On success the server message is shown, the record list opens
                                // and this form finishes. On a server-side failure the form stays
                                // open with the message so the user can correct it and resubmit.
                                if(json != null && json.isSuccess())
                                {
                                    ToastUtil.showToastLong(json.getMsg());
                                    Intent intent = new Intent(ResidentPictureActivity.this, RecordActivity.class);
                                    startActivity(intent);
                                    progressDialogIng.dismiss();
                                    finish();
                                }
                                else if(json != null && !json.isSuccess())
                                {
                                    ToastUtil.showToastLong(json.getMsg());
                                    progressDialogIng.dismiss();
                                }
                            }
                        });
            }
        });
    }

    /**
     * The whole string must match: one of the listed three-character prefixes, such as 13 followed
     * by any digit or 166, then exactly eight digits, for eleven in all. A number starting with 12
     * fails.
     */
    public static boolean isMobile(String mobile) {
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$",
                Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    // 邮政编码判断方法
    public static boolean isPostCode(String postCode) {
        // Six digits with a non-zero first digit; Pattern.matches requires the whole string to
        // match.
        String reg = "[1-9]\\d{5}";
        return Pattern.matches(reg, postCode);
    }

    // 向服务器校验该身份证是否可以采集
    public void isPersonnel(String number)
    {
        // In edit mode the ID counts as eligible without a server call. Otherwise the answer
        // arrives later on the main thread, so a submit tapped before it arrives still sees the
        // previous flags. A network error shows a toast and leaves the flags unchanged.
        if(isUpdate) {
            isPersonnel = true;
            isPersonnelStr = null;
        } else {
            HttpClient.Builder.getBaseServer().isPersonnel(number)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AjaxJson>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(getBaseContext(), "网络错误!", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(AjaxJson json) {
                            if (json != null && json.isSuccess()) {
                                isPersonnel = true;
                                isPersonnelStr = null;
                            } else if (json != null && !json.isSuccess()) {
                                isPersonnel = false;
                                isPersonnelStr = json.getMsg();
                                ToastUtil.showToastLong(json.getMsg());
                            }
                        }
                    });
        }
    }

    // 照片选择
    private void selectImg() {
        // The result comes back with REQUEST_CODE_ALBUM and the picked content URI in data, which
        // onActivityResult passes to cropping.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * Creates an empty .jpg under the app's external pictures directory in OriPicture.
     * createTempFile adds a generated part to the time-based prefix, so two calls in the same
     * second still get different files. It returns null if creation throws.
     */
    private File createOriImageFile() {
        String imgNameOri = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File pictureDirOri= new File (this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + "OriPicture");
        if (!pictureDirOri.exists()) {
            pictureDirOri.mkdirs();
        }
        File image = null;
        try {
            image = File.createTempFile(imgNameOri, ".jpg", pictureDirOri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    private void camera() {
        File file = createOriImageFile();
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mProviderUri = FileProvider.getUriForFile(this, "cn.calderio.sbkcj.provider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mProviderUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            mUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        }
        try {
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
        }
    }

    /**
     * The crop goes to a new file from createOriImageFile, and UCrop reports back to
     * onActivityResult with UCrop.REQUEST_CROP and the output URI. The ratio is fixed and
     * free-style cropping is off, so the user can only move and scale the frame. The result is
     * limited to 358 by 441 pixels and saved as full-quality JPEG.
     */
    public void cropRawPhoto(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle("社保卡照片裁剪");
        options.setToolbarColor(this.getResources().getColor(R.color.colorPrimary));
        options.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        options.setHideBottomControls(true);                              // 隐藏底部工具按钮
        options.setMaxBitmapSize(1000000);                                // 最大尺寸
        options.setCompressionQuality(100);                               // 压缩质量
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);         // 输出格式
        options.setFreeStyleCropEnabled(false);                           // 是否可拉伸
        options.setShowCropGrid(true);                                    // 是否显示裁剪网格
        UCrop.of(uri, Uri.fromFile(createOriImageFile()))
                .withAspectRatio(0.81179136F, 1.0F)
                .withMaxResultSize(358, 441)
                .withOptions(options)
                .start(this);
    }

    // 上传服务器
    public void putImage(final File filePath){
        // Uploads on a background thread and handles the reply on the main thread. A successful
        // reply's msg becomes photo and the picture switches to it. A null reply or success false
        // shows a retry toast and leaves photo unchanged.
        progressDialog.show();
        new AsyncTask<Void, Void, JsonObject>() {
            @Override
            protected JsonObject doInBackground(Void... unused) {
                return putImg(ServerConfig.baseUrl() + "app/appUser.do?photo", filePath);
            }

            @Override
            protected void onPostExecute(final JsonObject jsonObject) {
                progressDialog.dismiss();
                if (jsonObject != null && jsonObject.get("success").getAsBoolean()) {
                    photo = jsonObject.get("msg").getAsString();
                    Uri uri = Uri.parse(ServerConfig.baseUrl() + jsonObject.get("msg").getAsString());
                    draweeView.setImageURI(uri);
                } else {
                    ToastUtil.showToast("提交失败，请稍后再试！");
                }
            }
        }.execute();
    }


    // 使用okhttp3向服务器上传图片，并且接收返回数据
    public static JsonObject putImg(String uploadUrl, File file) {
        // Blocking call; it must run off the main thread, as putImage ensures. The file is sent as
        // the multipart field file under a name built from the current time to the second. Returns
        // the parsed object for a 2xx reply, and null for any other status or any exception,
        // including a body that is not a JSON object.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        JsonObject jsonObject = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String fileName = format.format(date) + ".jpg";
        mOkHttpClient.newBuilder().connectTimeout(20000L, TimeUnit.MINUTES).readTimeout(20000L, TimeUnit.MINUTES);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM).addFormDataPart("file", fileName,
                RequestBody.create(MediaType.parse("image/jpg"), file));
        RequestBody requestBody = builder.build();
        Request.Builder reqBuilder = new Request.Builder();
        Request request = reqBuilder.url(uploadUrl).post(requestBody).build();
        try {
            Response response = mOkHttpClient.newCall(request).execute();
            // Reading body().string() consumes and closes the body; only non-success responses are
            // closed explicitly.
            if (response != null && response.isSuccessful()) {
                String res = response.body().string();
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(res);
                jsonObject = element.getAsJsonObject();
            } else if (response != null) {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    // 将Bitmap保存为JPEG文件
    public static String bitmapToFile(String filename, Bitmap bitmap) {
        // Joins the public DCIM directory path and filename as plain strings and writes the bitmap
        // there as quality-100 JPEG. It returns that path even when writing failed.
        File path= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String picPath = path + filename;
        File outImage = new File(picPath);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outImage);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return picPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The custom-camera branch is checked before the RESULT_OK switch and separately from it.
        // It uploads the file named by the filePath URI string in the returned extras.
        if (requestCode == requestCodeNum && resultCode == requestCodeNum) {
            String filePath = data.getExtras().getString("filePath");
            if (filePath != null) {
                File file = null;
                try {
                    file = new File(new URI(filePath));
                    putImage(file);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        // Crop errors end handling with no message. Other non-OK results fall past the switch and
        // do nothing.
        if (resultCode == UCrop.RESULT_ERROR) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    // Uses the URI camera() stored, chosen by the same SDK test it used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cropRawPhoto(mProviderUri);
                    } else {
                        cropRawPhoto(mUri);
                    }
                    break;
                case REQUEST_CODE_ALBUM:
                    cropRawPhoto(data.getData());
                    break;
                case UCrop.REQUEST_CROP:  // 上传裁剪后的照片
                    File file = null;
                    try {
                        // UCrop.getOutput gives a file URI, turned into a File through its string
                        // form. If that conversion throws, file stays null and putImage still
                        // receives it.
                        file = new File(new URI(UCrop.getOutput(data) + ""));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    putImage(file);
                    break;
                default:
                    break;
            }
        }
    }

    // 民族选择
    private PerfectClickListener nationListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // The list has 58 entries. Positions are converted to and from nation codes in
            // onCreate and on submit, so the order must stay fixed, with the last two entries at
            // indices 56 and 57.
            SinglePicker<String> picker = new SinglePicker<>(ResidentPictureActivity.this, new String[]{
                    "汉族", "蒙古族", "回族", "藏族", "维吾尔族", "苗族",
                    "彝族", "壮族", "布依族", "朝鲜族", "满族", "侗族",
                    "瑶族", "白族", "土家族", "哈尼族", "哈萨克族", "傣族",
                    "黎族", "傈僳族", "佤族", "畲族", "高山族", "拉祜族",
                    "水族", "东乡族", "纳西族", "景颇族", "柯尔克孜族", "土族",
                    "达斡尔族", "仫佬族", "羌族", "布朗族", "撒拉族", "毛南族",
                    "仡佬族", "锡伯族", "阿昌族", "普米族", "塔吉克族", "怒族",
                    "乌孜别克族", "俄罗斯族", "鄂温克族", "德昂族", "保安族", "裕固族",
                    "京族", "塔塔尔族", "独龙族", "鄂伦春族", "赫哲族", "门巴族",
                    "珞巴族", "基诺族", "外籍人士", "其他"});
            picker.setCanLoop(false);
            picker.setTopBackgroundColor(0xFFEEEEEE);
            picker.setTopHeight(50);
            picker.setTopLineColor(0xFF999999);
            picker.setTopLineHeight(1);
            picker.setCancelTextColor(0xFF000000);
            picker.setCancelTextSize(15);
            picker.setSubmitTextColor(0xFF000000);
            picker.setSubmitTextSize(15);
            picker.setTextSize(18);
            LineConfig config = new LineConfig();
            config.setColor(0xFF999999);//线颜色
            config.setAlpha(120);//线透明度
            picker.setLineConfig(config);
            picker.setItemWidth(200);
            picker.setBackgroundColor(0xFFE1E1E1);
            picker.setSelectedIndex(nationIndex);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    nation_ig.setText(item);
                    nationIndex = index;
                }
            });
            picker.show();
        }
    };

    // 有效期选择
    private PerfectClickListener youxiaoListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // These four strings are compared literally on submit to compute the expiry, so any
            // change here must be matched there.
            SinglePicker<String> picker = new SinglePicker<>(ResidentPictureActivity.this, new String[]{
                    "五年", "十年", "二十年", "长期"});
            picker.setCanLoop(false);
            picker.setTopBackgroundColor(0xFFEEEEEE);
            picker.setTopHeight(50);
            picker.setTopLineColor(0xFF999999);
            picker.setTopLineHeight(1);
            picker.setCancelTextColor(0xFF000000);
            picker.setCancelTextSize(15);
            picker.setSubmitTextColor(0xFF000000);
            picker.setSubmitTextSize(15);
            picker.setTextSize(18);
            LineConfig config = new LineConfig();
            config.setColor(0xFF999999);//线颜色
            config.setAlpha(120);//线透明度
            picker.setLineConfig(config);
            picker.setItemWidth(200);
            picker.setBackgroundColor(0xFFE1E1E1);
            picker.setSelectedIndex(youxiaoIndex);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    end.setText(item);
                    youxiaoIndex = index;
                }
            });
            picker.show();
        }
    };

    // 参保地选择
    private PerfectClickListener canbaoListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // The 莘县 entry is compared literally on submit to waive the over-twenty rule, so its
            // text must match that check.
            SinglePicker<String> picker = new SinglePicker<>(ResidentPictureActivity.this, new String[]{
                    "市直", "东昌府区", "开发区", "高新区", "度假区", "东阿", "高唐", "冠县", "莘县", "临清"});
            picker.setCanLoop(false);
            picker.setTopBackgroundColor(0xFFEEEEEE);
            picker.setTopHeight(50);
            picker.setTopLineColor(0xFF999999);
            picker.setTopLineHeight(1);
            picker.setCancelTextColor(0xFF000000);
            picker.setCancelTextSize(15);
            picker.setSubmitTextColor(0xFF000000);
            picker.setSubmitTextSize(15);
            picker.setTextSize(18);
            LineConfig config = new LineConfig();
            config.setColor(0xFF999999);//线颜色
            config.setAlpha(120);//线透明度
            picker.setLineConfig(config);
            picker.setItemWidth(200);
            picker.setBackgroundColor(0xFFE1E1E1);
            picker.setSelectedIndex(canbaoIndex);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    insured_place.setText(item);
                    canbaoIndex = index;
                }
            });
            picker.show();
        }
    };

    // 有效期起始日期选择
    private PerfectClickListener dateListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // The range ends on the last day of the year from TimeUtil.getDate(), with that date
            // preselected. The title follows the wheels as they turn. Only confirming writes
            // start_date as year-month-day, the dashed form that submit strips to an integer.
            Date date = TimeUtil.getDate();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            final int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            final DatePicker picker = new DatePicker(ResidentPictureActivity.this);
            picker.setCanLoop(true);    //不禁用循环
            picker.setWheelModeEnable(true);
            picker.setTopPadding(15);
            picker.setRangeStart(1900, 1, 1);
            picker.setRangeEnd(year, 12, 31);
            picker.setSelectedItem(year, month, day);
            picker.setWeightEnable(true);
            picker.setLineColor(0xFF000000);
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    start_date.setText(year + "-" + month + "-" + day);
                }
            });

            picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                @Override
                public void onYearWheeled(int index, String year) {
                    picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                }

                @Override
                public void onMonthWheeled(int index, String month) {
                    picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                }

                @Override
                public void onDayWheeled(int index, String day) {
                    picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                }
            });
            picker.show();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back, which simply finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
