/*
 * Shows the settings for one identity: a push-follow toggle, SMS and email marketing-consent
 * toggles, a consent note and a delete button. newInstance stores the Identity in the arguments,
 * onCreate reads it back and builds the view model, and onViewCreated connects each toggle to
 * view-model calls and observes the view model's LiveData to update the UI. Switching a toggle off
 * does not change anything at once; it asks the view model to show a confirmation dialog tied to
 * one of the delegates below. Those delegates share the view model's didOptOut flag to tell a
 * confirmed opt-out from a plain dismissal. Deletion also goes through PhoneAuthorizer before the
 * view model is called.
 */
package net.garvolia.android.fragments.clubs.settingsFragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import net.garvolia.android.R
import net.garvolia.android.activities.MainActivity
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.databinding.FragmentSettingsBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.MarketingConsentType
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.fragments.ReusableActionItem
import net.garvolia.android.fragments.ReusableDialogFragment
import net.garvolia.android.fragments.ReusableDialogFragmentDelegate
import net.garvolia.android.services.PhoneAuthorizer
import net.garvolia.android.services.PhoneAuthorizerCallback
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.views.NyxToolbarDelegate
import net.garvolia.android.views.settings_item.SettingsItemToggleDelegate
import org.greenrobot.eventbus.EventBus

class SettingsFragment : NyxFragment() {

  // region Fields --------------------------------------------------------------------------------

  private lateinit var binding: FragmentSettingsBinding
  /**
   * Assigned in onCreate; any access before that throws UninitializedPropertyAccessException.
   */
  lateinit var viewModel: VMSettingsFragment

  // endregion

  // region Arguments -----------------------------------------------------------------------------

  companion object {
    /**
     * The "ARG_IDENTITY" key must match the one read in onCreate, or that read returns null.
     */
    fun newInstance(identity: Identity): SettingsFragment {
      val fragment = SettingsFragment()
      val args = Bundle()
      args.putParcelable("ARG_IDENTITY", identity)
      fragment.arguments = args
      return fragment
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Read the identity argument and create the view model for it
    val args = requireArguments()
    // On API 33 and later the typed getParcelable is used; older versions use the deprecated
    // untyped call with a safe cast. The trailing !! throws if the argument is missing or is not
    // an Identity, for example when the fragment is created without newInstance.
    val identity = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      args.getParcelable("ARG_IDENTITY", Identity::class.java)
    } else {
      @Suppress("DEPRECATION")
      args.getParcelable<Parcelable>("ARG_IDENTITY") as? Identity
    }!!
    val viewModelFactory = VMSettingsFragmentFactory(requireActivity().application, identity)
    // The provider is scoped to this fragment, so an existing view model is reused across
    // configuration changes and the factory is only needed when none exists yet.
    viewModel = ViewModelProvider(this, viewModelFactory).get(VMSettingsFragment::class.java)
  }

  // endregion

