/*
 * Callback interface with one parameterless onClick method for a membership card button.
 */
package net.garvolia.android.views.membership;

public interface MembershipCardButtonDelegate {
    void onClick();
}
