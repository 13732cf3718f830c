/*
 * Location screen backed by MyLocationPresenter, which requests the location again on every
 * resume. An empty view can be shown with a button whose label and click variant depend on whether
 * location is enabled: retry (variant 0) or enable GPS (variant 1). The back button uses variant
 * 2. addressParent gives weak access to a parent AddressParentFragment, or null when the parent is
 * of another type.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import app.callbacks.FragmentObserver
import app.callbacks.MyLocationClickListener
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.databinding.FragmentMyLocationBinding
import com.ellenia.direto.extensions.analytics
import com.ellenia.direto.presenters.MyLocationPresenter
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R
import java.lang.ref.WeakReference

class MyLocationFragment : BasePresenterFragment() {

    private val presenter = MyLocationPresenter()
    lateinit var binding: FragmentMyLocationBinding
    /**
     * A new WeakReference is created on every read.
     */
    val addressParent get() = (parentFragment as? AddressParentFragment)?.let { WeakReference(it) }

    override fun presenter() = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyLocationBinding.inflate(inflater, container, false)
        binding.backButton.setOnClickListener(MyLocationClickListener(this, 2))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new LiveData holding the current primary colour is observed once, so the colour is
        // read when the view is created.
        MutableLiveData(AppSettings.primaryColor).observe(viewLifecycleOwner, FragmentObserver(this, 6))
    }

    override fun onResume() {
        super.onResume()
        presenter.requestLocation()
    }

    fun showEmptyView(show: Boolean, locationEnabled: Boolean) {
        binding.emptyView.visibility = if (show) View.VISIBLE else View.GONE
        binding.emptyViewButton.setText(if (locationEnabled) R.string.retry else R.string.enable_gps)
        binding.emptyViewButton.setOnClickListener(MyLocationClickListener(this, if (locationEnabled) 0 else 1))
    }

    /**
     * Events are logged under the "address" category with no parameters.
     */
    fun trackEvent(name: String) = analytics().logEvent("address", name, emptyMap())
}
