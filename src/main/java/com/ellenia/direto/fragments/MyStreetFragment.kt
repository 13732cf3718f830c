/*
 * Lets the user type a street, sends it to MyStreetPresenter.search from either the keyboard
 * action or the button, and lists the addresses handed back through showAddresses. The presenter
 * is created with the fragment and returned from presenter() for BasePresenterFragment. binding is
 * only set in onCreateView, so submit and showAddresses need the view to exist.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.EditorActionListener
import app.callbacks.FragmentObserver
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.databinding.FragmentMyStreetBinding
import com.ellenia.direto.extensions.analytics
import com.ellenia.direto.extensions.dpToPx
import com.ellenia.direto.holders.AddressViewHolder
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.presenters.MyStreetPresenter
import com.ellenia.direto.utils.AppSettings

class MyStreetFragment : BasePresenterFragment() {

    private val presenter = MyStreetPresenter()
    lateinit var binding: FragmentMyStreetBinding

    override fun presenter() = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyStreetBinding.inflate(inflater, container, false)
        binding.streetInput.setOnEditorActionListener(EditorActionListener(this, 3))
        binding.addressButton.setOnClickListener { submit() }
        binding.list.layoutManager = LinearLayoutManager(context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wraps the current AppSettings.primaryColor in a fresh LiveData, so the observer receives
        // that one value once the view lifecycle starts and nothing after it.
        MutableLiveData(AppSettings.primaryColor).observe(viewLifecycleOwner, FragmentObserver(this, 7))
    }

    fun submit() = presenter.search(binding.streetInput.text.toString())

    fun showAddresses(addresses: List<Address>) {
        // Each call installs a new adapter over the given list. Item views are plain TextViews
        // with 12dp top and bottom padding, bound by AddressViewHolder.
        binding.list.adapter = object : RecyclerView.Adapter<AddressViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                AddressViewHolder(this@MyStreetFragment, TextView(parent.context).apply { setPadding(0, 12.dpToPx, 0, 12.dpToPx) })

            override fun onBindViewHolder(holder: AddressViewHolder, position: Int) = holder.bind(addresses[position])

            override fun getItemCount() = addresses.size
        }
    }

    /**
     * Logs under the "address" category with no extra parameters.
     */
    fun logEvent(event: String) = analytics().logEvent("address", event, emptyMap())
}
