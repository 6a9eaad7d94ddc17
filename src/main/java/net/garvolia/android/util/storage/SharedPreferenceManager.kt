/*
 * Wraps one private SharedPreferences file, chosen by a SettingsStorageKey, with typed save, read
 * and remove calls keyed by each SettingsItemKey's enum name.
 */
package net.garvolia.android.util.storage

import android.content.Context
import android.content.SharedPreferences
import net.garvolia.android.app.MyApp
import net.garvolia.android.entity.SettingsItemKey
import net.garvolia.android.entity.SettingsStorageKey
import net.garvolia.android.entity.SettingsStorageKey.CACHE_STORAGE

class SharedPreferenceManager(private val context: Context, storage: SettingsStorageKey) {
    private val sharedPref: SharedPreferences = context.getSharedPreferences(storage.key, Context.MODE_PRIVATE)
    /**
     * A single editor is reused for every write, and apply makes each change visible to later
     * reads at once while writing to disk in the background.
     */
    private val editor: SharedPreferences.Editor = sharedPref.edit()

    fun save(settingsItemKey: SettingsItemKey, value: String) {
        editor.putString(settingsItemKey.name, value).apply()
    }

    fun save(settingsItemKey: SettingsItemKey, value: Long) {
        editor.putLong(settingsItemKey.name, value).apply()
    }

    fun save(settingsItemKey: SettingsItemKey, value: Boolean) {
        editor.putBoolean(settingsItemKey.name, value).apply()
    }

    fun getBoolean(settingsItemKey: SettingsItemKey): Boolean {
        // Missing keys read as false, 0 and null in the three getters, so a stored false or 0
        // cannot be told apart from an absent entry.
        return sharedPref.getBoolean(settingsItemKey.name, false)
    }

    fun getLong(settingsItemKey: SettingsItemKey): Long {
        return sharedPref.getLong(settingsItemKey.name, 0)
    }

    fun getString(settingsItemKey: SettingsItemKey): String? {
        return sharedPref.getString(settingsItemKey.name, null)
    }

    fun removeValue(settingsItemKey: SettingsItemKey) {
        editor.remove(settingsItemKey.name).apply()
    }

    companion object {
        /**
         * MyApp.context must be set before first use, since the lazy initializer dereferences it
         * with !!.
         */
        val instanceCache: SharedPreferenceManager by lazy { SharedPreferenceManager(MyApp.context!!, CACHE_STORAGE) }
    }
}
