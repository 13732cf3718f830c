/*
 * A web view screen with a toolbar. The title comes from the "title" argument, navigation taps go
 * to FragmentClickListener with code 17, and the parent's setUp prepares the web view. The
 * inherited color goes to FragmentObserver with code 10.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.FragmentClickListener
import app.callbacks.FragmentObserver
import com.ellenia.direto.databinding.FragmentToolBarWebViewBinding

class ToolBarWebViewFragment : GenericWebViewFragment() {

    lateinit var binding: FragmentToolBarWebViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentToolBarWebViewBinding.inflate(inflater, container, false)
        // With no arguments or no title, the toolbar title is null.
        binding.toolbar.title = arguments?.getString("title")
        binding.toolbar.setNavigationOnClickListener(FragmentClickListener(this, 17))
        setUp(binding.web)
        color.observe(viewLifecycleOwner, FragmentObserver(this, 10))
        return binding.root
    }
}
