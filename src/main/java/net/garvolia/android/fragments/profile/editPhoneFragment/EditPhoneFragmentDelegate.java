/*
 * Callbacks from the phone editor: the updated Profile after a change, or a dismissal.
 */
package net.garvolia.android.fragments.profile.editPhoneFragment;

import net.garvolia.android.entity.data.Profile;

public interface EditPhoneFragmentDelegate {
    void onPhoneChanged(Profile profile);
    void onDismissed();
}
