/*
 * A modal Android dialog that shows an icon, title, message and optional sub-message, with a
 * bottom area that switches between tap-to-dismiss text, one or two action buttons, or a progress
 * bar. Callers configure it through the nested Builder or the two companion factories, and the
 * private constructor stores every value in fields. The public setters always record the value in
 * a field and push it to the view only if the view exists. So values set before onCreate are kept
 * and then applied once the layout is inflated. The disableOverlayDismiss flag gates every
 * dismissal path, and each mode sets it.
 */
package net.garvolia.android.views

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import net.garvolia.android.R
import net.garvolia.android.base_view_controllers.NyxActivity
import net.garvolia.android.databinding.NyxDialogBinding
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.util.SizeCalculator

/**
 * The constructor is private, so instances come only from Builder.build(), which the companion
 * factories also use.
 */
class NyxInfoDialog private constructor(
    private val context: NyxActivity,
    private var icon: String?,
    private var iconColor: Int,
    private var iconType: NyxIconType,
    private var title: String?,
    private var message: String,
    private var subMessage: String?,
    private var disableOverlayDismiss: Boolean,
    private var type: NyxInfoDialogType?,
    private var mode: NyxDialogMode,
    private var delegate: NyxActivity?,
    private var singleActionDelegate: NyxDialogSingleActionDelegate?,
    private var doubleActionDelegate: NyxDialogDoubleActionDelegate?,
    dismissCallback: NyxDialogDismissCallback?,
    private var isPositiveBtnEnabled: Boolean,
    private var positiveBtnText: String?,
    private var positiveBtnIcon: String?,
    private var positiveBtnColor: NyxButtonColor,
    private var isNegativeButtonEnabled: Boolean,
    private var negativeBtnText: String?,
    private var negativeBtnIcon: String?,
    private var negativeBtnColor: NyxButtonColor
): Dialog(context) {

    /**
     * Each value picks a preset icon, icon colour and fallback title in setDialogType; null leaves
     * the icon and title as configured.
     */
    enum class NyxInfoDialogType {
        ERROR,
        WARNING,
        SUCCESS,
        FLAG,
        INFO
    }

    /**
     * Selects which bottom widgets are visible and whether the dialog can be dismissed without
     * dismissWithForce.
     */
    enum class NyxDialogMode {
        STATIC,
        SINGLE_ACTION,
        DOUBLE_ACTION,
        LOADING
    }
    /**
     * Assigned in onCreate; reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: NyxDialogBinding
    /**
     * The view references stay null until onCreate, which is why every setter uses safe calls on
     * them.
     */
    private var iconView: NyxIconView? = null
    private var messageView: TextView? = null
    private var negativeBtn: NyxButton? = null
    private var positiveBtn: NyxButton? = null
    private var progressView: LinearProgressIndicator? = null
    private var subMessageView: TextView? = null
    private var tapToDismissView: TextView? = null
    private var titleView: TextView? = null
    /**
     * Each branch overwrites disableOverlayDismiss, so the mode wins over any value given to the
     * Builder: only STATIC leaves the dialog closable by a tap or a plain dismiss().
     */
    private fun setDialogMode(mode: NyxDialogMode) {
        this.mode = mode
        when(mode) {
            NyxDialogMode.STATIC -> {
                negativeBtn?.visibility = View.GONE
                positiveBtn?.visibility = View.GONE
                progressView?.visibility = View.GONE
                tapToDismissView?.visibility = View.VISIBLE
                disableOverlayDismiss = false
            }
            NyxDialogMode.SINGLE_ACTION -> {
                negativeBtn?.visibility = View.GONE
                progressView?.visibility = View.GONE
                tapToDismissView?.visibility = View.GONE
                positiveBtn?.visibility = View.VISIBLE
                disableOverlayDismiss = true
                // Wires the positive button here, because the listener needs the view, which
                // exists only once onCreate has run.
                setupSingleAction()
            }
            NyxDialogMode.DOUBLE_ACTION -> {
                progressView?.visibility = View.GONE
                tapToDismissView?.visibility = View.GONE
                positiveBtn?.visibility = View.VISIBLE
                negativeBtn?.visibility = View.VISIBLE
                disableOverlayDismiss = true
                setupDoubleAction()
            }
            NyxDialogMode.LOADING -> {
                tapToDismissView?.visibility = View.GONE
                positiveBtn?.visibility = View.GONE
                negativeBtn?.visibility = View.GONE
                progressView?.visibility = View.VISIBLE
                // No button is shown in LOADING, so closing the dialog requires dismissWithForce
                // from outside.
                disableOverlayDismiss = true
            }
        }
    }

    /**
     * onCreate calls this after setIcon, setIconColor and setDialogTitle, so a type replaces the
     * configured icon and colour. A non-null title is kept through the elvis operator; e.g. ERROR
     * with title null shows the generic error header, but with title "Upload" shows "Upload".
     */
    private fun setDialogType(type: NyxInfoDialogType?) {
        this.type = type
        when (type) {
            NyxInfoDialogType.SUCCESS -> {
                setIcon(context.getString(R.string.icon_checked_circle))
                setIconColor(context.getColor(R.color.success))
                setDialogTitle(title ?: context.getString(R.string.success_dialog_generic_header))
            }
            NyxInfoDialogType.ERROR -> {
                setIcon(context.getString(R.string.icon_circle_cross))
                setIconColor(context.getColor(R.color.danger))
                setDialogTitle(title ?: context.getString(R.string.error_dialog_generic_header))
            }
            NyxInfoDialogType.WARNING -> {
                setIcon(context.getString(R.string.icon_warning))
                setIconColor(context.getColor(R.color.warning))
                // Only WARNING and FLAG force the solid icon style; the other types keep whatever
                // iconType was configured.
                setIconType(NyxIconType.SOLID)
                setDialogTitle(title ?: context.getString(R.string.warning_dialog_generic_header))
            }
            NyxInfoDialogType.FLAG -> {
                setIcon(context.getString(R.string.icon_flag))
                setIconColor(context.getColor(R.color.danger))
                setIconType(NyxIconType.SOLID)
                setDialogTitle(title ?: context.getString(R.string.member_flagged_dialog_header))
            }
            NyxInfoDialogType.INFO -> {
                setIcon(context.getString(R.string.icon_info_circle))
                setIconColor(context.getColor(R.color.text))
                setDialogTitle(title ?: context.getString(R.string.info_dialog_generic_header))
            }
            else -> {
                // No-op
            }
        }
    }

    /**
     * Clicks only notify the delegate and do not close the dialog; since this mode sets
     * disableOverlayDismiss, the handler must call dismissWithForce to close it.
     */
    private fun setupDoubleAction() {
        negativeBtn?.setOnClickListener {
            doubleActionDelegate?.onNyxDialogCancelClicked()
        }
        positiveBtn?.setOnClickListener {
            doubleActionDelegate?.onNyxDialogActionClicked()
        }
    }

    private fun setupSingleAction() {
        positiveBtn?.setOnClickListener {
            singleActionDelegate?.onNyxDialogActionClicked()
        }
    }

    /**
     * Every dismissal path, including the overlay tap and direct calls from other code, is
     * silently ignored while disableOverlayDismiss is true.
     */
    override fun dismiss() {
        if (!disableOverlayDismiss) {
            super.dismiss()
        }
    }

    /**
     * Clears the flag first so the overridden dismiss() goes through; the flag stays false
     * afterwards until setDialogMode runs again.
     */
    fun dismissWithForce() {
        disableOverlayDismiss = false
        dismiss()
    }

    /**
     * Stores the state so a call made before onCreate is applied when the views are bound.
     */
    fun enableNegativeBtn(isNegativeButtonEnabled: Boolean) {
        this.isNegativeButtonEnabled = isNegativeButtonEnabled
        negativeBtn?.isEnabled = isNegativeButtonEnabled
    }

    fun enablePositiveBtn(isPositiveBtnEnabled: Boolean) {
        this.isPositiveBtnEnabled = isPositiveBtnEnabled
        positiveBtn?.isEnabled = isPositiveBtnEnabled
    }

    /**
     * Runs once when the dialog is first shown: it inflates the layout, binds the views, and then
     * replays every stored field through its setter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, so this has to come before the
        // layout is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The transparent window background leaves only the inflated layout visible instead of the
        // default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = NyxDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // layoutParams is read after setContentView, when the root has been given params; the
        // width is fixed at 270 dp, converted to pixels for the current density.
        val params = binding.root.layoutParams
        params.width = SizeCalculator.getDpToPx(270)
        binding.root.layoutParams = params
        iconView = binding.nyxDialogIcon
        titleView = binding.nyxDialogHeader
        messageView = binding.nyxDialogMessage
        subMessageView = binding.nyxDialogSubMessage
        tapToDismissView = binding.nyxDialogTapToDismiss
        positiveBtn = binding.nyxDialogOkButton
        negativeBtn = binding.nyxDialogCancelButton
        progressView = binding.nyxDialogProgress
        // Replaces any delegate given to the Builder with the activity the dialog was built with.
        delegate = context
        setIcon(icon)
        setIconColor(iconColor)
        setIconType(iconType)
        setDialogTitle(title)
        setDialogMessage(message)
        setDialogSubMessage(subMessage)
        // The type is applied after the title so its fallback header is used only when no title
        // was set; the mode comes next so its dismiss flag is final.
        setDialogType(type)
        setDialogMode(mode)
        enablePositiveBtn(isPositiveBtnEnabled)
        setPositiveBtnText(positiveBtnText)
        setPositiveBtnIcon(positiveBtnIcon)
        setPositiveBtnType(positiveBtnColor)
        enableNegativeBtn(isNegativeButtonEnabled)
        setNegativeBtnText(negativeBtnText)
        setNegativeBtnIcon(negativeBtnIcon)
        setNegativeBtnType(negativeBtnColor)
        // Tapping the outer layout closes the dialog only when dismissal is allowed; dismiss()
        // checks the same flag again.
        binding.nyxDialogLayout.setOnClickListener {
            if (!disableOverlayDismiss) {
                dismiss()
            }
        }
    }

    fun setDialogMessage(message: String) {
        this.message = message
        messageView?.text = message
    }

    /**
     * Null hides the sub-message view entirely instead of showing empty text; any non-null string,
     * even an empty one, makes it visible.
     */
    fun setDialogSubMessage(subMessage: String?) {
        this.subMessage = subMessage
        if (subMessage == null) {
            subMessageView?.visibility = View.GONE
            return
        }
        subMessageView?.visibility = View.VISIBLE
        subMessageView?.text = subMessage
    }

    fun setDialogTitle(title: String?) {
        this.title = title
        titleView?.text = title
    }

    /**
     * Each icon setter passes the icon view a model with only its own entry filled in.
     */
    fun setIcon(icon: String?) {
        if (icon == null) {
            this.icon = null
            // A null icon produces a model marked GONE, hiding the icon slot.
            iconView?.setModel(NyxIconViewModel(
                visibility =
                UIEntry(NyxVisibility.GONE)))
        } else {
            this.icon = icon
            iconView?.setModel(NyxIconViewModel(
                UIEntry(icon), visibility =
                UIEntry(NyxVisibility.VISIBLE)))
        }
    }

    fun setIconColor(iconColor: Int) {
        this.iconColor = iconColor
        iconView?.setModel(NyxIconViewModel(
            iconColor =
            UIEntry(iconColor)))
    }

    fun setIconType(type: NyxIconType) {
        this.iconType = type
        iconView?.setModel(NyxIconViewModel(
            type =
            UIEntry(type)))
    }

    fun setNegativeBtnIcon(negativeBtnIcon: String?) {
        this.negativeBtnIcon = negativeBtnIcon
        negativeBtn?.setLeftIcon(negativeBtnIcon)
    }

    fun setNegativeBtnText(negativeBtnText: String?) {
        this.negativeBtnText = negativeBtnText
        negativeBtn?.setTitle(negativeBtnText)
    }

    fun setNegativeBtnType(color: NyxButtonColor) {
        this.negativeBtnColor = color
        negativeBtn?.setButtonColor(color)
    }

    fun setPositiveBtnIcon(positiveBtnIcon: String?) {
        this.positiveBtnIcon = positiveBtnIcon
        positiveBtn?.setLeftIcon(positiveBtnIcon)
    }

    fun setPositiveBtnText(positiveBtnText: String?) {
        this.positiveBtnText = positiveBtnText
        positiveBtn?.setTitle(positiveBtnText)
    }

    fun setPositiveBtnType(color: NyxButtonColor) {
        this.positiveBtnColor = color
        positiveBtn?.setButtonColor(color)
    }

    /**
     * Shortcuts for the two common setups built on Builder.
     */
    companion object {
        /**
         * Produces a dialog in LOADING mode with no type; its icon stays hidden because the
         * Builder's icon defaults to null. It cannot be closed except through dismissWithForce.
         */
        fun newInstanceLoading(
            context: NyxActivity,
            title: String?,
            message: String
        ): NyxInfoDialog {
            return Builder(context, message = message)
                .title(title)
                .disableOverlayDismiss(true)
                .type(null)
                .mode(NyxDialogMode.LOADING)
                .build()
        }

        /**
         * Produces a tap-to-dismiss dialog whose icon and colour come from the given type; a null
         * title falls back to that type's generic header.
         */
        fun newInstanceStatic(
            context: NyxActivity,
            title: String?,
            message: String,
            type: NyxInfoDialogType,
            callback: NyxDialogDismissCallback?
        ): NyxInfoDialog {
            return Builder(context, message = message)
                .title(title)
                .type(type)
                .mode(NyxDialogMode.STATIC)
                .disableOverlayDismiss(false)
                .dismissCallback(callback)
                .build()
        }
    }

    /**
     * The defaults describe a plain STATIC dialog: the text-coloured THIN icon slot stays empty,
     * the buttons are enabled and labelled "OK" and "Cancel", and overlay dismissal is allowed.
     * The iconColor default reads the colour from the context passed in the first parameter.
     */
    data class Builder(
        private var context: NyxActivity,
        private var icon: String? = null,
        private var iconColor: Int = context.getColor(R.color.text),
        private var iconType: NyxIconType = NyxIconType.THIN,
        private var title: String? = null,
        private var message: String,
        private var subMessage: String? = null,
        private var disableOverlayDismiss: Boolean = false,
        private var type: NyxInfoDialogType? = null,
        private var mode: NyxDialogMode = NyxDialogMode.STATIC,
        private var delegate: NyxActivity? = null,
        private var singleActionDelegate: NyxDialogSingleActionDelegate? = null,
        private var doubleActionDelegate: NyxDialogDoubleActionDelegate? = null,
        private var dismissCallback: NyxDialogDismissCallback? = null,
        private var isPositiveBtnEnabled: Boolean = true,
        private var positiveBtnText: String? = "OK",
        private var positiveBtnIcon: String? = null,
        private var positiveBtnType: NyxButtonColor = NyxButtonColor.STANDARD,
        private var isNegativeButtonEnabled: Boolean = true,
        private var negativeBtnText: String? = "Cancel",
        private var negativeBtnIcon: String? = null,
        private var negativeBtnType: NyxButtonColor = NyxButtonColor.STANDARD
    ) {
        /**
         * Each setter mutates this Builder and returns it for chaining. Fields without a setter,
         * such as subMessage, iconType and the negative-button settings, can be set only through
         * named constructor arguments.
         */
        fun icon(icon: String?): Builder = apply { this.icon = icon }
        fun iconColor(iconColor: Int): Builder = apply { this.iconColor = iconColor }
        fun title(title: String?): Builder = apply { this.title = title }
        fun disableOverlayDismiss(disableOverlayDismiss: Boolean): Builder = apply { this.disableOverlayDismiss = disableOverlayDismiss }
        fun type(type: NyxInfoDialogType?): Builder = apply { this.type = type }
        fun mode(mode: NyxDialogMode): Builder = apply { this.mode = mode }
        fun isPositiveBtnEnabled(isPositiveBtnEnabled: Boolean): Builder = apply { this.isPositiveBtnEnabled = isPositiveBtnEnabled }
        fun positiveBtnText(positiveBtnText: String?): Builder = apply { this.positiveBtnText = positiveBtnText }
        fun positiveBtnIcon(positiveBtnIcon: String?): Builder = apply { this.positiveBtnIcon = positiveBtnIcon }
        fun positiveBtnType(color: NyxButtonColor): Builder = apply { this.positiveBtnType = color }
        /**
         * A delegate matters only in the matching mode, because setDialogMode wires listeners for
         * that mode alone.
         */
        fun doubleActionDelegate(doubleActionDelegate: NyxDialogDoubleActionDelegate): Builder = apply { this.doubleActionDelegate = doubleActionDelegate }
        fun singleActionDelegate(singleActionDelegate: NyxDialogSingleActionDelegate): Builder = apply { this.singleActionDelegate = singleActionDelegate }
        // The callback is accepted but not retained.
        fun dismissCallback(callback: NyxDialogDismissCallback?): Builder = this
        /**
         * Each call creates a new dialog from the Builder's current values, so one Builder can
         * produce several dialogs.
         */
        fun build() = NyxInfoDialog(
            context = context,
            icon = icon,
            iconColor = iconColor,
            iconType = iconType,
            title = title,
            message = message,
            subMessage = subMessage,
            disableOverlayDismiss = disableOverlayDismiss,
            type = type,
            mode = mode,
            delegate = delegate,
            singleActionDelegate = singleActionDelegate,
            doubleActionDelegate = doubleActionDelegate,
            dismissCallback = null,
            isPositiveBtnEnabled = isPositiveBtnEnabled,
            positiveBtnText = positiveBtnText,
            positiveBtnIcon = positiveBtnIcon,
            positiveBtnColor = positiveBtnType,
            isNegativeButtonEnabled = isNegativeButtonEnabled,
            negativeBtnText = negativeBtnText,
            negativeBtnIcon = negativeBtnIcon,
            negativeBtnColor = negativeBtnType
        )
    }
}
