/*
 * A toolbar view built from NyxToolbarBinding that shows a title, an optional back arrow, one
 * action control, a loading bar and a warning icon. The action property picks which of the icon,
 * image or save button is visible. All three report taps through delegate.onActionPressed, and the
 * back arrow reports through onBackPressed. Construction registers the view on the default
 * EventBus, loads the profile image from storage, then applies styled XML attributes through the
 * property setters. Later, main-thread events refresh the warning icon when notification
 * permission changes and reload the image when the profile changes, while attach and detach keep
 * the registration matched to the window.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import net.garvolia.android.R
import net.garvolia.android.databinding.NyxToolbarBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.ToolbarActionType
import net.garvolia.android.entity.ui.NyxVisibility
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.services.NyxNotificationService
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.storage.CachingStorage
import net.garvolia.android.util.storage.InMemoryStorage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers itself on the default EventBus during construction and again whenever it is attached,
 * and unregisters when detached, so it can follow notification permission and profile changes.
 */
class NyxToolbar(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    val binding: NyxToolbarBinding = NyxToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmName("changeActionEnabled") fun setActionEnabled(actionEnabled: Boolean) { this.actionEnabled = actionEnabled }
    /**
     * All three action controls are enabled or disabled together, whichever one is visible, so the
     * state carries over when action changes.
     */
    var actionEnabled: Boolean = true
        set(value) {
            field = value

            actionIconView.isEnabled = field
            imageView.isEnabled = field
            saveButton.isEnabled = field
        }

    /**
     * Each branch hides the other controls, so at most one action control shows. The warning icon
     * can only appear for IMAGE, and only when NyxNotificationService.isPermissionGranted equals
     * false. Any other ToolbarActionType reaches the empty else and leaves every view as it was.
     */
    var action: ToolbarActionType = ToolbarActionType.NO_ACTION
        set(value) {
            field = value

            when (field) {
                ToolbarActionType.ICON -> {
                    imageView.visibility = View.GONE
                    saveButton.visibility = View.GONE
                    warningIcon.model = NyxIconViewModel(
                        visibility = UIEntry(NyxVisibility.GONE)
                    )
                    actionIconView.visibility = View.VISIBLE
                }
                ToolbarActionType.SAVE -> {
                    imageView.visibility = View.GONE
                    actionIconView.visibility = View.GONE
                    warningIcon.model = NyxIconViewModel(
                        visibility = UIEntry(NyxVisibility.GONE)
                    )
                    saveButton.visibility = View.VISIBLE
                }
                ToolbarActionType.IMAGE -> {
                    actionIconView.visibility = View.GONE
                    saveButton.visibility = View.GONE
                    imageView.visibility = View.VISIBLE
                    warningIcon.model = NyxIconViewModel(
                        visibility = UIEntry(if (NyxNotificationService.isPermissionGranted == false) {
                            NyxVisibility.VISIBLE
                        } else {
                            NyxVisibility.GONE
                        })
                    )
                }
                ToolbarActionType.NO_ACTION -> {
                    imageView.visibility = View.GONE
                    actionIconView.visibility = View.GONE
                    saveButton.visibility = View.GONE
                    warningIcon.model = NyxIconViewModel(
                        visibility = UIEntry(NyxVisibility.GONE)
                    )
                }
                else -> {}
            }
        }

    /**
     * These fields come before init because the setters called from getAttributes read them, and
     * properties are initialized in declaration order.
     */
    private val rootView = binding.nyxToolbarRootView
    private val toolbar = binding.nyxToolbarToolbar
    private val titleView = binding.nyxToolbarTitle
    private val backIconView = binding.nyxToolbarBackArrow
    private val actionIconView = binding.nyxToolbarActionIcon
    private val imageView = binding.nyxToolbarImage
    private val saveButton = binding.nyxToolbarSaveButton
    private val warningIcon = binding.nyxToolbarWarningIcon
    private val loadingBar = binding.nyxToolbarLoadingBar

    @JvmName("changeTitle") fun setTitle(title: String?) { this.title = title }
    /**
     * Null hides the title view completely. An empty string still leaves the view visible, just
     * with no text.
     */
    var title: String? = null
        set(value) {
            field = value

            if (field != null) {
                titleView.visibility = View.VISIBLE
                titleView.setText(field)
            } else {
                titleView.visibility = View.GONE
            }
        }

    init {
        // Registering here lets the view receive events before it is attached. onAttachedToWindow
        // checks isRegistered first, because greenrobot EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this)

        backIconView.setOnClickListener {
            delegate?.onBackPressed()
        }

        actionIconView.setOnClickListener {
            delegate?.onActionPressed()
        }

        imageView.setOnClickListener {
            delegate?.onActionPressed()
        }

        saveButton.setOnClickListener {
            delegate?.onActionPressed()
        }

        // The profile image is loaded before the attributes are read. getAttributes then sets
        // action, which decides whether imageView is shown at all.
        setProfileImage()
        getAttributes(attrs)
    }

    @JvmName("changeDelegate") fun setDelegate(delegate: NyxToolbarDelegate?) { this.delegate = delegate }
    var delegate: NyxToolbarDelegate? = null

    var isBackButtonVisible: Boolean = false
        set(value) {
            field = value

            backIconView.visibility = if (field) View.VISIBLE else View.GONE
        }

    /**
     * Set only from the XML attribute. Besides choosing the background color, it moves the loading
     * bar to the top or bottom edge.
     */
    private var isTransparent: Boolean = false
        set(value) {
            field = value

            if (isTransparent) {
                toolbar.setBackgroundColor(context.getColor(R.color.transparent))
            } else {
                toolbar.setBackgroundColor(context.getColor(R.color.secondaryBackgroundColor))
            }

            updateLoadingBarConstraints(value)
        }

    @JvmName("changeShowLoading") fun setShowLoading(showLoading: Boolean) { this.showLoading = showLoading }
    var showLoading: Boolean = false
        set(value) {
            field = value

            loadingBar.visibility = if (field) View.VISIBLE else View.GONE
        }

    /**
     * The XML integer is compared with enum ordinals, so the values used in layouts follow the
     * declaration order of ToolbarActionType. Reordering the enum would change which action an
     * existing layout gets, and an unknown integer throws during inflation.
     */
    private fun setAction(action: Int) {
        this.action = when (action) {
            ToolbarActionType.ICON.ordinal -> ToolbarActionType.ICON
            ToolbarActionType.IMAGE.ordinal -> ToolbarActionType.IMAGE
            ToolbarActionType.SAVE.ordinal -> ToolbarActionType.SAVE
            ToolbarActionType.NO_ACTION.ordinal -> ToolbarActionType.NO_ACTION
            else -> throw RuntimeException("Invalid action")
        }
    }

    var actionIcon: String? = null
        set(value) {
            field = value

            actionIconView.setText(field)
        }

    private fun getAttributes(set: AttributeSet) {
        val nyxToolbarAttrs = context.theme.obtainStyledAttributes(
            set,
            R.styleable.NyxToolbar,
            0, 0
        )
        // Missing attributes give no title, an opaque background, NO_ACTION, no action icon,
        // enabled actions and a hidden back arrow. The finally block recycles the TypedArray even
        // if setAction throws.
        try {
            title = nyxToolbarAttrs.getString(4)
            isTransparent = nyxToolbarAttrs.getBoolean(3, false)
            setAction(nyxToolbarAttrs.getInt(0, ToolbarActionType.NO_ACTION.ordinal))
            actionIcon = nyxToolbarAttrs.getString(2)
            actionEnabled = nyxToolbarAttrs.getBoolean(1, true)
            isBackButtonVisible = nyxToolbarAttrs.getBoolean(5, false)
        } finally {
            nyxToolbarAttrs.recycle()
        }
    }

    /**
     * Order of preference: the cached profile picture URL, then the temporary image from
     * InMemoryStorage passed to setImageResource, and otherwise setNyxImage(null).
     */
    private fun setProfileImage() {
        val profileImageUrl = CachingStorage.instance.profile?.profilePicture?.url
        val tempImageSource = InMemoryStorage.instance.tempProfileImages?.tempImageUrl

        if (profileImageUrl != null) {
            imageView.setNyxImage(profileImageUrl)
        } else if (tempImageSource != null) {
            imageView.setImageResource(tempImageSource)
        } else {
            imageView.setNyxImage(null)
        }
    }

    /**
     * Unlike the action setter, which reads the flag from the service, this uses the permission
     * value carried by the event. It shows the icon only while action is IMAGE.
     */
    private fun updatePermissionIcon(permission: Boolean) {
        warningIcon.visibility = if (action == ToolbarActionType.IMAGE && !permission) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Copies the root's current constraints, clears both vertical anchors of the loading bar, then
     * reconnects just one of them: the root's top when transparent, otherwise the root's bottom.
     * Clearing both first stops the bar from keeping the other anchor and ending up tied to both
     * edges.
     */
    private fun updateLoadingBarConstraints(isTransparent: Boolean) {

        val cs = ConstraintSet()

        cs.clone(rootView)

        cs.clear(loadingBar.id, ConstraintSet.TOP)

        cs.clear(loadingBar.id, ConstraintSet.BOTTOM)

        if (isTransparent) {
            cs.connect(loadingBar.id, ConstraintSet.TOP, rootView.id, ConstraintSet.TOP)
        } else {
            cs.connect(loadingBar.id, ConstraintSet.BOTTOM, rootView.id, ConstraintSet.BOTTOM)
        }

        cs.applyTo(rootView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregistering on detach stops the bus from holding the detached view and from sending events
     * to it.
     */
    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the handler can change views directly. The
     * permission event assumes a Boolean payload, and any other type throws ClassCastException.
     * Event names not listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusEvent<Any>) {
        when (event.event) {
            EventBusEvents.EVENT_BUS_EVENT_NOTIFICATION_PERMISSION_CHANGED -> {
                val permission = event.data as Boolean
                updatePermissionIcon(permission)
            }
            EventBusEvents.EVENT_BUS_EVENT_NOTIFY_PROFILE_CHANGED -> setProfileImage()
            else -> {}
        }
    }
}
