/*
 * Image shape options: rounded, circle or square.
 */
package net.garvolia.android.views;

public enum NyxImageType {
    ROUNDED,
    CIRCLE,
    SQUARE
}
