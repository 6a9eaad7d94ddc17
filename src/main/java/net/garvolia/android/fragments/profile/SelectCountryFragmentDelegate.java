/*
 * Callbacks from a country picker: the chosen country string, or a dismissal.
 */
package net.garvolia.android.fragments.profile;

public interface SelectCountryFragmentDelegate {
    void onCountrySelected(String country);
    void onDismissed();
}
