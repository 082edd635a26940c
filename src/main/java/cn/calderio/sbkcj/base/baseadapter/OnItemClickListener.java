/*
 * Callback for a tap on a list item, given its data and position.
 */
package cn.calderio.sbkcj.base.baseadapter;

public interface OnItemClickListener<T> {
    void onClick(T t, int position);
}
