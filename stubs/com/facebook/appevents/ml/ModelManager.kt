// Stand-in for the Facebook SDK's ModelManager (com.facebook.appevents.ml): plain, no on-device model engine
// runs the tasks for a downloaded model file.
package com.facebook.appevents.ml

import java.io.File

object ModelManager {
    class TaskHandler {
        companion object {
            fun a(tasks: List<*>, file: File) {
            }
        }
    }
}
