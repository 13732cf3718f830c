/*
 * Binds the order review screen and composes three nested holders for the summary, schedule and
 * vouchers sections. Each nested holder receives the section view found by id, so its own lookups
 * search only that section's subtree, and all are built inside the outer constructor.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import com.ellenia.obaObaPizzas.R

class FragmentReviewOrderBinding(val root: View) {
    val scrollView: ScrollView = root.requireViewById(R.id.scrollView)
    val scrollContent: View = root.requireViewById(R.id.scrollContent)
    val address: TextView = root.requireViewById(R.id.address)
    val orderSummary = OrderSummary(root.requireViewById(R.id.orderSummary))
    val changeScheduleView = ChangeSchedule(root.requireViewById(R.id.changeScheduleView))
    val addVouchersOrRewards = AddVouchersOrRewards(root.requireViewById(R.id.addVouchersOrRewards))
    val splittingText: TextView = root.requireViewById(R.id.splittingText)
    val total: TextView = root.requireViewById(R.id.total)
    val finishButton: Button = root.requireViewById(R.id.finishButton)

    /**
     * Exposes only the container ViewGroup that summary item views can be added to.
     */
    class OrderSummary(val root: View) {
        val itemsContainer: ViewGroup = root.requireViewById(R.id.itemsContainer)
    }

    class ChangeSchedule(val root: View) {
        val scheduleText: TextView = root.requireViewById(R.id.scheduleText)
    }

    /**
     * The coupon and rewards texts must both exist inside R.id.addVouchersOrRewards, not elsewhere
     * on the screen.
     */
    class AddVouchersOrRewards(val root: View) {
        val couponText: TextView = root.requireViewById(R.id.couponText)
        val rewardsText: TextView = root.requireViewById(R.id.rewardsText)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentReviewOrderBinding(inflater.inflate(R.layout.fragment_review_order, parent, attach))
    }
}
