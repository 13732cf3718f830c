/*
 * Rx function that takes the point list produced upstream and builds PolygonOptions from the
 * points plus dimension and color resources. It then adds the polygon to the fragment's map.
 * Nothing is drawn while the fragment is detached, and a RemoteException is rethrown unchecked.
 */
package app.callbacks

import android.os.RemoteException
import androidx.core.content.ContextCompat
import com.ellenia.direto.fragments.DeliveryFeesMapFragment
import com.ellenia.obaObaPizzas.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import rx.functions.Func1

// Draws the delivery fee zone polygon on the map of DeliveryFeesMapFragment.
class PolygonDrawFunc(private val fragment: DeliveryFeesMapFragment) : Func1<Any, Unit> {
    override fun call(latLngs: Any?) {
        // getResources would throw on a detached fragment, so this check must come first.
        if (!fragment.isAdded) return
        val options = PolygonOptions()
        @Suppress("UNCHECKED_CAST")
        for (latLng in latLngs as List<LatLng>) {
            options.u.add(latLng)
        }
        options.C = false
        // A null googleMap throws here.
        val map = fragment.googleMap!!
        options.w = fragment.getResources().getDimension(
                R.dimen.delivery_fee_border_width)
        options.x = ContextCompat.getColor(fragment.appCompatActivity,
                R.color.delivery_fee_stroke_color)
        options.y = ContextCompat.getColor(
                fragment.appCompatActivity, R.color.delivery_fee_fill_color)
        try {
            // The Polygon wrapper is not kept; the function returns Unit.
            Polygon(map.a.E1(options))
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }
}
