/*
 * Writes the captured coordinates into the fragment's address and starts DeliveryActivity for a
 * result, naming AddressMapFragment and passing the updated address.
 */
package com.ellenia.direto.presenters

import android.content.Intent
import com.ellenia.direto.base.DeliveryActivity
import com.ellenia.direto.fragments.AddressMapFragment
import com.ellenia.direto.fragments.AddressSecondStepFragment
import com.google.android.gms.maps.model.LatLng

internal class AddressSecondStepPresenterProcessAddressConfirmationClosure3x1x5(private val latitude: Double, private val longitude: Double) : (AddressSecondStepFragment) -> Unit {
    override fun invoke(fragment: AddressSecondStepFragment) {
        // LatLng clamps latitude to the range -90 to 90 and wraps longitude, so a longitude of 190
        // is stored as -170.
        val position = LatLng(latitude, longitude)
        // The !! throws if mAddress is null. copy keeps the other fields and stores the
        // coordinates as strings, for example -23.5 becomes "-23.5".
        fragment.mAddress = fragment.mAddress!!.copy(
            latitude = position.latitude.toString(),
            longitude = position.longitude.toString()
        )
        Intent(fragment.appCompatActivity(), DeliveryActivity::class.java).also {
            it.putExtra("fragment_name", AddressMapFragment::class.java.name)
            it.putExtra("address", fragment.mAddress)
            // The result returns to this fragment's onActivityResult with request code 2.
            fragment.startActivityForResult(it, 2)
        }
    }
}
