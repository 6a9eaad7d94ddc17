/*
 * Holds UI state that lasts only as long as the process, announces its changes on the default
 * EventBus, and is reached through the lazily created companion instance.
 */
package net.garvolia.android.util.storage

import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.data.TempProfileImages
import net.garvolia.android.util.EventBusEvent
import org.greenrobot.eventbus.EventBus

class InMemoryStorage {
    var tempProfileImages: TempProfileImages? = null
        set(value) {
            field = value

            val hashedTempProfileImages: Int? = value?.hashCode()
            // Changes are detected by hashCode, so null always posts, and a value whose hash
            // equals the previous one posts nothing.
            if (hashedTempProfileImages == null || this.hashedTempProfileImages != hashedTempProfileImages) {
                EventBus.getDefault().post(EventBusEvent(EventBusEvents.EVENT_BUS_EVENT_NOTIFY_PROFILE_CHANGED, null))
            }
            // -1 marks "no value" after a null assignment.
            this.hashedTempProfileImages = hashedTempProfileImages ?: -1
        }
    private var hashedTempProfileImages = -1

    var isAudioMuted: Boolean = true
        set(value) {
            field = value

            // This posts on every assignment, even when the value is unchanged.
            EventBus.getDefault().post(EventBusEvent(EventBusEvents.EVENT_BUS_EVENT_INSTAGRAM_CONTENT_VIDEO_ITEM_MUTE_CHANGED, field))
        }

    companion object {
        val instance: InMemoryStorage by lazy(::InMemoryStorage)
    }
}
