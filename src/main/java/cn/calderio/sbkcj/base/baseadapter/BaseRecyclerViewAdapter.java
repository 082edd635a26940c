/*
 * Keeps the items in a list and lets each row's holder bind the item at its position through
 * onBaseBindViewHolder.
 */
package cn.calderio.sbkcj.base.baseadapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list's items; each row's holder binds the item at its position.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected List<T> data = new ArrayList<>();

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        holder.onBaseBindViewHolder(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Appends without any notify call, and clear does the same, so the caller must notify
     * afterwards.
     */
    public void addAll(List<T> data) {
        this.data.addAll(data);
    }

    public void clear() {
        data.clear();
    }

    public List<T> getData() {
        return data;
    }
}
