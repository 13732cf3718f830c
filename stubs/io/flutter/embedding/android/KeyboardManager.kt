// Stand-in for Flutter's KeyboardManager (io.flutter.embedding.android): only the responder callback type is used.
package io.flutter.embedding.android

class KeyboardManager {
    interface Responder {
        interface OnKeyEventHandledCallback {
            fun onKeyEventHandled(canHandleEvent: Boolean)
        }
    }
}
