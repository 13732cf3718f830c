// Stand-in for ML Kit's usage logger (firebase-ml internals): one per ML Kit context; events go to logcat, not to Google.
package com.google.android.gms.internal.firebase_ml

import android.util.Log

class zzqo private constructor() {
    fun b(event: zznq.zzad, type: zzoe) {
        Log.d("MlKitUsage", "event $type")
    }

    companion object {
        private val byContext = HashMap<MlKitContext, zzqo>()

        @JvmStatic
        fun a(context: MlKitContext): zzqo = synchronized(byContext) { byContext.getOrPut(context) { zzqo() } }
    }
}
