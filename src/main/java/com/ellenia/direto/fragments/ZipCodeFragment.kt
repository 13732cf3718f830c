/*
 * Asks for a zip code and looks up addresses for it. The keyboard action goes to
 * EditorActionListener with code 4, and the button calls submit. submit passes the API call and
 * the progress bar to findAddresses, then opens the address step with the first result. The
 * primary color goes to FragmentObserver with code 11.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import app.callbacks.EditorActionListener
import app.callbacks.FragmentObserver
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.databinding.FragmentZipCodeBinding
import com.ellenia.direto.presenters.findAddresses
import com.ellenia.direto.utils.AppSettings

class ZipCodeFragment : BaseFragment() {

    lateinit var binding: FragmentZipCodeBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentZipCodeBinding.inflate(inflater, container, false)
        binding.zipInput.setOnEditorActionListener(EditorActionListener(this, 4))
        binding.zipButton.setOnClickListener { submit() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Wrapping the current value in a new LiveData makes the observer run once with it when
        // the view becomes active.
        MutableLiveData(AppSettings.primaryColor).observe(viewLifecycleOwner, FragmentObserver(this, 11))
    }

    /**
     * Reads the input at the moment of the call; only the first address found is used.
     */
    fun submit() {
        findAddresses(DeliveryApplication.api().zipCode(binding.zipInput.text.toString()), binding.progressBar,
            { openAddressStep(it.first()) })
    }
}
