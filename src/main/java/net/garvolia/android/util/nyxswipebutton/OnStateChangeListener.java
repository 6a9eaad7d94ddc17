/*
 * Listener that receives the swipe button's active flag when its state changes.
 */
package net.garvolia.android.util.nyxswipebutton;

public interface OnStateChangeListener {
    void onStateChange(boolean active);
}
