/*
 * Gives typed access to ten views of the main content layout. The root LinearLayout sits in slot
 * 0, and nine views with ids are placed by sViewsWithIds into slots 1–9 of the ten-slot array.
 * There are no variables, so the dirty flag only marks a pending pass (1) or none (0), and
 * executeBindings changes no view. When activity_main includes this layout, ActivityMainBinding
 * calls invalidateAll, hasPendingBindings and executeBindings here as part of its own.
 */
package cn.calderio.sbkcj.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.calderio.sbkcj.R;

/**
 * Binding for app_bar_main, the content that activity_main includes: the status bar placeholder,
 * the toolbar with its menu button and the six function buttons. No variables.
 */
public class AppBarMainBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final View viewStatus;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout llTitleMenu;
    @NonNull
    public final ImageButton ibStudent;
    @NonNull
    public final ImageButton ibWorkers;
    @NonNull
    public final ImageButton ibResident;
    @NonNull
    public final ImageButton ibCollection;
    @NonNull
    public final ImageButton ibExplain;
    @NonNull
    public final ImageButton ibGrant;
    private long mDirtyFlags = -1L;

    public AppBarMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 10 is one past the highest slot (ib_grant at 9). Adding a view with an id means raising
        // this count, adding a put in the static block and adding a cast below.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once bind has checked it; setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.viewStatus = (View) bindings[1];
        this.toolbar = (Toolbar) bindings[2];
        this.llTitleMenu = (FrameLayout) bindings[3];
        // The five casts that follow match slots 5–9 in the static block. A number that changes in
        // only one place puts the wrong view here or throws ClassCastException.
        this.ibStudent = (ImageButton) bindings[4];
        this.ibWorkers = (ImageButton) bindings[5];
        this.ibResident = (ImageButton) bindings[6];
        this.ibCollection = (ImageButton) bindings[7];
        this.ibExplain = (ImageButton) bindings[8];
        this.ibGrant = (ImageButton) bindings[9];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Reached directly or through ActivityMainBinding.invalidateAll, so the host and its
            // bar become dirty together.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays false from one executeBindings until the next invalidateAll.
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
            // Only clears the flag, because nothing in this layout is bound to a value.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static AppBarMainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Also runs when ActivityMainBinding's mapBindings builds the include, so app_bar_main's
        // root must carry this tag.
        if (!"layout/app_bar_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppBarMainBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // The order matches the constructor's casts; for example R.id.ib_grant maps to 9, which
        // becomes ibGrant.
        sViewsWithIds.put(R.id.view_status, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.ll_title_menu, 3);
        sViewsWithIds.put(R.id.ib_student, 4);
        sViewsWithIds.put(R.id.ib_workers, 5);
        sViewsWithIds.put(R.id.ib_resident, 6);
        sViewsWithIds.put(R.id.ib_collection, 7);
        sViewsWithIds.put(R.id.ib_explain, 8);
        sViewsWithIds.put(R.id.ib_grant, 9);
    }
}
