/*
 * Stand-in for cn.addapp.pickers.listeners.OnItemPickListener: the picker library is not served by any
 * registry. Called with the position and the item the user confirmed.
 */
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
