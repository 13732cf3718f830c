/*
 * Holds hand-written view holders for the address screens. Each class takes an already inflated
 * view and resolves its children eagerly in the constructor, and most add an inflate factory that
 * inflates the matching layout and passes the result in. Every requireViewById lookup throws when
 * the id is missing from the subtree, so a binding fails at construction rather than on first use.
 * When attach is true, LayoutInflater.inflate returns the parent instead of the new view, so root
 * is then the parent and lookups search its whole subtree.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.ellenia.obaObaPizzas.R

/**
 * Binds only the back button and TabLayout of the address parent layout; no tab content is
 * referenced here.
 */
class FragmentAddressParentBinding(val root: View) {
    val backButton: Button = root.requireViewById(R.id.backButton)
    val tabs: TabLayout = root.requireViewById(R.id.tabs)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentAddressParentBinding(inflater.inflate(R.layout.fragment_address_parent, parent, attach))
    }
}

/**
 * Each inflate factory passes parent and attach straight to LayoutInflater, so a null parent
 * yields a detached view and attach is ignored.
 */
class FragmentZipCodeBinding(val root: View) {
    val zipInput: EditText = root.requireViewById(R.id.zipInput)
    val zipButton: Button = root.requireViewById(R.id.zipButton)
    val progressBar: ProgressBar = root.requireViewById(R.id.progressBar)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentZipCodeBinding(inflater.inflate(R.layout.fragment_zip_code, parent, attach))
    }
}

class FragmentMyStreetBinding(val root: View) {
    /**
     * findViewById returns null instead of throwing, so this title is optional: a layout without
     * R.id.titleText still binds, and callers must null-check it.
     */
    val titleText: TextView? = root.findViewById(R.id.titleText)
    val streetInput: EditText = root.requireViewById(R.id.streetInput)
    val addressButton: Button = root.requireViewById(R.id.addressButton)
    val progressBar: ProgressBar = root.requireViewById(R.id.progressBar)
    val list: RecyclerView = root.requireViewById(R.id.list)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentMyStreetBinding(inflater.inflate(R.layout.fragment_my_street, parent, attach))
    }
}

class FragmentMyLocationBinding(val root: View) {
    val progressBar: ProgressBar = root.requireViewById(R.id.progressBar)
    val emptyView: View = root.requireViewById(R.id.emptyView)
    val emptyViewImage: ImageView = root.requireViewById(R.id.emptyViewImage)
    val emptyViewButton: Button = root.requireViewById(R.id.emptyViewButton)
    val backButton: Button = root.requireViewById(R.id.backButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentMyLocationBinding(inflater.inflate(R.layout.fragment_my_location, parent, attach))
    }
}

/**
 * Has no inflate factory: it only wraps the form view found inside
 * FragmentAddressSecondStepBinding, so its three TextInputLayout lookups search just that subtree.
 */
class AddressFormBinding(val root: View) {
    val streetLayout: TextInputLayout = root.requireViewById(R.id.streetLayout)
    val numberLayout: TextInputLayout = root.requireViewById(R.id.numberLayout)
    val neighborhoodLayout: TextInputLayout = root.requireViewById(R.id.neighborhoodLayout)
}

class FragmentAddressSecondStepBinding(val root: View) {
    /**
     * Built during the outer constructor, so a missing field inside R.id.form makes the whole
     * second-step binding fail.
     */
    val form = AddressFormBinding(root.requireViewById(R.id.form))
    val submitButton: Button = root.requireViewById(R.id.submitButton)
    val retryButton: Button = root.requireViewById(R.id.retryButton)
    val progressBar: ProgressBar = root.requireViewById(R.id.progressBar)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentAddressSecondStepBinding(inflater.inflate(R.layout.fragment_address_second_step, parent, attach))
    }
}

class FragmentAddressMapBinding(val root: View) {
    /**
     * mapContainer is typed FrameLayout, so the view with this id must be a FrameLayout or the
     * assignment throws ClassCastException.
     */
    val mapContainer: FrameLayout = root.requireViewById(R.id.mapContainer)
    val markerPin: ImageView = root.requireViewById(R.id.markerPin)
    val confirmButton: Button = root.requireViewById(R.id.confirmButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentAddressMapBinding(inflater.inflate(R.layout.fragment_address_map, parent, attach))
    }
}

class FragmentMyAddressesBinding(val root: View) {
    /**
     * Requires both the login views and the address list in one layout. addressList is a plain
     * LinearLayout rather than a RecyclerView, so rows must be added to it as child views.
     */
    val loginLayout: View = root.requireViewById(R.id.loginLayout)
    val loginButton: Button = root.requireViewById(R.id.loginButton)
    val progressBar: ProgressBar = root.requireViewById(R.id.progressBar)
    val addressList: LinearLayout = root.requireViewById(R.id.addressList)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentMyAddressesBinding(inflater.inflate(R.layout.fragment_my_addresses, parent, attach))
    }
}

class FragmentDeliveryFeesMapBinding(val root: View) {
    /**
     * Binds only a back button and the FrameLayout that hosts the delivery-fee map.
     */
    val backButton: Button = root.requireViewById(R.id.backButton)
    val mapContainer: FrameLayout = root.requireViewById(R.id.mapContainer)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentDeliveryFeesMapBinding(inflater.inflate(R.layout.fragment_delivery_fees_map, parent, attach))
    }
}
