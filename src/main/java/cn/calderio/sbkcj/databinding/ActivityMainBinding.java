/*
 * Binding for the main drawer screen, which has no variables of its own. Its job is to wire up the
 * included app_bar_main binding: invalidateAll, hasPendingBindings and executeBindings on this
 * binding each pass on to the include. The static block tells mapBindings where each view goes in
 * the three-slot array: the root is slot 0, the include is slot 1 and nav_view is slot 2.
 */
package cn.calderio.sbkcj.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;

import cn.calderio.sbkcj.R;

/**
 * Binding for activity_main: the drawer, its navigation view and the included app_bar_main, whose
 * own binding is reached through "include". No variables.
 */
public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final AppBarMainBinding include;
    @NonNull
    public final NavigationView navView;
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slot 1 holds the binding of the included layout, created by mapBindings.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.drawerLayout = (DrawerLayout) bindings[0];
        // Clears the layout tag that bind checked; setRootTag then records this binding on the
        // root.
        this.drawerLayout.setTag(null);
        this.include = (AppBarMainBinding) bindings[1];
        this.navView = (NavigationView) bindings[2];
        this.setRootTag(root);
        // Marks this binding and the include as dirty and schedules the first pass.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Without this call the included bar would not be rebound when the host is invalidated.
        include.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Work is pending if either the host or the included binding is dirty.
        return include.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Runs the included binding's pending work in the same pass.
        executeBindingsOn(include);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws with the tag that was found in the message.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    static {
        sIncludes = new IncludedLayouts(3);
        // At root index 0, layout app_bar_main is included into slot 1, which makes it bindings[1]
        // in the constructor.
        sIncludes.setIncludes(0, new String[]{"app_bar_main"}, new int[]{1}, new int[]{R.layout.app_bar_main});
        sViewsWithIds = new SparseIntArray();
        // nav_view has no bound values and is placed by its id in slot 2.
        sViewsWithIds.put(R.id.nav_view, 2);
    }
}
