// Stand-in for ML Kit's on-device text recognizer (firebase-ml-vision internals): one per ML Kit context;
// u is what its runner v is asked to run.
package com.google.android.gms.internal.firebase_ml

class zztc private constructor(@JvmField val u: MlKitContext, @JvmField val v: TextRecognitionRunner) {
    companion object {
        private val byContext = HashMap<MlKitContext, zztc>()

        @JvmStatic
        fun a(context: MlKitContext): zztc = synchronized(byContext) {
            byContext.getOrPut(context) { zztc(context, TextRecognitionRunner()) }
        }
    }
}
