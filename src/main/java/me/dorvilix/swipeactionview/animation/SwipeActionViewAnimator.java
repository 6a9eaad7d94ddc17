/*
 * Marker interface with no methods; implementing it adds no obligations.
 */
package me.dorvilix.swipeactionview.animation;

public interface SwipeActionViewAnimator {
}
