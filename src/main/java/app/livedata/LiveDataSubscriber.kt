/*
 * Pushes an Rx result into a MutableLiveData. Modes 0 and 2 publish the data of an
 * ItemPropertiesResponse or PizzaResponse; every other mode treats the value as an error, logs its
 * stack trace and publishes null.
 */
package app.livedata

import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.model.wrapper.ItemPropertiesResponse
import com.ellenia.direto.model.wrapper.PizzaResponse
import rx.functions.Action1

class LiveDataSubscriber(
        private val liveData: MutableLiveData<Any?>,
        private val mode: Int
) : Action1<Any?> {

    override fun call(t: Any?) {
        when (mode) {
            0 -> {
                t as ItemPropertiesResponse
                liveData.setValue(t.data)
            }
            1 -> {
                t as Throwable
                t.printStackTrace()
                // setValue requires the main thread, so the Observable must deliver there.
                liveData.setValue(null)
            }
            2 -> {
                t as PizzaResponse
                liveData.setValue(t.data)
            }
            else -> {
                t as Throwable
                t.printStackTrace()
                liveData.setValue(null)
            }
        }
    }
}
