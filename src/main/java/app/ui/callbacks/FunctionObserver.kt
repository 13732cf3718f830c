/*
 * Observer that casts each value and forwards it to a function: types 0 and 1 expect an Invoice,
 * and any other type expects a Store.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import com.ellenia.direto.model.entity.Invoice
import com.ellenia.direto.model.entity.Store

class FunctionObserver(private val function: Function1<Any?, Any?>,
                       private val type: Int) : Observer<Any?>{
    override fun onChanged(t: Any?) {
        when (type) {
            0 -> function(t as Invoice?)
            1 -> function(t as Invoice?)
            2 -> function(t as Store?)
            else -> function(t as Store?)
        }
    }

}
