/*
 * Observer that refreshes the menu header for one fixed store when promotions arrive with a
 * callout; a null Promotions or callout changes nothing.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import com.ellenia.direto.model.entity.Promotions
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.viewmodel.MenuViewModel
import com.ellenia.direto.viewmodel.data.MenuData

class PromotionsObserver(private val model: MenuViewModel,
                         private val store: Store) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        (t as Promotions?)?.callout?.let {
            model.promotionsCallout = it
            model.memberGetMemberEnabled = t.memberGetMember?.enabled
            // The header is rebuilt from the model fields that were just saved, so it reflects the
            // new callout and member-get-member flag.
            model.header.setValue(MenuData.Header(store, model.promotionsCallout, model.memberGetMemberEnabled))
        }
    }

}
