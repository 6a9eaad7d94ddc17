/*
 * Shows a paginated list of messages backed by VMNewsFragment, and opens a MessageFragment when a
 * row is tapped. The view model's loading, messages and error LiveData drive the toolbar spinner,
 * the swipe-to-refresh state, the empty view and the adapter contents. Swipe-to-refresh, scrolling
 * near the end and push-received EventBus events each call fetchMessages. The fragment registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package net.garvolia.android.fragments.news.newsFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import net.garvolia.android.activities.MainActivity
import net.garvolia.android.adapters.MessageAdapter
import net.garvolia.android.adapters.RecyclerViewPaginationListener
import net.garvolia.android.adapters.decorators.NyxDividerDecorator
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.databinding.FragmentNewsBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.data.Message
import net.garvolia.android.fragments.news.messageFragment.MessageFragment
import net.garvolia.android.util.EventBusEvent
import net.garvolia.android.views.NyxToolbarDelegate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewsFragment : NyxFragment(), MessageReadInterface {

	private lateinit var binding: FragmentNewsBinding
	private lateinit var adapter: MessageAdapter
	private val viewModel: VMNewsFragment by viewModels()

	private val listener = object : NyxClickListener<Message> {
		override fun onItemClicked(element: Message) {
			pushFragment(MessageFragment.newInstance(message = element).also {
				// Setting the delegate lets the opened message report back through onMessageRead,
				// so the row can update without a refetch.
				it.delegate = this@NewsFragment
			})
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registration spans the whole fragment lifetime, not the view's, so events can arrive
		// while no view exists.
		EventBus.getDefault().register(this)
		// The adapter is built once per fragment instance, so it outlives view recreation and
		// keeps its submitted list.
		adapter = MessageAdapter(requireContext(), listener)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentNewsBinding.inflate(layoutInflater, container, false)
		return binding.root
	}

	override fun onDestroy() {
		EventBus.getDefault().unregister(this)
		super.onDestroy()
	}

	@Suppress("unused")
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onMessageEvent(eventBusEvent: EventBusEvent<Any>) {
		if (eventBusEvent.event == EventBusEvents.EVENT_BUS_EVENT_PUSH_MESSAGE_RECEIVED) {
			// Without a view there is nothing to show the result, so events received in that state
			// are ignored.
			if (context != null && view != null) {
				// Passes "0" as the from value, unlike the scroll listener, which passes the view
				// model's getFrom.
				viewModel.fetchMessages("0")
			}
		}
	}

	override fun onMessageRead(messageId: String) {
		// Stops at the first matching id, and does nothing if no message matches.
		for ((index, message) in adapter.currentList.withIndex()) {
			if (message.id == messageId) {
				// The Message is changed in place, so the adapter is told which position to
				// rebind.
				message.read = true
				adapter.notifyItemChanged(index)
				break
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.toolbarView.delegate = object : NyxToolbarDelegate {
			override fun onBackPressed() {
			}

			override fun onActionPressed() {
				(activity as MainActivity).openProfileFragment()
			}
		}
		binding.swipeToRefreshView.setOnRefreshListener {
			viewModel.fetchMessages()
		}

		val linearLayoutManager = LinearLayoutManager(context)
		binding.listView.apply {
			layoutManager = linearLayoutManager
			adapter = this@NewsFragment.adapter
			addItemDecoration(NyxDividerDecorator(requireContext()))
		}
		setOnMessageScrollListener(linearLayoutManager)

		viewModel.loading.observe(viewLifecycleOwner) { loading ->
			if (loading == null) return@observe
			binding.toolbarView.showLoading = loading
			// Only clears the refresh indicator, because the toolbar shows its own loading state
			// while fetching.
			if (!loading) binding.swipeToRefreshView.isRefreshing = false
		}
		viewModel.messages.observe(viewLifecycleOwner) { messages ->
			if (messages == null) return@observe
			// An empty list shows the placeholder, while a null value is skipped and leaves the
			// last state.
			binding.noMessageView.isVisible = messages.size == 0
			adapter.submitList(messages)
		}
		viewModel.error.observe(viewLifecycleOwner) { error ->
			if (error == null) return@observe
			NyxErrorHandler.handleError(this, error)
		}
	}

	// Loads the next page of messages when the list is scrolled near its end
	private fun setOnMessageScrollListener(linearLayoutManager: LinearLayoutManager) {
		binding.listView.addOnScrollListener(
			object : RecyclerViewPaginationListener(linearLayoutManager) {
				override fun loadMoreItems() {
					viewModel.fetchMessages(viewModel.getFrom)
				}

				override fun isLastPage(): Boolean {
					// Once hasMore is false, the listener stops asking for further pages.
					return !viewModel.hasMore
				}

				override fun isFetching(): Boolean {
					// Blocks a new page request while any fetch is in progress.
					return viewModel.loading.value!!
				}
			},
		)
	}

	companion object {

	}
}
