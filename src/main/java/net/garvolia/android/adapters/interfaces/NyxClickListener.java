/*
 * Click callback that hands the clicked item's data, typed by T, to onItemClicked.
 */
package net.garvolia.android.adapters.interfaces;

public interface NyxClickListener<T> {
    void onItemClicked(T data);
}
