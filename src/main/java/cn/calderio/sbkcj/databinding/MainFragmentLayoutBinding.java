/*
 * Holds references to the views of a fragment layout (a main layout, six image buttons and two
 * recommendation layouts) and binds no variables or expressions. The constructor finds each view
 * by its id through sViewsWithIds and keeps it in a public field, so callers attach behaviour
 * themselves. Dirty-flag handling follows the base class contract, but executeBindings only clears
 * the mask because nothing is written into the views. The static inflate and bind methods create
 * an instance only for a root view tagged with this layout.
 */
package cn.calderio.sbkcj.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.calderio.sbkcj.R;

public class MainFragmentLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, giving 10
     * slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageButton ibJiaofei;
    public final ImageButton ibJindu;
    public final ImageButton ibMovieHot;
    public final ImageButton ibShenqing;
    public final ImageButton ibXiandu;
    public final ImageButton ibZhuxiao;
    public final LinearLayout mainLayout;
    private long mDirtyFlags;
    private final RelativeLayout mRootLayout;
    public final LinearLayout personalRecommend2;
    public final LinearLayout personalRecommend3;

    static {
        // Filled once when the class loads, before any constructor reads the table.
        sViewsWithIds.put(R.id.main_layout, 1);
        sViewsWithIds.put(R.id.ib_xiandu, 2);
        sViewsWithIds.put(R.id.ib_shenqing, 3);
        sViewsWithIds.put(R.id.personal_recommend2, 4);
        sViewsWithIds.put(R.id.ib_movie_hot, 5);
        sViewsWithIds.put(R.id.ib_jindu, 6);
        sViewsWithIds.put(R.id.personal_recommend3, 7);
        sViewsWithIds.put(R.id.ib_jiaofei, 8);
        sViewsWithIds.put(R.id.ib_zhuxiao, 9);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public MainFragmentLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The returned array holds 10 views indexed by the slots registered above.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ibJiaofei = (ImageButton) bindings[8];
        this.ibJindu = (ImageButton) bindings[6];
        this.ibMovieHot = (ImageButton) bindings[5];
        this.ibShenqing = (ImageButton) bindings[3];
        this.ibXiandu = (ImageButton) bindings[2];
        this.ibZhuxiao = (ImageButton) bindings[9];
        this.mainLayout = (LinearLayout) bindings[1];
        this.mRootLayout = (RelativeLayout) bindings[0];
        // Only the root carries a binding tag to clear; the other views are found by id.
        this.mRootLayout.setTag(null);
        this.personalRecommend2 = (LinearLayout) bindings[4];
        this.personalRecommend3 = (LinearLayout) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, as there is no variable to track.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the mask.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id and object are accepted and nothing is stored, since there are no variables to
        // hold.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing the mask is the whole job; afterwards hasPendingBindings reports false.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static MainFragmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MainFragmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns this binding for its root.
        return DataBindingUtil.inflate(inflater, R.layout.main_fragment_layout, root, attachToRoot, bindingComponent);
    }

    public static MainFragmentLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MainFragmentLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The root is inflated unattached, and bind checks its tag before wrapping it.
        return bind(inflater.inflate(R.layout.main_fragment_layout, null, false), bindingComponent);
    }

    public static MainFragmentLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MainFragmentLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws a RuntimeException naming the tag found.
        if ("layout/main_fragment_layout_0".equals(view.getTag())) {
            return new MainFragmentLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
