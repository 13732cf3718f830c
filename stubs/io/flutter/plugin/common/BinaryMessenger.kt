// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common): carries channel messages to the Dart side.
package io.flutter.plugin.common

interface BinaryMessenger {
    fun send(channel: String, message: Any?)
}
