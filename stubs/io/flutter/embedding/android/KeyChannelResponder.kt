// Stand-in for Flutter's KeyChannelResponder (io.flutter.embedding.android): passes the framework's answer on to
// the key event's callback.
package io.flutter.embedding.android

object KeyChannelResponder {

    @JvmStatic
    fun a(callback: KeyboardManager.Responder.OnKeyEventHandledCallback, handled: Boolean) {
        callback.onKeyEventHandled(handled)
    }
}
