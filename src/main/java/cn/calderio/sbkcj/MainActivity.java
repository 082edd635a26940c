/*
 * Main home screen: it binds the layout, sizes the status-bar spacer, wires the toolbar buttons
 * and builds the navigation drawer header. Feature buttons check whether both the stored appToken
 * and appUserId are present, then open either the login screen or the matching capture or record
 * screen. The drawer header's name and login labels come from changeUserInfo, which runs on
 * create, on resume and on any activity result, so they follow changes made by other screens.
 * Drawer menu taps close the drawer first and act after a short delay. The hardware back key
 * closes an open drawer, and otherwise sends the task to the background instead of finishing.
 */
package cn.calderio.sbkcj;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.calderio.sbkcj.databinding.ActivityMainBinding;
import cn.calderio.sbkcj.databinding.NavHeaderMainBinding;
import cn.calderio.sbkcj.http.ServerConfig;
import cn.calderio.sbkcj.ui.ExplainActivity;
import cn.calderio.sbkcj.ui.face.PictureActivity;
import cn.calderio.sbkcj.ui.face.RecordActivity;
import cn.calderio.sbkcj.ui.face.ResidentPictureActivity;
import cn.calderio.sbkcj.ui.face.WorkersPictureActivity;
import cn.calderio.sbkcj.ui.login.LoginActivity;
import cn.calderio.sbkcj.ui.menu.NavAboutActivity;
import cn.calderio.sbkcj.ui.menu.NavDeedBackActivity;
import cn.calderio.sbkcj.ui.menu.NavDownloadActivity;
import cn.calderio.sbkcj.ui.menu.NavHomePageActivity;
import cn.calderio.sbkcj.utils.CommonUtils;
import cn.calderio.sbkcj.utils.ImgLoadUtil;
import cn.calderio.sbkcj.utils.PerfectClickListener;
import cn.calderio.sbkcj.utils.SPUtils;
import cn.calderio.sbkcj.utils.UpdateUtil;
import cn.calderio.sbkcj.view.statusbar.StatusBarUtil;
import cn.calderio.sbkcj.view.webview.WebViewActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MainActivity extends AppCompatActivity implements View.OnClickListener ,
        ViewPager.OnPageChangeListener {
    /**
     * Holds the avatar view looked up from the header; the image itself is loaded through the
     * header binding.
     */
    private SimpleDraweeView draweeView;
    private NavigationView navView;
    private Toolbar toolbar;
    private FrameLayout llTitleMenu;
    private ImageButton ib_workers;
    private ImageButton ib_explain;
    private ImageButton ib_student;
    private ImageButton ib_collection;
    private ImageButton ib_grant;
    private  ImageButton ib_resident;
    private DrawerLayout drawerLayout;
    private ViewPager vpContent;
    /**
     * Header binding, set in initDrawerLayout; changeUserInfo and the drawer click handler use it,
     * so it must exist before either runs.
     */
    private NavHeaderMainBinding bind;
    private ActivityMainBinding mBinding;

    /**
     * Created lazily by addSubscription and unsubscribed in onDestroy; it stays null if nothing
     * was ever added.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * Shared by the drawer's home, download, feedback, about and login entries; clicks arrive
     * through onNoDoubleClick.
     */
    private PerfectClickListener listener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(final View v) {
            // The drawer starts closing now, and the chosen action runs 260 ms later, so the
            // drawer's close has begun before the next screen opens or the labels change.
            mBinding.drawerLayout.closeDrawer(Gravity.START);
            mBinding.drawerLayout.postDelayed(() -> {
                switch (v.getId()) {
                    case R.id.ll_nav_homepage:
                        NavHomePageActivity.startHome(MainActivity.this);
                        break;
                    case R.id.ll_nav_login:
                        // Login state is read from the label text, not from storage:
                        // changeUserInfo sets it to the logout text only when a token is stored,
                        // so this branch logs out only in that case.
                        String flag = bind.tvNavLogin.getText().toString();
                        if(flag!=null&&"退出登录".equals(flag)){
                            // Logout clears every stored value written at login (id, token,
                            // avatar, name, phone, password), then resets both labels to their
                            // logged-out text by hand instead of calling changeUserInfo.
                            SPUtils.remove("appUserId");
                            SPUtils.remove("appToken");
                            SPUtils.remove("head");
                            SPUtils.remove("userName");
                            SPUtils.remove("phone");
                            SPUtils.remove("password");
                            bind.tvUsername.setText("登录/注册");
                            bind.tvNavLogin.setText("登录账号");
                            Toast.makeText(getBaseContext(),"退出登录成功!",Toast.LENGTH_LONG).show();
                        }else {
                            // When not logged in, this opens the login flow and finishes the home
                            // screen.
                            NavAboutActivity.login(MainActivity.this);
                            finish();
                        }
                        break;
                    case R.id.ll_nav_scan_download:
                        NavDownloadActivity.start(MainActivity.this);
                        break;
                    case R.id.ll_nav_about:
                        NavAboutActivity.start(MainActivity.this);
                        break;
                    case R.id.ll_nav_deedback:
                        NavDeedBackActivity.start(MainActivity.this);
                        break;
                }
            }, 260);
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything after this reads views through mBinding, so the content view must be bound
        // first.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        initStatusView();
        // Must run before the status bar call and initDrawerLayout, because both use fields that
        // initId assigns (drawerLayout, navView).
        initId();
        StatusBarUtil.setColorNoTranslucentForDrawerLayout(this, drawerLayout, CommonUtils.getColor(R.color.colorTheme));
        initDrawerLayout();
        initListener();
        // bind is set by initDrawerLayout on the line above, so this call is safe only in this
        // order.
        changeUserInfo();
        //检查权限
        requestPermissions(99,Manifest.permission.CAMERA);
        //检查版本更新
        UpdateUtil.check(this,false);
    }

    /**
     * Makes the spacer view at the top of the included toolbar exactly as tall as the system
     * status bar, so the content starts below it.
     */
    private void initStatusView() {
        ViewGroup.LayoutParams layoutParams = mBinding.include.viewStatus.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        mBinding.include.viewStatus.setLayoutParams(layoutParams);
    }
    private void initId() {
        drawerLayout = mBinding.drawerLayout;
        this.navView = mBinding.navView;
        this.toolbar = mBinding.include.toolbar;
        this.llTitleMenu = mBinding.include.llTitleMenu;
        this.ib_workers = mBinding.include.ibWorkers;
        this.ib_explain = mBinding.include.ibExplain;
        this.ib_student = mBinding.include.ibStudent;
        this.ib_collection = mBinding.include.ibCollection;
        this.ib_resident = mBinding.include.ibResident;
        this.ib_grant = mBinding.include.ibGrant;
    }
    /**
     * Each protected button (student, workers, collection, resident) applies the same check: if
     * either stored appToken or appUserId is missing it opens LoginActivity, otherwise the target
     * screen. The grant and explain buttons need no login.
     */
    private void initListener(){
        this.llTitleMenu.setOnClickListener(this);
        ib_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = false;
                String accessToken = SPUtils.getString("appToken", null);
                String accessId = SPUtils.getString("appUserId", null);
                if(accessToken == null || accessId == null) {
                    flag = false;
                }else {
                    flag = true;
                }
                if(!flag) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    //进入人脸识别
                    Intent i = new Intent(MainActivity.this,
                            PictureActivity.class);
                    startActivity(i);
                }
            }
        });
        ib_grant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed card-progress page in the in-app web view, with a fixed title.
                WebViewActivity.loadUrl(MainActivity.this,
                        "http://card.example/card.do?query","制卡进度");
            }
        });
        ib_workers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = false;
                String accessToken = SPUtils.getString("appToken", null);
                String accessId = SPUtils.getString("appUserId", null);
                if(accessToken == null || accessId == null) {
                    flag = false;
                }else {
                    flag = true;
                }
                if (!flag) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent i = new Intent(MainActivity.this,
                            WorkersPictureActivity.class);
                    startActivity(i);
                }
            }
        });
        ib_explain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ExplainActivity.class);
                startActivity(intent);
            }
        });
        ib_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = false;
                String accessToken = SPUtils.getString("appToken", null);
                String accessId = SPUtils.getString("appUserId", null);
                if(accessToken == null || accessId == null) {
                    flag = false;
                }else {
                    flag = true;
                }
                if (!flag) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, RecordActivity.class);
                    startActivity(intent);
                }
            }
        });
        ib_resident.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = false;
                String accessToken = SPUtils.getString("appToken", null);
                String accessId = SPUtils.getString("appUserId", null);
                if(accessToken == null || accessId == null) {
                    flag = false;
                }else {
                    flag = true;
                }
                if(!flag) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else {
                    Intent i = new Intent(MainActivity.this,
                            ResidentPictureActivity.class);
                    startActivity(i);
                }
            }
        });
    }
    //获取权限
    public void requestPermissions(int requestCode, String permission) {
        // A null or empty permission does nothing. Below API 23 permissions are granted at install
        // time, so nothing is requested there.
        if (permission != null && permission.length() > 0) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasPer = checkSelfPermission(permission);
                    // A request is made only when the permission is not already granted. The
                    // result comes back with this request code; onCreate passes 99.
                    if (hasPer != PackageManager.PERMISSION_GRANTED) {
                        //动态权限请求,返回值为true时，由于之前用户已经拒绝过
                        //权限请求，需要进行解释
                        shouldShowRequestPermissionRationale(permission);
                        // 开始请求权限
                        String[] permissions = new String[1];
                        permissions[0] = permission;
                        requestPermissions(permissions, requestCode);
                    }
                }
            } catch (Exception ex) {
                // Any failure while checking or requesting is printed and ignored, so onCreate
                // continues to the update check.
                ex.printStackTrace();
            }
        }
    }

    private void initDrawerLayout() {
        // The header is inflated at runtime and then bound, so index 0 is the header added here.
        navView.inflateHeaderView(R.layout.nav_header_main);
        View headerView = navView.getHeaderView(0);
        bind = DataBindingUtil.bind(headerView);
        // The header binding gets this activity as its listener, so header layout expressions can
        // call methods such as onNightModeClick and getNightMode.
        bind.setListener(this);
        // The switch starts from the stored night-mode flag.
        bind.dayNightSwitch.setChecked(SPUtils.getNightMode());
        draweeView = this.findViewById(R.id.iv_avatar);
        // The avatar address is the server base URL plus a fixed relative image path.
        String imageUrl = ServerConfig.baseUrl() + "upload/soft/renzheng.jpg";
        ImgLoadUtil.displayCircle(bind.ivAvatar,
                imageUrl);

        // Exit and avatar go to this activity's onClick; the other entries go to the delayed
        // listener above.
        bind.llNavExit.setOnClickListener(this);
        bind.ivAvatar.setOnClickListener(this);
        bind.llNavHomepage.setOnClickListener(listener);
        bind.llNavScanDownload.setOnClickListener(listener);
        bind.llNavDeedback.setOnClickListener(listener);
        bind.llNavAbout.setOnClickListener(listener);
        bind.llNavLogin.setOnClickListener(listener);
        changeUserInfo();
    }
    /**
     * Refreshes the header labels from stored values. With a token stored, the name shown is
     * userName, or phone when userName is null (e.g. userName null, phone stored: the phone number
     * is shown), and the second label reads as logout; without a token, both show the login
     * prompts.
     */
    public void changeUserInfo() {
        String appToken = SPUtils.getString("appToken",null);
        String userName = SPUtils.getString("userName",null);
        String phone = SPUtils.getString("phone",null);
        SPUtils.getString("head",null);
        // Only the token decides the state here, while the feature buttons also require appUserId.
        if(appToken != null) {
            bind.tvUsername.setText(userName !=null ? userName : phone);
            bind.tvNavLogin.setText("退出登录");
        }else {
            bind.tvUsername.setText("登录/注册");
            bind.tvNavLogin.setText("登录账号");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_nav_exit:
                finish();
                break;
            case R.id.ll_title_menu:
                this.drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.tv_title:
                if (this.vpContent.getCurrentItem() != 1) {
                    this.vpContent.setCurrentItem(0);
                }
                break;
            case R.id.iv_avatar:
                // Tapping the avatar acts only when no token is stored: it opens login and
                // finishes this screen. When logged in, the tap does nothing.
                String flag = SPUtils.getString("appToken",null);
                if(flag == null) {
                    NavAboutActivity.login(this);
                    finish();
                }
                break;
        }
    }
    public boolean getNightMode() {
        return SPUtils.getNightMode();
    }

    public void onNightModeClick(View view) {
        // Flips the stored flag, then reads it back so the switch always shows the stored value.
        SPUtils.setNightMode(!SPUtils.getNightMode());
        bind.dayNightSwitch.setChecked(SPUtils.getNightMode());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items are added here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here: an open drawer is closed, otherwise the whole task moves
        // to the background so the activity is kept instead of finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                mBinding.drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                moveTaskToBack(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Collects subscriptions so they can all be cancelled together when the activity is destroyed.
     */
    public void addSubscription(Subscription s) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes only when a composite exists and holds subscriptions.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from any started activity refreshes the header, whatever the request or result
        // code.
        changeUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        changeUserInfo();
    }

    /**
     * Posts the toast to the UI thread, so callers on other threads can use it.
     */
    private void displayToastTip(final String tip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainActivity.this, tip, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
