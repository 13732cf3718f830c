// Stand-in for the Flutter firebase_database plugin (io.flutter.plugins.firebase.database): reports the task run
// for a method call back through the channel's Result.
package io.flutter.plugins.firebase.database

import com.google.android.gms.tasks.Task
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object FirebaseDatabasePlugin {

    @JvmStatic
    fun <T> i(result: MethodChannel.Result, call: MethodCall, task: Task<T>) {
        if (task.isSuccessful) {
            result.success(task.result)
        } else {
            result.error("firebase_database", task.exception?.message ?: "${call.method} was cancelled", null)
        }
    }
}
