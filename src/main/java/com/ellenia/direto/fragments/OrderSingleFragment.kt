/*
 * Hosts an OrderFragment under a toolbar and passes on this fragment's own arguments bundle, so
 * the child reads the same "order_id".
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.FragmentClickListener
import com.ellenia.direto.databinding.FragmentOrderSingleBinding

class OrderSingleFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentOrderSingleBinding.inflate(inflater, container, false)
        binding.toolbar.setNavigationOnClickListener(FragmentClickListener(this, 12))
        // Runs only on first creation; after recreation the fragment manager restores the child
        // itself.
        if (savedInstanceState == null) childFragmentManager.beginTransaction()
            .replace(binding.container.id, OrderFragment().also { it.arguments = arguments }).commit()
        return binding.root
    }
}
