package net.garvolia.android.services

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Confirms that the device's owner is present, with a biometric or the screen lock, before a
 * destructive action.
 */
object PhoneAuthorizer {

    private const val AUTHENTICATORS = BIOMETRIC_WEAK or DEVICE_CREDENTIAL

    /**
     * The result goes to the callback on the main thread. A failed attempt keeps the prompt open;
     * cancelling it or running out of attempts reports onError. A device with no screen lock and no
     * biometric has nothing to check against, so it passes; one whose sensor is busy reports onError.
     */
    fun authorize(fragment: Fragment, title: String, callback: PhoneAuthorizerCallback) {
        val context = fragment.requireContext()
        when (val status = BiometricManager.from(context).canAuthenticate(AUTHENTICATORS)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {}
            // There is a way to check, but not now.
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE,
            BiometricManager.BIOMETRIC_ERROR_SECURITY_UPDATE_REQUIRED -> {
                callback.onError(status, "")
                return
            }
            else -> {
                callback.onSuccess()
                return
            }
        }

        val prompt = BiometricPrompt(
            fragment,
            ContextCompat.getMainExecutor(context),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    callback.onSuccess()
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    callback.onError(errorCode, errString.toString())
                }
            }
        )
        prompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setAllowedAuthenticators(AUTHENTICATORS)
                .build()
        )
    }
}
