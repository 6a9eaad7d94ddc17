package net.garvolia.android.services

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/**
 * Bundle helpers. API 33 and later use the typed getParcelable, older releases the deprecated
 * untyped call with a safe cast. The other names are aliases of getParcelableAny.
 */
object NyxExtensions {

    inline fun <reified T : Parcelable> Bundle.getParcelableAny(key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelable<Parcelable>(key) as? T
        }

    inline fun <reified T : Parcelable> Bundle.getParcelableExt(key: String): T? = getParcelableAny(key)

    inline fun <reified T : Parcelable> Bundle.getParcelableNyxExt(key: String): T? = getParcelableAny(key)

    inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = getParcelableAny(key)

    inline fun <reified T : Parcelable> Bundle.parseParcelable(key: String): T? = getParcelableAny(key)

    inline fun <reified T : Parcelable> getParcelableArgument(bundle: Bundle, key: String): T? =
        bundle.getParcelableAny(key)
}
