// Stand-in for ReactiveLocation's ReactiveLocationProvider (pl.charmas.android.reactivelocation): the device; it
// answers with the locations set on it. Java so that Kotlin callers see Observable<Location> with platform nullability.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ReactiveLocationProvider {
    private final BehaviorSubject<Location> location = BehaviorSubject.create();

    public ReactiveLocationProvider(Context context) {
    }

    public void setLocation(Location newLocation) {
        location.onNext(newLocation);
    }

    public Observable<Location> getUpdatedLocation(LocationRequest locationRequest) {
        // Only maxUpdates is honoured, unlike the real provider.
        return location.asObservable().take(locationRequest.getMaxUpdates());
    }
}
