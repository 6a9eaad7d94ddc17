package net.garvolia.android.services;

/**
 * The private constructor makes INSTANCE the only instance.
 */
public final class NyxExtensions {
    public static final NyxExtensions INSTANCE = new NyxExtensions();

    private NyxExtensions() {
    }
}
