/*
 * Rx action that, when called, builds a LatLngBounds from the four corner values held on
 * DeliveryFeesMapFragment, wraps it in a CameraUpdate and applies it to the fragment's map. The
 * corners are read at call time, so the action must run after they are filled. Bad corners are
 * logged and skipped. An uninitialized factory or a remote failure escapes unchecked.
 */
package app.callbacks

import android.os.RemoteException
import com.ellenia.direto.fragments.DeliveryFeesMapFragment
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException
import rx.functions.Action0
import timber.log.Timber

// Moves the map camera to the bounds collected by DeliveryFeesMapFragment.
class CameraBoundsAction(private val fragment: DeliveryFeesMapFragment) : Action0 {
    override fun call() {
        if (fragment.isAdded) {
            try {
                // The LatLngBounds constructor throws IllegalArgumentException when the southwest
                // latitude exceeds the northeast one; the handler below catches it.
                val bounds =
                        LatLngBounds(LatLng(fragment.southwestLat, fragment.southwestLng),
                        LatLng(fragment.northeastLat, fragment.northeastLng))
                // A null googleMap throws here, and the handler below does not catch that.
                val map = fragment.googleMap!!
                val update = try {
                    val delegate = CameraUpdateFactory.a
                    Preconditions.checkNotNull(delegate, "CameraUpdateFactory is not initialized")
                    CameraUpdate(delegate.q1(bounds))
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                map.a(update)
            } catch (e: IllegalArgumentException) {
                Timber.e(e, e.message)
            }

        }
    }
}
