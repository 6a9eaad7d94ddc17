/*
 * Keeps session and push-token state in properties that hold an in-memory value and write through
 * to the cache SharedPreferences store. When the in-memory value is null, the getter falls back to
 * that store. Setting a property to null removes its stored key, so null and absent mean the same
 * thing. For the push token, fetchFcmToken puts the Firebase token in latestToken,
 * shouldUpdatePushToken decides whether to send it, and a successful updatePushToken response
 * copies latestToken into storedToken, which also stamps lastTokenCheckingTimestamp.
 */
package net.garvolia.android.util.storage

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.UUID
import net.garvolia.android.api.NyxService
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.SettingsItemKey.SETTINGS_ITEM_KEY_HAS_ASKED_FOR_NOTIFICATION_PERMISSION_VIA_OS
import net.garvolia.android.entity.SettingsItemKey.SETTINGS_ITEM_KEY_IPK
import net.garvolia.android.entity.SettingsItemKey.SETTINGS_ITEM_KEY_JWT
import net.garvolia.android.entity.SettingsItemKey.SETTINGS_ITEM_KEY_LAST_ASKED_FOR_NOTIFICATION_PERMISSION_TIMESTAMP
import net.garvolia.android.entity.SettingsItemKey.SETTINGS_ITEM_KEY_PROFILE
import net.garvolia.android.entity.SettingsItemKey.SETTINGS_ITEM_KEY_PUSH_TOKEN
import net.garvolia.android.entity.SettingsItemKey.SETTINGS_ITEM_KEY_PUSH_TOKEN_TIMESTAMP
import net.garvolia.android.entity.data.ProfileBasic
import net.garvolia.android.entity.data.PushTokenWithDeviceDetails
import net.garvolia.android.util.EventBusEvent
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CachingStorage {
    var jwt: String? = null
        get() {
            // A value read from the store is returned but not put into the field, so each later
            // read goes back to the store until the setter runs.
            return if (field != null) field
            else {
                SharedPreferenceManager.instanceCache.getString(SETTINGS_ITEM_KEY_JWT)
            }
        }
        set(value) {
            field = value
            if (value != null) SharedPreferenceManager.instanceCache.save(SETTINGS_ITEM_KEY_JWT, value) else SharedPreferenceManager.instanceCache.removeValue(
                SETTINGS_ITEM_KEY_JWT
            )
        }

    var hasAskedForNotificationPermissionViaOS: Boolean?= null
        get() {
            return if (field != null) field
            else {
                // getBoolean gives false for a missing key, so after a miss this getter returns
                // false rather than null.
                SharedPreferenceManager.instanceCache.getBoolean(SETTINGS_ITEM_KEY_HAS_ASKED_FOR_NOTIFICATION_PERMISSION_VIA_OS)
            }
        }
        set(value) {
            field = value
            if (value != null) SharedPreferenceManager.instanceCache.save(SETTINGS_ITEM_KEY_HAS_ASKED_FOR_NOTIFICATION_PERMISSION_VIA_OS, value) else SharedPreferenceManager.instanceCache.removeValue(
                SETTINGS_ITEM_KEY_HAS_ASKED_FOR_NOTIFICATION_PERMISSION_VIA_OS
            )
        }

    var lastAskedForNotificationPermissionTimestamp: Long?= null
        get() {
            return if (field != null) field
            else {
                val value = SharedPreferenceManager.instanceCache.getLong(
                    SETTINGS_ITEM_KEY_LAST_ASKED_FOR_NOTIFICATION_PERMISSION_TIMESTAMP
                )
                // getLong gives 0 for a missing key, so 0 is mapped back to null; a stored value
                // of exactly 0 also reads as unset.
                if (value != 0L) value else null
            }
        }
        set(value) {
            field = value
            if (value != null) SharedPreferenceManager.instanceCache.save(SETTINGS_ITEM_KEY_LAST_ASKED_FOR_NOTIFICATION_PERMISSION_TIMESTAMP, value) else SharedPreferenceManager.instanceCache.removeValue(
                SETTINGS_ITEM_KEY_LAST_ASKED_FOR_NOTIFICATION_PERMISSION_TIMESTAMP
            )
        }

    /**
     * Kept only in memory: the token Firebase delivered most recently in this process, compared
     * with storedToken to detect a change.
     */
    var latestToken: String? = null

    var profile: ProfileBasic? = null
        get() {
            return if (field != null) field
            else try {
                // The stored JSON is parsed on each read while the field is null; a missing key
                // gives a null string, which Gson turns into null, and malformed JSON is also read
                // as null.
                Gson().fromJson(SharedPreferenceManager.instanceCache.getString(SETTINGS_ITEM_KEY_PROFILE), ProfileBasic::class.java)
            } catch (_: JsonSyntaxException) {
                null
            }
        }
        set(value) {
            field = value

            // This is posted before the store is updated, so it carries the new value directly.
            EventBus.getDefault().post(EventBusEvent("EVENT_BUS_EVENT_PROFILE_FETCHED", value))

            if (value != null) SharedPreferenceManager.instanceCache.save(
                SETTINGS_ITEM_KEY_PROFILE, Gson().toJson(value)
            )
            else SharedPreferenceManager.instanceCache.removeValue(SETTINGS_ITEM_KEY_PROFILE)

            // This second event follows the store write, so both the field and the saved JSON
            // already hold the new value.
            EventBus.getDefault().post(EventBusEvent(EventBusEvents.EVENT_BUS_EVENT_NOTIFY_PROFILE_CHANGED, null))
        }

    var storedToken: String? = null
        get() {
            return field ?: SharedPreferenceManager.instanceCache.getString(SETTINGS_ITEM_KEY_PUSH_TOKEN)
        }
        set(value) {
            field = value

            if (value != null) {
                // Timestamps are whole seconds since the epoch; shouldUpdatePushToken measures the
                // 20-hour window from this value.
                lastTokenCheckingTimestamp = System.currentTimeMillis() / 1000

                SharedPreferenceManager.instanceCache.save(SETTINGS_ITEM_KEY_PUSH_TOKEN, value)
            }
            else {
                SharedPreferenceManager.instanceCache.removeValue(SETTINGS_ITEM_KEY_PUSH_TOKEN)

                // Clearing the timestamp with the token makes the next check treat the device as
                // never checked in.
                lastTokenCheckingTimestamp = null
            }
        }

    private var lastTokenCheckingTimestamp: Long?= null
        get() {
            return if (field != null) field
            else {
                val value = SharedPreferenceManager.instanceCache.getLong(
                    SETTINGS_ITEM_KEY_PUSH_TOKEN_TIMESTAMP
                )
                if (value != 0L) value else null
            }
        }
        set(value) {
            field = value

            if (value != null) {
                SharedPreferenceManager.instanceCache.save(SETTINGS_ITEM_KEY_PUSH_TOKEN_TIMESTAMP, value)
            } else {
                SharedPreferenceManager.instanceCache.removeValue(SETTINGS_ITEM_KEY_PUSH_TOKEN_TIMESTAMP)
            }
        }

    private var ipkValue: String = UUID.randomUUID().toString()
    val IPK: String
        get() {
            // A new UUID is generated and saved only when the store has no IPK entry; otherwise
            // the current ipkValue is returned unchanged.
            if (SharedPreferenceManager.instanceCache.getString(SETTINGS_ITEM_KEY_IPK) == null) {
                ipkValue = UUID.randomUUID().toString()
                SharedPreferenceManager.instanceCache.save(SETTINGS_ITEM_KEY_IPK, this.ipkValue)
            }
            return ipkValue
        }

    val fcmToken: String?
        get() {
            // Prefers the live Firebase token and otherwise uses the one the server last accepted.
            return latestToken ?: storedToken
        }

    /**
     * The listener runs when Firebase finishes the token task; on failure it only logs and reports
     * the exception, and no state changes.
     */
    fun fetchFcmToken() {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.d("NYX_LOG_TAG", "Fetching FCM registration token failed", task.exception)

                    task.exception?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                    return@addOnCompleteListener
                }

                this.latestToken = task.result

                if (this.hasJWT() && shouldUpdatePushToken()) {
                    updatePushToken(task.result)
                }
            }
    }

    fun hasJWT(): Boolean {
        return jwt != null
    }

    /**
     * Replaces only the in-memory value; the stored IPK entry is left as it is.
     */
    fun renewIPK() {
        ipkValue = UUID.randomUUID().toString()
    }

    /**
     * The checks run in order and the first match decides; with no JWT the result is false even if
     * the token changed.
     */
    fun shouldUpdatePushToken(): Boolean {
        if (jwt == null) {
            Log.d("NYX_LOG_TAG", "Skipping check-in as user is not logged in.")
            return false
        }

        if (storedToken == null || lastTokenCheckingTimestamp == null) {
            Log.d("NYX_LOG_TAG", "Checking in as device token was never checked in.")
            return true
        }

        if (storedToken != latestToken) {
            Log.d("NYX_LOG_TAG", "Checking in as device token was changed.")
            return true
        }


        // The limit is 20 * 60 * 60 = 72000 seconds. With a last check-in at 1000, now = 73001
        // gives 72001 > 72000, so the result is true, while now = 73000 gives exactly the limit
        // and returns false.
        if (System.currentTimeMillis() / 1000 - lastTokenCheckingTimestamp!! > 20 * 60 * 60) {
            Log.d("NYX_LOG_TAG", "Checking in as last check-in was more than 20 hours ago.")
            return true
        }

        Log.d("NYX_LOG_TAG", "Checked in token in sync; skipping check-in.")
        return false
    }

    /**
     * On success this saves latestToken, not the argument; from fetchFcmToken the two match
     * because latestToken is set just before the call.
     */
    fun updatePushToken(token: String) {
        NyxService.instance.service.sendPushToken(
            PushTokenWithDeviceDetails(fcmToken = token)
        ).enqueue(object : Callback<Any> {
            override fun onFailure(call: Call<Any>, t: Throwable) {

            }

            // Any outcome other than success leaves storedToken as it was, so the next check still
            // asks for a check-in.
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                if (response.isSuccessful) {
                    // Assigning storedToken saves it and restamps the check-in time, which
                    // suppresses further check-ins for 20 hours while the token is unchanged.
                    storedToken = latestToken
                }
            }
        })
    }

    companion object {
        val instance: CachingStorage by lazy(::CachingStorage)

        /**
         * Nulling profile posts both profile events, and nulling jwt makes hasJWT and
         * shouldUpdatePushToken return false; the push-token keys stay stored.
         */
        fun clearSession() {
            instance.profile = null
            instance.jwt = null
            instance.renewIPK()
        }
    }
}
