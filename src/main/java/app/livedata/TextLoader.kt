/*
 * Maps a BasicStore to stored texts and handles refresh errors for a store. key is a single
 * Text.Keys in mode 0, a list of them otherwise, and the BasicStore itself when the instance is
 * used as the error action.
 */
package app.livedata

import androidx.arch.core.util.Function
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.entity.Text
import com.ellenia.direto.repositories.TextRepository
import rx.functions.Action1
import timber.log.Timber

class TextLoader(
    private val repository: TextRepository,
    private val key: Any?,
    private val mode: Int
):
    Function<Any?, Any?>,
    Action1<Any?>
{

    override fun apply(input: Any?): Any? = when (mode) {
        0 -> {
            key as Text.Keys
            (input as BasicStore?)
                ?.let {
                    // Texts are refreshed before the query; a null store yields null.
                    repository.refreshTexts(it)
                    repository.textDao().getText(it.id, key.value)
                }
        }
        else -> {
            key as List<Text.Keys>
            (input as BasicStore?)
                ?.let {
                    repository.refreshTexts(it)
                    repository.textDao().getTexts(it.id, key.map { k -> k.value })
                }
        }
    }

    override fun call(t: Any?) {
        key as BasicStore
        t as Throwable
        // Resets the store's last-update time to 0 and logs the error with an empty message.
        repository.lastUpdates.put(key.id, 0L)
        Timber.e(t, "")
    }
}
