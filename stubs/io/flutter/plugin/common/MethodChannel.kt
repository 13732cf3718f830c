// Stand-in for Flutter's MethodChannel (io.flutter.plugin.common): hands method calls to its messenger under the
// channel's name; Result is how a handled call reports back.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {

    fun invokeMethod(method: String, arguments: Any?) {
        // Sent unencoded here; Flutter encodes it with the codec.
        messenger.send(name, MethodCall(method, arguments))
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
    }
}
