// Stand-in for Firebase Crashlytics' CrashlyticsRegistrar. Crash reporting is not in this build: the component it
// builds is a bare object.
package com.google.firebase.crashlytics

import com.google.firebase.components.ComponentContainer

class CrashlyticsRegistrar {
    companion object {
        @JvmStatic
        fun a(registrar: CrashlyticsRegistrar, container: ComponentContainer): Any = Any()
    }
}
