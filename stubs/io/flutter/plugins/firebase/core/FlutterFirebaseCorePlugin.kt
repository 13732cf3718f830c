// Stand-in for the Flutter firebase_core plugin (io.flutter.plugins.firebase.core): reports a finished task to
// the plugin's Result.
package io.flutter.plugins.firebase.core

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException

object FlutterFirebaseCorePlugin {

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun d(result: GeneratedAndroidFirebaseCore.Result<Map<String, Any>>, task: Task<Any?>) {
        if (task.isSuccessful) {
            result.success(task.result as Map<String, Any>)
        } else {
            result.error(task.exception ?: CancellationException("Task was cancelled"))
        }
    }
}
