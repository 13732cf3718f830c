/*
 * Uploads queued analytics events once a Task succeeds, then settles the shared Analytics state.
 * onComplete copies pendingEvents into sendingEvents, sets isSending and sends the events with the
 * task result as id. New instances in mode 1 and mode 2 handle the success and error callbacks.
 */
package app.dialog

import app.ui.listeners.StaticHelpers
import com.ellenia.direto.model.wrapper.BaseResponse
import com.ellenia.direto.utils.Analytics
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import rx.Observable
import rx.functions.Action1

class AnalyticsTaskListener(
        private val analytics: Analytics,
        private val mode: Int
): OnCompleteListener<Any?>, Action1<Any?> {

    override fun onComplete(t: Task<Any?>) {
        // While a send is in flight, or when the task failed, nothing happens and the events stay
        // pending.
        analytics.takeIf { !it.isSending && t.isSuccessful }
                ?.apply {

                    isSending = true
                    sendingEvents.addAll(pendingEvents)

                    val data = mapOf("data" to sendingEvents, "id" to t.result)
                    val observable = trackServices.value.sendEvent(data) as Observable<Any?>
                    (StaticHelpers.applySchedulers(observable, observable) as Observable<*>)
                            .subscribe(AnalyticsTaskListener(analytics, 1), AnalyticsTaskListener(analytics, 2) as Action1<Throwable>)
                }
    }

    override fun call(t: Any?) {
        when (mode) {
            1 -> {
                analytics.apply {
                    t as BaseResponse<*>
                    // Events queued during the send survive; if nothing was removed, pendingEvents
                    // is emptied too.
                    if (!pendingEvents.removeAll(sendingEvents)) pendingEvents.clear()
                    sendingEvents.clear()
                    isSending = false
                }
            }
            else -> {
                analytics.apply {
                    t as Throwable
                    // Pending events are kept on error.
                    sendingEvents.clear()
                    isSending = false
                }
            }
        }
    }
}
