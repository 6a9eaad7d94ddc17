/*
 * Shows one perk in a full-screen bottom sheet and lets the user redeem it with a swipe. The
 * fragment is built through newInstance, and onCreate reads the perk and identity back from its
 * arguments to create the view model. onViewCreated then observes three view-model streams. The
 * perk stream picks a static, swipeable or disabled layout. The perkUsed stream shows the success
 * state, and the errorMessage stream shows a warning; both then run animatePerkSwiped, and the
 * "use again" button reverses that through animateSwipePerkAgain. EventBus registration in
 * onCreate is paired with unregistration in onDestroy, which also turns the host's blur off.
 */
package net.garvolia.android.fragments.clubs.perkDialogFragment

import android.animation.Animator
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import net.garvolia.android.R
import net.garvolia.android.activities.MainActivity
import net.garvolia.android.base_view_controllers.NyxBottomSheetDialogFragment
import net.garvolia.android.databinding.FragmentPerkModalBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.PerkIntervalReset
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.Perk
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.fragments.clubs.membershipFragment.PerkModalDelegate
import net.garvolia.android.services.BlurService
import net.garvolia.android.services.NyxExtensions.parcelable
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.util.TimeFormatter
import net.garvolia.android.util.nyxswipebutton.OnStateChangeListener
import net.garvolia.android.util.storage.CachingStorage
import net.garvolia.android.views.NyxIconViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PerkDialogFragment : NyxBottomSheetDialogFragment() {
    override val isFullScreen = true
    companion object {
        /**
         * Keys written by newInstance and read back in onCreate; both sides must use the same
         * constant or onCreate's non-null assertions throw.
         */
        private const val ARG_PERK = "ARG_PERK"
        private const val ARG_IDENTITY = "ARG_IDENTITY"

        /**
         * Use this factory instead of the bare constructor: onCreate asserts that both parcelables
         * are present in the arguments, so a fragment created without them crashes there.
         */
        fun newInstance(perk: Perk, identity: Identity): PerkDialogFragment {
            val fragment = PerkDialogFragment()
            val args = Bundle()
            args.putParcelable(ARG_PERK, perk)
            args.putParcelable(ARG_IDENTITY, identity)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreate, so it must not be read before that call.
     */
    lateinit var viewModel: VMPerkDialogFragment
    private lateinit var binding: FragmentPerkModalBinding
    /**
     * Optional listener that receives the updated perk after each successful use; when it is null,
     * nobody outside the fragment is told.
     */
    var delegate: PerkModalDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration lasts from here until onDestroy, so a dismiss event can close the sheet
        // even while its view is not shown.
        EventBus.getDefault().register(this)

        val perk = requireArguments().parcelable<Perk>(ARG_PERK)!!
        val identity = requireArguments().parcelable<Identity>(ARG_IDENTITY)!!
        val application = requireActivity().application
        // The factory hands the perk and identity to the view model. ViewModelProvider scopes it
        // to this fragment, so a recreated fragment gets the existing instance back and the
        // factory only runs on first creation.
        val viewModelFactory = VMPerkDialogFragmentFactory(application, perk, identity)
        viewModel = ViewModelProvider(this, viewModelFactory).get(VMPerkDialogFragment::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPerkModalBinding.inflate(inflater, container, false)

        if (BlurService.canBlur()) {
            // Alpha 150 out of 255 makes the sheet's background partly see-through, so the blurred
            // host activity shows behind it; blur is only requested when BlurService.canBlur()
            // allows it.
            binding.root.background.alpha = 150
            (activity as MainActivity).showBlurred(true)
        }
        return binding.root
    }

    override fun onDestroy() {
        // The blur is switched off unconditionally, even if canBlur was false and it was never
        // turned on. Both calls cast the host to MainActivity.
        EventBus.getDefault().unregister(this)
        (activity as MainActivity).showBlurred(false)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusEvent: EventBusEvent<Any>) {
        // Only the dismiss-profile-fragments event is handled; every other event on the bus is
        // ignored. ThreadMode.MAIN makes dismiss run on the UI thread.
        when (eventBusEvent.event) {
            EventBusEvents.EVENT_BUS_EVENT_DISMISS_PROFILE_FRAGMENTS -> {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The window animation is set in onStart, once the dialog has created its window; if
        // either is missing the style is simply not applied.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setWindowAnimations(R.style.perk_dialog_slide)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Identity is a plain value read once, not observed, so the same identity is used for
        // every later update.
        val identity = viewModel.identity

        viewModel.perk.observe(viewLifecycleOwner) observer@{ perk ->
            if (perk == null) {
                return@observer
            }

            binding.apply {
                perkImageView.setNyxImage(perk.image.url)
                // Returning true consumes every touch on the image. Only ACTION_DOWN gives haptic
                // feedback, and the bounce animation runs on the surrounding card rather than the
                // image itself.
                perkImageView.setOnTouchListener { view, motionEvent ->
                    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)

                        val animation = AnimationUtils.loadAnimation(activity, R.anim.perk_image_click)
                        perkCardView.startAnimation(animation)
                    }
                    true
                }

                perkNameView.text = perk.name
                identityNameView.text = identity.name
                perkDescriptionView.text = perk.description

                // Static perks are checked first. A perk gets the live swipe button only when it
                // both has uses left today and is available now; otherwise the button is disabled.
                if (perk.isStatic()) {
                    createStaticPerk(perk)
                } else if (perk.hasRemainingUsesToday() && perk.isAvailableNow) {
                    createActiveSwipeButton(perk)
                } else { // disable when no uses are left today or the perk is not available now
                    createInactiveSwipeButton()
                }

                // Both texts are refreshed in all three branches, so they always match the latest
                // perk value.
                updateLastUsed(perk, identity)
                updateRemainingUses(perk)
            }
        }

        // Emits the perk as returned after a successful use, which carries the new last-used time
        // and counts.
        viewModel.perkUsed.observe(viewLifecycleOwner) observer@{ perk ->
            if (perk == null) {
                return@observer
            }

            delegate?.perkUpdated(perk)

            binding.apply {
                // Hides the message left over from an earlier failed attempt, since
                // animatePerkSwiped(false) never touches it.
                responseMessageView.visibility = View.GONE
                statusIconView.setModel(NyxIconViewModel(UIEntry(getString(R.string.fa_icon_check)), iconColor = UIEntry(ContextCompat.getColor(requireContext(), R.color.success))))

                updateLastUsed(perk, identity)
                updateRemainingUses(perk)
                // Rebuilds "use again" from the updated counts, so it turns disabled once the last
                // use of the day has been spent.
                setBottomButtons(perk)
                animatePerkSwiped(false)
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) observer@{ errorMessage ->
            if (errorMessage == null) {
                return@observer
            }

            binding.apply {
                statusIconView.setModel(NyxIconViewModel(UIEntry(getString(R.string.icon_warning_circle)), iconColor = UIEntry(ContextCompat.getColor(requireContext(), R.color.warning))))
                responseMessageView.text = errorMessage

                // The error carries no perk, so the buttons are rebuilt from the last value the
                // perk stream emitted.
                val perk = viewModel.perk.value!!
                setBottomButtons(perk)
                animatePerkSwiped(true)
            }
        }
    }

    /**
     * Switches to the result state. The description fades out and is removed, the status icon
     * fades in, and the swipe button drops away. The response buttons slide in from the right. The
     * error text fades in only on failure, and the last-used line slides in only on success.
     */
    private fun animatePerkSwiped(isError: Boolean) {
        binding.apply {
            perkDescriptionView.animate()
                .alpha(0f)
                .setDuration(150)
                .setListener(getGoneAnimatorListener(perkDescriptionView))

            statusIconView.visibility = View.VISIBLE
            statusIconView.alpha = 0f
            // ViewPropertyAnimator keeps the listener from an earlier animate() call on the same
            // view; clearing it stops a previous "gone" listener from hiding the icon at the end
            // of this fade-in.
            statusIconView.animate()
                .setDuration(150)
                .alpha(1f)
                .setListener(null)

            if (isError) {
                responseMessageView.visibility = View.VISIBLE
                responseMessageView.alpha = 0f
                responseMessageView.animate()
                    .setDuration(150)
                    .alpha(1f)
                    .setListener(null)
            }

            // The target is the button's current y plus the container height. For example, y 40
            // and height 120 give a translationY of 160, which pushes the button below the
            // container before the listener removes it.
            swipeButton.animate()
                .translationY(swipeButton.y + perkActionContainerView.height)
                .setInterpolator(OvershootInterpolator())
                .setDuration(200)
                .setListener(getGoneAnimatorListener(swipeButton))

            if (!isError) {
                // Starting one container-width to the right makes the line slide in from the right
                // edge.
                lastUsedView.translationX = perkActionContainerView.width.toFloat()
                lastUsedView.animate()
                    .translationX(0f)
                    .setInterpolator(OvershootInterpolator(1.0f))
                    .setDuration(300)
                    .setListener(null)
            }


            responseButtons.visibility = View.VISIBLE
            responseButtons.translationX = perkActionButtonsView.width.toFloat()
            responseButtons.animate()
                .translationX(0f)
                .setInterpolator(OvershootInterpolator())
                .setDuration(300)
                .setListener(null)
        }
    }

    /**
     * Reverses animatePerkSwiped so the perk can be swiped again: it brings back the description
     * and swipe button and hides the icon, error text and response buttons.
     */
    private fun animateSwipePerkAgain() {
        binding.apply {
            perkDescriptionView.visibility = View.VISIBLE
            perkDescriptionView.alpha = 0f
            perkDescriptionView.animate()
                .alpha(1f)
                .setDuration(150)
                .setListener(null)

            statusIconView.visibility = View.VISIBLE
            statusIconView.animate()
                .setDuration(150)
                .alpha(0f)
                .setListener(getGoneAnimatorListener(statusIconView))

            responseMessageView.animate()
                .setDuration(150)
                .alpha(0f)
                .setListener(getGoneAnimatorListener(responseMessageView))

            swipeButton.visibility = View.VISIBLE
            // Setting y adds the buttons' height to the current translationY, so the slide up to 0
            // starts below whatever offset the earlier drop left behind.
            swipeButton.y = swipeButton.y + perkActionButtonsView.height
            swipeButton.animate()
                .translationY(0f)
                .setInterpolator(OvershootInterpolator(1.0f))
                .setDuration(300)
                .setListener(null)

            responseButtons.animate()
                .translationX(perkActionButtonsView.width.toFloat())
                .setInterpolator(OvershootInterpolator())
                .setDuration(200)
                .setListener(getGoneAnimatorListener(responseButtons))
        }
    }

    /**
     * Only a change to active triggers redemption. Disabling the button first blocks a second
     * swipe while the request runs; the result comes back through perkUsed or errorMessage.
     */
    private fun createActiveSwipeButton(perk: Perk) {
        binding.apply {
            perkActionContainerView.visibility = View.VISIBLE

            swipeButton.setOnStateChangeListener(object : OnStateChangeListener {
                override fun onStateChange(active: Boolean) {
                    if (active) {
                        swipeButton.isEnabled = false

                        viewModel.usePerk(perk.id)
                    }
                }
            })
        }
    }

    /**
     * Used both when no uses are left today and when the perk is not available now. Either way the
     * button is disabled and shows the no-uses text in muted styling.
     */
    private fun createInactiveSwipeButton() {
        binding.apply {
            perkActionContainerView.visibility = View.VISIBLE
            swipeButton.isEnabled = false
            swipeButton.setText(getString(R.string.no_uses_left))
            swipeButton.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.swipe_shape_disabled))
            swipeButton.setButtonBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.swipe_shape_button_disabled))
            swipeButton.setTextColor(requireActivity(), R.color.mutedTextColor)
        }
    }

    private fun createStaticPerk(perk: Perk) {
        binding.apply {
            // Static perks show the cached profile instead of a usage count. If no profile is
            // cached, the image and name receive null.
            profileContainerView.visibility = View.VISIBLE
            // A static perk has no uses to count, so no "available again" line either.
            usesLeftView.visibility = View.GONE

            val profile = CachingStorage.instance.profile

            profileImageView.setNyxImage(profile?.profilePicture?.url)
            profileNameView.text = profile?.name

            // The expiry warning appears only when the perk has a notAfter value, which is
            // inserted into the string as it is.
            if (perk.notAfter == null) {
                notAfterView.visibility = View.GONE
            } else {
                notAfterView.visibility = View.VISIBLE
                notAfterView.text = getString(R.string.fragment_perk_modal_not_after_warning, perk.notAfter)
            }
        }
    }

    /**
     * Hides the view only when its animation ends. A cancelled animation leaves the view as it
     * was, and a null view is skipped.
     */
    private fun getGoneAnimatorListener(view: View?): Animator.AnimatorListener {
        return object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Empty
            }

            override fun onAnimationEnd(animation: Animator) {
                view?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
                // Empty
            }

            override fun onAnimationRepeat(animation: Animator) {
                // Empty
            }
        }
    }

    /**
     * Dismiss is always wired. "Use again" is enabled only while uses remain today. When it is
     * disabled, a click listener set by an earlier call is kept, but it cannot fire.
     */
    private fun setBottomButtons(perk: Perk) {
        binding.apply {
            dismissButton.setOnClickListener {
                dismiss()
            }

            if (!perk.hasRemainingUsesToday()) {
                useAgainButton.isEnabled = false
                useAgainButton.setTextColor(requireContext().getColor(R.color.border))
            } else {
                useAgainButton.isEnabled = true
                useAgainButton.setTextColor(requireContext().getColor(R.color.text))
                useAgainButton.setOnClickListener {
                    // The successful swipe left the button active and disabled, so both are reset
                    // before the reverse animation brings it back.
                    binding.swipeButton.toggleState()
                    binding.swipeButton.isEnabled = true
                    animateSwipePerkAgain()
                }
            }
        }
    }

    private fun updateLastUsed(perk: Perk, targetIdentity: Identity) {
        binding.apply {
            // A missing lastUsedAt gives the "never" text in muted color. Otherwise the time is
            // formatted in the identity's timezone as weekday, short month, day, 24-hour time and
            // year.
            lastUsedView.setTextColor(ContextCompat.getColor(requireContext(), if (perk.lastUsedAt == null) R.color.mutedTextColor else R.color.text))
            lastUsedView.text = if (perk.lastUsedAt == null) {
                getString(R.string.fragment_perk_modal_last_used_never)
            } else {
                getString(
                    R.string.fragment_perk_modal_last_used_at,
                    TimeFormatter.toDateString(perk.lastUsedAt!!, "EEEE, MMM dd 'at' HH:mm, yyyy", TimeZone.getTimeZone(
                        targetIdentity.timezone))
                )
            }
        }
    }

    private fun updateRemainingUses(perk: Perk) {
        binding.apply {
            // The same condition that disabled the swipe button selects the "available again" text
            // here instead of a count.
            if (!perk.hasRemainingUsesToday() || !perk.isAvailableNow) {
                usesLeftView.setTextColor(requireActivity().getColor(R.color.mutedTextColor))

                // When the period still has uses left, the block comes only from today's limit or
                // current availability, so the text says tomorrow.
                if (perk.hasRemainingUsesPeriod()) {
                    usesLeftView.text = getString(R.string.available_tomorrow)
                } else {
                    val cal = Calendar.getInstance()
                    // The month name is always formatted in English, whatever the device locale,
                    // and comes from the current time plus one month.
                    val df = SimpleDateFormat("MMMM", Locale.ENGLISH)
                    cal.add(Calendar.MONTH, 1)
                    val nextMonth = df.format(cal.time)
                    val text = when (perk.intervalResets) {
                        PerkIntervalReset.DAY -> getString(R.string.available_tomorrow)
                        PerkIntervalReset.WEEK -> getString(R.string.available_next_week)
                        PerkIntervalReset.MONTH -> {
                            // On the last day of a month, tomorrow already falls in the next
                            // month, so the text says tomorrow. Any other day shows the next month.
                            val tomorrow = Calendar.getInstance()
                            tomorrow.add(Calendar.DAY_OF_MONTH, 1)
                            // The month names are compared rather than full dates, so a match
                            // means that tomorrow already belongs to next month.
                            if (df.format(tomorrow.time) == nextMonth) {
                                getString(R.string.available_tomorrow)
                            } else {
                                getString(R.string.available_next_month, nextMonth)
                            }
                        }
                        else -> getString(R.string.available_next_year)
                    }

                    usesLeftView.text = text
                }

                return
            }

            // The text stays muted on this path too; only its content differs.
            usesLeftView.setTextColor(requireActivity().getColor(R.color.mutedTextColor))
            // Four cases are checked in order, and a daily maximum takes priority over the
            // interval count. For example, with a daily max, a notAfter value and one use left
            // today, the first plural form is used; the count picks the singular or plural wording
            // and also fills the number.
            usesLeftView.text = if (perk.hasDailyMax() && perk.hasNotAfter()) {
                usesLeftView.resources.getQuantityString(R.plurals.remaining_uses_today_until, perk.getUsesLeftToday(), perk.getUsesLeftToday(), perk.notAfter)
            } else if (perk.hasNotAfter()) {
                usesLeftView.resources.getQuantityString(R.plurals.remaining_uses_until, perk.getUsesLeftInterval(), perk.getUsesLeftInterval(), perk.notAfter)
            } else if (perk.hasDailyMax()) {
                usesLeftView.resources.getQuantityString(R.plurals.remaining_uses_today, perk.getUsesLeftToday(), perk.getUsesLeftToday())
            } else {
                usesLeftView.resources.getQuantityString(R.plurals.remaining_uses, perk.getUsesLeftInterval(), perk.getUsesLeftInterval())
            }
        }
    }
}
