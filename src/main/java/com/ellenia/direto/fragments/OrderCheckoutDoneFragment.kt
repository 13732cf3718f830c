/*
 * Shows an order-complete message with an OK button whose listener belongs to this fragment.
 * finishCheckout opens the single-order screen for the same "order_id" and closes the current
 * activity.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks.OrderCheckoutDoneClickListener
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.obaObaPizzas.R

class OrderCheckoutDoneFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.order_done) })
            addView(Button(context).apply {
                setText(R.string.ok)
                setOnClickListener(OrderCheckoutDoneClickListener(this@OrderCheckoutDoneFragment, 0))
            })
        }

    fun finishCheckout() {
        // getLong yields 0 when "order_id" is missing.
        startActivity(IntentsFactory.screen(requireContext(), "OrderSingleFragment")
            .putExtra("order_id", requireArguments().getLong("order_id")))
        // The activity finishes after the new screen starts, so going back from the order screen
        // does not return here.
        requireActivity().finish()
    }
}
