/*
 * Shows a full-screen bottom sheet that lists every ISO country by its display name, with the
 * current code passed in so the adapter can mark it. Arguments are read in onCreate. The list is
 * built in onViewCreated, after onCreateView has inflated the binding it fills. Tapping a row
 * reports that row's ISO code to the delegate and closes the sheet, and the delegate also hears
 * about every dismissal. The sheet stays registered on the event bus from onCreate until
 * onDestroy, so a profile-wide dismiss event closes it as well.
 */
package net.garvolia.android.fragments.profile

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import java.util.Locale

import net.garvolia.android.R
import net.garvolia.android.adapters.CountriesAdapter
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.base_view_controllers.NyxBottomSheetDialogFragment
import net.garvolia.android.databinding.FragmentSelectCountryBinding
import net.garvolia.android.entity.EventBusEvents
import net.garvolia.android.entity.data.Country
import net.garvolia.android.util.EventBusEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SelectCountryFragment : NyxBottomSheetDialogFragment() {

    /**
     * JvmName gives this explicit setter a different JVM name, so it does not clash with the
     * setDelegate that the delegate property already generates.
     */
    @JvmName("changeDelegate") fun setDelegate(delegate: SelectCountryFragmentDelegate?) { this.delegate = delegate }
    var delegate: SelectCountryFragmentDelegate? = null
    private lateinit var adapter: CountriesAdapter
    private lateinit var binding: FragmentSelectCountryBinding
    private var countryCode: String? = null
    override val isFullScreen = true

    private val listener = object : NyxClickListener<Country> {
        override fun onItemClicked(element: Country) {
            // The delegate hears the choice before dismiss, so onCountrySelected always arrives
            // before the onDismissed that onDismiss sends.
            delegate?.onCountrySelected(element.iso)
            dismiss()
        }
    }

    companion object {

        fun newInstance(countryCode: String?): SelectCountryFragment {
            val fragment = SelectCountryFragment()
            val args = Bundle()
            // A null code is stored as it is; onCreate reads it back as null and passes null on to
            // the adapter.
            args.putString("ARG_COUNTRY_CODE", countryCode)
            fragment.arguments = args
            return fragment
        }
    }

    private fun setupAdapter() {
        val countries = ArrayList<Country>()

        for (iso in Locale.getISOCountries()) {
            countries.add(
                Country(
                    iso,
                    Locale("", iso).displayName
                )
            )
        }

        adapter = CountriesAdapter(
            requireContext(),
            countries,
            countryCode,
            listener
        )

        with(binding.fragmentSelectCountryList) {
            layoutManager = LinearLayoutManager(requireContext())
            // The name is qualified to assign the fragment's field, because inside with the bare
            // name adapter refers to the RecyclerView's own property.
            adapter = this@SelectCountryFragment.adapter
        }
    }

    private fun setupCancelButton() {
        binding.fragmentSelectCountryCancelButton.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.NonDragBottomSheetDialogFragment)

        // Registration is paired with the unregister in onDestroy, not with the view's lifetime.
        EventBus.getDefault().register(this)

        arguments?.let {
            countryCode = it.getString("ARG_COUNTRY_CODE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectCountryBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        delegate?.onDismissed()
        super.onDismiss(dialog)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBusEvent: EventBusEvent<Any>) {
        when (eventBusEvent.event) {
            // Every other event on the bus is ignored.
            EventBusEvents.EVENT_BUS_EVENT_DISMISS_PROFILE_FRAGMENTS -> dismiss()
            else -> return
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAdapter()
        setupCancelButton()
    }
}
