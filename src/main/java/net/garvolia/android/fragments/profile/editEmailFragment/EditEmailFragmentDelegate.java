/*
 * Callbacks from the email editor: the updated Profile after a change, or a dismissal.
 */
package net.garvolia.android.fragments.profile.editEmailFragment;

import net.garvolia.android.entity.data.Profile;

public interface EditEmailFragmentDelegate {
    void onEmailChanged(Profile profile);
    void onDismissed();
}
