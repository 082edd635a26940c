/*
 * Update check: check() fetches the version record on the io scheduler and handles it on the main
 * thread. onNext compares its versionCode with the installed one from PackageManager and, when it
 * is higher, opens a dialog whose positive button hands the download url to an ACTION_VIEW intent.
 * isShowToast decides whether the quiet outcomes, a failed request or no newer version, are
 * reported.
 */
package cn.calderio.sbkcj.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Map;

import cn.calderio.sbkcj.bean.AjaxJson;
import cn.calderio.sbkcj.http.HttpClient;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server for the newest version and offers it when it is newer than the installed one.
 */
public class UpdateUtil {

    /**
     * @param isShowToast also tell the user when nothing is newer or the check failed
     */
    public static void check(final Activity activity, final boolean isShowToast) {
        // The request runs on the io pool, and the result comes back on the main thread, where the
        // toasts and dialog have to be made.
        HttpClient.Builder.getBaseServer().getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AjaxJson>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request stays silent unless toasts were asked for, and no retry
                        // is made.
                        if (isShowToast) {
                            ToastUtil.showToast("检查更新失败");
                        }
                    }

                    @Override
                    public void onNext(AjaxJson json) {
                        // The screen may be gone by the time the answer arrives.
                        if (activity.isFinishing()) {
                            return;
                        }
                        // success=false means the server has no version to offer.
                        if (json.isSuccess()) {
                            Map<String, String> obj = json.getObj();
                            // Example: a versionCode of "2" against an installed 1 shows the
                            // dialog. A versionCode of "1" against 1 falls through to the
                            // up-to-date toast.
                            int versionCode = Integer.parseInt(obj.get("versionCode"));
                            if (versionCode > getVersionCode(activity)) {
                                showUpdateDialog(activity, obj.get("versionName"), obj.get("url"));
                                // Returning here keeps the up-to-date toast from following the
                                // dialog.
                                return;
                            }
                        }
                        if (isShowToast) {
                            ToastUtil.showToast("已是最新版本");
                        }
                    }
                });
    }

    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any server version above 0 is offered.
            return 0;
        }
    }

    private static void showUpdateDialog(final Activity activity, String versionName, final String url) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + versionName)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
