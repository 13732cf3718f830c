// Stand-in for Firebase's ComponentFactory (com.google.firebase.components): builds a component from its container.
package com.google.firebase.components

fun interface ComponentFactory<T> {
    fun create(container: ComponentContainer): T
}
