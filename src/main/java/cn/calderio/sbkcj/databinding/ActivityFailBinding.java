/*
 * Binds the activity_fail layout's toolbar, title views, top RelativeLayout and button to typed
 * fields. mapBindings fills six slots using the id-to-slot map built in the static block. The
 * constructor casts each slot, clears the root's tag and marks everything dirty. It declares no
 * variables, so rebinding only resets the dirty flag. The inflate and bind factories all lead
 * either to DataBindingUtil or to the tag-checked bind.
 */
package cn.calderio.sbkcj.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import cn.calderio.sbkcj.R;

public class ActivityFailBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AppCompatButton btnLogin;
    @NonNull
    public final RelativeLayout llMovieTop;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar titleToolBar;
    @NonNull
    public final TextSwitcher tsTitle;
    @NonNull
    public final TextView tvGunTitle;
    /**
     * -1 leaves every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityFailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: slot 0 is the root and slots 1 to 5 come from sViewsWithIds. Adding a view
        // here means raising this count.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnLogin = (AppCompatButton) bindings[5];
        this.llMovieTop = (RelativeLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the slot-0 tag is cleared, bind on the same root view throws.
        this.mboundView0.setTag(null);
        this.titleToolBar = (Toolbar) bindings[1];
        this.tsTitle = (TextSwitcher) bindings[3];
        this.tvGunTitle = (TextView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        // Queues a rebind after setting the flag to 1.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Accepts any id without storing it and always reports success.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under lock. There are no bound expressions to evaluate.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_fail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the result is checked by bind before the binding is built.
        return bind(inflater.inflate(R.layout.activity_fail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/activity_fail_0" passes. A null or foreign tag throws a
        // RuntimeException.
        if (!"layout/activity_fail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityFailBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // Each id maps to the slot index the constructor casts from, from 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tool_bar, 1);
        sViewsWithIds.put(R.id.tv_gun_title, 2);
        sViewsWithIds.put(R.id.ts_title, 3);
        sViewsWithIds.put(R.id.ll_movie_top, 4);
        sViewsWithIds.put(R.id.btn_login, 5);
    }
}
