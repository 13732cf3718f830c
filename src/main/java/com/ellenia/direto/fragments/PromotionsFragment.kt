/*
 * Shows the loyalty program as a single LoyaltyViewHolder that serves as the whole fragment view,
 * and keeps a tooltip popup ready for it. Tapping the description posts an ActionRunnable with
 * this fragment and the holder.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.lifecycle.ViewModelProvider
import app.callbacks.ActionRunnable
import com.ellenia.direto.databinding.LoyaltyItemBinding
import com.ellenia.direto.databinding.PromotionsTooltipBinding
import com.ellenia.direto.holders.LoyaltyViewHolder
import com.ellenia.direto.viewmodel.LoyaltyViewModel

class PromotionsFragment : BaseFragment() {

    class ToolTip(val popupWindow: PopupWindow, val layoutBinding: PromotionsTooltipBinding)

    var toolTip: ToolTip? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = ViewModelProvider(this).get(LoyaltyViewModel::class.java)
        // Loads only on first creation; the view model keeps its data across recreation.
        if (savedInstanceState == null) viewModel.load()
        val holder = LoyaltyViewHolder(LoyaltyItemBinding.inflate(inflater, container, false), viewLifecycleOwner)
        holder.bind(viewModel)
        holder.binding.description.setOnClickListener { it.post(ActionRunnable(this, holder, 3)) }
        val tip = PromotionsTooltipBinding.inflate(inflater, null, false)
        // The popup wraps its content and is focusable.
        toolTip = ToolTip(PopupWindow(tip.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true), tip)
        return holder.itemView
    }

    override fun onDestroyView() {
        // Dismissed here so the popup does not stay on screen after the view is gone.
        toolTip?.popupWindow?.dismiss()
        super.onDestroyView()
    }
}
