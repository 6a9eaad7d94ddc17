/*
 * Empty interface with no methods of its own.
 */
package net.garvolia.android.views;

public interface NyxRadioButtonDelegate {
}
