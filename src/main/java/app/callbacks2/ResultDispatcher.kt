/*
 * Forwards an Rx result to an optional callback; the type code chosen at construction decides how
 * the result is cast first.
 */
package app.callbacks2

import android.location.Location
import com.ellenia.direto.model.wrapper.BaseResponse
import com.ellenia.direto.model.wrapper.OrderWrapper
import com.ellenia.direto.model.wrapper.UserMessageResponse
import rx.functions.Action1

class ResultDispatcher (val callback: ((Any?)->Unit)?, val type: Int) : Action1<Any> {
    override fun call(result: Any?){
        // Only code 2 allows a null callback. Code 1 ignores the result, and any code outside 0 to
        // 2 expects a UserMessageResponse and skips the call when its data is null.
        when(type){
            0 -> callback!!.invoke(result as Location?)
            1 -> callback!!.invoke(null)
            2 ->
                if (callback != null)
                    callback.invoke(((result as BaseResponse<*>).data as OrderWrapper?)?.completeOrder)

            else -> (result as UserMessageResponse).data?.let {
                callback!!.invoke(it)
            }
        }
    }
}
