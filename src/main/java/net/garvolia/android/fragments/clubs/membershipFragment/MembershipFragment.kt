/*
 * Shows one identity's membership screen. It has a flip card with a QR code and the member's name,
 * the club and membership details, entry information and a list of usable perks. newInstance puts
 * the identity into the arguments, and onCreate reads it back to build the view model and the perk
 * adapter. onViewCreated then binds the view model's LiveData to the views and fills in the static
 * fields. onResume and onPause switch the window's FLAG_SECURE, the QR shimmer and the view model
 * timers together, while onHiddenChanged switches only the secure flag and the timers.
 */
package net.garvolia.android.fragments.clubs.membershipFragment

import android.animation.AnimatorSet
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.core.animation.doOnEnd
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.picasso.Picasso
import net.garvolia.android.R
import net.garvolia.android.adapters.PerksAdapter
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.databinding.FragmentMembershipBinding
import net.garvolia.android.entity.PerkAdapterMode
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.Perk
import net.garvolia.android.fragments.clubs.perkDialogFragment.PerkDialogFragment
import net.garvolia.android.services.NyxExtensions.getParcelableExt
import net.garvolia.android.util.QrGenerator
import net.garvolia.android.util.UIUtil
import net.garvolia.android.util.storage.CachingStorage
import net.garvolia.android.views.NyxToolbarDelegate
import org.greenrobot.eventbus.EventBus

class MembershipFragment : NyxFragment() {

	private lateinit var viewModel: VMMembershipFragment
	/**
	 * True while the back card is the visible side. Both flip listeners read and toggle it, so
	 * left and right taps always agree on which card is showing.
	 */
	private var isFlipped = false
	private lateinit var adapter: PerksAdapter
	/**
	 * Holds the QR container's background animation between start and stop. stopShimmerAnim sets
	 * it back to null, so the next start reads and configures the background again.
	 */
	private var qrShimmerAnim: AnimationDrawable? = null
	/**
	 * Tap gate for the perk dialog, reopened 500 ms after each open.
	 */
	private var canShowPerkModal = true
	lateinit var binding: FragmentMembershipBinding

	private val listener = object : NyxClickListener<Perk> {
		override fun onItemClicked(element: Perk) {
			openPerkModal(element)
		}
	}

	private val perkDelegate = object : PerkModalDelegate {
		override fun perkUpdated(perk: Perk) {
			// Looks up the perk by id, copies the adapter's current list, replaces the matching
			// entry and submits the copy. With ids [3, 7, 9], an update for id 7 replaces index 1,
			// and an id that isn't in the list changes nothing.
			val index = adapter.currentList.indexOfFirst { it.id == perk.id }
			if (index != -1) {
				val list = ArrayList<Perk>()
				list.addAll(adapter.currentList)
				list[index] = perk
				adapter.submitList(list)
			}
		}
	}

	private fun openPerkModal(perk: Perk) {
		// Any tap within 500 ms of opening a dialog is ignored, so fast double taps can't stack
		// two perk dialogs.
		if (!canShowPerkModal) return
		canShowPerkModal = false
		Handler(Looper.getMainLooper()).postDelayed({ canShowPerkModal = true }, 500)

		// The dialog gets this screen's identity, and its delegate reports edited perks back
		// through perkUpdated.
		val fragment = PerkDialogFragment.newInstance(perk, viewModel.identity)
		fragment.delegate = perkDelegate
		fragment.show(requireActivity().supportFragmentManager, "perk_modal")
	}

	// Secure flag so the status bar/notification bar is still shown, but
	// screenshots and screencasting are disabled
	private fun setSecure() {
		requireActivity().window.setFlags(
			WindowManager.LayoutParams.FLAG_SECURE,
			WindowManager.LayoutParams.FLAG_SECURE,
		)
	}

