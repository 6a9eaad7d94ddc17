/*
 * Plain two-value enum with no serialized names or stored data.
 */
package net.garvolia.android.entity;

public enum PerkAdapterMode {
    USABLE,
    PREVIEW
}
