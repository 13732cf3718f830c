/*
 * Tab host for four address-entry pages that share this fragment's arguments. Selecting a tab
 * replaces the child page with the matching class and dispatches the position. tabPositions must
 * stay in step with the order of pages.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.CallbackDispatcher
import app.callbacks.FragmentClickListener
import com.ellenia.direto.databinding.FragmentAddressParentBinding
import com.ellenia.direto.extensions.analytics
import com.ellenia.obaObaPizzas.R
import com.google.android.material.tabs.TabLayout

class AddressParentFragment : BaseFragment() {

    val tabPositions = mapOf("MY_ADDRESSES" to 0, "MY_STREET" to 1, "ZIP_CODE" to 2, "MY_LOCATION" to 3)
    private val pages = listOf(MyAddressesFragment::class.java, MyStreetFragment::class.java,
        ZipCodeFragment::class.java, MyLocationFragment::class.java)
    lateinit var binding: FragmentAddressParentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddressParentBinding.inflate(inflater, container, false)
        binding.backButton.setOnClickListener(FragmentClickListener(this, 1))
        // The string array must have no more entries than pages, because each tab position indexes
        // that list.
        resources.getStringArray(R.array.address_tabs).forEach { binding.tabs.addTab(binding.tabs.newTab().setText(it)) }
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = show(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // The first tab is selected as it is added, before the listener exists, so page 0 is shown
        // by hand. On restore, the child manager brings the page back itself.
        if (savedInstanceState == null) show(0)
        return binding.root
    }

    private fun show(position: Int) {
        childFragmentManager.beginTransaction().replace(R.id.page, pages[position], arguments).commit()
        CallbackDispatcher(this, 1).call(position)
    }

    /**
     * Selecting tab 1 runs onTabSelected and shows the street page. If that tab is already
     * selected nothing happens, because reselection is ignored.
     */
    fun goBack() = binding.tabs.getTabAt(tabPositions.getValue("MY_STREET"))!!.select()

    fun getHostActivity() = getBaseActivity()

    fun logAction(action: String) = analytics().logEvent("address", action, emptyMap())

    fun logEvent(name: String) = logAction(name)
}
