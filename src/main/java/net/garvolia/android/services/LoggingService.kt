/*
 * Writes lifecycle breadcrumbs for view controllers to the Firebase Crashlytics log, one entry per
 * callback, formatted as "class name (hash code: n) - onX()". The hash code separates different
 * instances of the same class, for example two MainActivity objects that exist at once. Callers
 * invoke the matching method from each lifecycle callback.
 */
package net.garvolia.android.services

import android.app.Activity
import androidx.fragment.app.Fragment
import com.google.firebase.crashlytics.FirebaseCrashlytics
import net.garvolia.android.base_view_controllers.NyxViewController

object LoggingService {

    /*
     * Private vars
     */
    private val logger = FirebaseCrashlytics.getInstance()

    /**
     * Get context name and hashcode
     */
    private fun getContextNameAndHashcode(controller: NyxViewController): String? {
        // Only Fragments and Activities get a name. For any other NyxViewController this returns
        // null, and Kotlin string concatenation turns that into the text "null", so the log line
        // reads "null - onResume()".
        return if (controller is Fragment || controller is Activity) {
            "${controller::class.java.name} (hash code: ${controller.hashCode()})"
        } else {
            null
        }
    }

    /**
     * Log onAttach
     */
    fun logOnAttach(controller: NyxViewController) {
        // Example entry: "net.garvolia.android.activities.MainActivity (hash code: 4711) -
        // onAttach()". The other methods differ only in the callback suffix.
        logger.log(getContextNameAndHashcode(controller) + " - onAttach()")
    }

    /**
     * Log onCreate
     */
    fun logOnCreate(controller: NyxViewController) {
        logger.log(getContextNameAndHashcode(controller) + " - onCreate()")
    }

    /**
     * Log onCreateView
     */
    fun logOnCreateView(controller: NyxViewController) {
        logger.log(getContextNameAndHashcode(controller) + " - onCreateView()")
    }

    /**
     * Log onDestroy
     */
    fun logOnDestroy(controller: NyxViewController) {
        logger.log(getContextNameAndHashcode(controller) + " - onDestroy()")
    }

    /**
     * Log onDestroyView
     */
    fun logOnDestroyView(controller: NyxViewController) {
        logger.log(getContextNameAndHashcode(controller) + " - onDestroyView()")
    }

    /**
     * Log onDetach
     */
    fun logOnDetach(controller: NyxViewController) {
        logger.log(getContextNameAndHashcode(controller) + " - onDetach()")
    }

    /**
     * Log onResume
     */
    fun logOnResume(controller: NyxViewController) {
        logger.log(getContextNameAndHashcode(controller) + " - onResume()")
    }

    /**
     * Log onStop
     */
    fun logOnStop(controller: NyxViewController) {
        logger.log(getContextNameAndHashcode(controller) + " - onStop()")
    }

    /**
     * Log onViewCreated
     */
    fun logOnViewCreated(controller: NyxViewController) {
        logger.log(getContextNameAndHashcode(controller) + " - onViewCreated()")
    }
}
