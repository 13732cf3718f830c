/*
 * Forwards a tap on a cart item's button to the parent ReviewOrderFragment and then closes the
 * hosting fragment. A flowsKey of 0 calls editItem with the item's id, and any other value calls
 * removeItem. Both paths read the holder's orderSummary at click time, so a holder bound to a new
 * item acts on that new item.
 */
package app.callbacks3

import android.view.View
import androidx.fragment.app.Fragment
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.holders.EditCartViewHolder
import com.ellenia.direto.viewmodel.data.OrderSummaryData
import timber.log.Timber

/** Edit ([flowsKey] 0) or delete button of a cart item. */
class EditCartClickListener(
        val holder: EditCartViewHolder,
        val flowsKey: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (flowsKey) {
            0 -> {
                val data: OrderSummaryData? = holder.orderSummary
                // With no order summary bound, the click does nothing, and the fragment is not
                // closed.
                if (data != null) {
                    val fragment = holder.fragment
                    val parentFragment: Fragment? = fragment.parentFragment
                    if (parentFragment is ReviewOrderFragment) {
                        parentFragment.editItem(data.itemId)
                    } else {
                        Timber.d(Throwable(), "User tried to edit an item, but parent fragment was not ReviewOrderFragment")
                    }
                    // Close runs even when the parent was not a ReviewOrderFragment, and it runs
                    // only after the edit request has been sent.
                    fragment.close()
                }
            }
            else -> {
                val data: OrderSummaryData? = holder.orderSummary
                if (data != null) {
                    val fragment = holder.fragment
                    val parentFragment: Fragment? = fragment.parentFragment
                    if (parentFragment is ReviewOrderFragment) {
                        parentFragment.removeItem(data.itemId)
                    } else {
                        Timber.d(Throwable(), "User tried to delete an item, but parent fragment was not ReviewOrderFragment")
                    }
                    fragment.close()
                }
            }
        }
    }
}
