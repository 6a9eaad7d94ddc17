/*
 * Shows a dialog that collects a verification code and hands it to the delegate once exactly five
 * characters have been typed. Pressing OK puts the dialog into a loading state that disables every
 * control until setLoading(false) is called or the dialog is force-dismissed. Ordinary dismiss
 * calls, such as an overlay tap, are ignored while the guard flag is set. The cancel button,
 * dismissWithForce and the profile-dismiss EventBus event clear that flag. EventBus registration
 * happens in onCreate and is undone only when the dialog really closes.
 */
package net.garvolia.android.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.view.Window

import net.garvolia.android.R
import net.garvolia.android.databinding.NyxVerificationCodeDialogBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.SizeCalculator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NyxVerificationDialog(
    context: Context,
    private var title: String? = context.getString(R.string.nyx_verification_code_dialog_title),
    private var message: String,
    private var delegate: NyxVerificationDialogDelegate
) : Dialog(context) {

    lateinit var binding: NyxVerificationCodeDialogBinding

    private var isValid = false
    private var loading = false
    private var verificationCode = ""

    /**
     * While true, dismiss() does nothing; it is cleared by the cancel button and by
     * dismissWithForce, and nothing sets it back to true.
     */
    private var disableOverlayDismiss = true

    private fun enableVerifyCodeButton(enable: Boolean) {
        binding.nyxVerificationCodeDialogOkButton.isEnabled = enable
    }

    /**
     * Unregistering here pairs with the registration in onCreate, so the subscription ends only on
     * a dismissal that actually closes the dialog.
     */
    override fun dismiss() {
        if (!disableOverlayDismiss) {
            EventBus.getDefault().unregister(this)
            super.dismiss()
        }
    }

    fun dismissWithForce() {
        disableOverlayDismiss = false
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Inflate layout
        binding = NyxVerificationCodeDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This runs after setContentView so the root already has layout params to change; it fixes
        // the width at 270 dp.
        val layoutParams: ViewGroup.LayoutParams = binding.root.layoutParams
        layoutParams.width = SizeCalculator.getDpToPx(270)
        binding.root.layoutParams = layoutParams

        EventBus.getDefault().register(this)

        binding.nyxVerificationCodeDialogHeader.text = title
        binding.nyxVerificationCodeDialogMessage.text = message
        binding.nyxVerificationCodeDialogVerificationCodeInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                verificationCode = s?.toString() ?: ""
                // Any five characters count, not just digits: "1234" keeps OK disabled and "12345"
                // enables it.
                isValid = verificationCode.length == 5
                enableVerifyCodeButton(isValid)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The guard is cleared first so the following dismiss() really closes the dialog; the
        // delegate is told before the dialog closes.
        binding.nyxVerificationCodeDialogCancelButton.setOnClickListener {
            disableOverlayDismiss = false
            delegate.onDismissed()
            dismiss()
        }

        // OK starts disabled because no code has been typed yet.
        binding.nyxVerificationCodeDialogOkButton.apply {
            isEnabled = false
            setTitle(context.getString(R.string.nyx_verification_code_dialog_very_button_text))
            // Loading is switched on before the code is handed over, which blocks repeated taps
            // and edits while the delegate works.
            setOnClickListener {
                setLoading(true)
                delegate.onCodeProvided(verificationCode)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusEvent: EventBusEvent<Any>) {
        when (eventBusEvent.event) {
            EventBusEvents.EVENT_BUS_EVENT_DISMISS_PROFILE_FRAGMENTS -> {
                dismissWithForce()
            }
            else -> {}
        }
    }

    /**
     * Recomputes every control's state; OK comes back only when not loading and the code is valid,
     * so setLoading(false) with "1234" still leaves OK disabled.
     */
    fun setLoading(boolean: Boolean) {
        loading = boolean

        binding.nyxVerificationCodeDialogCancelButton.isEnabled = !loading
        binding.nyxVerificationCodeDialogOkButton.isEnabled = !loading && isValid
        binding.nyxVerificationCodeDialogVerificationCodeInput.isEnabled = !loading
    }
}
