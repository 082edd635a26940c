/*
 * Checks the two fields locally, then sends phone and password to the base server and handles the
 * reply as an AjaxJson. The request runs on Schedulers.io(), and its callbacks run on the main
 * thread. Only a reply whose isSuccess is true reaches saveUser. After saveUser returns, the next
 * screen is started and this one is finished. Errors and refusals end in a toast, and the user can
 * simply press the button again.
 */
package cn.calderio.sbkcj.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.Map;

import cn.calderio.sbkcj.MainActivity;
import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.bean.AjaxJson;
import cn.calderio.sbkcj.data.local.User;
import cn.calderio.sbkcj.data.local.UserDao;
import cn.calderio.sbkcj.data.local.UserDatabase;
import cn.calderio.sbkcj.http.HttpClient;
import cn.calderio.sbkcj.utils.SPUtils;
import cn.calderio.sbkcj.utils.ToastUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sign-in with phone and password. On success the session keys go into SPUtils, the user into the
 * Room user table, and MainActivity is opened.
 */
public class LoginActivity extends AppCompatActivity {

    private Toolbar mTitleToolBar;
    private EditText phoneText;
    private EditText passwordText;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mTitleToolBar = findViewById(R.id.title_tool_bar);
        phoneText = findViewById(R.id.input_phone);
        passwordText = findViewById(R.id.input_password);
        loginButton = findViewById(R.id.btn_login);
        setSupportActionBar(mTitleToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Empty fields are refused here; the server is asked only when both are filled.
     */
    public void login() {
        // The fields are read as typed, without trimming, so text made only of spaces passes the
        // empty checks and is sent unchanged.
        final String phone = phoneText.getText().toString();
        final String password = passwordText.getText().toString();
        if (phone.isEmpty()) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        // The phone is checked first, so when both fields are blank only the phone prompt appears.
        if (password.isEmpty()) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        // subscribeOn puts the network call on the io scheduler. observeOn brings onNext and
        // onError back to the main thread, which startActivity, finish and the toasts here run on.
        HttpClient.Builder.getBaseServer().login(phone, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AjaxJson>() {
                    // Completion needs no handling, because all outcomes are handled in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error delivered to the observer ends with this generic toast.
                        // Nothing is stored and no retry is made.
                        ToastUtil.showToast("网络错误!");
                    }

                    @Override
                    public void onNext(AjaxJson json) {
                        // A refusal shows the server's message and stores nothing.
                        if (json.isSuccess()) {
                            // saveUser finishes before the intent fires, so its values are already
                            // written when MainActivity starts. finish removes the login screen
                            // from the back stack, so Back will not return to it.
                            saveUser(json.getObj(), password);
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        } else {
                            ToastUtil.showToast(json.getMsg());
                        }
                    }
                });
    }

    /**
     * Stores the keys MainActivity reads, then adds the user to the user table or updates its row.
     */
    private void saveUser(Map<String, String> obj, String password) {
        // Every value except the password is read from the reply map. For a key the map lacks,
        // obj.get returns null, and that null is what gets stored.
        SPUtils.putString("appToken", obj.get("appToken"));
        SPUtils.putString("appUserId", obj.get("appUserId"));
        SPUtils.putString("userName", obj.get("userName"));
        SPUtils.putString("phone", obj.get("phone"));
        // The password comes from the typed text captured in login, not from the reply.
        SPUtils.putString("password", password);
        SPUtils.putString("head", obj.get("head"));

        // Looking the row up by appUserId decides between insert and update. For example, a second
        // sign-in by the same user with a new token updates that user's row instead of adding
        // another.
        UserDao userDao = UserDatabase.getInstance(this).userDao();
        User user = userDao.getUserById(obj.get("appUserId"));
        boolean isNew = user == null;
        if (isNew) {
            user = new User();
            // wid is set only when the row is created. An existing row keeps its id, and every
            // other field is overwritten with this reply's values.
            user.setWid(obj.get("appUserId"));
        }
        user.setName(obj.get("userName"));
        user.setPhone(obj.get("phone"));
        user.setPassword(password);
        user.setToken(obj.get("appToken"));
        user.setHead(obj.get("head"));
        if (isNew) {
            userDao.addUser(user);
        } else {
            userDao.updateUser(user);
        }
    }

    //toolbar 返回监听
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate simply closes the sign-in screen without storing
        // anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
