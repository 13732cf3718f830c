// Stand-in for Firebase's ComponentContainer (com.google.firebase.components): hands out the registered components.
package com.google.firebase.components

interface ComponentContainer {
    // get
    fun <T> d(cls: Class<T>): T
}
