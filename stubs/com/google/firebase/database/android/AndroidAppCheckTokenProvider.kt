// Stand-in for Firebase Realtime Database's AndroidAppCheckTokenProvider: holds the App Check provider once it arrives.
package com.google.firebase.database.android

import com.google.firebase.appcheck.interop.InternalAppCheckTokenProvider
import java.util.concurrent.atomic.AtomicReference

class AndroidAppCheckTokenProvider {
    val b = AtomicReference<InternalAppCheckTokenProvider?>()
}
