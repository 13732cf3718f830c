// Stand-in for Firebase's Deferred (com.google.firebase.inject): a provider that may arrive later; its handlers get
// it once it is there.
package com.google.firebase.inject

class Deferred<T> {
    private var provider: Provider<T>? = null
    private val handlers = ArrayList<DeferredHandler<T>>()

    fun whenAvailable(handler: DeferredHandler<T>) {
        val arrived = synchronized(this) {
            if (provider == null) handlers.add(handler)
            provider
        }
        arrived?.let { handler.handle(it) }
    }

    fun set(provider: Provider<T>) {
        val waiting = synchronized(this) {
            check(this.provider == null) { "provider is already set" }
            this.provider = provider
            handlers.toList().also { handlers.clear() }
        }
        waiting.forEach { it.handle(provider) }
    }

    fun interface DeferredHandler<T> {
        fun handle(provider: Provider<T>)
    }
}
