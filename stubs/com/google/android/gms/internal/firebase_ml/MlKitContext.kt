// Stand-in for ML Kit's context (firebase-ml-common internals): the app's persistence key, read with `b()`.
package com.google.android.gms.internal.firebase_ml

class MlKitContext(private val persistenceKey: String) {
    fun b(): String = persistenceKey
}
