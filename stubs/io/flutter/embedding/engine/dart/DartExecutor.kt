// Stand-in for Flutter's DartExecutor (io.flutter.embedding.engine.dart): plain, no Dart isolate runs, so its
// messenger has nobody on the Dart side to deliver to and keeps what is sent.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger

class DartExecutor {
    private val messenger = object : BinaryMessenger {
        override fun send(channel: String, message: Any?) {
            // Kept in a list here; Flutter delivers it to Dart.
            sent.add(message)
        }
    }

    fun getBinaryMessenger(): BinaryMessenger = messenger

    companion object {
        val sent = mutableListOf<Any?>()
    }
}
