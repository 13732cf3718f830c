// Stand-in for Firebase's Deferred (com.google.firebase.inject): only its handler interface is used.
package com.google.firebase.inject

class Deferred<T> {
    fun interface DeferredHandler<T> {
        fun handle(provider: Provider<T>)
    }
}
