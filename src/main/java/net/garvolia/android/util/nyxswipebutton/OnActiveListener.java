package net.garvolia.android.util.nyxswipebutton;

/**
 * Called once a swipe has made the button active.
 */
public interface OnActiveListener {
    void onActive();
}
