/*
 * Declares two navigation calls: pushFragment takes a NyxFragment, popFragment takes no argument.
 */
package net.garvolia.android.activities;

import net.garvolia.android.base_view_controllers.NyxFragment;

public interface FragmentNavigation {
    void pushFragment(NyxFragment fragment);

    void popFragment();
}
