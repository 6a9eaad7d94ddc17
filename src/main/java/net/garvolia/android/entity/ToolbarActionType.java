/*
 * Four plain constants, including NO_ACTION for the absence of an action.
 */
package net.garvolia.android.entity;

public enum ToolbarActionType {
    ICON,
    IMAGE,
    SAVE,
    NO_ACTION
}
