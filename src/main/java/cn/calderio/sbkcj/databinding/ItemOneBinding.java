/*
 * Shows one certification record in a card, driven by the two variables that setVariable accepts.
 * setSubjectsBean observes the record and marks it for rebinding. A property change in the
 * observed record comes back through onFieldChange as another dirty bit. executeBindings takes and
 * clears the flags, reloads the photo and six texts when the record or a full rebind is pending,
 * and attaches the photo's click listener only on a full rebind. A click travels through the
 * OnClickListener created in the constructor with source id 1 to _internalCallbackOnClick, which
 * reads the callback and the record at the moment of the click.
 */
package cn.calderio.sbkcj.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.calderio.sbkcj.BR;
import cn.calderio.sbkcj.R;
import cn.calderio.sbkcj.adapter.RecordItemCallback;
import cn.calderio.sbkcj.bean.certification.CertificationModel;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds one record row: photo, name, ID number, type, status, creation date and remarks from
 * "subjectsBean"; a click on the photo goes to "callback" with the record. Dirty bits: 1 the
 * record's own property changes, 2 subjectsBean, 4 callback, 8 full rebind.
 */
public class ItemOneBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final SimpleDraweeView ivOnePhoto;
    @NonNull
    public final TextView tvOneName;
    @NonNull
    public final TextView tvOneIdCard;
    @NonNull
    public final TextView tvOnePtype;
    @NonNull
    public final TextView tvOneStatus;
    @NonNull
    public final TextView tvOneCreateDate;
    @NonNull
    public final TextView tvOneRemarks;
    @NonNull
    public final ImageView ivDeleteBt;
    @NonNull
    public final LinearLayout llCreateDate;
    @NonNull
    public final LinearLayout llRemarkss;
    @Nullable
    private CertificationModel mSubjectsBean;
    @Nullable
    private RecordItemCallback mCallback;
    /**
     * Created once in the constructor and never replaced. Which callback runs is decided when the
     * click happens, not when the listener is attached.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * All bits are set at first, until the constructor's invalidateAll narrows them to 8.
     */
    private long mDirtyFlags = -1L;

    public ItemOneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable local field, id 0, which updateRegistration uses for the record.
        super(bindingComponent, root, 1);
        // 11 slots: the root at 0, the seven views with bound values at 1–7, and three views with
        // ids at 8–10 through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.mboundView0 = (CardView) bindings[0];
        // Views 0–7 receive values in executeBindings; their tags are cleared once mapBindings has
        // placed them.
        this.mboundView0.setTag(null);
        this.ivOnePhoto = (SimpleDraweeView) bindings[1];
        this.ivOnePhoto.setTag(null);
        this.tvOneName = (TextView) bindings[2];
        this.tvOneName.setTag(null);
        this.tvOneIdCard = (TextView) bindings[3];
        this.tvOneIdCard.setTag(null);
        this.tvOnePtype = (TextView) bindings[4];
        this.tvOnePtype.setTag(null);
        this.tvOneStatus = (TextView) bindings[5];
        this.tvOneStatus.setTag(null);
        this.tvOneCreateDate = (TextView) bindings[6];
        this.tvOneCreateDate.setTag(null);
        this.tvOneRemarks = (TextView) bindings[7];
        this.tvOneRemarks.setTag(null);
        this.ivDeleteBt = (ImageView) bindings[8];
        this.llCreateDate = (LinearLayout) bindings[9];
        this.llRemarkss = (LinearLayout) bindings[10];
        this.setRootTag(root);
        // Created before invalidateAll, so the first full rebind has a listener to attach to the
        // photo.
        this.mCallback1 = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than |=, which drops any other pending bits. 8 is inside mask 11,
            // so the texts are still reloaded.
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Looks up the id against BR, so BR.subjectsBean goes to the record setter. Any other
        // unknown id returns false so the caller can tell it was not used.
        if (BR.subjectsBean == variableId) {
            // A value of the wrong type throws ClassCastException here.
            setSubjectsBean((CertificationModel) variable);
        } else if (BR.callback == variableId) {
            setCallback((RecordItemCallback) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setSubjectsBean(@Nullable CertificationModel SubjectsBean) {
        // Observes the record, so a changed property redraws the row.
        updateRegistration(0, SubjectsBean);
        // The registration moves to the new record, or is dropped for null, before the field
        // changes, so changes to the old record no longer mark this row dirty.
        this.mSubjectsBean = SubjectsBean;
        synchronized (this) {
            // |= keeps bits that were already pending, such as 4 from setCallback.
            this.mDirtyFlags |= 2;
        }
        // Tells anyone observing this binding that the variable changed, then schedules a pass.
        notifyPropertyChanged(BR.subjectsBean);
        super.requestRebind();
    }

    @Nullable
    public CertificationModel getSubjectsBean() {
        return mSubjectsBean;
    }

    public void setCallback(@Nullable RecordItemCallback Callback) {
        this.mCallback = Callback;
        synchronized (this) {
            // Bit 4 is outside both masks in executeBindings, so this only schedules a pass. The
            // new callback is read when a click happens.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.callback);
        super.requestRebind();
    }

    @Nullable
    public RecordItemCallback getCallback() {
        return mCallback;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the record, is registered. Returning true asks the library for a
        // rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are read and cleared under the lock, so a setter that runs during the pass
            // sets bits for the next pass instead of losing them.
            this.mDirtyFlags = 0L;
        }
        // Read once, so every view in this pass comes from the same record.
        CertificationModel bean = this.mSubjectsBean;
        // 11 is 1|2|8. For example, after setCallback alone the flags are 4: 4&11 and 4&8 are both
        // 0, so no view is touched.
        if ((dirtyFlags & 11) != 0) {
            String completeUrl = null;
            String name = null;
            String idCard = null;
            String ptype = null;
            String status = null;
            String createDateStr = null;
            String remarks = null;
            // A null record sends null to every view, which blanks the row.
            if (bean != null) {
                completeUrl = bean.getCompleteUrl();
                name = bean.getName();
                idCard = bean.getIdCard();
                ptype = bean.getPtype();
                status = bean.getStatus();
                createDateStr = bean.getCreateDateStr();
                remarks = bean.getRemarks();
            }
            // The photo is loaded from the record's complete URL.
            this.ivOnePhoto.setImageURI(completeUrl);
            TextViewBindingAdapter.setText(this.tvOneName, name);
            TextViewBindingAdapter.setText(this.tvOneIdCard, idCard);
            TextViewBindingAdapter.setText(this.tvOnePtype, ptype);
            TextViewBindingAdapter.setText(this.tvOneStatus, status);
            TextViewBindingAdapter.setText(this.tvOneCreateDate, createDateStr);
            TextViewBindingAdapter.setText(this.tvOneRemarks, remarks);
        }
        if ((dirtyFlags & 8) != 0) {
            // The listener object never changes, so attaching it on each full rebind is enough.
            this.ivOnePhoto.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Read at click time; if no callback is set, the click is ignored. The record passed on
        // may be null.
        RecordItemCallback callback = this.mCallback;
        if (callback != null) {
            callback.onClick(this.mSubjectsBean);
        }
    }

    @NonNull
    public static ItemOneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's, including a view with no tag.
        if (!"layout/item_one_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemOneBinding(bindingComponent, view);
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // These three views have ids but no bound values, so they go into slots 8–10 by id.
        sViewsWithIds.put(R.id.iv_delete_bt, 8);
        sViewsWithIds.put(R.id.ll_create_date, 9);
        sViewsWithIds.put(R.id.ll_remarkss, 10);
    }
}