  // region UI Setup ------------------------------------------------------------------------------

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false)

    // Return the root view
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Lets data-binding expressions in the layout observe LiveData for this view's lifetime.
    binding.lifecycleOwner = this
    // Read once with !!, so this throws if the view model holds no identity yet. The consent note
    // and delete title set from it do not refresh later, unlike the push title set in the identity
    // observer.
    val identity = viewModel.identity.value!!

    // Init the toolbar
    binding.toolbarView.setDelegate(object : NyxToolbarDelegate {
      override fun onActionPressed() {}
      override fun onBackPressed() {
        popFragment()
      }
    })

    // Push
    binding.pushToggleView.setDelegate(object : SettingsItemToggleDelegate {
      override fun onToggleClicked(isChecked: Boolean) {
        // Turning the toggle on follows right away. Turning it off only opens the confirmation
        // dialog, and removePushDelegate decides the final state.
        if (isChecked) viewModel.follow() else viewModel.showPushRemoveDialog(removePushDelegate)
      }
    })

    // Update the consent note text
    binding.consentNoteView.text = getString(R.string.fragment_settings_consent_note, identity.name)

    // SMS
    binding.smsToggleView.setDelegate(object : SettingsItemToggleDelegate {
      override fun onToggleClicked(isChecked: Boolean) {
        if (isChecked) {
          viewModel.updateMarketingConsents(true, MarketingConsentType.SMS)
        } else {
          viewModel.showSMSRemoveDialog(removeSmsDelegate)
        }
      }
    })

    // Email
    binding.emailToggleView.setDelegate(object : SettingsItemToggleDelegate {
      override fun onToggleClicked(isChecked: Boolean) {
        if (isChecked) {
          viewModel.updateMarketingConsents(true, MarketingConsentType.EMAIL)
        } else {
          viewModel.showEmailRemoveDialog(removeEmailDelegate)
        }
      }
    })

    // Delete club
    binding.deleteVenueButton.setTitle(getString(R.string.fragment_settings_delete_club_title, identity.name))
    binding.deleteVenueButton.setOnClickListener { viewModel.showDialogDeleteIdentity(deleteIdentityDelegate) }

    // region - Observe viewmodel events --------------------------------------------------------

    viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
      if (isLoading == null) return@observe
      binding.toolbarView.setShowLoading(isLoading)
    }

    viewModel.progress.observe(viewLifecycleOwner) { progress ->
      if (progress != null) {
        // A non-null value shows the progress overlay; null dismisses it.
        showProgressFrag(progress.cancelable, progress.callback)
      } else {
        dismissProgressFrag()
      }
    }

    viewModel.identity.observe(viewLifecycleOwner) { ident ->
      if (ident == null) return@observe
      binding.pushToggleView.setTitle(
          getString(
              R.string.fragment_settings_push_message_toggle_title,
              ident.name
          )
      )
      // postValue delivers on a later main-loop pass, so the push toggle follows the identity's
      // isFollowing after this observer returns. The EventBus post runs on every emission,
      // including the first one when observation starts, so subscribers get the identity again
      // each time.
      viewModel.isPushAccepted.postValue(ident.isFollowing)
      EventBus.getDefault().post(EventBusEvent(EventBusEvents.EVENT_BUS_EVENT_IDENTITY_UPDATED, ident))
    }

    viewModel.isPushAccepted.observe(viewLifecycleOwner) { isAccepted ->
      if (isAccepted == null) return@observe
      binding.pushToggleView.setChecked(isAccepted)
    }

    viewModel.isSmsAccepted.observe(viewLifecycleOwner) { isAccepted ->
      if (isAccepted == null) return@observe
      binding.smsToggleView.setChecked(isAccepted)
    }

    viewModel.isEmailAccepted.observe(viewLifecycleOwner) { isAccepted ->
      if (isAccepted == null) return@observe
      binding.emailToggleView.setChecked(isAccepted)
    }

    // Null or false values do nothing; only true clears the activity's stack.
    viewModel.isDeleteIdentitySuccess.observe(viewLifecycleOwner) { isSuccess ->
      if (isSuccess == true) (activity as MainActivity).clearStack()
    }

    viewModel.snackbar.observe(viewLifecycleOwner) { snackbar ->
      if (snackbar == null) return@observe
      showSnackBar(snackbar)
    }

    viewModel.actionDialog.observe(viewLifecycleOwner) { dialog ->
      if (dialog == null) return@observe
      showActionsDialog(dialog)
    }

    viewModel.error.observe(viewLifecycleOwner) { error ->
      if (error == null) return@observe
      NyxErrorHandler.handleError(this@SettingsFragment, error)
    }

    // endregion
  }

  // endregion

  // region - Delegate Overrides ------------------------------------------------------------------

  private val removePushDelegate = object : ReusableDialogFragmentDelegate {
    // When the user confirms, the item-click handler sets didOptOut before unfollowing, and a
    // later dismissal only resets the flag. When the dialog closes without a choice, the flag is
    // still false, so true is posted and the toggle is re-checked. didOptOut lives on the view
    // model and is shared by all three opt-out delegates.
    override fun onReusableActionDialogDismissed(dialogInstance: ReusableDialogFragment) {
      if (viewModel.didOptOut) viewModel.didOptOut = false
      else viewModel.isPushAccepted.postValue(true)
    }

    override fun onReusableActionDialogItemClicked(
        dialogInstance: ReusableDialogFragment, actionInstance: ReusableActionItem
    ) {
      viewModel.didOptOut = true
      viewModel.unfollow()
    }
  }

  /**
   * Same pattern as push: confirming withdraws SMS consent, and a dismissal without confirming
   * restores the toggle to checked.
   */
  private val removeSmsDelegate = object : ReusableDialogFragmentDelegate {
    override fun onReusableActionDialogDismissed(dialogInstance: ReusableDialogFragment) {
      if (viewModel.didOptOut) viewModel.didOptOut = false
      else viewModel.isSmsAccepted.postValue(true)
    }

    override fun onReusableActionDialogItemClicked(
        dialogInstance: ReusableDialogFragment, actionInstance: ReusableActionItem
    ) {
      viewModel.didOptOut = true
      viewModel.updateMarketingConsents(false, MarketingConsentType.SMS)
    }
  }

  /**
   * Same pattern for email, using the same shared didOptOut flag.
   */
  private val removeEmailDelegate = object : ReusableDialogFragmentDelegate {
    override fun onReusableActionDialogDismissed(dialogInstance: ReusableDialogFragment) {
      if (viewModel.didOptOut) viewModel.didOptOut = false
      else viewModel.isEmailAccepted.postValue(true)
    }

    override fun onReusableActionDialogItemClicked(
        dialogInstance: ReusableDialogFragment, actionInstance: ReusableActionItem
    ) {
      viewModel.didOptOut = true
      viewModel.updateMarketingConsents(false, MarketingConsentType.EMAIL)
    }
  }

  private val deleteIdentityDelegate = object : ReusableDialogFragmentDelegate {
    // No toggle needs restoring when the delete dialog is dismissed.
    override fun onReusableActionDialogDismissed(dialogInstance: ReusableDialogFragment) {
    }

    override fun onReusableActionDialogItemClicked(
        dialogInstance: ReusableDialogFragment, actionInstance: ReusableActionItem
    ) {
      // Deletion needs phone authorization first. On success deleteIdentity runs, and its outcome
      // reaches the isDeleteIdentitySuccess observer.
      PhoneAuthorizer.authorize(this@SettingsFragment, getString(R.string.fragment_settings_delete_venue_dialog_title), object : PhoneAuthorizerCallback {
        override fun onSuccess() {
          viewModel.deleteIdentity()
        }

        override fun onError(errorCode: Int, errorMessage: String) {
          // The error code and message are ignored; the page is only re-enabled so the user can
          // interact again.
          this@SettingsFragment.setDisablePage(false)
        }
      })
    }
  }

  // endregion
}
