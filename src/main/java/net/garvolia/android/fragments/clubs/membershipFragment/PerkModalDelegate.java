/*
 * Callback through which a perk modal hands an updated Perk back to its owner.
 */
package net.garvolia.android.fragments.clubs.membershipFragment;

import net.garvolia.android.entity.data.Perk;

public interface PerkModalDelegate {
    void perkUpdated(Perk perk);
}
