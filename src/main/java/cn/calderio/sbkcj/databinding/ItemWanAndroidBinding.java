/*
 * Binds one article list item: it holds the card's views, an adapter and an article bean, and
 * copies the bean's title, date and author into three text views. Setters record which input
 * changed in a bit mask (1 adapter, 2 bean, 4 everything) and request a rebind. executeBindings
 * later reads and clears that mask under the object's lock and updates only the views tied to the
 * set bits. Clicks on the top layout come back through the callback method, which hands the
 * current bean to the adapter.
 */
package cn.calderio.sbkcj.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calderio.sbkcj.BR;
import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.adapter.WanAndroidAdapter;
import cn.calderio.sbkcj.bean.wanandroid.HomeListBean;

public class ItemWanAndroidBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * Both are null: the layout has no included layouts and no views located by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private WanAndroidAdapter mAdapter;
    private HomeListBean.DataBean.DatasBean mBean;
    public final RelativeLayout llItemTop;
    /**
     * Built once with source id 1 and routed to _internalCallbackOnClick; the same instance is
     * attached on every full refresh.
     */
    private final View.OnClickListener mCallback;
    /**
     * Pending-change bits: 1 adapter, 2 bean, 4 full refresh; every read and write happens inside
     * synchronized (this).
     */
    private long mDirtyFlags;
    private final CardView mRootCard;
    public final TextView textView;
    public final TextView textView2;
    public final TextView textView3;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public ItemWanAndroidBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Five views land in the array by slot: 0 the card root, 1 the top layout, 2 to 4 the text
        // views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llItemTop = (RelativeLayout) bindings[1];
        this.llItemTop.setTag(null);
        this.mRootCard = (CardView) bindings[0];
        this.mRootCard.setTag(null);
        this.textView = (TextView) bindings[2];
        this.textView.setTag(null);
        this.textView2 = (TextView) bindings[3];
        this.textView2.setTag(null);
        this.textView3 = (TextView) bindings[4];
        this.textView3.setTag(null);
        setRootTag(root);
        this.mCallback = new OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings attaches the listener and fills the
        // texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, because 4 alone already selects every branch of
            // executeBindings (4 & 6 and 4 & 4 are both non-zero).
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.adapter == variableId) {
            setAdapter((WanAndroidAdapter) variable);
        } else if (BR.bean == variableId) {
            setBean((HomeListBean.DataBean.DatasBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only bit 1 is set, which executeBindings never tests, so a new adapter changes no view; it
     * is read when a click arrives.
     */
    public void setAdapter(WanAndroidAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    public WanAndroidAdapter getAdapter() {
        return this.mAdapter;
    }

    /**
     * Bit 2 makes the next pass refresh the three texts without reattaching the click listener.
     */
    public void setBean(HomeListBean.DataBean.DatasBean Bean) {
        this.mBean = Bean;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    public HomeListBean.DataBean.DatasBean getBean() {
        return this.mBean;
    }

    @Override
    protected void executeBindings() {
        // Copy-and-clear under the lock, so a setter running during binding keeps its bit for the
        // next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String beanAuthor = null;
        String beanTitle = null;
        String beanNiceDate = null;
        WanAndroidAdapter mAdapter = this.mAdapter;
        HomeListBean.DataBean.DatasBean mBean = this.mBean;
        // Example: after setBean alone the mask is 2, and 2 & 6 = 2, so the texts are read; after
        // setAdapter alone it is 1, and 1 & 6 = 0, so nothing is read. A null bean leaves all
        // three strings null.
        if ((dirtyFlags & 6) != 0) {
            if (mBean != null) {
                beanAuthor = mBean.getAuthor();
                beanTitle = mBean.getTitle();
                beanNiceDate = mBean.getNiceDate();
            }
        }
        if ((4 & dirtyFlags) != 0) {
            this.llItemTop.setOnClickListener(this.mCallback);
        }
        if ((dirtyFlags & 6) != 0) {
            // With a null bean these calls pass null, so an earlier item's text is not kept.
            TextViewBindingAdapter.setText(this.textView, beanTitle);
            TextViewBindingAdapter.setText(this.textView2, beanNiceDate);
            TextViewBindingAdapter.setText(this.textView3, beanAuthor);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        WanAndroidAdapter adapter = this.mAdapter;
        HomeListBean.DataBean.DatasBean mBean = this.mBean;
        boolean adapterNotNull = adapter != null;
        if (adapterNotNull) {
            adapter.openDetail(mBean);
        }
    }

    public static ItemWanAndroidBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemWanAndroidBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_wan_android, root, attachToRoot, bindingComponent);
    }

    public static ItemWanAndroidBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemWanAndroidBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then lets bind check the root's tag.
        return bind(inflater.inflate(R.layout.item_wan_android, null, false), bindingComponent);
    }

    public static ItemWanAndroidBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemWanAndroidBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws, with the tag found in the message.
        if ("layout/item_wan_android_0".equals(view.getTag())) {
            return new ItemWanAndroidBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
