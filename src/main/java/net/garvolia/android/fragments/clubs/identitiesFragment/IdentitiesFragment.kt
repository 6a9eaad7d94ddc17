/*
 * Shows the user's identities in a swipe-to-refresh list and opens a club screen when a row is
 * tapped. The adapter is built once in onCreate, and onViewCreated wires the toolbar, refresh
 * gesture and list to it. The view model's loading, refresh, identities and error LiveData are
 * then mirrored into the views. The fragment stays registered on the default EventBus from
 * onCreate to onDestroy, so identity events still arrive while its view is destroyed.
 */
package net.garvolia.android.fragments.clubs.identitiesFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import net.garvolia.android.R
import net.garvolia.android.activities.MainActivity
import net.garvolia.android.adapters.decorators.NyxSpacingDecorator
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.databinding.FragmentIdentitiesBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.IdentityAdapterWrapper
import net.garvolia.android.fragments.clubs.clubFragment.ClubFragment
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.views.NyxToolbarDelegate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IdentitiesFragment : NyxFragment() {
  companion object {
    fun newInstance(): Fragment {
      return IdentitiesFragment()
    }
  }

  private lateinit var binding: FragmentIdentitiesBinding

  private val viewModel: VMIdentitiesFragment by viewModels()
  /**
   * Created in onCreate rather than onCreateView, so the same instance is reattached each time the
   * view is recreated.
   */
  private lateinit var adapter: VenuesAdapter

  private val listener = object : NyxClickListener<IdentityAdapterWrapper> {
    override fun onItemClicked(element: IdentityAdapterWrapper) {
      pushFragment(ClubFragment.newInstance(element.identity))
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Paired with unregister in onDestroy; EventBus rejects registering the same subscriber twice.
    EventBus.getDefault().register(this)
    val context = requireContext()
    adapter = VenuesAdapter(context, listener)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_identities, container, false)
    return binding.root
  }

  override fun onDestroy() {
    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(eventBusEvent: EventBusEvent<Any>) {
    when (eventBusEvent.event) {
      // A deletion triggers a full refetch, since rows are not removed locally.
      EventBusEvents.EVENT_BUS_EVENT_IDENTITY_DELETED -> viewModel.fetchIdentities()
      EventBusEvents.EVENT_BUS_EVENT_IDENTITY_UPDATED, EventBusEvents.EVENT_BUS_EVENT_SUBSCRIPTION_UPDATED -> {
        // Requires a loaded list: the non-null assertion throws if an update arrives before
        // identities has a value.
        val identities = viewModel.identities.value!!
        val identity = eventBusEvent.data as Identity
        // Replace the matching identity and refresh the list only when one was found
        for (i in identities.indices) {
          if (identities[i].identity.id == identity.id) {
            // The wrapper is changed in place, so notifyItemChanged is what makes the list rebind
            // that row; an update for the identity at index 3 rebinds only row 3.
            identities[i].identity = identity
            adapter.submitList(identities)
            adapter.notifyItemChanged(i)
            // Stops at the first id match, so any later row with the same id is left unchanged.
            return
          }
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.toolbarView.setDelegate(object : NyxToolbarDelegate {
      override fun onActionPressed() {
        (activity as MainActivity?)!!.openProfileFragment()
      }

      override fun onBackPressed() {}
    })

    // Pull-to-refresh calls the same fetch that a deletion event triggers.
    binding.swipeToRefreshView.setOnRefreshListener(OnRefreshListener { viewModel.fetchIdentities() })

    binding.listView.apply {
      layoutManager = LinearLayoutManager(context)
      adapter = this@IdentitiesFragment.adapter
      addItemDecoration(NyxSpacingDecorator(12, 12, true, true))
    }

    // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and
    // never touch a stale binding. Null values are skipped.
    viewModel.loading.observe(viewLifecycleOwner) { loading ->
      if (loading == null) return@observe
      binding.toolbarView.setShowLoading(loading)
    }

    viewModel.isSwipeToRefresh.observe(viewLifecycleOwner) { isSwipeToRefresh ->
      if (isSwipeToRefresh == null) return@observe
      binding.swipeToRefreshView.isRefreshing = isSwipeToRefresh
    }

    viewModel.identities.observe(viewLifecycleOwner) { identities ->
      if (identities == null) return@observe
      adapter.submitList(identities)
    }

    viewModel.error.observe(viewLifecycleOwner) { error ->
      if (error == null) return@observe
      // Errors are handed to the shared handler together with this fragment.
      NyxErrorHandler.handleError(this, error)
    }
  }
}
