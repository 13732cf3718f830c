// Stand-in for Google Maps' RuntimeRemoteException (play-services-maps): a RemoteException rethrown unchecked.
package com.google.android.gms.maps.model

import android.os.RemoteException

class RuntimeRemoteException(e: RemoteException) : RuntimeException(e)
