/*
 * Rx Action1 that adapts a result for a one-argument callback by type: 0 passes the Location, 1
 * and 3 pass the channels of a ContactChannelsResponse, and all other types pass null.
 */
package app.ui.callbacks

import android.location.Location
import com.ellenia.direto.model.wrapper.ContactChannelsResponse
import rx.functions.Action1

class CallbackAction1(private val callback: Function1<Any?, Unit>,
                      private val type: Int) : Action1<Any?> {
    override fun call(t: Any?) {
        when (type) {
            0 -> callback(t as Location?)
            // Unlike type 0, this cast is non-null, so a null result throws before the callback
            // runs.
            1 -> callback((t as ContactChannelsResponse).data?.channels)
            2 -> callback(null)
            3 -> callback((t as ContactChannelsResponse).data?.channels)
            else -> callback(null)
        }
    }

}
