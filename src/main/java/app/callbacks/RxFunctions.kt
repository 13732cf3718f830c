/*
 * Implements several Rx operators in one class, selected by caseId. As a Func1 it preloads a map
 * view (0), filters delivery fees by area type (1) or by enabled flag (2), or tests a string for
 * null (3 and above). As an Action1<Throwable> it swallows every error. The companion exposes
 * shared instances, and each Alt instance uses the same caseId as its counterpart, so it behaves
 * identically.
 */
package app.callbacks

import android.os.StrictMode

import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.helpers.TextHelper
import com.ellenia.direto.model.entity.DeliveryFee
import com.google.android.gms.dynamic.DeferredLifecycleHelper
import com.google.android.gms.maps.MapView

import rx.functions.Action1
import rx.functions.Func1

/**
 * Class for aggregating the logic of complex rx observers
 */
class RxFunctions(val caseId: Int) : Func1<Any?, Any?>, Action1<Throwable> {

    companion object {
        val preloadMap = RxFunctions(0)
        val polygonFilter = RxFunctions(1)
        val feeEnabled = RxFunctions(2)
        val nonNullText = RxFunctions(3)

        val preloadMapAlt = RxFunctions(0)
        val polygonFilterAlt = RxFunctions(1)
    }

    override fun call(t: Any?): Any? {
        return when (caseId) {
            0 -> {
                // The input is only type-checked, and this branch returns null whatever happens
                // inside the try.
                t as Boolean?
                // Creates a MapView and runs it through its lifecycle, ignoring any failure
                try {
                    val mapView =
                        MapView(DeliveryApplication.appContext)
                    // The thread's current policy is copied with permitAll for the lifecycle call
                    // and restored in finally, so the caller's policy is back even when that call
                    // throws.
                    StrictMode.getThreadPolicy().run {
                        StrictMode.setThreadPolicy(
                            StrictMode.ThreadPolicy.Builder(this)
                                .permitAll().build()
                        )
                        try {
                            mapView.u.b(null)
                            if (mapView.u.a == null) {
                                DeferredLifecycleHelper.showGooglePlayUnavailableMessage(mapView)
                            }
                        } finally {
                            StrictMode.setThreadPolicy(
                                this
                            )
                        }
                    }
                    mapView.u.h()
                    mapView.u.d()
                } catch (e: Exception) {
                }
                null
            }
            1 -> {
                t as DeliveryFee
                // True when the normalized area type is null or empty, or when the raw type is
                // exactly "POLYGON"; any other non-empty type yields false.
                @Suppress("USELESS_CAST")
                (TextHelper.normalize(t.areaType()).isNullOrEmpty() || t.areaType()
                    .equals("POLYGON"))
            }
            2 -> {
                t as DeliveryFee
                t.isEnabled()
            }
            else -> {
                // Only null is rejected; the string's content is not checked.
                t as String?
                t != null
            }
        }
    }

    // Errors are ignored
    override fun call(t: Throwable?) {
        when (caseId) {
            else -> {
            }
        }
    }
}
