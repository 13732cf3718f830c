/*
 * Runs one of four deferred UI actions, chosen by caseId, on the two objects given at
 * construction. Each branch casts them to the types it needs, so a mismatched pair throws
 * ClassCastException when run, not when built. Case 0 selects a menu item. Cases 1 and 2 dismiss a
 * dialog, then notify or finish the host. Any other id shows the promotions tooltip under a
 * loyalty row.
 */
package app.callbacks

import android.app.Dialog
import android.graphics.Rect
import android.view.Gravity
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ellenia.direto.fragments.MenuFragment
import com.ellenia.direto.fragments.OnlineCheckoutFragment
import com.ellenia.direto.fragments.OnlineErrorFragment
import com.ellenia.direto.fragments.PromotionsFragment
import com.ellenia.direto.holders.LoyaltyViewHolder
import com.ellenia.direto.model.entity.Item
import com.ellenia.obaObaPizzas.R

class ActionRunnable(
    val first: Any,
    val second: Any?,
    val caseId: Int
) : Runnable {

    override fun run() {
        when (caseId) {
            0 -> {
                first as MenuFragment
                second as Item
                first.baseViewModel().selectItem(second)
            }
            1 -> {
                first as Dialog
                second as OnlineErrorFragment
                first.dismiss()
                second.onDismiss.invoke()
            }
            2 -> {
                first as Dialog
                // The fragment may be null or detached from an activity; the dialog is still
                // dismissed and only finishing the activity is skipped.
                second as OnlineCheckoutFragment?
                first.dismiss()
                second?.activity?.finish()
            }
            else -> {
                first as PromotionsFragment
                second as RecyclerView.ViewHolder
                // Nothing is shown when the fragment has no tooltip.
                first.toolTip?.apply {
                    val descriptionView = (second as LoyaltyViewHolder).itemView.requireViewById<View>(R.id.description)
                    popupWindow.isOutsideTouchable = true
                    // A measure spec of 0 is unspecified, so this yields the popup's natural width
                    // before it is shown, which the centring below needs.
                    layoutBinding.popupContainer.measure(0, 0)
                    val width = layoutBinding.popupContainer.measuredWidth
                    val location = IntArray(2)
                    descriptionView.getLocationOnScreen(location)
                    Rect(
                        location[0],
                        location[1],
                        location[0] + descriptionView.width,
                        location[1] + descriptionView.height
                    ).apply {
                        // The popup is centred on the description and placed at its bottom edge in
                        // screen coordinates, e.g. a description at x=100 with width 200 and a
                        // popup 120 wide gives x=200-60=140.
                        popupWindow.showAtLocation(
                            descriptionView,
                            Gravity.NO_GRAVITY,
                            centerX() - width / 2,
                            bottom
                        )
                    }
                }
            }
        }
    }
}
