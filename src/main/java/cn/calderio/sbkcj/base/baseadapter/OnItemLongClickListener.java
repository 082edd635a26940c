/*
 * Callback for a long press on a list item, given its data and position.
 */
package cn.calderio.sbkcj.base.baseadapter;

public interface OnItemLongClickListener<T> {
    void onLongClick(T t, int position);
}
