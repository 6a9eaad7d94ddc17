/*
 * Builds the comma-joined scope string used in NyxTikTokService's auth request.
 */
@file:JvmName("NyxTikTokServiceKt")

package net.garvolia.android.services

fun getSCOPES(): String {
    return Scopes.values().map { it.key }.joinToString (",")
}
