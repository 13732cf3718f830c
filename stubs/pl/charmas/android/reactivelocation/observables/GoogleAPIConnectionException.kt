// Stand-in for ReactiveLocation's GoogleAPIConnectionException (pl.charmas.android.reactivelocation.observables):
// a failed Google API connection with its result (u).
package pl.charmas.android.reactivelocation.observables

import com.google.android.gms.common.ConnectionResult

class GoogleAPIConnectionException(message: String?, val u: ConnectionResult?) : RuntimeException(message)
