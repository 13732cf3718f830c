/*
 * Shows a dialog saying that another store delivers, with the store's encoded name and phone in
 * the message. OK hands redirection to StoreRedirectListener with the store's id, color and
 * address, and Cancel calls the caller's listener, which may be null.
 */
package com.ellenia.direto.helpers

import android.content.Context
import android.content.DialogInterface
import app.callbacks2.StoreRedirectListener
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.utils.DialogBuilder
import com.ellenia.obaObaPizzas.R

object DialogHelper {

    fun showStoreDialog(context: Context, storeEncoded: String, storePhone: String, storeId: Long, storeColor: String,
                        address: Address?, callback: DialogInterface.OnClickListener?) {
        DialogBuilder(context, false)
            .setTitle(R.string.another_store_delivers)
            .setMessage(context.getString(R.string.another_store_delivers_message, storeEncoded, storePhone))
            .setPositiveButton(R.string.ok, StoreRedirectListener("", storeEncoded, context, storeId, storeColor, address))
            .setNegativeButton(R.string.cancel, callback)
            .show()
    }
}
