// Stand-in for Firebase's FirebaseApp (com.google.firebase): the default app, which builds and hands out the
// components registered with it.
package com.google.firebase

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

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

        @JvmStatic
        fun initializeApp(factories: Map<Class<*>, ComponentFactory<*>>): FirebaseApp = synchronized(this) {
            default ?: FirebaseApp(factories).also { default = it }
        }

        // getInstance
        @JvmStatic
        fun f(): FirebaseApp = default ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process")
    }
}
