/*
 * Republishes one shared UserMessage through a MediatorLiveData, copying in the text of each
 * non-null source value; a null keeps the last text but still emits.
 */
package app.livedata

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.ellenia.direto.model.UserMessage

class MessageObserver(
    private val result: MediatorLiveData<UserMessage>,
    private val response: UserMessage
): Observer<UserMessage> {

    override fun onChanged(it: UserMessage?) {
        if (it != null) response.text = it.text
        result.setValue(response)
    }
}
