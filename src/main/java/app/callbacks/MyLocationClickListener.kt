/*
 * Dispatches clicks on the location screen by caseId: 0 requests a location, 1 tracks and enables
 * GPS, any other goes back through addressParent.
 */
package app.callbacks

import android.view.View

import com.ellenia.direto.fragments.MyLocationFragment

class MyLocationClickListener(
    val fragment: MyLocationFragment,
    val caseId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (caseId) {
            0 -> fragment.presenter().requestLocation()
            1 -> {
                // The tracking event is recorded before the presenter is asked to enable GPS.
                fragment.trackEvent("enable_gps")
                fragment.presenter().enableGps()
            }
            else -> fragment.addressParent?.get()?.goBack()
        }
    }
}
