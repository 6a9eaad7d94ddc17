/*
 * Shows a single message. newInstance packs a message ID, a full Message, or both into the
 * arguments. onCreate reads them back and builds VMMessageFragment through its factory.
 * onViewCreated then wires the toolbar and observes the view model's loading, data, read and error
 * LiveData. When the view model reports the message as read, the value is forwarded to delegate.
 */
package net.garvolia.android.fragments.news.messageFragment

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import net.garvolia.android.R
import net.garvolia.android.api.exceptions.NyxErrorHandler
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.databinding.FragmentMessageBinding
import net.garvolia.android.entity.data.Message
import net.garvolia.android.fragments.news.newsFragment.MessageReadInterface
import net.garvolia.android.util.TimeFormatter
import net.garvolia.android.views.NyxToolbarDelegate

class MessageFragment : NyxFragment() {

    companion object {
        private const val ARG_NOTIFICATION_MSG_ID = "ARG_NOTIFICATION_MSG_ID"
        private const val ARG_MESSAGE = "ARG_MESSAGE"

        /**
         * Both keys are always written, even when their values are null, so onCreate can tell
         * which of the two was supplied.
         */
        fun newInstance(messageId: String? = null, message: Message? = null): MessageFragment {
            val fragment = MessageFragment()
            val arguments = Bundle()
            arguments.putString(ARG_NOTIFICATION_MSG_ID, messageId)
            arguments.putParcelable(ARG_MESSAGE, message)
            fragment.arguments = arguments
            return fragment
        }
    }

    private lateinit var binding: FragmentMessageBinding
    private lateinit var viewModel: VMMessageFragment

    /**
     * Assigned by the caller. While it is null, read notifications are dropped.
     */
    var delegate: MessageReadInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            val messageId = args.getString(ARG_NOTIFICATION_MSG_ID)
            // API 33 added the typed getParcelable. Older versions use the deprecated form with a
            // safe cast, which turns a non-Message value into null.
            val message = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(ARG_MESSAGE, Message::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>(ARG_MESSAGE) as? Message
            }
            // With neither an ID nor a message there is nothing to show, so the fragment pops
            // itself and returns before creating the view model.
            if (message == null && messageId == null) {
                popFragment()
                return
            }
            val factory = VMMessageFragmentFactory(requireActivity().application, messageId, message)
            // ViewModelProvider keeps the same VMMessageFragment across configuration changes, so
            // the factory's arguments only take effect when it is first created.
            viewModel = ViewModelProvider(this, factory).get(VMMessageFragment::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = FragmentMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarView.setDelegate(object : NyxToolbarDelegate {
            override fun onBackPressed() {
                popFragment()
            }

            override fun onActionPressed() {

            }

        })

        // The observers are bound to viewLifecycleOwner. They are removed when the view is
        // destroyed and are not duplicated when it is recreated.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            binding.toolbarView.setShowLoading(it)
        }

        viewModel.data.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // The unsubscribe row is shown only when the message allows unsubscribing; otherwise
            // it is removed from the layout.
            binding.unsubscribeView.visibility = if (it.canUnsubscribe) View.VISIBLE else View.GONE
            binding.logoView.setImageResource(it.logo.url)
            binding.senderView.text = it.sender
            binding.titleView.text = it.header
            binding.unsubscribeLabelView.text = getString(R.string.activity_message_unsubscribe_label, it.sender)
            binding.messageView.text = it.message
            // The pattern gives the abbreviated weekday, a two-digit day, the abbreviated month
            // name and a four-digit year, in the default locale.
            binding.timestampView.text = TimeFormatter.run { it.timestamp.toDateString("EEE, dd MMM yyyy") }
        }
        viewModel.markedAsRead.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            delegate?.onMessageRead(it)
        }
        viewModel.error.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            NyxErrorHandler.handleError(this@MessageFragment,  it)
        }
    }
}