	/**
	 * The flip state lives in local variables captured by both click listeners, so they share one
	 * animation state. The two listeners differ only in the animator resources they use.
	 */
	private fun setupMembershipFlipContainer() = with(binding) {
		var visibleView: CardView?
		var goneView: CardView?
		var isAnimating = false

		var leftFlipOutSet: AnimatorSet? = null
		var leftFlipInSet: AnimatorSet? = null
		var rightFlipInSet: AnimatorSet? = null
		var rightFlipOutSet: AnimatorSet? = null

		leftClickBoxView.setOnClickListener {
			if (context == null) return@setOnClickListener

			// If currently animating, end existing animation immediately to start the next
			if (isAnimating) {
				leftFlipOutSet?.cancel()
				leftFlipInSet?.cancel()
				rightFlipInSet?.cancel()
				rightFlipOutSet?.cancel()
			}

			isAnimating = true

			UIUtil.performHapticFeedback(leftClickBoxView)
			// Choosing the pair from isFlipped before toggling it means that from the front side
			// (false) the back card becomes visible, the front flips out and isFlipped becomes
			// true.
			if (isFlipped) {
				visibleView = cardFrontView
				goneView = cardBackView
			} else {
				visibleView = cardBackView
				goneView = cardFrontView
			}
			isFlipped = !isFlipped


			// The incoming card may have been GONE after the previous flip, so it is shown before
			// its flip-in starts.
			visibleView?.visibility = View.VISIBLE

			// The out and in animations start back to back, so both cards rotate at the same time.
			leftFlipOutSet = UIUtil.getFlipAnimation(
				requireContext(),
				goneView!!,
				R.animator.flip_out_left
			)
			leftFlipOutSet?.start()

			leftFlipInSet = UIUtil.getFlipAnimation(
				requireContext(),
				visibleView!!,
				R.animator.flip_in_left
			)
			leftFlipInSet?.start()

			// Hide the card that flipped out once the flip is complete
			leftFlipInSet?.doOnEnd { goneView?.visibility = View.GONE }
		}

		rightClickBoxView.setOnClickListener {
			if (context == null) return@setOnClickListener

			// If currently animating, end existing animation immediately to start the next
			if (isAnimating) {
				leftFlipOutSet?.cancel()
				leftFlipInSet?.cancel()
				rightFlipInSet?.cancel()
				rightFlipOutSet?.cancel()
			}

			isAnimating = true

			UIUtil.performHapticFeedback(rightClickBoxView)
			if (isFlipped) {
				visibleView = cardFrontView
				goneView = cardBackView
			} else {
				visibleView = cardBackView
				goneView = cardFrontView
			}
			isFlipped = !isFlipped

			visibleView?.visibility = View.VISIBLE

			// Same sequence as the left side, using the right-hand flip animators.
			rightFlipOutSet = UIUtil.getFlipAnimation(
				requireContext(),
				goneView!!,
				R.animator.flip_out_right
			)
			rightFlipOutSet?.start()

			rightFlipInSet = UIUtil.getFlipAnimation(
				requireContext(),
				visibleView!!,
				R.animator.flip_in_right
			)
			rightFlipInSet?.start()

			// Hide the card that flipped out once the flip is complete
			rightFlipInSet?.doOnEnd { goneView?.visibility = View.GONE }
		}
	}

	private fun startShimmerAnim() {
		if (qrShimmerAnim == null) {
			// Expects the container's background to be an AnimationDrawable. With no fade in and a
			// 750 ms fade out, each frame fades out as the next one appears.
			val shimmerAnim = binding.qrContainerView.background as AnimationDrawable
			shimmerAnim.setEnterFadeDuration(0)
			shimmerAnim.setExitFadeDuration(750)
			qrShimmerAnim = shimmerAnim
		}

		qrShimmerAnim?.start()
	}

	private fun stopShimmerAnim() {
		qrShimmerAnim?.stop()
		qrShimmerAnim = null
	}

	private fun unsetSecure() {
		requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The identity is read back under the same key newInstance uses, and the factory passes
		// it, together with the application, into the view model.
		arguments?.let {
			val identity: Identity = it.getParcelableExt("ARG_IDENTITY")!!
			val factory = VMMembershipFragmentFactory(requireActivity().application, identity)
			viewModel = ViewModelProvider(this, factory)[VMMembershipFragment::class.java]
		}
		// The adapter is created once per fragment rather than per view, so it is reused when the
		// view is recreated.
		adapter = PerksAdapter(requireContext(), PerkAdapterMode.USABLE, listener)
	}

	override fun onCreateView(inflater: LayoutInflater,
	                          container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentMembershipBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroy() {
		EventBus.getDefault().unregister(this)
		super.onDestroy()
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		// Hiding the fragment in a transaction doesn't pause it, so this mirrors onPause and
		// onResume for the secure flag and the timers.
		if (hidden) {
			unsetSecure()
			viewModel.cancelTimers()
		} else {
			setSecure()
			viewModel.startTimers()
		}
	}

	override fun onPause() {
		super.onPause()
		unsetSecure()
		stopShimmerAnim()
		viewModel.cancelTimers()
	}

	override fun onResume() {
		super.onResume()
		setSecure()
		startShimmerAnim()
		viewModel.startTimers()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)


		// Each observer is tied to the view lifecycle and skips null values.
		viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
			isLoading ?: return@observe

			binding.toolbarView.setShowLoading(isLoading)
		}

