/*
 * Shows the user's saved addresses, using MyAddressesPresenter. The list is reloaded on every
 * resume. The fragment exposes view-state methods for the login prompt, progress, errors and
 * results. onGotResponse rebuilds the list as plain text rows. Tapping an address shows progress
 * and passes that address to presenter.setAddress. showAddress hands the chosen address and its
 * stores to finishWithAddress.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.callbacks.FragmentClickListener
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.databinding.FragmentMyAddressesBinding
import com.ellenia.direto.extensions.dpToPx
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.wrapper.AddressesResponse
import com.ellenia.direto.presenters.MyAddressesPresenter
import com.ellenia.obaObaPizzas.R

class MyAddressesFragment : BasePresenterFragment() {

    private val presenter = MyAddressesPresenter()
    lateinit var binding: FragmentMyAddressesBinding

    override fun presenter() = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyAddressesBinding.inflate(inflater, container, false)
        binding.loginButton.setOnClickListener(FragmentClickListener(this, 10))
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        presenter.onLoadAddresses()
    }

    fun getHostActivity() = getBaseActivity()

    fun showLoginRequired() {
        binding.loginLayout.visibility = View.VISIBLE
    }

    fun showContent() {
        binding.progressBar.visibility = View.VISIBLE
    }

    fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }

    fun showError(message: String) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    fun onGotResponse(response: AddressesResponse) {
        hideLoading()
        // Clearing first keeps the repeated loads on resume from adding rows twice.
        binding.addressList.removeAllViews()
        val addresses = response.data.orEmpty()
        // An empty result shows one placeholder row that has no click action.
        if (addresses.isEmpty()) binding.addressList.addView(row(getString(R.string.no_saved_addresses)))
        addresses.forEach { address ->
            binding.addressList.addView(row(listOfNotNull(address.street, address.number, address.neighborhood).joinToString(", ")).apply {
                setOnClickListener {
                    binding.progressBar.visibility = View.VISIBLE
                    presenter.setAddress(address)
                }
            })
        }
    }

    private fun row(text: String) = TextView(context).apply {
        this.text = text
        // Each row gets 12 dp of vertical padding, converted to pixels.
        setPadding(0, 12.dpToPx, 0, 12.dpToPx)
    }

    fun showAddress(address: Address, stores: List<Store>?) = finishWithAddress(address, stores)
}
