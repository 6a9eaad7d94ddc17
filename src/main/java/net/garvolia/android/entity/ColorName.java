/*
 * Enumerates named colors that Gson maps to and from lowercase JSON strings through the
 * SerializedName annotations.
 */
package net.garvolia.android.entity;

import com.google.gson.annotations.SerializedName;

public enum ColorName {
    /**
     * Each constant's SerializedName value and its constructor key are the same string, so
     * renaming one means updating both.
     */
    @SerializedName("white")
    WHITE("white"),

    @SerializedName("red")
    RED("red"),

    @SerializedName("green")
    GREEN("green"),

    @SerializedName("turquoise")
    TURQUOISE("turquoise"),

    @SerializedName("yellow")
    YELLOW("yellow"),

    @SerializedName("magenta")
    MAGENTA("magenta"),

    @SerializedName("blue")
    BLUE("blue"),

    @SerializedName("orange")
    ORANGE("orange");

    private final String key;

    ColorName(String key) {
        this.key = key;
    }

}
