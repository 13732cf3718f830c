// Stand-in for Flutter's BasicMessageChannel (io.flutter.plugin.common): only its Reply callback is used.
package io.flutter.plugin.common

class BasicMessageChannel {
    interface Reply<T> {
        fun reply(reply: T?)
    }
}
