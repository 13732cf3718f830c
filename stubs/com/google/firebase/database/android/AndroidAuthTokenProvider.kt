// Stand-in for Firebase Realtime Database's AndroidAuthTokenProvider: holds the auth provider once it arrives.
package com.google.firebase.database.android

import com.google.firebase.auth.internal.InternalAuthProvider
import java.util.concurrent.atomic.AtomicReference

class AndroidAuthTokenProvider {
    val b = AtomicReference<InternalAuthProvider?>()
}
