/*
 * Click callback that passes the item's data of type T together with an int index.
 */
package net.garvolia.android.adapters.interfaces;

public interface NyxClickListenerWithIndex<T> {
    void onItemClicked(T data, int index);
}
