/*
 * Binds social security card certification records (CertificationModel) into RecyclerView rows and
 * wires each row's actions to the host Activity given to the constructor. On each bind, a row gets
 * its data-binding values and a callback for the detail screen. It then shows either the failure
 * reason or the creation date, depending on review status, and plays a scale-up animation. The
 * delete button asks for confirmation, calls the server, then recreates the Activity so the list
 * reloads. Tapping a row checks the stored login and opens the photo screen that matches the
 * record's person type, finishing the current screen.
 */
package cn.calderio.sbkcj.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.base.baseadapter.BaseRecyclerViewAdapter;
import cn.calderio.sbkcj.base.baseadapter.BaseRecyclerViewHolder;
import cn.calderio.sbkcj.bean.AjaxJson;
import cn.calderio.sbkcj.bean.certification.CertificationModel;
import cn.calderio.sbkcj.databinding.ItemOneBinding;
import cn.calderio.sbkcj.http.HttpClient;
import cn.calderio.sbkcj.ui.face.PictureActivity;
import cn.calderio.sbkcj.ui.face.ResidentPictureActivity;
import cn.calderio.sbkcj.ui.face.WorkersPictureActivity;
import cn.calderio.sbkcj.ui.login.LoginActivity;
import cn.calderio.sbkcj.ui.one.OneMovieDetailActivity;
import cn.calderio.sbkcj.utils.SPUtils;
import cn.calderio.sbkcj.utils.ToastUtil;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * List adapter whose rows all use one layout and one holder type; all navigation and refresh go
 * through the Activity it was built with.
 */
public class OneAdapter extends BaseRecyclerViewAdapter<CertificationModel> {
    /**
     * Host screen used to build dialogs, start other screens, finish itself and recreate itself
     * after a delete.
     */
    private Activity activity;

    public OneAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row inflates item_one and is bound by the same holder.
        return new ViewHolder(parent, R.layout.item_one);
    }

    /**
     * Holder reused across positions; onBindViewHolder resets visibility, listeners and scale
     * every time, so no state from an earlier record leaks into a recycled row.
     */
    private class ViewHolder extends BaseRecyclerViewHolder<CertificationModel, ItemOneBinding> {

        ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onBindViewHolder(final CertificationModel positionData, int position) {
            if (positionData != null) {
                binding.setSubjectsBean(positionData);
                // The lambda ignores its argument and opens the detail screen with the record
                // captured for this bind, plus the row's photo view.
                binding.setCallback(subjectsBean -> OneMovieDetailActivity.start(activity, positionData, binding.ivOnePhoto));
                // Applies the bound values immediately instead of waiting for the next frame, so
                // the row is filled before it is animated.
                binding.executePendingBindings();

                //审核失败时展示失败原因，否则展示创建日期
                if (positionData.getStatus().equals("审核失败")) {
                    // Needs a non-null status. For "审核失败" (review failed) the remarks row replaces
                    // the date row; every other status shows the date and hides the remarks.
                    binding.llCreateDate.setVisibility(View.GONE);
                    binding.llRemarkss.setVisibility(View.VISIBLE);
                } else {
                    binding.llCreateDate.setVisibility(View.VISIBLE);
                    binding.llRemarkss.setVisibility(View.GONE);
                }


                binding.ivDeleteBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletion is allowed only while the record is waiting for review or has
                        // failed review; any other status only shows a toast.
                        if (positionData.getStatus().equals("等待审核") || positionData.getStatus().equals("审核失败")) {
                            new AlertDialog.Builder(activity).setTitle("是否确认删除社保卡信息？")
                                    .setIcon(android.R.drawable.ic_dialog_info)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The request runs on an IO thread and its result is
                                            // delivered on the main thread, so the toast and
                                            // recreate below touch the UI safely.
                                            HttpClient.Builder.getBaseServer().deleteById(positionData.getId())
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Observer<AjaxJson>() {
                                                        @Override
                                                        public void onCompleted() {
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            // On a network or parse error the user sees a toast
                                                            // and the list is left as it was.
                                                            e.fillInStackTrace();
                                                            ToastUtil.showToast("网络错误!");
                                                        }

                                                        @Override
                                                        public void onNext(AjaxJson ajaxJson) {
                                                            // Success and server-side failure are handled alike:
                                                            // show the server's message, then recreate the
                                                            // Activity so the list is fetched again. A null
                                                            // response does nothing.
                                                            if (ajaxJson != null && ajaxJson.isSuccess()) {
                                                                ToastUtil.showToast(ajaxJson.getMsg());
                                                                activity.recreate();
                                                            } else if (ajaxJson != null && !ajaxJson.isSuccess()) {
                                                                ToastUtil.showToast(ajaxJson.getMsg());
                                                                activity.recreate();
                                                            }
                                                        }
                                                    });
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancelling only closes the dialog; no request is
                                            // made.
                                            dialog.dismiss();
                                        }
                                    })
                                    .show()
                                    .setCanceledOnTouchOutside(false);
                        } else {
                            ToastUtil.showToast("该人员已审核成功，不删除信息！");
                        }
                    }
                });

                //item 缩放动画
                ViewHelper.setScaleX(itemView, 0.8f);
                // Each bind starts the row at 80% size and springs it back to full size over 350
                // ms, overshooting slightly. Recycled rows therefore animate again as they scroll
                // into view.
                ViewHelper.setScaleY(itemView, 0.8f);
                ViewPropertyAnimator.animate(itemView).scaleX(1).setDuration(350).setInterpolator(new OvershootInterpolator()).start();
                ViewPropertyAnimator.animate(itemView).scaleY(1).setDuration(350).setInterpolator(new OvershootInterpolator()).start();

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logged in means both the stored token and the stored user id are
                        // present; if either is missing, the login screen opens and this screen
                        // finishes.
                        boolean isLogin = false;
                        String appToken = SPUtils.getString("appToken", null);
                        String keyNo = SPUtils.getString("appUserId", null);
                        if (appToken != null && keyNo != null) {
                            isLogin = true;
                        }
                        if (!isLogin) { //App未登陆,跳转登录界面
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        } else { //App已登录，判断审核状态
                            // Editing is limited to records waiting for review or failed. The
                            // person type picks the photo screen: student, worker or urban/rural
                            // resident. Any other type leaves i null and nothing opens.
                            if (positionData.getStatus().equals("等待审核") || positionData.getStatus().equals("审核失败")) {
                                Intent i = null;
                                if (positionData != null && positionData.getPtype().equals("学生")) {
                                    i = new Intent(activity, PictureActivity.class);
                                } else if (positionData != null && positionData.getPtype().equals("职工")) {
                                    i = new Intent(activity, WorkersPictureActivity.class);
                                } else if (positionData != null && positionData.getPtype().equals("城乡居民")) {
                                    i = new Intent(activity, ResidentPictureActivity.class);
                                }
                                if (i != null) {
                                    // The whole record travels as a Serializable extra under
                                    // "positionData". The current screen finishes, so returning
                                    // does not come back to it.
                                    i.putExtra("positionData", positionData);
                                    activity.startActivity(i);
                                    activity.finish();
                                }
                            } else {
                                ToastUtil.showToast("该人员已审核成功，不允许修改信息！");
                            }
                        }
                    }
                });
            }
        }
    }

    public void deleteById() {

    }
}
