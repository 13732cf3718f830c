// Stand-in for ML Kit's usage log protos (firebase-ml internals): `zzad.r()` starts an (empty) event.
package com.google.android.gms.internal.firebase_ml

object zznq {
    class zzad {
        companion object {
            @JvmStatic
            fun r() = zzad()
        }
    }
}
