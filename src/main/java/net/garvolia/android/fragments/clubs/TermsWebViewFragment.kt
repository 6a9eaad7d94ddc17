/*
 * Shows the page at a given URL in a web view under a toolbar. newInstance stores the URL in the
 * arguments bundle. onCreateView inflates the binding, and onViewCreated then sets the toolbar
 * delegate to pop the fragment and loads the URL with JavaScript enabled.
 */
package net.garvolia.android.fragments.clubs

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient

import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.databinding.FragmentTermsWebViewBinding
import net.garvolia.android.views.NyxToolbarDelegate

/**
 * Shows a terms page in a web view; the toolbar's back button pops it.
 */
class TermsWebViewFragment : NyxFragment() {

    /**
     * Set in onCreateView and first used in onViewCreated. Reading it before inflation throws.
     */
    private lateinit var binding: FragmentTermsWebViewBinding

    companion object {
        private const val ARG_URL = "ARG_URL"

        /**
         * Build the fragment through this method so the URL sits in the arguments bundle, which is
         * kept when the system recreates the fragment.
         */
        fun newInstance(url: String): TermsWebViewFragment {
            val fragment = TermsWebViewFragment()
            val args = Bundle()
            args.putString(ARG_URL, url)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTermsWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarView.delegate = object : NyxToolbarDelegate {
            override fun onBackPressed() {
                popFragment()
            }

            // The toolbar's action button does nothing on this screen.
            override fun onActionPressed() {}
        }

        // Links inside the page open in the same view.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        // Throws if the fragment was not made by newInstance, because ARG_URL is then missing from
        // the arguments.
        binding.webView.loadUrl(requireArguments().getString(ARG_URL)!!)
    }
}
