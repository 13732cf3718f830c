/*
 * Host for the sign-in and sign-up tabs. Each selection dispatches the tab position, then replaces
 * the child page with a new login or sign-up fragment.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.CallbackDispatcher
import app.callbacks.FragmentClickListener
import com.ellenia.direto.databinding.FragmentAuthenticationBinding
import com.ellenia.direto.utils.Analytics
import com.ellenia.obaObaPizzas.R
import com.google.android.material.tabs.TabLayout

class AuthenticationFragment : BaseFragment() {

    /**
     * The from value comes from the arguments and may be null.
     */
    fun sendEvent(name: String) = Analytics.getInstance().logEvent("auth", name, mapOf("from" to arguments?.getString("from")))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAuthenticationBinding.inflate(inflater, container, false)
        binding.closeButton.setOnClickListener(FragmentClickListener(this, 2))
        val tabs = binding.tabs
        listOf(R.string.sign_in, R.string.sign_up).forEach { tabs.addTab(tabs.newTab().setText(it)) }
        val dispatcher = CallbackDispatcher(this, 2)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                dispatcher.call(tab.position)
                show(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        if (savedInstanceState == null) {
            // Tab 0 is already selected when added, before the listener exists, so it is shown
            // directly. Selecting tab 1 instead goes through the listener, so its position is also
            // dispatched.
            if (arguments?.getBoolean("start_on_sign_up") == true) tabs.getTabAt(1)!!.select() else show(0)
        }
        return binding.root
    }

    private fun show(position: Int) {
        // A new fragment is built each time, so switching tabs discards the previous form's state.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, if (position == 0) LoginFragment() else SignUpFragment()).commit()
    }
}
