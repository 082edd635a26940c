/*
 * Collects a student's social security card record: a photo uploaded to the server, identity and
 * guardian details, contact data, nation, insured place and ID validity, all posted through
 * ajaxSaveSecurity. The photo can come from CustomCameraActivity, from the gallery through a UCrop
 * crop, or from a filePath extra in the starting intent. Each of these paths ends in putImage,
 * whose reply sets photo to the path stored on the server. When a CertificationModel arrives as
 * positionData, the form is prefilled and the save targets that record's id. A valid ID number
 * fills in birth date and gender and asks the server whether the number may be collected; submit
 * checks the fields in order and stops at the first failure with a toast.
 */
package cn.calderio.sbkcj.ui.face;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学生社保卡信息采集
 */
public class PictureActivity extends AppCompatActivity {
    /**
     * Request code for the gallery pick; it differs from requestCodeNum and from
     * UCrop.REQUEST_CROP, so onActivityResult can tell the three results apart.
     */
    public static final int REQUEST_CODE_ALBUM = 202;  // 调用图库返回图片文件
    /**
     * Shown by putImage for the whole upload and dismissed when its reply arrives.
     */
    private ProgressDialog progressDialog;
    // 提交信息等待框
    private ProgressDialog progressDialogIng;

    private Toolbar mTitleToolBar;
    private SimpleDraweeView draweeView;
    /**
     * May be null; the submit click checks for that before hiding the keyboard.
     */
    private InputMethodManager imm;

    // 所有输入框
    private ItemGroup name_ig;
    private ItemGroup id_card_ig;
    private ItemGroup name_guardian_ig;
    private ItemGroup id_card_guardian_ig;
    private ItemGroup contact_number;
    private ItemGroup nation_ig;
    private ItemGroup gender_ig;
    private ItemGroup birth_ig;
    private ItemGroup postal_address;
    private ItemGroup insured_place;
    private ItemGroup start_date;
    private ItemGroup end;

    Button mCameraPz;
    Button mCameraCc;

    /**
     * Server-relative photo path taken from the upload reply's msg; the full address is
     * ServerConfig.baseUrl() + photo. Null or empty means no photo yet, which blocks submit and
     * makes a tap on the preview open the camera.
     */
    private String photo;

    /**
     * Outcome of the server's isPersonnel check; together with isPersonnelStr it decides whether
     * submit may send.
     */
    private boolean isPersonnel = false;
    /**
     * The server's refusal message, or null. submit blocks only when isPersonnel is false and this
     * is set, so before any reply, or after a network error, submission goes ahead.
     */
    private String isPersonnelStr = null;

    /**
     * Sent to CustomCameraActivity, which returns it as the result code, so onActivityResult
     * expects both codes to be 1.
     */
    private int requestCodeNum = 1;  // 自定义相机请求码

    // 修改已有记录时使用
    private boolean isUpdate = false;
    /**
     * Stays null for a new entry; it is set from positionData so that the save targets that
     * record.
     */
    private String id = null;

