// Stand-in for Firebase's Provider (com.google.firebase.inject): gives an instance of T.
package com.google.firebase.inject

fun interface Provider<T> {
    fun get(): T
}
