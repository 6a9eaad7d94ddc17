/*
 * Callback interface whose single method, onSnap, receives an int position.
 */
package net.garvolia.android.adapters;

public interface OnSnapListener {
    void onSnap(int position);
}
