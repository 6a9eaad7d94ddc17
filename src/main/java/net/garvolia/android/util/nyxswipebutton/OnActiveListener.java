/*
 * Empty interface in the swipe button package; it declares no methods.
 */
package net.garvolia.android.util.nyxswipebutton;

public interface OnActiveListener {
}
