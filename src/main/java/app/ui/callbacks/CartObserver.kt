/*
 * Menu-screen LiveData observer: type 0 flags whether the cart has no address, and other types
 * forward a UserMessage.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import com.ellenia.direto.model.UserMessage
import com.ellenia.direto.model.entity.Cart
import com.ellenia.direto.viewmodel.MenuViewModel

class CartObserver(private val model: MenuViewModel,
                   private val type: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (type) {
            // A null cart counts as missing an address, because the safe call yields null.
            0 -> model.addressMissing.postValue((t as Cart?)?.address == null)
            else -> model.userMessage.setValue(t as UserMessage?)
        }
    }
}
