/*
 * Collects a worker's social-security record: a photo, name, ID number, phone, nation, address,
 * insured place and ID-card validity, then submits it to the server. The photo comes from
 * CustomCameraActivity or the gallery. Gallery and system-camera images are first cropped with
 * UCrop, then uploaded by putImage, whose result path in the shared photo field gates submission.
 * Typing an ID number fills birth date and gender and sets the isPersonnel/isPersonnelStr flags,
 * through an age check or an isPersonnel server call. The submit handler reads those flags before
 * calling ajaxSaveSecurity. A serializable "positionData" extra switches the screen into edit
 * mode, with the fields prefilled and the server eligibility check skipped.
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

public class WorkersPictureActivity extends AppCompatActivity {
    /**
     * onActivityResult compares against this and REQUEST_CODE_ALBUM inside its RESULT_OK switch;
     * both differ from requestCodeNum (3), which is checked separately.
     */
    public static final int REQUEST_CODE_CAMERA = 201;  // 调用照相机返回图片文件
    public static final int REQUEST_CODE_ALBUM = 202;  // 调用图库返回图片文件
    /**
     * Shown by putImage while a photo uploads and dismissed in its onPostExecute, on success or
     * failure.
     */
    private ProgressDialog progressDialog =null;
    /**
     * Shown just before ajaxSaveSecurity and dismissed by whichever observer callback ends the
     * request.
     */
    private ProgressDialog progressDialogIng =null;

    Button mCameraPz;
    Button mCameraCc;
    private Toolbar mTitleToolBar;
    private InputMethodManager imm;
    /**
     * Filled by camera() only below Android N, and read back in the REQUEST_CODE_CAMERA branch
     * under the same SDK test.
     */
    private Uri mUri; // 原图存储于手机中
    /**
     * Filled by camera() on Android N and above; the REQUEST_CODE_CAMERA branch crops this URI
     * when the same SDK test holds.
     */
    private Uri mProviderUri; // Provider存储于手机中
    private SimpleDraweeView draweeView;
    private ItemGroup name_ig;
    private ItemGroup id_card_ig;
    private ItemGroup contact_number;
    private ItemGroup nation_ig;
    private ItemGroup gender_ig;
    private ItemGroup birth_ig;
    private ItemGroup postal_address;
    private ItemGroup insured_place;
    private ItemGroup start_date;
    private ItemGroup end;

    /**
     * Server-relative path of the uploaded photo, taken from the "msg" field of the upload reply.
     * When it is null or empty, submit is refused and tapping the image opens the camera instead
     * of the viewer.
     */
    private String photo;

    /**
     * Eligibility state set by the ID-number watcher (age check) or by isPersonnel(). Submit is
     * blocked only when isPersonnel is false and isPersonnelStr holds a message, so the initial
     * false/null pair does not block it.
     */
    private boolean isPersonnel=false;
    private String isPersonnelStr=null;
    /**
     * True only when launched with "positionData". It makes isPersonnel() approve without asking
     * the server.
     */
    private boolean isUpdate=false;
    /**
     * Record id passed first to ajaxSaveSecurity; it stays null for a new record and takes
     * positionData's id in edit mode.
     */
    private String id=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workers);

        // Must run before anything below, because every view field used here is looked up in
        // initView.
        initView();

        dialogInfo();

        // Requests storage read access at startup; the request code 0 is not handled anywhere in
        // this class.
        if(ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE )!= PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},0);
        }
        // Shows a sample image from the server until a real photo is uploaded or loaded from
        // positionData.
        Uri uri = Uri.parse(ServerConfig.baseUrl() + "upload/soft/renzheng.jpg");

        draweeView.setImageURI(uri);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null){
            // A caller may pass an already-taken picture as a URI string; it is uploaded at once.
            // A malformed URI is only logged.
            String filePath = bundle.getString("filePath");
            if (filePath!=null){
                try {
                    File file = new File(new URI(filePath));
                    putImage(file);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

        }
        // Edit mode: marks the person as already eligible, fills every field from the stored
        // record, and restores nationIndex so the submit code rebuilds the same nation code.
        CertificationModel positionData = (CertificationModel) intent.getSerializableExtra("positionData");
        if (positionData != null){
            isPersonnel=true;
            isUpdate=true;
            id =positionData.getId();
            // Strips the base URL so photo keeps the relative form that the upload path produces,
            // e.g. base + "upload/x.jpg" becomes "upload/x.jpg".
            photo= positionData.getCompleteUrl().replace(ServerConfig.baseUrl(),"");
            draweeView.setImageURI(Uri.parse(positionData.getCompleteUrl()));
            name_ig.setText(positionData.getName());
            id_card_ig.setText(positionData.getIdCard());
            contact_number.setText(positionData.getContactNumber());
            nation_ig.setText(positionData.getNation());

            gender_ig.setText(positionData.getGender());
            birth_ig.setText(positionData.getBirthStr());
            postal_address.setText(positionData.getPostalAddress());
            insured_place.setText(positionData.getInsuredPlace());

            start_date.setText(positionData.getStartDateStr());
            end.setText(positionData.getEnd());
            // Inverse of the mapping in the submit handler. Code 90 maps to picker index 56
            // (外籍人士), 99 to 57 (其他), and any other code n to n-1, e.g. "03" gives index 2 (回族). A
            // non-numeric nation number throws here.
            int nationCode=Integer.parseInt(positionData.getNationNumber());
            nationIndex=nationCode==90?56:nationCode==99?57:nationCode-1;

            // Birth date and gender come only from the ID number, so their clear buttons stay
            // hidden.
            birth_ig.clearIv.setVisibility(View.GONE);
            gender_ig.clearIv.setVisibility(View.GONE);

        }
    }

    /**
     * 提示
     */
    private void dialogInfo(){
        // Non-cancellable-by-logic prompt: both buttons dismiss it, and only "马上阅读" also opens
        // ExplainActivity.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("请先仔细阅读\"采集说明\"！");
        dialog.setIcon(R.drawable.ic_nav_night);

        // Empty handler; the builder dismisses the dialog after the click, which is all this
        // button needs.
        dialog.setNeutralButton("我已阅读",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        dialog.setNegativeButton("马上阅读", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent=new Intent(WorkersPictureActivity.this,ExplainActivity.class);
                startActivity(intent);
            }
        });
        //显示
        dialog.show();

    }



    /**
     * 初始化
     */
    private void initView(){

        // Binds views and dialogs, then wires the pickers, the photo buttons, the ID-number
        // watcher and the submit handler.
        draweeView = findViewById(R.id.sdv_verification_photo);
        mCameraPz = findViewById(R.id.camera_pz);
        mCameraCc = findViewById(R.id.camera_cc);

        mTitleToolBar = findViewById(R.id.title_tool_bar);
        setSupportActionBar(mTitleToolBar);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Both progress dialogs ignore taps outside, so the user cannot dismiss them while a
        // request runs.
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在处理照片");


        progressDialogIng = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialogIng.setIndeterminate(true);
        progressDialogIng.setCanceledOnTouchOutside(false);
        progressDialogIng.setMessage("正在提交信息");

        name_ig =findViewById(R.id.name_ig);
        id_card_ig =findViewById(R.id.id_card_ig);
        contact_number =findViewById(R.id.contact_number);
        nation_ig =findViewById(R.id.nation_ig);
        gender_ig =findViewById(R.id.gender_ig);
        birth_ig =findViewById(R.id.birth_ig);
        postal_address =findViewById(R.id.postal_address);
        insured_place =findViewById(R.id.insured_place);
        start_date =findViewById(R.id.start_date);
        end =findViewById(R.id.end);


        // Numeric keyboard for the phone field; the isMobile check at submit still validates the
        // content.
        contact_number .contentEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        gender_ig .contentEdt.setCursorVisible(true);
        // The picker-driven fields are made non-focusable so no keyboard appears and a tap reaches
        // the click listener. Gender and birth get no listener because they are filled from the ID
        // number.
        gender_ig .contentEdt.setFocusable(false);
        gender_ig .contentEdt.setFocusableInTouchMode(false);

        birth_ig.contentEdt.setCursorVisible(true);
        birth_ig.contentEdt.setFocusable(false);
        birth_ig.contentEdt.setFocusableInTouchMode(false);

        nation_ig.contentEdt.setCursorVisible(true);
        nation_ig.contentEdt.setFocusable(false);
        nation_ig.contentEdt.setFocusableInTouchMode(false);
        // The nation, start date, validity and insured-place fields each open a picker that writes
        // the chosen text back into the field.
        nation_ig.contentEdt.setOnClickListener(nationListener);

        start_date .contentEdt.setCursorVisible(true);
        start_date .contentEdt.setFocusable(false);
        start_date .contentEdt.setFocusableInTouchMode(false);
        start_date .contentEdt.setOnClickListener(dateListener);
        end.contentEdt.setCursorVisible(true);
        end.contentEdt.setFocusable(false);
        end.contentEdt.setFocusableInTouchMode(false);
        end.contentEdt.setOnClickListener(youxiaoListener);

        insured_place.contentEdt.setCursorVisible(true);
        insured_place.contentEdt.setFocusable(false);
        insured_place.contentEdt.setFocusableInTouchMode(false);
        insured_place.contentEdt.setOnClickListener(canbaoListener);

        birth_ig.clearIv.setVisibility(View.GONE);
        gender_ig.clearIv.setVisibility(View.GONE);


        mCameraPz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the custom camera with requestCodeNum as both extra and request code;
                // onActivityResult expects the same value back as the result code.
                Intent dialogIntent = new Intent(WorkersPictureActivity.this, CustomCameraActivity.class);
                dialogIntent.putExtra("requestCodeNum", requestCodeNum);
                startActivityForResult(dialogIntent, requestCodeNum);

            }
        });
        mCameraCc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Gallery path: the picked image goes through cropRawPhoto and then putImage.
                selectImg();


            }
        });




        // Runs on every edit of the ID number, so partial input simply fails validation until the
        // number is complete.
        id_card_ig.contentEdt.addTextChangedListener(new TextChangeWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);

                String idCard = id_card_ig.getText();// 身份证号
                // An empty field leaves birth, gender and the eligibility flags as they are.
                if (idCard == null || idCard.isEmpty()){
                    return;
                }
                try{
                    boolean isIDCard = IDCard.IDCardValidate(idCard);
                    if (isIDCard){
                        // Birth date and gender are derived from the ID number by
                        // IdcardInfoExtractor and written into their read-only fields.
                        IdcardInfoExtractor ie = new IdcardInfoExtractor(idCard);//获取身份证中的出生日期和性别
                        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                        String birth= dateformat.format(ie.getBirthday());

                        birth_ig.setText(birth);
                        gender_ig.setText(ie.getGender());
                        birth_ig.clearIv.setVisibility(View.GONE);
                        gender_ig.clearIv.setVisibility(View.GONE);
                        // Age test on yyyyMMdd integers. A difference of 180000 equals 18 years.
                        // Birth 20070615 against today 20250614 gives 179999, which is under 18
                        // and blocked; on 20250615 it gives 180000, which is allowed.
                        int now=Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
                        int birthday=Integer.parseInt(birth.replaceAll("-",""));

                        //18周岁以下验证
                        if (now-birthday<180000){
                            isPersonnel=false;
                            isPersonnelStr="该人员未满18周岁，不允许采集职工社保信息！";
                            ToastUtil.showToast(isPersonnelStr);
                        }else {
                           // Adults are checked with the server, which sets the eligibility flags
                           // asynchronously.
                           isPersonnel(idCard);
                        }

                    }else {
                        // An invalid number clears birth and gender but leaves the eligibility
                        // flags untouched.
                        birth_ig.setText("");
                        gender_ig.setText("");
                    }

                }catch (Exception e){

                }
            }
        });


        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no uploaded photo the image acts as a camera button; otherwise it opens the
                // full server image in ImageViewActivity.
                if (photo == null|| photo.length()==0){
                    Intent dialogIntent = new Intent(WorkersPictureActivity.this, CustomCameraActivity.class);
                    dialogIntent.putExtra("requestCodeNum", requestCodeNum);
                    startActivityForResult(dialogIntent, requestCodeNum);
                }else {
                    Intent intent=new Intent(WorkersPictureActivity.this,ImageViewActivity.class);

                    intent.putExtra("img_url", ServerConfig.baseUrl()+ photo);
                    startActivity(intent);
                }

            }
        });

        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the keyboard so the validation toasts are visible.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }

                String name= name_ig.getText();// 姓名
                String idCard = id_card_ig.getText();// 身份证号
                String contactNumber = contact_number.getText();
                String nation = nation_ig.getText();
                String gender = gender_ig.getText();
                String birth = birth_ig.getText();

                String postalAddress = postal_address.getText();
                String insuredPlace = insured_place.getText();
                String startDateStr = start_date.getText();
                String endStr = end.getText();

                // Checks run in screen order, and the first failure shows a toast and returns
                // without sending anything.
                if (photo == null || photo.isEmpty()){
                    ToastUtil.showToast("请上传社保照片!");
                    return;
                }

                if (name == null || name.isEmpty()){
                    ToastUtil.showToast("请输入姓名!");
                    return;
                }

                // The name must pass FileUtil.isLegalName and then be at most four characters
                // long.
                if (!FileUtil.isLegalName(name)){
                    ToastUtil.showToast("姓名输入错误,请输入中文!");
                    return;
                }

                if (name.length()>4){
                    ToastUtil.showToast("姓名长度不能超过四位!");
                    return;
                }

                if (idCard == null || idCard.isEmpty()){
                    ToastUtil.showToast("请输入身份证号码!");
                    return;
                }

                // 身份证验证
                try{
                    // The flags were last set by the watcher or by the isPersonnel reply; a
                    // pending server reply leaves the previous state in place.
                    boolean isIDCard = IDCard.IDCardValidate(idCard);
                    if (!isIDCard){
                        ToastUtil.showToast("身份证号码错误!");
                        return;
                    }else if (!isPersonnel && isPersonnelStr!=null){
                        ToastUtil.showToast(isPersonnelStr);
                        return;
                    }

                    IdcardInfoExtractor ie = new IdcardInfoExtractor(idCard);//获取身份证中的出生日期和性别
                    SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");

                    // Re-derives birth and gender from the ID number, but the birth and gender
                    // sent below were read before this, from the fields.
                    birth_ig.setText(dateformat.format(ie.getBirthday()));
                    gender_ig.setText(ie.getGender());


                }catch (Exception e){

                }

                if (contactNumber == null || contactNumber.isEmpty()){
                    ToastUtil.showToast("请输入手机号码!");
                    return;
                }

                // The phone number must also match the isMobile pattern.
                if (!isMobile(contactNumber)){
                    ToastUtil.showToast("手机号码输入错误!");
                    return;
                }

                if (nation == null || nation.isEmpty()){
                    ToastUtil.showToast("请输入民族!");
                    return;
                }



                if (postalAddress == null || postalAddress.isEmpty()){
                    ToastUtil.showToast("请输入通讯地址!");
                    return;
                }
                // Addresses shorter than 10 characters are rejected as too brief.
                if (postalAddress.length()<10){
                    ToastUtil.showToast("通讯地址过于简单，请填写完整!");
                    return;
                }


                if (insuredPlace == null || insuredPlace.isEmpty()){
                    ToastUtil.showToast("请输入参保地!");
                    return;
                }


                if (startDateStr == null || startDateStr.isEmpty()){
                    ToastUtil.showToast("请输入身份证有效期起始日期!");
                    return;
                }

                if (endStr == null || endStr.isEmpty()){
                    ToastUtil.showToast("请输入身份证有效期截止日期!");
                    return;
                }

                //长期验证
                if (!endStr.equals("长期")){
                    // Validity check on yyyyMMdd integers. The start date must have the yyyy-MM-dd
                    // shape so that removing the dashes leaves 8 digits. Adding 100000 adds ten
                    // years: a start of 2015-03-01 with 十年 gives 20250301, which is rejected if
                    // today's number is larger. Any unmatched period adds nothing.
                    int now=Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
                    int expiry=Integer.parseInt(startDateStr.replaceAll("-",""));
                    if (endStr.equals("十年")){
                        expiry+=100000;
                    }else if (endStr.equals("二十年")){
                        expiry+=200000;
                    }else if (endStr.equals("五年")){
                        expiry+=50000;
                    }

                    //身份证有效期验证
                    if (expiry<now){
                        ToastUtil.showToast("身份证有效期超期!");
                        return;
                    }

                }


                //民族代码特殊处理
                String nationStr="01";
                // Converts the 0-based picker index into a two-character nation code. Index 2
                // becomes "03", index 56 becomes "90", index 57 becomes "99", and index 11 becomes
                // "12". The initial "01" is always replaced.
                int index=nationIndex+1;
                if (index<10){
                    nationStr="0"+index;
                }else if(index==57){
                    nationStr="90";
                }else if(index==58){
                    nationStr="99";
                }else {
                    nationStr=String.valueOf(index);
                }

                // Sends the record with the category "职工", the photo path, the nation name and its
                // code. The network call runs on the io scheduler and the callbacks run on the
                // main thread, so the views can be touched there.
                progressDialogIng.show();
                // 网络请求提交信息
                HttpClient.Builder.getBaseServer()
                        .ajaxSaveSecurity(id,"职工", photo,name,idCard,gender,birth,nation,nationStr,contactNumber,null,postalAddress,insuredPlace
                        ,null,null,startDateStr,endStr)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<AjaxJson>() {

                            @Override
                            public void onCompleted() {
                                // Dismissing here as well as in onNext is harmless; whichever runs
                                // first hides the dialog.
                                progressDialogIng.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or parse failures only show a generic toast; the form
                                // stays filled so the user can retry.
                                e.fillInStackTrace();
                                progressDialogIng.dismiss();
                                Toast.makeText(getBaseContext(), "网络错误!", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(AjaxJson json) {
                                // On success the user is taken to RecordActivity and this screen
                                // is finished. A failed reply shows the server's message and keeps
                                // the form; a null reply leaves the dialog to onCompleted.
                                if (json != null && json.isSuccess()) {


                                    ToastUtil.showToastLong(json.getMsg());


                                    Intent intent=new Intent(WorkersPictureActivity.this, RecordActivity.class);
                                    startActivity(intent);
                                    progressDialogIng.dismiss();
                                    finish();

                                } else if (json != null && !json.isSuccess()) {
                                    ToastUtil.showToastLong(json.getMsg());
                                    progressDialogIng.dismiss();
                                }
                            }
                        });
            }
        });
    }


    /**
     * 手机号码正则验证
     * @return 成功/错误
     */
    public static boolean isMobile(String mobile){
        // Matches only the whole string: a listed three-digit prefix followed by exactly eight
        // digits, so "13800000000" passes and a 12-digit number fails.
        Pattern p = Pattern.compile("^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$",Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 邮编验证
     */
    public static boolean isPostCode(String postCode){
        // Six digits with a non-zero first digit: "252000" matches, "052000" does not.
        // Pattern.matches requires the whole string to match.
        String reg="[1-9]\\d{5}";
        return Pattern.matches(reg, postCode);

    }

    /**
     * Sets the eligibility flags. In edit mode it approves at once; otherwise it asks the server,
     * and the reply arrives on the main thread after this method has returned.
     */
    public void isPersonnel(String idCard){

        if (isUpdate){
            isPersonnel=true;
            isPersonnelStr=null;
        }else {
            // 网络判断
            HttpClient.Builder.getBaseServer()
                    .isPersonnel(idCard)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AjaxJson>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {

                            Toast.makeText(getBaseContext(), "网络错误!", Toast.LENGTH_LONG)
                                    .show();
                        }

                        @Override
                        public void onNext(AjaxJson json) {
                            // A success reply clears any earlier refusal; a failure stores the
                            // server's message, which the submit handler then shows instead of
                            // sending. A network error leaves the flags unchanged.
                            if (json != null && json.isSuccess()) {
                                isPersonnel=true;
                                isPersonnelStr=null;
                            } else if (json != null && !json.isSuccess()) {
                                isPersonnel=false;
                                isPersonnelStr=json.getMsg();
                                ToastUtil.showToastLong(json.getMsg());
                            }
                        }
                    });

        }
    }

    /**
     * Picker position of the chosen nation; read by the submit handler to build the nation code
     * and restored in edit mode.
     */
    private int nationIndex = 0;

    private PerfectClickListener nationListener = new PerfectClickListener() {

        @Override
        protected void onNoDoubleClick(View v) {
            // Fifty-eight entries with indices 0 to 57. The last two (外籍人士, 其他) are the ones the
            // submit code maps to "90" and "99", so reordering this list changes the codes sent.
            SinglePicker<String> picker = new SinglePicker<>(WorkersPictureActivity.this, new String[]{"汉族", "蒙古族", "回族", "藏族", "维吾尔族", "苗族", "彝族", "壮族", "布依族", "朝鲜族", "满族", "侗族", "瑶族", "白族",
                    "土家族", "哈尼族", "哈萨克族","傣族", "黎族", "傈僳族", "佤族", "畲族", "高山族", "拉祜族", "水族", "东乡族", "纳西族", "景颇族", "柯尔克孜族", "土族", "达斡尔族",
                    "仫佬族", "羌族", "布朗族", "撒拉族", "毛南族", "仡佬族", "锡伯族", "阿昌族", "普米族", "塔吉克族", "怒族", "乌孜别克族", "俄罗斯族", "鄂温克族", "德昂族", "保安族",
                    "裕固族", "京族", "塔塔尔族", "独龙族", "鄂伦春族", "赫哲族", "门巴族", "珞巴族", "基诺族", "外籍人士", "其他"});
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
            // Reopens on the last choice because the index is kept in nationIndex.
            picker.setSelectedIndex(nationIndex);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    // Only the text and the index are stored; the code is computed at submit time.
                    nation_ig.setText(item);
                    nationIndex = index;

                }
            });
            picker.show();
        }
    };

    /**
     * Remembers the validity choice so the picker reopens on it.
     */
    private int youxiaoIndex = 0;
    private PerfectClickListener youxiaoListener = new PerfectClickListener() {

        @Override
        protected void onNoDoubleClick(View v) {
            // These texts are compared literally at submit: "长期" skips the expiry check, and the
            // other two add 10 or 20 years to the start date.
            SinglePicker<String> picker = new SinglePicker<>(WorkersPictureActivity.this, new String[]{"十年","二十年","长期"});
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


    /**
     * Picks the ID-card start date, from 1900-01-01 up to the end of the current year.
     */
    private PerfectClickListener dateListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // TimeUtil.getDate() supplies "today" for both the default selection and the year used
            // as the range end.
            Date date = TimeUtil.getDate();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int fyear = calendar.get(Calendar.YEAR);
            int fmonth = calendar.get(Calendar.MONTH) + 1;
            int fday = calendar.get(Calendar.DAY_OF_MONTH);



            DatePicker picker = new DatePicker(WorkersPictureActivity.this);
            picker.setCanLoop(true);
            picker.setWheelModeEnable(true);
            picker.setTopPadding(15);
            picker.setRangeStart(1900, 1, 1);//开始范围
            picker.setRangeEnd(fyear, 12, 31);//结束范围
            picker.setSelectedItem(fyear, fmonth, fday);//默认当前日期
            picker.setWeightEnable(true);
            picker.setLineColor(0xFF000000);//设置分割线的颜色
            picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                @Override
                public void onDatePicked(String year, String month, String day) {
                    // Stored as year-month-day with dashes, the shape the submit check strips to a
                    // yyyyMMdd number.
                    start_date.setText(year + "-" + month + "-" + day);
                }
            });
            // Keeps the title showing the date currently under the wheels while the user scrolls.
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

    /**
     * Remembers the insured-place choice so the picker reopens on it.
     */
    private int canbaoIndex = 0;
    private PerfectClickListener canbaoListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            // The chosen text itself is sent as insuredPlace; no code is derived from it.
            SinglePicker<String> picker = new SinglePicker<>(WorkersPictureActivity.this, new String[]{"市直", "东昌府区", "开发区", "高新区", "度假区", "东阿", "高唐", "冠县", "莘县",
                    "临清"});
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


    /**
     * Storage and camera permission names grouped in one array.
     */
    private String[] mPerms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * 从相册选取图片
     */
    private void selectImg() {
        // Gallery picker returning a content URI in data.getData(), handled under
        // REQUEST_CODE_ALBUM.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, REQUEST_CODE_ALBUM);
    }

    /**
     * 创建原图存储地址
     */
    private File createOriImageFile() {
        // 时间戳 做为文件名
        String imgNameOri = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // 创建原图存储路径
        File pictureDirOri = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() +
                "/OriPicture");
        // 如果存储路径不存在，先创建存储路径
        if (!pictureDirOri.exists()) {
            pictureDirOri.mkdirs();
        }
        File image = null;
        // createTempFile adds a unique number between the timestamped prefix and ".jpg", so two
        // files made in the same second do not collide. It returns null if creation fails.
        try {
            // 创建文件
            image = File.createTempFile(
                    imgNameOri,      /* prefix */
                    ".jpg",                    /* suffix */
                    pictureDirOri      /* directory */
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * 启动相机
     */
    private void camera() {
        // 创建File存储图片
        File file = createOriImageFile();
        // 确保存储目录存在
        if (!file.getParentFile().exists()) {
            // The file is created in the app's external pictures folder and handed to the camera
            // app as its output location.
            file.getParentFile().mkdirs();
        }
        // 启动相机的Intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Android 7.0 之上存储路径（Provider）与传统方式分开
        // 注意Provider存储的路径配置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 获取Provider存储的Uri
            mProviderUri = FileProvider.getUriForFile(this,
                    "cn.calderio.sbkcj.provider",  // 要与配置文件中authorities的值一致
                    file);
            // 将Uri路径传给Intent
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mProviderUri);
            // On N and above the camera app gets a content URI from the FileProvider plus read
            // permission, instead of a raw file URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // 获取传统存储路径的Uri
            mUri = Uri.fromFile(file);
            // 将Uri路径传给Intent
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        }
        // Without a camera app nothing opens and only the exception is logged.
        try {
            startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (ActivityNotFoundException anf) {
            anf.printStackTrace();
        }

    }

    /**
     * 裁剪原始图
     */
    public void cropRawPhoto(Uri uri) {
        // 制定裁剪配置
        UCrop.Options options = new UCrop.Options();
        // 设置标题栏标题
        options.setToolbarTitle("社保卡照片裁剪");
        // 修改标题栏颜色
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        // 修改状态栏颜色
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        // 隐藏底部工具
        options.setHideBottomControls(true);
        // 图片最大尺寸
        options.setMaxBitmapSize(1000000);
        // 设置图片压缩质量
        options.setCompressionQuality(100);
        // 设置图片压缩格式
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        // 是否能调整裁剪框
        options.setFreeStyleCropEnabled(false);
        // 设置裁剪网格
        options.setShowCropGrid(true);
        // Crops into a fresh file in OriPicture with a fixed aspect ratio and a result of at most
        // 358 by 441 pixels. UCrop returns to onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(createOriImageFile()))  // 裁剪原图 输出文件
                .withAspectRatio(0.81179136f, 1.0f) // 裁剪宽、高比
                .withMaxResultSize(358, 441)
                .withOptions(options) // 设置裁剪参数
                .start(this);

    }

    /**
     * Uploads on an AsyncTask so the network call stays off the main thread. The result is applied
     * in onPostExecute, which runs on the main thread, setting photo and the preview.
     */
    public void putImage(File filePath){

        progressDialog.show();

        new AsyncTask<Void,Void,JsonObject>(){

            @Override
            protected JsonObject doInBackground(Void... voids) {

                // Posts the file to the server's photo endpoint; putImg returns null on any
                // failure.
                return putImg(ServerConfig.baseUrl() + "app/appUser.do?photo", filePath);

            }

            @Override
            protected void onPostExecute(JsonObject jsonObject) {

                progressDialog.dismiss();
                // Success requires a "success": true field; the "msg" field then carries the
                // stored image path relative to the base URL.
                if (jsonObject != null && jsonObject.get("success").getAsBoolean()) {
                    photo=jsonObject.get("msg").getAsString();

                    Uri uri = Uri.parse(ServerConfig.baseUrl()+ jsonObject.get("msg").getAsString());

                    draweeView.setImageURI(uri);

                } else {
                    ToastUtil.showToast( "提交失败，请稍后再试！");
                }

            }
        }.execute();

    }


    /**
     *上传图片
     * @param uploadUrl  上传的服务器的地址
     * @param file       要上传的图片文件
     * @return 服务器返回的JSON，失败时为null
     */
    public static JsonObject putImg(String uploadUrl, File file) {
        // Builds a multipart POST with the image under the form field "file" and runs it
        // synchronously, so it must be called off the main thread.
        OkHttpClient mOkHttpClient = new OkHttpClient();
            //上传到服务器的文件名
            SimpleDateFormat sDateFormat    =   new SimpleDateFormat("yyyyMMddHHmmss");
            String    date    =    sDateFormat.format(new   java.util.Date());
            // The server-side file name is the upload time, e.g. 20250301143000.jpg, whatever the
            // local file was called.
            String   fileName   =    date+".jpg";

        //设置连接超时时间（默认为10秒）
        mOkHttpClient.newBuilder().connectTimeout(20000, TimeUnit.MINUTES)
                //设置读取超时时间
                .readTimeout(20000, TimeUnit.MINUTES);

        //创建请求体
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"),file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, fileBody)
                .build();

        Request.Builder reqBuilder = new Request.Builder();
        Request request = reqBuilder.url(uploadUrl).post(requestBody).build();
        JsonObject jsonObject=null;
        try {
            // A non-2xx response, an exception or a body that is not a JSON object all leave
            // jsonObject null, which callers treat as failure.
            Response response = mOkHttpClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                String resStr = response.body().string();
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(resStr);
                jsonObject = element.getAsJsonObject();
            }else if (response != null) {
                // Only failing responses are closed here; reading the body with string() on
                // success consumes it.
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Writes the bitmap as JPEG at quality 100 into the public DCIM folder. The filename is
     * appended straight onto the directory path, so it needs a leading separator to land inside
     * DCIM.
     */
    public static String bitmapToFile(String filename, Bitmap bitmap) {
        File path= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String picPath=path+filename;
        File outImage =new File(picPath);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outImage);
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The path is returned whether or not the write succeeded.
        return picPath;
    }


    /**
     * Used as request code, as the extra for CustomCameraActivity and as the result code that
     * activity must return.
     */
    private int requestCodeNum = 3;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handled before the RESULT_OK switch, because CustomCameraActivity reports success with
        // this custom result code and a "filePath" URI string, which is uploaded directly without
        // cropping.
        if (requestCode == requestCodeNum && resultCode == requestCodeNum) {


            String filePath=data.getExtras().getString("filePath");

            if (filePath!=null){
                try {
                    File file = new File(new URI(filePath));
                    putImage(file);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }

        }


        // A crop error ends handling here, with no message to the user.
        if (resultCode == UCrop.RESULT_ERROR) {
            return ;
        }
        // 拍照、选图及裁剪回调
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case UCrop.REQUEST_CROP:
                    File file = null;
                    try {
                        // UCrop's output URI is turned into a File through java.net.URI before
                        // uploading.
                        file = new File(new URI(""+UCrop.getOutput(data)));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    putImage(file);

                    break;

                case REQUEST_CODE_CAMERA:  // 调用照相机返回图片文件
                    // Uses the same SDK test as camera() to pick whichever URI that method filled.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cropRawPhoto(mProviderUri);
                    } else {
                        cropRawPhoto(mUri);
                    }
                    break;
                case REQUEST_CODE_ALBUM:  // 调用图库返回图片文件
                    // Gallery picks are cropped straight from the content URI that the picker
                    // returned.
                    cropRawPhoto(data.getData());
                    break;

            }

        }

    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the screen, without asking for confirmation.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
