/*
 * Applies LiveData updates to a ReviewOrderFragment, with the branch chosen by kind. Kind 0
 * ignores the posted value and rebuilds the order summary rows from the fragment's own
 * orderSummary LiveData, recording in hasUnavailableItems whether any row has an error. Kind 1
 * launches a posted Intent. Any other kind shows the rewards count in the vouchers-or-rewards
 * section. Available rows get an OrderSummaryItemClickListener with kind 0, and rows with an error
 * get kind 1.
 */
package app.callbacks

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.ellenia.direto.databinding.OrderSummaryItemViewBinding
import com.ellenia.direto.fragments.OrderSummaryItemClickListener
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.viewmodel.data.OrderSummaryData
import com.ellenia.obaObaPizzas.R

class ReviewOrderObserver(private val fragment: ReviewOrderFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(updatedValue: Any?) {
        when (kind) {
            0 -> {
                // If there is no context or no summary value, nothing changes, and that includes
                // hasUnavailableItems.
                fragment.context?.let { context ->
                    fragment.reviewOrderModel().orderSummary.value?.let { summaryDataList ->
                        fragment.hasUnavailableItems = false
                        // Old rows are removed, and the flag is reset, before new ones are added,
                        // so each update replaces the list instead of appending to it. If binding
                        // is null the view calls are skipped, but the loop still runs and can
                        // still set the flag.
                        fragment.binding?.orderSummary?.itemsContainer?.removeAllViews()
                        for (summaryData in summaryDataList) {
                            // Inflated without a parent; the row's root is attached later by
                            // addView.
                            val itemView = OrderSummaryItemViewBinding.inflate(LayoutInflater.from(context))
                            itemView.itemTitle.text = summaryData.title
                            itemView.itemPrice.text = summaryData.price
                            itemView.itemProperties.text = summaryData.properties
                            // Empty properties hide the line completely, so the row keeps no empty
                            // space for it.
                            if (summaryData.properties.isEmpty()) {
                                itemView.itemProperties.visibility = View.GONE
                            }
                            // Rows without an error keep normal colors and click kind 0. Rows with
                            // an error are grayed out, show a reason and use click kind 1.
                            if (summaryData.error == null) {
                                itemView.root.setOnClickListener(OrderSummaryItemClickListener(fragment, summaryData, 0))
                            } else {
                                itemView.itemTitle.setTextColor(ContextCompat.getColor(context, R.color.gray50))
                                itemView.itemPrice.setTextColor(ContextCompat.getColor(context, R.color.gray50))
                                itemView.itemProperties.setTextColor(ContextCompat.getColor(context, R.color.gray50))
                                itemView.error.visibility = View.VISIBLE
                                itemView.errorText.text = when (summaryData.error) {
                                    OrderSummaryData.OrderSummaryItemError.UNAVAILABLE_FOR_TAKEOUT -> fragment.getString(R.string.unavailable_for_takeout)
                                    OrderSummaryData.OrderSummaryItemError.UNAVAILABLE_FOR_DELIVERY -> fragment.getString(R.string.unavailable_for_delivery)
                                    OrderSummaryData.OrderSummaryItemError.UNAVAILABLE_AT_THE_MOMENT -> fragment.getString(R.string.unavailable_at_the_moment)
                                    OrderSummaryData.OrderSummaryItemError.UNAVAILABLE_THIS_TIME -> fragment.getString(R.string.unavailable_this_time)
                                    // The error was already checked as non-null, so this case is
                                    // not expected; the when needs it to cover every value.
                                    null -> throw NoWhenBranchMatchedException()
                                }
                                // Once set, the flag stays true for the rest of this rebuild, even
                                // if later rows have no error.
                                fragment.hasUnavailableItems = true
                                itemView.root.setOnClickListener(OrderSummaryItemClickListener(fragment, summaryData, 1))
                            }
                            fragment.binding?.orderSummary?.itemsContainer?.addView(itemView.root)
                        }
                    }
                }
            }
            1 -> {
                // A null value launches nothing.
                val intent = updatedValue as Intent?
                if (intent != null) {
                    fragment.startActivity(intent)
                }
            }
            else -> {
                // Only a positive count changes the text. Null, 0 or a negative count leaves the
                // rewards text as it was, so it stays visible if an earlier update showed it.
                val rewardQuantity = updatedValue as Int?
                if (rewardQuantity != null && rewardQuantity > 0) {
                    fragment.binding?.addVouchersOrRewards?.rewardsText?.visibility = View.VISIBLE
                    // The count is both the plural selector and the format argument: 3 picks the
                    // plural form for 3 and fills it in with 3.
                    fragment.binding?.addVouchersOrRewards?.rewardsText?.text = fragment.resources.getQuantityString(R.plurals.x_rewards_available, rewardQuantity, rewardQuantity)
                    fragment.binding?.addVouchersOrRewards?.rewardsText?.setTextColor(AppSettings.themeColor)
                }
            }
        }
    }
}
