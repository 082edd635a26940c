/*
 * Holds the drawer header's views, looked up once from the inflated layout, and keeps the
 * night-mode switch in step with a MainActivity. setListener and invalidateAll record pending work
 * as bits under the object lock and request a rebind. executeBindings later takes and clears those
 * bits and updates the switch. A click on the switch comes back through the generated
 * OnClickListener to _internalCallbackOnClick, which forwards it to whichever listener is set at
 * that moment.
 */
package cn.calderio.sbkcj.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calderio.sbkcj.MainActivity;
import cn.calderio.sbkcj.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding for nav_header_main, the drawer header. Variable "listener" (the main activity): the
 * night-mode switch shows listener.getNightMode() and its click calls listener.onNightModeClick.
 * Dirty bits: 1 listener, 2 full rebind.
 */
public class NavHeaderMainBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of untagged views to their slots in the bindings array; slots 0 and 1,
     * the root and the switch, are found by their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SwitchCompat dayNightSwitch;
    @NonNull
    public final SimpleDraweeView ivAvatar;
    @NonNull
    public final TextView tvUsername;
    @NonNull
    public final LinearLayout llNavHomepage;
    @NonNull
    public final LinearLayout llNavScanDownload;
    @NonNull
    public final LinearLayout llNavDeedback;
    @NonNull
    public final LinearLayout llNavAbout;
    @NonNull
    public final LinearLayout llNavLogin;
    @NonNull
    public final TextView tvNavLogin;
    @NonNull
    public final LinearLayout llNavExit;
    @Nullable
    private MainActivity mListener;
    @Nullable
    private final View.OnClickListener mCallback;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll narrows it to the full-rebind
     * bit 2.
     */
    private long mDirtyFlags = -1L;

    public NavHeaderMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 is the number of slots: the root, the switch and the nine id-mapped views in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root and the switch carry binding tags, and each is cleared once the view has
        // been found.
        this.mboundView0.setTag(null);
        this.dayNightSwitch = (SwitchCompat) bindings[1];
        this.dayNightSwitch.setTag(null);
        this.ivAvatar = (SimpleDraweeView) bindings[2];
        this.tvUsername = (TextView) bindings[3];
        this.llNavHomepage = (LinearLayout) bindings[4];
        this.llNavScanDownload = (LinearLayout) bindings[5];
        this.llNavDeedback = (LinearLayout) bindings[6];
        this.llNavAbout = (LinearLayout) bindings[7];
        this.llNavLogin = (LinearLayout) bindings[8];
        this.tvNavLogin = (TextView) bindings[9];
        this.llNavExit = (LinearLayout) bindings[10];
        this.setRootTag(root);
        // Source id 1 identifies this callback when it returns through _internalCallbackOnClick;
        // it is created before invalidateAll so the first executeBindings can attach it.
        this.mCallback = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone makes executeBindings both set the switch state and attach the click
            // callback.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (cn.calderio.sbkcj.BR.listener == variableId) {
            setListener((MainActivity) variable);
            return true;
        }
        return false;
    }

    public void setListener(@Nullable MainActivity Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // Bit 1 only refreshes the switch state; it does not reattach the click callback.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(cn.calderio.sbkcj.BR.listener);
        super.requestRebind();
    }

    @Nullable
    public MainActivity getListener() {
        return mListener;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never trigger a rebind.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change made while binding
            // marks a new pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        MainActivity listener = this.mListener;
        // Mask 3 covers both bits, for example flags 1 after setListener or 2 after invalidateAll;
        // with no listener the switch is left as it is.
        if ((dirtyFlags & 3) != 0 && listener != null) {
            this.dayNightSwitch.setChecked(listener.getNightMode());
        }
        if ((dirtyFlags & 2) != 0) {
            // The callback reads mListener at click time, so it is attached once on a full rebind
            // and not again on each listener change.
            this.dayNightSwitch.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is not checked because this binding has only one callback; a click while no
        // listener is set does nothing.
        MainActivity listener = this.mListener;
        if (listener != null) {
            listener.onNightModeClick(callbackArg_0);
        }
    }

    @NonNull
    public static NavHeaderMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag that this layout's inflation gives it; any other view is
        // rejected.
        if (!"layout/nav_header_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NavHeaderMainBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_avatar, 2);
        sViewsWithIds.put(R.id.tv_username, 3);
        sViewsWithIds.put(R.id.ll_nav_homepage, 4);
        sViewsWithIds.put(R.id.ll_nav_scan_download, 5);
        sViewsWithIds.put(R.id.ll_nav_deedback, 6);
        sViewsWithIds.put(R.id.ll_nav_about, 7);
        sViewsWithIds.put(R.id.ll_nav_login, 8);
        sViewsWithIds.put(R.id.tv_nav_login, 9);
        sViewsWithIds.put(R.id.ll_nav_exit, 10);
    }
}
