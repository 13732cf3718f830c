// Stand-in for the sentry_flutter plugin (io.sentry.flutter): a configures the native options from the Dart
// arguments, d answers a scope call back to Dart.
package io.sentry.flutter

import io.flutter.plugin.common.MethodChannel
import io.sentry.Scope
import io.sentry.android.core.SentryAndroidOptions

class SentryFlutterPlugin {
    companion object {

        // The stand-in options have none of the settings the Dart side sends, so there is nothing to copy.
        @JvmStatic
        fun a(args: Map<String, Any>, plugin: SentryFlutterPlugin, options: SentryAndroidOptions) {
        }

        @JvmStatic
        fun d(key: String?, result: MethodChannel.Result, scope: Scope) {
            result.success("")
        }
    }
}
