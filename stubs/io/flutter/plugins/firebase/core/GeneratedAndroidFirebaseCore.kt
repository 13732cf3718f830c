// Stand-in for the Flutter firebase_core plugin's GeneratedAndroidFirebaseCore (io.flutter.plugins.firebase.core):
// only its Result callback is used.
package io.flutter.plugins.firebase.core

object GeneratedAndroidFirebaseCore {
    interface Result<T> {
        fun success(result: T)
        fun error(error: Throwable)
    }
}
