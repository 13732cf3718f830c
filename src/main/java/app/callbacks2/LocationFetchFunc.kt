/*
 * Turns a location-settings status into a stream of at most one location: a successful status
 * starts a request for updated locations, and any other status emits a single null.
 */
package app.callbacks2

import android.location.Location
import com.ellenia.direto.utils.DeliveryReactiveLocationProvider
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1

class LocationFetchFunc (val locationProvider: DeliveryReactiveLocationProvider, val locationRequest: LocationRequest) : Func1<Status, Observable<Location?>> {
    override fun call(status: Status): Observable<Location?> {
        return if (status.isSuccess) {
            // If no location arrives within 30 seconds, the stream switches to a single null, with
            // the timer on the main thread.
            locationProvider.getUpdatedLocation(locationRequest).timeout(30, TimeUnit.SECONDS, Observable.just<Location?>(null), AndroidSchedulers.mainThread())
        } else {
            Observable.just(null)
        }
    }
}
