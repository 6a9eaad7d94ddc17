/*
 * Lists PaymentPlans for choosing one. The user's current plan is shown with a label and cannot be
 * clicked. The plan in selectedPlan gets a checked icon, and every other plan gets an empty
 * circle. A click notifies the previously selected row, stores the new plan, notifies its row and
 * then reports it to the listener. Each row also shows its period price, picked by interval and
 * count, and a savings percentage compared by yearly amount against mostExpensivePlan.
 */
package net.garvolia.android.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import net.garvolia.android.R
import net.garvolia.android.adapters.interfaces.NyxClickListener
import net.garvolia.android.databinding.PaymentPlanListItemBinding
import net.garvolia.android.entity.PaymentPlanInterval
import net.garvolia.android.entity.data.PaymentPlan
import net.garvolia.android.entity.ui.UIEntry
import net.garvolia.android.util.NumberFormatter.formatDigits
import net.garvolia.android.util.NumberFormatter.toCurrency
import net.garvolia.android.util.NumberFormatter.toCurrencyCents
import net.garvolia.android.views.NyxIconType
import net.garvolia.android.views.NyxIconViewModel

/**
 * selectedPlan is public and mutable. Assigning it from outside does not refresh any rows by
 * itself.
 */
class PaymentPlanAdapter(
    private val context: Context,
    //most expensive plan
    private val mostExpensivePlan: PaymentPlan,
    //current plan
    private val currentPlan: PaymentPlan?,
    //selected
    var selectedPlan: PaymentPlan?,
    //listener
    private val listener: NyxClickListener<PaymentPlan>
) : ListAdapter<PaymentPlan, PaymentPlanAdapter.PaymentPlanViewHolder>(NyxDiffCallback()) {

    inner class PaymentPlanViewHolder(private val binding: PaymentPlanListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        //click listener
        private fun getClickListener(): View.OnClickListener{
            return View.OnClickListener {

                // Ignores taps while the holder has no valid adapter position.
                if (absoluteAdapterPosition < 0) return@OnClickListener

                //set unselected previous plan to unselected if there was a previous plan
                selectedPlan ?. let{ plan ->

                    val index = currentList.indexOfFirst { it.id == plan.id }

                    // If the previous selection is no longer in currentList, indexOfFirst returns
                    // -1 and only the new row is refreshed.
                    if (index != -1) {
                        notifyItemChanged(index)
                    }
                }

                // notifyItemChanged only schedules a rebind, and the rebind reads selectedPlan
                // after this assignment. So the old row redraws as unselected and the new one as
                // selected. Tapping the already-selected plan notifies the same row twice, and it
                // stays selected.
                selectedPlan = currentList[absoluteAdapterPosition]
                //update view
                notifyItemChanged(absoluteAdapterPosition)
                //send it outside
                listener.onItemClicked(currentList[absoluteAdapterPosition])
            }
        }
        //binding
        fun bind(data: PaymentPlan) {

            //plan price
            binding.itemPriceView.text = context.getString(R.string.payment_plan_list_item_price,
                data.currency,
                data.monthlyAmount.toCurrency())

            //has current plan?
            if (currentPlan?.id == data.id) {
                // Holders are recycled, so every branch resets the click listener, background,
                // label visibility and icon. Otherwise state from a previously bound plan would
                // leak into this row.
                val view = binding.root
                // The current plan cannot be picked: no click handler and no selectable
                // background.
                view.setOnClickListener(null)
                view.background = null

                binding.currentLabelView.visibility = View.VISIBLE

                binding.statusIconView.setModel(
                    NyxIconViewModel(
                        icon = UIEntry(context.getString(R.string.icon_checked_circle)),
                        type = UIEntry(NyxIconType.SOLID),
                        iconColor = UIEntry(ContextCompat.getColor(context, R.color.text))
                    )
                )
            } else {
                //is this the selected plan?
                if (selectedPlan?.id == data.id) {
                    // The selected plan stays clickable and shows a LIGHT checked circle in the
                    // success colour. The current plan shows a SOLID checked circle in the text
                    // colour.
                    val view = binding.root
                    view.setOnClickListener(getClickListener())
                    view.background = AppCompatResources.getDrawable(view.context, R.drawable.selectable_background)

                    binding.currentLabelView.visibility = View.GONE

                    binding.statusIconView.setModel(
                        NyxIconViewModel(
                            icon = UIEntry(context.getString(R.string.icon_checked_circle)),
                            type = UIEntry(NyxIconType.LIGHT),
                            iconColor = UIEntry(ContextCompat.getColor(context, R.color.success))
                        )
                    )
                } else {
                    // An unselected plan that is not the user's current plan shows an empty
                    // circle.
                    val view = binding.root
                    view.setOnClickListener(getClickListener())
                    view.background = AppCompatResources.getDrawable(view.context, R.drawable.selectable_background)

                    binding.currentLabelView.visibility = View.GONE

                    binding.statusIconView.setModel(
                        NyxIconViewModel(
                            icon = UIEntry(context.getString(R.string.icon_circle)),
                            type = UIEntry(NyxIconType.LIGHT),
                            iconColor = UIEntry(ContextCompat.getColor(context, R.color.text))
                        )
                    )
                }
            }

            val currency = data.currency
            val intervalCount = data.intervalCount
            val amount = data.amount.toCurrencyCents()

            //price and period
            binding.planPeriodView.text = when (data.interval) {
                // intervalCount both chooses the plural form and fills the third format argument,
                // after currency and amount. For example, MONTH with intervalCount 3 uses the
                // plural form for 3 with that count in the text.
                PaymentPlanInterval.YEAR -> context.resources.getQuantityString(R.plurals.payment_plan_list_item_plan_period_price_yearly, intervalCount, currency, amount, intervalCount)
                PaymentPlanInterval.MONTH -> context.resources.getQuantityString(R.plurals.payment_plan_list_item_plan_period_price_monthly, intervalCount, currency, amount, intervalCount)
                PaymentPlanInterval.WEEK -> context.resources.getQuantityString(R.plurals.payment_plan_list_item_plan_period_price_weekly, intervalCount, currency, amount, intervalCount)
                PaymentPlanInterval.DAY -> context.resources.getQuantityString(R.plurals.payment_plan_list_item_plan_period_price_daily, intervalCount, currency, amount, intervalCount)
            }

            //savings label
            if (isMostExpensive(data))  binding.savingsView.visibility = View.GONE
            else {
                // Every plan except mostExpensivePlan gets a visible savings label, even one whose
                // savings come out as zero.
                val savingsCalculated = calculateSavingsPercentage(data)
                binding.savingsView.visibility = View.VISIBLE
                // The formatted percentage is shown with a leading minus and a trailing percent
                // sign.
                binding.savingsView.text = "-$savingsCalculated%"
            }
        }
    }

    //compare costs between the item and the most expensive plan, using yearly amounts
    private fun calculateSavingsPercentage(plan: PaymentPlan): String {

        // Share of the most expensive plan's yearly cost that this plan saves. A most expensive
        // yearly amount of 120 and a plan yearly amount of 90 give (120 − 90) / 120 × 100 = 25.
        val savings = (mostExpensivePlan.yearlyAmount - plan.yearlyAmount) / mostExpensivePlan.yearlyAmount * 100

        return savings.formatDigits(1)
    }

    //most expensive plan?
    private fun isMostExpensive(plan: PaymentPlan): Boolean {
        // Compared by id, not by price, so another plan with the same yearly amount still gets a
        // savings label.
        return mostExpensivePlan.id == plan.id
    }

    //setup
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentPlanViewHolder {
        val binding = PaymentPlanListItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return PaymentPlanViewHolder(binding)
    }

    //binding
    override fun getItemCount(): Int {
        return currentList.size
    }

    //bind a plan
    override fun onBindViewHolder(holder: PaymentPlanViewHolder, position: Int) {
        holder.bind(currentList[position])
    }

    override fun getItemId(position: Int): Long {
        // Uses the hashCode of the plan id, so a plan keeps its item id across list submissions.
        return currentList[position].id.hashCode().toLong()
    }

    //init
    init {
        // Runs at construction even though it appears after the methods. setHasStableIds must be
        // called before the adapter is attached.
        setHasStableIds(true)
    }
}
