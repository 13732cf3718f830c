// Stand-in for Firebase Crashlytics' CrashlyticsNativeComponentDeferredProxy: holds the native component once it arrives.
package com.google.firebase.crashlytics.internal

import java.util.concurrent.atomic.AtomicReference

class CrashlyticsNativeComponentDeferredProxy {
    val b = AtomicReference<CrashlyticsNativeComponent?>()
}
