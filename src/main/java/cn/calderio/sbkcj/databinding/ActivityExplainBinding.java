/*
 * Binds the activity_explain layout to typed view fields so callers reach its views without
 * lookups. The static block maps each view id to a slot index, and the constructor hands that map
 * to mapBindings, which fills a 15-slot array: slot 0 is the root LinearLayout and slots 1 to 14
 * are the mapped views. Each slot is then cast into its field. No variables or observed fields are
 * handled here, so binding work only clears the dirty flag.
 */
package cn.calderio.sbkcj.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.VideoView;

import cn.calderio.sbkcj.R;

public class ActivityExplainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView info1;
    @NonNull
    public final TextView info2;
    @NonNull
    public final TextView info3;
    @NonNull
    public final TextView info4;
    @NonNull
    public final ImageView ivImg;
    @NonNull
    public final ImageView ivImg0;
    @NonNull
    public final ImageView ivImg1;
    @NonNull
    public final ImageView ivImg2;
    @NonNull
    public final ImageView ivImg3;
    @NonNull
    public final ImageView ivImg4;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar titleToolBar;
    @NonNull
    public final TextSwitcher tsTitle;
    @NonNull
    public final TextView tvGunTitle;
    @NonNull
    public final VideoView videoView;
    /**
     * Starts at -1, with all bits set, so a new binding reports pending bindings until
     * executeBindings has run once.
     */
    private long mDirtyFlags = -1L;

    public ActivityExplainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 15 must be one more than the highest slot in sViewsWithIds (14). Adding a view
        // means raising it together with a new map entry and cast.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.info1 = (TextView) bindings[6];
        this.info2 = (TextView) bindings[7];
        this.info3 = (TextView) bindings[8];
        this.info4 = (TextView) bindings[9];
        this.ivImg = (ImageView) bindings[10];
        this.ivImg0 = (ImageView) bindings[5];
        this.ivImg1 = (ImageView) bindings[11];
        this.ivImg2 = (ImageView) bindings[12];
        this.ivImg3 = (ImageView) bindings[13];
        this.ivImg4 = (ImageView) bindings[14];
        this.mboundView0 = (LinearLayout) bindings[0];
        // bind checks this tag, so clearing it makes a second bind on the same root fail the tag
        // check.
        this.mboundView0.setTag(null);
        this.titleToolBar = (Toolbar) bindings[1];
        this.tsTitle = (TextSwitcher) bindings[3];
        this.tvGunTitle = (TextView) bindings[2];
        this.videoView = (VideoView) bindings[4];
        this.setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so the first executeBindings pass
        // follows construction.
        this.invalidateAll();
    }

    /**
     * Sets the flag to 1, not -1; any nonzero value counts as pending for hasPendingBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Stores nothing and reports true for any id and value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false, so a change on an observed object never marks this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and zeroes the flags under the same lock as invalidateAll. There are no expressions to
     * apply afterwards.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static ActivityExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent given, inflation goes through DataBindingUtil, which can attach the view to
     * that parent when attachToRoot is true.
     */
    @NonNull
    public static ActivityExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_explain, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityExplainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent, then routes the view through bind and its tag check.
     */
    @NonNull
    public static ActivityExplainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_explain, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityExplainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityExplainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The literal is the receiver of equals, so a null tag fails the check instead of throwing
        // a NullPointerException. A view from any other layout throws a RuntimeException.
        if (!"layout/activity_explain_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityExplainBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // Slot numbers here must match the indexes the constructor casts. A mismatch gives a
        // ClassCastException or a field holding the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tool_bar, 1);
        sViewsWithIds.put(R.id.tv_gun_title, 2);
        sViewsWithIds.put(R.id.ts_title, 3);
        sViewsWithIds.put(R.id.video_view, 4);
        sViewsWithIds.put(R.id.iv_img0, 5);
        sViewsWithIds.put(R.id.info1, 6);
        sViewsWithIds.put(R.id.info2, 7);
        sViewsWithIds.put(R.id.info3, 8);
        sViewsWithIds.put(R.id.info4, 9);
        sViewsWithIds.put(R.id.iv_img, 10);
        sViewsWithIds.put(R.id.iv_img1, 11);
        sViewsWithIds.put(R.id.iv_img2, 12);
        sViewsWithIds.put(R.id.iv_img3, 13);
        sViewsWithIds.put(R.id.iv_img4, 14);
    }
}
