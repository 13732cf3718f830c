// Stand-in for Firebase's FirebaseApp (com.google.firebase): the default app, which builds and hands out the
// components registered with it.
package com.google.firebase

import android.content.Context
import com.google.android.gms.internal.firebase_ml.MlKitContext
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.ml.vision.FirebaseVision

class FirebaseApp private constructor(private val factories: Map<Class<*>, ComponentFactory<*>>) : ComponentContainer {
    private val components = HashMap<Class<*>, Any?>()

    // get: the component registered for cls, built on first use
    override fun <T> d(cls: Class<T>): T = synchronized(components) {
        val factory = factories[cls] ?: throw IllegalArgumentException("No component registered for ${cls.name}")
        cls.cast(components.getOrPut(cls) { factory.create(this) })
    }

    companion object {
        @Volatile
        private var default: FirebaseApp? = null

        // Firebase's start-up: registers the components of the Firebase libraries that the app has (ML Kit vision)
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp = synchronized(this) {
            // This never gives null, but the real initializeApp returns null when no default
            // options are found.
            default ?: FirebaseApp(mapOf(FirebaseVision::class.java to ComponentFactory { FirebaseVision(MlKitContext(context.packageName)) }))
                .also { default = it }
        }

        // getInstance
        @JvmStatic
        fun f(): FirebaseApp = default ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process")
    }
}
