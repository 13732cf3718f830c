// Stand-in for Firebase Realtime Database's DatabaseRegistrar. The database itself is not in this build: the
// component it builds is a bare object.
package com.google.firebase.database

import com.google.firebase.components.ComponentContainer

class DatabaseRegistrar {
    companion object {
        @JvmStatic
        fun a(container: ComponentContainer): Any? = Any()
    }
}
