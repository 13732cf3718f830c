// Stand-in for Google Play services' DeferredLifecycleHelper (play-services-base, not served here): shows the
// "Google Play services unavailable" notice inside the map's frame.
package com.google.android.gms.dynamic

import android.widget.FrameLayout
import android.widget.TextView

object DeferredLifecycleHelper {
    @JvmStatic
    fun showGooglePlayUnavailableMessage(frameLayout: FrameLayout) {
        frameLayout.addView(TextView(frameLayout.context).apply { text = "Google Play services unavailable" })
    }
}
