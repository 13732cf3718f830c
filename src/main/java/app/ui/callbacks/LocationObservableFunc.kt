/*
 * Rx Func1 that turns a location-settings Status into a location stream for the brand screen,
 * starting the settings resolution dialog when the user can fix the settings.
 */
package app.ui.callbacks

import android.app.Activity
import android.location.Location
import com.ellenia.direto.utils.DeliveryReactiveLocationProvider
import com.ellenia.direto.viewmodel.BrandViewModel
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1

class LocationObservableFunc(private val locationProvider: DeliveryReactiveLocationProvider,
                             private val request: LocationRequest,
                             private val viewModel: BrandViewModel,
                             private val activity: Activity?) : Func1<Any?, Observable<Location>?> {
    override fun call(status: Any?): Observable<Location>? {
        status as Status
        // Any status that neither succeeded nor has a resolution returns null instead of an
        // Observable.
        return when {
            // On success it asks for an updated location and emits null if none arrives within 30
            // seconds, with the timeout scheduled on the main thread.
            status.isSuccess -> locationProvider.getUpdatedLocation(request)
                    .timeout(30, TimeUnit.SECONDS, Observable.just(null), AndroidSchedulers.mainThread())

            // The resolution dialog is started only if one has not been shown already and an
            // activity is present, and a newly built Location is emitted at once.
            status.hasResolution() -> {
                if (viewModel.locationDialogShown.not()) activity?.let {
                    status.startResolutionForResult(it, 5003)
                }
                Observable.just(Location(""))
            }
            else -> null
        }
    }
}
