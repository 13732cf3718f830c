/*
 * Drives the address map's marker pin and view model from camera events: movement start enlarges
 * the pin to 1.25, each move tick resets it to 1, and idle marks the camera as moved.
 */
package app.callbacks

import com.ellenia.direto.fragments.AddressMapFragment
import com.google.android.gms.maps.GoogleMap

class AddressMapListener(private val fragment: AddressMapFragment)
    : GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener {

    override fun onCameraMoveStarted(reason: Int) {
        fragment.viewBinding.markerPin.apply {
            this.scaleX = 1.25f
            this.scaleY = 1.25f
        }
    }

    override fun onCameraIdle() {
        fragment.apply {
            val model = viewModel
            val location = googleMap?.cameraPosition?.target
            model.cameraMoved = true
            if (location != null) {
                // Stores the camera target as string coordinates; if address is null, copy is
                // skipped and it stays null.
                model.address = model.address?.copy(lat = location.latitude.toString(), lng = location.longitude.toString())
            }
        }
    }

    override fun onCameraMove() {
        fragment.viewBinding.markerPin.apply {
            scaleX = 1f
            scaleY = 1f
        }
    }
}
