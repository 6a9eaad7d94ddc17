/*
 * Settings row with an editable phone number field that checks the input as it is typed. The view
 * registers itself as the field's TextWatcher. After each edit, afterTextChanged parses the text
 * with libphonenumber, using the country of the first configured locale as the default region. It
 * rewrites valid numbers in E.164 form, colours the text normal or danger, and reports the number
 * and its validity to the delegate. Assigning value in code bypasses that watcher, so such
 * assignments are not reported.
 */
package net.garvolia.android.views.settings_item

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import net.garvolia.android.R
import net.garvolia.android.databinding.SettingsItemPhoneNumberBinding
import net.garvolia.android.views.NyxIconView

class SettingsItemPhoneNumber(context: Context, attrSet: AttributeSet) : SettingsItem(context, attrSet), TextWatcher {

    val binding = SettingsItemPhoneNumberBinding.inflate(LayoutInflater.from(context), this, true)

    override var title: String? = null
        set(title) {
            field = title
            binding.settingsItemPhoneNumberTitle.text = title
        }

    var hint: String? = null
        set(hint) {
            field = hint
            valueView.hint = hint
        }

    override var icon: String? = null
        set(icon) {
            field = icon
            binding.settingsItemPhoneNumberIcon.text = icon
        }

    var value: String? = null
        set(value) {
            // The watcher is detached while the text is replaced, so assigning a value neither
            // reports it to the delegate nor reformats or recolours it. It is reattached
            // afterwards for later typing.
            valueView.removeTextChangedListener(this)
            field = value
            valueView.setText(value)
            valueView.addTextChangedListener(this)
        }

    private val phoneUtil: PhoneNumberUtil

    override var iconView: NyxIconView? = null
    override var dividerView: View? = null
    /**
     * The JVM name is changed so this explicit function doesn't clash with the property's own
     * generated setDelegate of the same signature.
     */
    @JvmName("changeDelegate") fun setDelegate(delegate: SettingsItemPhoneDelegate?) { this.delegate = delegate }
    var delegate: SettingsItemPhoneDelegate? = null

    private lateinit var valueView: EditText

    init {
        iconView = binding.settingsItemPhoneNumberIcon

        dividerView = binding.settingsItemPhoneNumberDivider

        valueView = binding.settingsItemPhoneNumberValue
        valueView.hint = valueView.context.getString(R.string.settings_item_phone_number_hint)
        valueView.addTextChangedListener(this)

        binding.settingsItemPhoneNumber.setOnClickListener {
            valueView.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(valueView, InputMethodManager.SHOW_IMPLICIT)
        }

        phoneUtil = PhoneNumberUtil.createInstance(context)
        getAttributeSet(attrSet)
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        val input = editable.toString()
        if (input.isNotEmpty()) {
            try {
                // Text without a leading plus sign is read as a national number of the locale's
                // region. Text that parse cannot read at all throws NumberParseException and is
                // treated like an invalid number below.
                val phone = phoneUtil.parse(
                    input,
                    this.context.resources.configuration.locales.get(0).country
                )
                if (phoneUtil.isValidNumber(phone)) {
                    // Valid numbers are rewritten in E.164 form
                    val nativeString = phoneUtil.format(phone, PhoneNumberUtil.PhoneNumberFormat.E164)
                    // Writing the E.164 string back calls afterTextChanged again, and on that pass
                    // the text already equals its own E.164 form, so rewriting stops. For example,
                    // a national number typed with spaces becomes a plus sign, country code and
                    // digits with no spaces, and the caret moves to its end.
                    if (nativeString != input) {
                        valueView.setText(nativeString)
                        valueView.setSelection(valueView.text.length)
                    }
                    // Because of the nested pass, the delegate receives the same E.164 string with
                    // true once inside that call and once here.
                    delegate?.onPhoneNumberEntered(nativeString, true)
                    valueView.setTextColor(context.getColor(R.color.text))
                } else {
                    delegate?.onPhoneNumberEntered(editable.toString(), false)
                    valueView.setTextColor(context.getColor(R.color.danger))
                }
            } catch (e: NumberParseException) {
                delegate?.onPhoneNumberEntered(editable.toString(), false)
                valueView.setTextColor(context.getColor(R.color.danger))
            }
        } else {
            // Empty text is reported as no number and not valid, but the colour is reset rather
            // than flagged.
            delegate?.onPhoneNumberEntered(null, false)
            valueView.setTextColor(context.getColor(R.color.text))
        }
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun getAttributeSet(attrSet: AttributeSet) {
        super.getAttributeSet(attrSet)
        context.theme.obtainStyledAttributes(
            attrSet,
            R.styleable.SettingsItemEditText, 0, 0
        ).apply {

            try {
                // The attribute at index 0 replaces the resource hint from init only when it is
                // present.
                getString(0)?.let { valueView.hint = it }
                valueView.setHintTextColor(
                    getColor(
                        1,
                        context.getColor(R.color.mutedTextColor)
                    )
                )
            } finally {
                // Recycling in finally returns the TypedArray even if reading an attribute throws.
                recycle()
            }
        }
    }
}
