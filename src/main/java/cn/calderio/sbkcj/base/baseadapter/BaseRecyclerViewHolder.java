package cn.calderio.sbkcj.base.baseadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A row inflated through data binding; subclasses fill the binding in onBindViewHolder.
 */
public abstract class BaseRecyclerViewHolder<T, B extends ViewDataBinding> extends RecyclerView.ViewHolder {

    public B binding;

    public BaseRecyclerViewHolder(ViewGroup parent, int layoutId) {
        this(DataBindingUtil.<B>inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    private BaseRecyclerViewHolder(B binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * @param object   the item to show
     * @param position its position in the list
     */
    public abstract void onBindViewHolder(T object, int position);

    /**
     * Binds the item, then applies the bound values at once so a recycled row shows no old data.
     */
    public void onBaseBindViewHolder(T object, int position) {
        onBindViewHolder(object, position);
        binding.executePendingBindings();
    }
}
