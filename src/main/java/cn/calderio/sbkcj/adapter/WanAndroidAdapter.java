/*
 * Shows a list of articles in a RecyclerView through item_wan_android bindings. setData swaps in
 * the caller's list and redraws every row. onBindViewHolder gives each row's binding its article
 * and this adapter, then applies the values at once. openDetail uses the Context passed to the
 * constructor to open the article's link, titled with the article's title.
 */
package cn.calderio.sbkcj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.calderio.sbkcj.bean.wanandroid.HomeListBean;
import cn.calderio.sbkcj.databinding.ItemWanAndroidBinding;
import cn.calderio.sbkcj.view.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Article rows (item_wan_android). A tap on a row reaches openDetail through the binding's adapter
 * variable and opens the article's link.
 */
public class WanAndroidAdapter extends RecyclerView.Adapter<WanAndroidAdapter.ViewHolder> {
    private Context context;
    private List<HomeListBean.DataBean.DatasBean> data = new ArrayList<>();

    public WanAndroidAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HomeListBean.DataBean.DatasBean> data) {
        // Keeps the caller's list itself, not a copy. Later changes to that list appear only after
        // another notify call.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ItemWanAndroidBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.setBean(data.get(position));
        // Lets the layout's click expression reach openDetail on this adapter.
        holder.binding.setAdapter(this);
        // Applies the values now, so a recycled row never shows the previous article for a frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void openDetail(HomeListBean.DataBean.DatasBean bean) {
        WebViewActivity.loadUrl(context, bean.getLink(), bean.getTitle());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemWanAndroidBinding binding;

        ViewHolder(ItemWanAndroidBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
