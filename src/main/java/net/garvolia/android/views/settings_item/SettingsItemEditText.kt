/*
 * A settings row with an editable value field whose keyboard type, hint, maximum length and
 * enabled state come from XML, and which reports edits through delegates. The row is its own
 * TextWatcher: beforeTextChanged records whether an edit deletes text, and afterTextChanged
 * validates or forwards the text depending on inputType, then clears that flag. init binds the
 * views and wires both the watcher and a tap handler that opens the soft keyboard. Only then does
 * it call getAttributeSet, whose hint setter dereferences valueView with !!.
 */
package net.garvolia.android.views.settings_item

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import net.garvolia.android.R
import net.garvolia.android.databinding.SettingsItemEditTextBinding
import net.garvolia.android.views.NyxIconView

class SettingsItemEditText(context: Context, attrSet: AttributeSet) : SettingsItem(
    context,
    attrSet
), TextWatcher {

    override var title: String? = null
        set(value) {
            field = value
            binding.settingsItemEditTextTitle.text = value
        }
    override var icon: String? = null
        set(value) {
            field = value
            binding.settingsItemEditTextIcon.text = value
        }
    override var iconView: NyxIconView? = null
    override var dividerView: View? = null
    var hint: String? = null
        set(value) {
            field = value
            valueView!!.hint = value
        }

    @JvmName("changeValue") fun setValue(value: String?) { this.value = value }
    var value: String? = null
        set(value) {
            // Treats "0", the empty string and null alike, so setting "0" leaves the field blank
            // rather than showing a zero.
            field = if (value == "0" || value == "" || value == null) "" else value
            valueView!!.setText(field)
        }

    var minValue: Int = 0
        set(value) {
            // Clamps at zero, e.g. setting -5 stores 0.
            field = if (value < 0) 0 else value
        }
    var maxValue: Int = 100000000
        set(value) {
            // Caps the value, e.g. setting 200000000 stores 100000000.
            field = if (value > 100000000) 100000000 else value
        }
    private var inputType = 0
        set(value) {
            field = value
            // Maps the XML value to a keyboard: 0 gives person-name text, 1 phone, 2 number, 3
            // email, and any other value plain text. The same codes pick the branch in
            // afterTextChanged.
            when (field) {
                0 -> valueView?.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                1 -> valueView?.inputType = InputType.TYPE_CLASS_PHONE
                2 -> valueView?.inputType = InputType.TYPE_CLASS_NUMBER
                3 -> valueView?.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                else -> valueView?.inputType = InputType.TYPE_CLASS_TEXT
            }
        }
    val binding = SettingsItemEditTextBinding.inflate(LayoutInflater.from(context), this, true)

    var valueView: EditText? = null
    @JvmName("changeDelegate") fun setDelegate(delegate: SettingsItemEditTextDelegate?) { this.delegate = delegate }
    var delegate: SettingsItemEditTextDelegate? = null
    @JvmName("changeEmailDelegate") fun setEmailDelegate(emailDelegate: SettingsItemEmailChangedDelegate?) { this.emailDelegate = emailDelegate }
    var emailDelegate: SettingsItemEmailChangedDelegate? = null
    var numberDelegate: SettingsItemOnNumberChangedDelegate?
        get() = null
        set(value) {}

    var lastInputWasDelete: Boolean = false

    init {
        iconView = binding.settingsItemEditTextIcon
        dividerView = binding.settingsItemEditTextDivider
        valueView = binding.settingsItemEditTextValue.apply {
            addTextChangedListener(this@SettingsItemEditText)
            setOnClickListener {
                if (binding.settingsItemEditTextValue.isEnabled) {
                    binding.settingsItemEditTextValue.requestFocus()
                    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(binding.settingsItemEditTextValue, InputMethodManager.SHOW_IMPLICIT)
                    // Puts the cursor after the last character so typing appends.
                    setSelection(valueView?.text?.length ?: 0)
                }
            }
        }
        getAttributeSet(attrSet)
    }

    override fun afterTextChanged(editable: Editable?) {
        val currentText = editable.toString()
        // The watcher is detached while handling, so any text change made here does not re-enter
        // this method; it is attached again below.
        valueView!!.removeTextChangedListener(this)
        when (inputType) {
            2 -> {
                // Parsed only for its check; gives null on text that is not a valid Int
                if (currentText.isNotEmpty()) {
                    currentText.toIntOrNull()
                }
            }
            3 -> {
                // An empty field counts as no email and as valid, so it is reported as (null,
                // true) and shown in the normal text colour. Non-empty text such as "abc" fails
                // Patterns.EMAIL_ADDRESS and turns the danger colour.
                val email: String? = if (currentText == "") null else currentText
                var isValid = email?.let {
                    Patterns.EMAIL_ADDRESS.matcher(currentText).matches()
                } ?: true
                valueView!!.setTextColor(if (isValid) context.getColor(R.color.text) else context.getColor(
                    R.color.danger
                ))

                emailDelegate?.onEmailChanged(email, isValid)
            }
            else -> {
                // Only input types other than 2 and 3 reach the plain text delegate.
                delegate?.onTextChanged(editable.toString())
            }
        }
        valueView!!.addTextChangedListener(this)
        // So the flag is true only from a deleting edit's beforeTextChanged until this point.
        lastInputWasDelete = false
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
        // after == 0 means the replaced range receives no new characters, i.e. the edit is a
        // deletion.
        lastInputWasDelete = after == 0
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun getAttributeSet(attrSet: AttributeSet) {
        super.getAttributeSet(attrSet)

        context.theme
            .obtainStyledAttributes(attrSet, R.styleable.SettingsItemEditText, 0, 0).apply {
                try {
                    hint = getString(0)
                    binding.settingsItemEditTextValue.setHintTextColor(
                        getColor(
                            1,
                            context.getColor(R.color.mutedTextColor)
                        )
                    )
                    inputType = getInt(3, 0)
                    // The XML default here is 1000000, below the 100000000 cap in the maxValue
                    // setter.
                    maxValue = getInt(2, 1000000)
                } finally {
                    recycle()
                }
            }
        context.theme.obtainStyledAttributes(attrSet, R.styleable.SettingsItem, 0, 0).apply {
            try {
                // Replaces any existing input filters with a single length limit, 40 characters
                // unless the attribute sets another.
                valueView?.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(getInt(0, 40)))
            } finally {
                recycle()
            }
        }
    }

    override fun setEnabled(value: Boolean) {
        super.setEnabled(value)

        // Enables the row container and the field together; the tap handler only opens the
        // keyboard while the field is enabled.
        binding.settingsItemEditText.isEnabled = value
        valueView?.isEnabled = value
    }

    companion object
}