		viewModel.perks.observe(viewLifecycleOwner) {
			it ?: return@observe

			// An empty list hides the header and the list, but it doesn't clear the adapter's
			// previous items.
			if (it.isNotEmpty()) {
				binding.perksHeaderView.visibility = View.VISIBLE
				binding.perkListView.visibility = View.VISIBLE
				adapter.submitList(it)
			} else {
				binding.perksHeaderView.visibility = View.GONE
				binding.perkListView.visibility = View.GONE
			}
		}

		viewModel.qrCode.observe(viewLifecycleOwner) {
			it ?: return@observe

			// The QR string is rendered to a bitmap and shown with rounded corners of 4 px. Any
			// earlier error message is hidden.
			val drawable = RoundedBitmapDrawableFactory.create(
				viewModel.resources,
				QrGenerator.generateQrCode(it.qrCode, null)
			)
			drawable.cornerRadius = 4f
			binding.qrImageView.setImageDrawable(drawable)
			binding.qrCodeMessageView.visibility = View.GONE
		}

		viewModel.qrErrorMessage.observe(viewLifecycleOwner) {
			it ?: return@observe
			// On a QR error, the placeholder background replaces the code and the message is
			// shown.
			binding.qrImageView.setImageDrawable(
				AppCompatResources.getDrawable(viewModel.context, R.drawable.membership_qr_bg)
			)
			binding.qrCodeMessageView.visibility = View.VISIBLE
			binding.qrCodeMessageView.text = it
		}

		viewModel.currentTime.observe(viewLifecycleOwner) {
			it ?: return@observe
			binding.timeView.text = it
		}

		viewModel.perksError.observe(viewLifecycleOwner) { error ->
			error ?: return@observe

			NyxErrorHandler.handleError(this, error)
		}

		binding.toolbarView.setDelegate(object : NyxToolbarDelegate {
			override fun onActionPressed() {
			}

			override fun onBackPressed() {
				popFragment()
			}

		})

		val identity = viewModel.identity
		// The code requires the identity to carry a membership, and the !! throws if it doesn't.
		val membership = identity.membership!!
		val url = membership.image.url

		// Set info about membership
		binding.membershipNameView.text = membership.name
		binding.membershipDescriptionView.text = membership.description

		// Perk list
		binding.perkListView.apply {
			layoutManager = LinearLayoutManager(context)
			adapter = this@MembershipFragment.adapter
		}

		if (url != "") {
			// Cancelling any pending request first keeps an earlier load from overwriting this
			// image. An empty url clears the view instead.
			Picasso.get().cancelRequest(binding.coverImageView)
			Picasso.get().load(url).into(binding.coverImageView)
		} else {
			binding.coverImageView.setImageBitmap(null)
		}

		// Set info about user
		val profile = CachingStorage.instance.profile!!

		// Keeps only the first and last words: "A B C" becomes "A C" and "A" stays "A". An empty
		// name splits to one empty word.
		val names = profile.name.split(" ")
		val name = when {
			names.size == 1 -> names[0]
			else -> "${names[0]} ${names[names.size - 1]}"
		}

		binding.userNameView.text = name
		if (url != "") {
			Picasso.get().cancelRequest(binding.coverBorderView)
			Picasso.get().load(url).into(binding.coverBorderView)
		} else {
			binding.coverBorderView.setImageBitmap(null)
		}

		// Set club info
		binding.logoView.setImageResource(identity.logo.url)
		binding.nameView.text = membership.name

		// Set entry info
		val entry = membership.entry
		// A count of 0 hides both entry views. Otherwise the free line shows "free until" when
		// there is a time, "all night" when free with no time, and "never free" when not free.
		if (entry.count != 0) {
			binding.entriesView.visibility = View.VISIBLE
			binding.entriesView.text = getString(R.string.fragment_membership_entries, entry.count)

			binding.freeUntilView.visibility = View.VISIBLE
			binding.freeUntilView.text = if (entry.free) {
				if (entry.until != null) {
					getString(R.string.fragment_membership_entries_free_until, entry.until)
				} else {
					getString(R.string.fragment_membership_entries_free_all_night)
				}
			} else {
				getString(R.string.fragment_membership_entries_never_free)
			}
		} else {
			binding.entriesView.visibility = View.GONE
			binding.freeUntilView.visibility = View.GONE
		}

		// The flip listeners are attached only after the card contents are bound.
		setupMembershipFlipContainer()
	}

	companion object {
		/**
		 * Use this factory method to create a new instance of
		 * this fragment using the provided parameters.
		 *
		 * @return A new instance of fragment MembershipFragment.
		 */
		fun newInstance(identity: Identity) =
			MembershipFragment().apply {
				// This key must match the one onCreate reads.
				arguments = Bundle().apply {
					putParcelable("ARG_IDENTITY", identity)
				}
			}
	}
}
