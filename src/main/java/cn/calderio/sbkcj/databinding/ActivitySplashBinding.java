/*
 * Holds the splash screen's root FrameLayout and its title TextView. mapBindings places them in a
 * two-slot array: the root at 0 and the title at 1 through sViewsWithIds. With no variables, the
 * dirty flag only moves between 1 after invalidateAll and 0 after executeBindings, and no pass
 * ever changes a view. inflate resolves the binding through DataBindingUtil for the
 * activity_splash id, and bind rejects any view whose tag is not this layout's tag.
 */
package cn.calderio.sbkcj.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.calderio.sbkcj.R;

/**
 * Binding for activity_splash. It declares no variables, so it only holds view references and a
 * dirty flag.
 */
public class ActivitySplashBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView tvSplashTitle;
    /**
     * Starts with every bit set, so hasPendingBindings is already true before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivitySplashBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 2 is the slot count, one past the highest index used here (the title at 1).
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's layout tag once bind has checked it, before setRootTag records this
        // binding.
        this.mboundView0.setTag(null);
        this.tvSplashTitle = (TextView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules a later executeBindings instead of running one now.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to apply, so clearing the flag is all that marks the pass
            // as done.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The binding comes back through the mapper's layout-id
        // lookup.
        return DataBindingUtil.inflate(inflater, R.layout.activity_splash, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with any other tag, including none, throws here instead of being bound to the
        // wrong layout.
        if (!"layout/activity_splash_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySplashBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The title has an id but no bound value, so it is placed by id in slot 1.
        sViewsWithIds.put(R.id.tv_splash_title, 1);
    }
}