    // 选择器选中位置
    private int nationIndex = 0;
    /**
     * youxiaoIndex and canbaoIndex only reopen their pickers at the last choice; submit reads the
     * validity and insured-place texts themselves, while nationIndex is turned into the nation
     * code.
     */
    private int youxiaoIndex = 0;
    private int canbaoIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);
        // 初始化
        initView();

        // 采集说明弹出框
        dialogInfo();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Asked for on each creation while not yet granted; the gallery pick in selectImg
            // reads shared images.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }

        // A sample picture from the server fills the preview until an upload succeeds; it does not
        // set photo, so a tap still opens the camera.
        Uri uri = Uri.parse(ServerConfig.baseUrl() + "upload/soft/renzheng.jpg");
        draweeView.setImageURI(uri);

        // 拍照回调
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // A caller can hand in a filePath extra, a file URI like the one CustomCameraActivity
        // returns, and it is uploaded right away.
        if (extras != null) {
            String filePath = extras.getString("filePath");
            if (filePath != null) {
                try {
                    // new File(URI) needs an absolute file: URI; a malformed string is only logged
                    // and leaves photo unset.
                    putImage(new File(new URI(filePath)));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        // 自动填写接口获取到的数据
        CertificationModel positionData = (CertificationModel) intent.getSerializableExtra("positionData");
        if (positionData != null) {
            // Editing an existing record counts as already allowed, and isPersonnel(...) skips the
            // server check while isUpdate is set.
            isPersonnel = true;
            isUpdate = true;
            id = positionData.getId();
            // Strips the base address to get the relative path that photo holds, so base + p
            // becomes p.
            photo = positionData.getCompleteUrl().replace(ServerConfig.baseUrl(), "");
            draweeView.setImageURI(Uri.parse(positionData.getCompleteUrl()));
            name_ig.setText(positionData.getName());
            // This fires the ID watcher set up in initView; because isUpdate is already true its
            // server check is skipped, and the birth and gender lines below then overwrite what it
            // derived.
            id_card_ig.setText(positionData.getIdCard());
            name_guardian_ig.setText(positionData.getNameGuardian());
            id_card_guardian_ig.setText(positionData.getIdCardGuardian());
            contact_number.setText(positionData.getContactNumber());
            nation_ig.setText(positionData.getNation());
            gender_ig.setText(positionData.getGender());
            birth_ig.setText(positionData.getBirthStr());
            postal_address.setText(positionData.getPostalAddress());
            insured_place.setText(positionData.getInsuredPlace());
            start_date.setText(positionData.getStartDateStr());
            end.setText(positionData.getEnd());

            // Turns the stored code back into a picker position: "01" gives 0, "90" gives 56 and
            // "99" gives 57, the inverse of the mapping in submit.
            int nationCode = Integer.parseInt(positionData.getNationNumber());
            nationIndex = nationCode == 90 ? 56 : nationCode == 99 ? 57 : nationCode - 1;
            birth_ig.clearIv.setVisibility(View.GONE);
            gender_ig.clearIv.setVisibility(View.GONE);
        }
    }

    // 调用采集说明
    private void dialogInfo() {
        // Shown on every creation of this screen, re-creation included.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("请先仔细阅读\"采集说明\"！");
        dialog.setIcon(R.drawable.ic_nav_night);
        // Empty handler: the button only dismisses the dialog.
        dialog.setNeutralButton("我已阅读", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        dialog.setNegativeButton("马上阅读", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The instructions open on top, and going back returns to this form.
                startActivity(new Intent(PictureActivity.this, ExplainActivity.class));
            }
        });
        dialog.show();
    }

    // 不可手输、由选择器或身份证号码填写的输入框
    private void readOnly(ItemGroup item, View.OnClickListener listener) {
        // Not focusable, so a tap shows no keyboard and goes straight to the click listener; the
        // text changes only through setText.
        item.contentEdt.setCursorVisible(true);
        item.contentEdt.setFocusable(false);
        item.contentEdt.setFocusableInTouchMode(false);
        // With no listener, as for gender and birth, the row is filled only from the ID number.
        if (listener != null) {
            item.contentEdt.setOnClickListener(listener);
        }
    }

    private void initView() {
        draweeView = findViewById(R.id.sdv_verification_photo);
        mCameraPz = findViewById(R.id.camera_pz);
        mCameraCc = findViewById(R.id.camera_cc);
        mTitleToolBar = findViewById(R.id.title_tool_bar);
        setSupportActionBar(mTitleToolBar);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Both dialogs are built once here and reused; touches outside them do not close them.
        progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在处理照片");

        progressDialogIng = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialogIng.setIndeterminate(true);
        progressDialogIng.setCanceledOnTouchOutside(false);
        progressDialogIng.setMessage("正在提交信息");

        name_ig = findViewById(R.id.name_ig);
        id_card_ig = findViewById(R.id.id_card_ig);
        name_guardian_ig = findViewById(R.id.name_guardian_ig);
        id_card_guardian_ig = findViewById(R.id.id_card_guardian_ig);
        contact_number = findViewById(R.id.contact_number);
        nation_ig = findViewById(R.id.nation_ig);
        gender_ig = findViewById(R.id.gender_ig);
        birth_ig = findViewById(R.id.birth_ig);
        postal_address = findViewById(R.id.postal_address);
        insured_place = findViewById(R.id.insured_place);
        start_date = findViewById(R.id.start_date);
        end = findViewById(R.id.end);

        // Digits-only keyboard for the phone number.
        contact_number.contentEdt.setInputType(InputType.TYPE_CLASS_NUMBER);
        readOnly(gender_ig, null);
        readOnly(birth_ig, null);
        readOnly(nation_ig, nationListener);
        readOnly(start_date, dateListener);
        readOnly(end, youxiaoListener);
        readOnly(insured_place, canbaoListener);

        // Gender and birth come from the ID number, so their clear buttons stay hidden.
        birth_ig.clearIv.setVisibility(View.GONE);
        gender_ig.clearIv.setVisibility(View.GONE);

        // 拍照
        mCameraPz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });

        // 从相册选择
        mCameraCc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImg();
            }
        });

        // 身份证号码填写出生日期和性别
        id_card_ig.contentEdt.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // getText trims, so a field holding only spaces counts as empty.
                String idCard = id_card_ig.getText();
                if (idCard == null || idCard.isEmpty()) {
                    // Clearing the field keeps the last derived birth and gender.
                    return;
                }
                try {
                    // Anything thrown in this block is swallowed by the empty catch, which leaves
                    // the rows as they were.
                    if (IDCard.IDCardValidate(idCard)) {
                        IdcardInfoExtractor ie = new IdcardInfoExtractor(idCard);
                        // A birthday that fails to parse is null, format then throws, and the
                        // catch skips both the gender and the server check.
                        birth_ig.setText(new SimpleDateFormat("yyyy-MM-dd").format(ie.getBirthday()));
                        gender_ig.setText(ie.getGender());
                        birth_ig.clearIv.setVisibility(View.GONE);
                        gender_ig.clearIv.setVisibility(View.GONE);
                        // Every edit that yields a valid number sends a new check request.
                        isPersonnel(idCard);
                    } else {
                        // An invalid number clears the derived rows so that stale values are not
                        // submitted.
                        birth_ig.setText("");
                        gender_ig.setText("");
                    }
                } catch (Exception e) {

                }
            }
        });

        // 查看照片
        draweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no uploaded photo yet, the preview acts as a camera button.
                if (photo == null || photo.length() == 0) {
                    openCamera();
                } else {
                    Intent intent = new Intent(PictureActivity.this, ImageViewActivity.class);
                    // Full address of the uploaded photo for the viewer.
                    intent.putExtra("img_url", ServerConfig.baseUrl() + photo);
                    startActivity(intent);
                }
            }
        });

        // 提交信息
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                submit();
            }
        });
    }

    /**
     * Both the take-photo button and a tap on a preview without a photo land here; the result
     * comes back in onActivityResult.
     */
    private void openCamera() {
        Intent i = new Intent(PictureActivity.this, CustomCameraActivity.class);
        i.putExtra("requestCodeNum", requestCodeNum);
        startActivityForResult(i, requestCodeNum);
    }

    // 校验并提交
    private void submit() {
        // All values are read once up front and are already trimmed by ItemGroup.getText.
        String name = name_ig.getText();
        String idCard = id_card_ig.getText();
        String nameGuardian = name_guardian_ig.getText();
        String idCardGuardian = id_card_guardian_ig.getText();
        String contactNumber = contact_number.getText();
        String nation = nation_ig.getText();
        String gender = gender_ig.getText();
        String birth = birth_ig.getText();
        String postalAddress = postal_address.getText();
        String insuredPlace = insured_place.getText();
        String startDateStr = start_date.getText();
        String endStr = end.getText();

        // Checks run in screen order and stop at the first failure, each with its own toast.
        if (photo == null || photo.isEmpty()) {
            ToastUtil.showToast("请上传社保照片!");
            return;
        }

        if (name == null || name.isEmpty()) {
            ToastUtil.showToast("请输入姓名!");
            return;
        } else if (!FileUtil.isLegalName(name)) {
            ToastUtil.showToast("姓名输入错误,请输入中文!");
            return;
        } else if (name.length() > 4) {
            ToastUtil.showToast("姓名长度不能超过四位!");
            return;
        }

        if (idCard == null || idCard.isEmpty()) {
            ToastUtil.showToast("请输入身份证号码!");
            return;
        }
        try {
            if (!IDCard.IDCardValidate(idCard)) {
                ToastUtil.showToast("身份证号码错误!");
                return;
            } else if (!isPersonnel && isPersonnelStr != null) {
                ToastUtil.showToast(isPersonnelStr);
                return;
            }
            IdcardInfoExtractor ie = new IdcardInfoExtractor(idCard);
            // Refreshes the rows from the number; the birth and gender sent below are the locals
            // read above, before this refresh.
            birth_ig.setText(new SimpleDateFormat("yyyy-MM-dd").format(ie.getBirthday()));
            gender_ig.setText(ie.getGender());
        } catch (Exception e) {

        }

        // 监护人（填写时校验）
        if (!nameGuardian.isEmpty() && !FileUtil.isLegalName(nameGuardian)) {
            ToastUtil.showToast("监护人姓名输入错误,请输入中文!");
            return;
        }
        if (!idCardGuardian.isEmpty() && !IDCard.IDCardValidate(idCardGuardian)) {
            ToastUtil.showToast("监护人身份证号码错误!");
            return;
        }

        if (contactNumber == null || contactNumber.isEmpty()) {
            ToastUtil.showToast("请输入手机号码!");
            return;
        } else if (!WorkersPictureActivity.isMobile(contactNumber)) {
            ToastUtil.showToast("手机号码输入错误!");
            return;
        }

        if (nation == null || nation.isEmpty()) {
            ToastUtil.showToast("请输入民族!");
            return;
        }

        if (postalAddress == null || postalAddress.isEmpty()) {
            ToastUtil.showToast("请输入通讯地址!");
            return;
        } else if (postalAddress.length() < 10) {
            ToastUtil.showToast("通讯地址过于简单，请填写完整!");
            return;
        }

        if (insuredPlace == null || insuredPlace.isEmpty()) {
            ToastUtil.showToast("请输入参保地!");
            return;
        }

        if (startDateStr == null || startDateStr.isEmpty()) {
            ToastUtil.showToast("请输入身份证有效期起始日期!");
            return;
        }

        if (endStr == null || endStr.isEmpty()) {
            ToastUtil.showToast("请输入身份证有效期截止日期!");
            return;
        }

        // 有效期判断
        if (!endStr.equals("长期")) {
            // Dates written as yyyyMMdd integers sort in date order, so a plain integer comparison
            // works.
            int now = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
            int expiry = Integer.parseInt(startDateStr.replaceAll("-", ""));
            if (endStr.equals("十年")) {
                // The year sits above 10000, so adding 100000 adds ten years and keeps month and
                // day: Y·10000+MMDD becomes (Y+10)·10000+MMDD. 五年 and 二十年 add 50000 and 200000 in
                // the same way.
                expiry += 100000;
            } else if (endStr.equals("二十年")) {
                expiry += 200000;
            } else if (endStr.equals("五年")) {
                expiry += 50000;
            }
            // An end date equal to today still passes.
            if (expiry < now) {
                ToastUtil.showToast("身份证有效期超期!");
                return;
            }
        }

        // 民族代码
        String nationStr;
        // Picker position to two-digit nation code: position 0 gives "01", 9 gives "10", 56 (外籍人士)
        // gives "90" and 57 (其他) gives "99".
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

        // Every outcome below dismisses it, including onCompleted after a normal reply.
        progressDialogIng.show();
        HttpClient.Builder.getBaseServer()
                .ajaxSaveSecurity(id, "学生", photo, name, idCard, gender, birth, nation, nationStr, contactNumber, null,
                        postalAddress, insuredPlace, nameGuardian, idCardGuardian, startDateStr, endStr)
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
                        // Failure of the request itself; the form stays as it is.
                        Toast.makeText(getBaseContext(), "网络错误!", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(AjaxJson json) {
                        // Success shows the server's message, opens RecordActivity and closes this
                        // screen; a refusal shows the message and keeps the form for correction.
                        if (json != null && json.isSuccess()) {
                            ToastUtil.showToastLong(json.getMsg());
                            startActivity(new Intent(PictureActivity.this, RecordActivity.class));
                            progressDialogIng.dismiss();
                            finish();
                        } else if (json != null && !json.isSuccess()) {
                            ToastUtil.showToastLong(json.getMsg());
                            progressDialogIng.dismiss();
                        }
                    }
                });
    }

    // 向服务器校验该身份证是否可以采集
    public void isPersonnel(String idCard) {
        // Edits of an existing record skip the server and are always allowed.
        if (isUpdate) {
            isPersonnel = true;
            isPersonnelStr = null;
        } else {
            HttpClient.Builder.getBaseServer().isPersonnel(idCard)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AjaxJson>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network error leaves the previous outcome in place.
                            Toast.makeText(getBaseContext(), "网络错误!", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(AjaxJson json) {
                            if (json != null && json.isSuccess()) {
                                isPersonnel = true;
                                isPersonnelStr = null;
                            } else if (json != null && !json.isSuccess()) {
                                isPersonnel = false;
                                // Kept for submit, which shows it again and refuses to send.
                                isPersonnelStr = json.getMsg();
                                ToastUtil.showToastLong(json.getMsg());
                            }
                        }
                    });
        }
    }

    // 从相册选取图片
    private void selectImg() {
        // The result returns with REQUEST_CODE_ALBUM and goes to the crop step, not straight to
        // upload.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    // 裁剪输出文件
    private File createOriImageFile() {
        String imgNameOri = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Crops are written to an OriPicture folder under the app's external pictures directory.
        File pictureDirOri = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!pictureDirOri.exists()) {
            pictureDirOri.mkdirs();
        }
        File image = null;
        try {
            // createTempFile adds random digits to the prefix, so two crops in the same second
            // still get separate files.
            image = File.createTempFile(imgNameOri, ".jpg", pictureDirOri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if the file could not be created.
        return image;
    }

    // 裁剪原始图
    public void cropRawPhoto(Uri uri) {
        UCrop.Options options = new UCrop.Options();
        options.setToolbarTitle("社保卡照片裁剪");
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        // Only the crop frame is shown, without the bottom tool row.
        options.setHideBottomControls(true);
        options.setMaxBitmapSize(1000000);
        options.setCompressionQuality(100);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // Fixed frame: the user cannot change the ratio set below.
        options.setFreeStyleCropEnabled(false);
        options.setShowCropGrid(true);
        // 0.81179136 is 358/441, so the frame matches the maximum output of 358 by 441 pixels;
        // start(this) returns the cropped file to onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(uri, Uri.fromFile(createOriImageFile()))
                .withAspectRatio(0.81179136f, 1.0f)
                .withMaxResultSize(358, 441)
                .withOptions(options)
                .start(this);
    }

    // 上传服务器
    public void putImage(final File filePath) {
        // Shown before the task starts so the dialog covers the whole upload.
        progressDialog.show();
        new AsyncTask<Void, Void, JsonObject>() {
            @Override
            protected JsonObject doInBackground(Void... unused) {
                // Runs off the main thread; the upload itself is WorkersPictureActivity.putImg,
                // posting to the photo action.
                return WorkersPictureActivity.putImg(ServerConfig.baseUrl() + "app/appUser.do?photo", filePath);
            }

            @Override
            protected void onPostExecute(JsonObject jsonObject) {
                progressDialog.dismiss();
                // On success the reply's msg holds the stored path; on failure photo keeps any
                // earlier upload.
                if (jsonObject != null && jsonObject.get("success").getAsBoolean()) {
                    photo = jsonObject.get("msg").getAsString();
                    // The preview switches to the stored copy on the server.
                    draweeView.setImageURI(Uri.parse(ServerConfig.baseUrl() + photo));
                } else {
                    ToastUtil.showToast("提交失败，请稍后再试！");
                }
            }
        }.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera returns RESULT_CANCELED and is ignored here.
        if (requestCode == requestCodeNum && resultCode == requestCodeNum) {
            String filePath = data.getExtras().getString("filePath");
            if (filePath != null) {
                try {
                    putImage(new File(new URI(filePath)));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        // A failed crop stops here without a message.
        if (resultCode == UCrop.RESULT_ERROR) {
            return;
        }
        // RESULT_OK is -1 and the camera answers with 1, so a camera result never enters this
        // switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ALBUM:  // 调用图库返回图片文件
                    // The picked image is cropped before it is uploaded.
                    cropRawPhoto(data.getData());
                    break;
                case UCrop.REQUEST_CROP:  // 上传裁剪后的照片
                    File file = null;
                    try {
                        // Concatenating with an empty string turns the output Uri into its text
                        // form, which java.net.URI then parses.
                        file = new File(new URI("" + UCrop.getOutput(data)));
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
            // Order matters: the position maps to the nation code in submit, so the last two
            // entries become 90 and 99.
            SinglePicker<String> picker = new SinglePicker<>(PictureActivity.this, new String[]{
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
            style(picker);
            // Reopens at the last choice, or at the prefilled record's nation.
            picker.setSelectedIndex(nationIndex);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    nation_ig.setText(item);
                    // submit encodes nationIndex, not the displayed text.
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
            // submit compares these strings literally to work out the expiry, so renaming one
            // changes that check.
            SinglePicker<String> picker = new SinglePicker<>(PictureActivity.this, new String[]{
                    "五年", "十年", "二十年", "长期"});
            style(picker);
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
            // The chosen text is sent as insuredPlace as it stands.
            SinglePicker<String> picker = new SinglePicker<>(PictureActivity.this, new String[]{
                    "市直", "东昌府区", "开发区", "高新区", "度假区", "东阿", "高唐", "冠县", "莘县", "临清"});
            style(picker);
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

    // 选择器外观（与职工、居民采集一致）
    private void style(SinglePicker<String> picker) {
        // Shared look for the three single-choice pickers.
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
    }

    // 有效期起始日期选择
    private PerfectClickListener dateListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            Calendar calendar = Calendar.getInstance();
            // Starts from TimeUtil.getDate(); the range ends on 31 December of that year and the
            // picker opens on that day.
            calendar.setTime(TimeUtil.getDate());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            final DatePicker picker = new DatePicker(PictureActivity.this);
            picker.setCanLoop(true);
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
                    // Stored as year-month-day text; submit removes the dashes to compare dates.
                    start_date.setText(year + "-" + month + "-" + day);
                }
            });
            picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                @Override
                public void onYearWheeled(int index, String year) {
                    // The title previews the date while the wheels turn.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back, which here just closes the screen.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes without asking and discards anything entered.
        finish();
    }
}
