/*
 * Shows an upgrade's image, description, perks and payment plans, and lets the user pick a plan
 * before going on to payment. newInstance packs the identity, upgrade and optional current plan
 * into the arguments. onCreate reads them back, chooses the initial plan, builds the view model
 * through its factory and creates both adapters. onViewCreated binds the views and attaches those
 * adapters, so it relies on onCreate having filled the lateinit fields first. A plan click stores
 * the selection in the view model, and the continue button pushes the payment screen with that
 * selection.
 */
package net.garvolia.android.fragments.clubs.upgradeDetailsFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.squareup.picasso.Picasso

import net.garvolia.android.R
import net.garvolia.android.adapters.PaymentPlanAdapter
import net.garvolia.android.adapters.PerksAdapter
import net.garvolia.android.adapters.decorators.NyxDividerDecorator
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.base_view_controllers.NyxFragment
import net.garvolia.android.databinding.FragmentUpgradeDetailsBinding
import net.garvolia.android.entity.PerkAdapterMode
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.PaymentPlan
import net.garvolia.android.entity.data.Upgrade
import net.garvolia.android.fragments.clubs.upgradePaymentFragment.PaymentMode
import net.garvolia.android.fragments.clubs.upgradePaymentFragment.UpgradePaymentFragment
import net.garvolia.android.services.NyxExtensions
import net.garvolia.android.views.NyxToolbarDelegate

class UpgradeDetailsFragment : NyxFragment()
{
    companion object
    {
        private const val ARG_UPGRADE = "ARG_UPGRADE"
        private const val ARG_IDENTITY = "ARG_IDENTITY"
        private const val ARG_CURRENT_PLAN = "ARG_CURRENT_PLAN"

        fun newInstance(identity: Identity, upgrade: Upgrade, currentPlan: PaymentPlan?): UpgradeDetailsFragment
        {
            val fragment = UpgradeDetailsFragment()
            val args = Bundle()
            args.putParcelable(ARG_UPGRADE, upgrade)
            // currentPlan may be null; it is stored anyway and read back as null in onCreate.
            args.putParcelable(ARG_CURRENT_PLAN, currentPlan)
            args.putParcelable(ARG_IDENTITY, identity)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var viewModel: VMUpgradeDetailsFragment
    private lateinit var perksAdapter: PerksAdapter
    private lateinit var plansAdapter: PaymentPlanAdapter
    private lateinit var binding: FragmentUpgradeDetailsBinding

    /**
     * Any click enables the button; the comparison with the current plan happens only when the
     * view is first bound.
     */
    private val listener = object : NyxClickListener<PaymentPlan> {
        override fun onItemClicked(element: PaymentPlan) {
            viewModel.selectedPlan = element
            binding.continueButton.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Identity and upgrade must be present in the arguments; newInstance always puts both.
        val identity = NyxExtensions.getParcelableArgument<Identity>(requireArguments(), ARG_IDENTITY)!!
        val upgrade = NyxExtensions.getParcelableArgument<Upgrade>(requireArguments(), ARG_UPGRADE)!!
        val currentPlan = NyxExtensions.getParcelableArgument<PaymentPlan>(requireArguments(), ARG_CURRENT_PLAN)

        // Computed once and handed to the view model; the adapter starts from the view model's
        // selection.
        val initialPlan = this.getInitialPaymentPlan(currentPlan, upgrade)

        val factory = VMUpgradeDetailsFragmentFactory(
            this.requireActivity().application,
            identity,
            upgrade,
            initialPlan,
            currentPlan
        )

        // ViewModelProvider returns the existing instance when one is already stored for this
        // fragment, so the factory and initialPlan take effect only the first time; after that the
        // view model keeps the user's selection.
        viewModel = ViewModelProvider(this, factory)[VMUpgradeDetailsFragment::class.java]

        // The adapter's starting selection comes from the view model, not from initialPlan, so a
        // kept selection survives.
        this.plansAdapter = PaymentPlanAdapter(
            this.requireContext(),
            upgrade.mostExpensivePlan(),
            currentPlan,
            viewModel.selectedPlan,
            this.listener
        )

        // Plans are shown cheapest first.
        this.plansAdapter.submitList(upgrade.plansLowToHigh())

        this.perksAdapter = PerksAdapter(
            this.requireContext(),
            PerkAdapterMode.PREVIEW
        )

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        this.binding = FragmentUpgradeDetailsBinding.inflate(this.layoutInflater, container, false)
        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read from the view model so that the binding matches the state the view model holds.
        val identity = viewModel.identity
        val upgrade = viewModel.upgrade

        this.binding.toolbarView.setTitle(upgrade.name)
        this.binding.toolbarView.setDelegate(object : NyxToolbarDelegate {

            override fun onBackPressed() {
                popFragment()
            }

            override fun onActionPressed() {

            }
        })

        with(binding){
            // Cancelling first stops an earlier load from landing in this view after the new one.
            Picasso.get().cancelRequest(this.cardFrontCoverView)
            Picasso.get().load(upgrade.image.url).into(this.cardFrontCoverView)
            this.upgradeNameView.text = upgrade.name
            this.upgradeDescriptionView.text = upgrade.description

            val upgradePerks = upgrade.perks
            // With no perks, both header and list are hidden and the perks adapter is never
            // attached.
            if (upgradePerks.size == 0) {
                this.perksHeaderView.visibility = View.GONE
                this.perksListView.visibility = View.GONE
            }
            else {
                this.perksListView.visibility = View.VISIBLE

                with(this.perksListView)
                {
                    this.visibility = View.VISIBLE
                    this.layoutManager = LinearLayoutManager(this.context)
                    this.adapter = perksAdapter
                    this.addItemDecoration(NyxDividerDecorator(requireContext()))
                }
                perksAdapter.submitList(upgradePerks)
            }

            with(this.plansListView)
            {
                this.layoutManager = LinearLayoutManager(this.context)
                this.adapter = this@UpgradeDetailsFragment.plansAdapter
            }

            val selectedPlan = viewModel.selectedPlan
            val currentPlan = viewModel.currentPlan

            this.continueButton.let {
                // Example: with no selection the button is disabled; if the selection has the
                // current plan's id it is disabled; if the selection is another plan, or there is
                // no current plan, it is enabled.
                it.isEnabled = selectedPlan != null && currentPlan?.id != selectedPlan.id

                it.setOnClickListener {

                    pushFragment(

                        UpgradePaymentFragment.newInstance(
                            PaymentMode.PAYMENT_PLAN,
                            identity,
                            upgrade,
                            viewModel.selectedPlan
                        )
                    )
                }
            }

            this.selectionDescriptionView.text = this@UpgradeDetailsFragment.getString(
                R.string.fragment_upgrade_details_payment_plan_selection_description,
                upgrade.name,
                identity.name
            )
        }
    }

    /**
     * Example: plans [A] with current A gives null, so nothing is preselected and continue starts
     * disabled. Plans [A, B] with current B gives B. A current plan that is not among the plans,
     * or no current plan, gives the cheapest plan.
     */
    private fun getInitialPaymentPlan(currentPlan: PaymentPlan?, upgrade: Upgrade): PaymentPlan?
    {
        // Plans are matched by id, not by object equality.
        return if (currentPlan != null && upgrade.plans.size == 1 && upgrade.plans[0].id == currentPlan.id)
            null
        else if (currentPlan != null && upgrade.plans.any { it.id == currentPlan.id })
            currentPlan
        else
            upgrade.cheapestPlan()
    }
}
