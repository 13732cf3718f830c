/*
 * Hosts a store's screens. On creation it copies the store id, encoded store, color and a default
 * address from the arguments into AppSettings and the address repository. It then shows
 * MenuFragment in storeContent. The orders tab pushes LastOrdersFragment onto the child back stack
 * and the menu tab pops it. A keyboard listener is registered while the fragment is started.
 */
package com.ellenia.direto.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.*
import com.ellenia.direto.databinding.StoreParentFragmentBinding
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R
import com.rw.keyboardlistener.KeyboardUtils

class StoreParentFragment : BaseFragment() {

    lateinit var binding: StoreParentFragmentBinding
    private val keyboardListener = StoreParentKeyboardListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            AppSettings.storeId = args.getLong("store_id", AppSettings.storeId)
            args.getString("store_encoded")?.let { AppSettings.setStore(it) }
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            args.getString("store_color")?.let { AppSettings.color = Color.parseColor(it) }
            // The completion callback is empty, so the save's result is ignored.
            args.getParcelable<Address>("param_default_address")?.let { AddressRepository().saveAddressWithTimestamp(it, AppSettings.storeId) {} }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = StoreParentFragmentBinding(inflater.inflate(R.layout.store_parent_fragment, container, false))
        binding.menuTab.setOnClickListener { closeLastOrders() }
        // Opens only when nothing is stacked, so repeated taps do not push duplicates.
        binding.ordersTab.setOnClickListener { if (childFragmentManager.backStackEntryCount == 0) show("LastOrdersFragment", true) }
        // On recreation the child fragment manager restores the content itself, and adding it
        // again would stack a second copy.
        if (savedInstanceState == null) show("MenuFragment", false)
        return binding.root
    }

    private fun show(name: String, stacked: Boolean) = childFragmentManager.beginTransaction()
        .replace(R.id.storeContent, childFragmentManager.fragmentFactory.instantiate(requireContext().classLoader, FRAGMENTS + name)).apply { if (stacked) addToBackStack(null) }.commit()

    /**
     * With an empty back stack this does nothing, so tapping the menu tab while the menu is
     * showing is harmless.
     */
    fun closeLastOrders() = childFragmentManager.popBackStack()

    override fun onStart() {
        super.onStart()
        // Each start stores a new KeyboardUtils for the current activity in the library's map,
        // keyed by this listener.
        KeyboardUtils.utilsByListener[keyboardListener] = KeyboardUtils(requireActivity(), keyboardListener)
    }

    override fun onStop() {
        // Paired with onStart, so the listener is active only while the fragment is started.
        KeyboardUtils.removeListener(keyboardListener)
        super.onStop()
    }
}

private const val FRAGMENTS = "com.ellenia.direto.fragments."

class StoreParentKeyboardListener(val fragment: StoreParentFragment) : KeyboardUtils.SoftKeyboardToggleListener
