// Stand-in for Flutter's KeyEventChannel (io.flutter.embedding.engine.systemchannels): turns the framework's
// reply to a key event ({"handled": bool}) into a response for the handler.
package io.flutter.embedding.engine.systemchannels

import org.json.JSONObject

object KeyEventChannel {

    @JvmStatic
    fun a(handler: EventResponseHandler, reply: Any?) {
        val handled = (reply as? JSONObject)?.optBoolean("handled", false) ?: false
        handler.onFrameworkResponse(handled)
    }

    interface EventResponseHandler {
        fun onFrameworkResponse(handled: Boolean)
    }
}
