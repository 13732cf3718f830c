/*
 * Handles a dialog button by closing the dialog, logging an analytics event, saving the chosen
 * store and opening StoreActivity with that store's details. The pressed button does not change
 * what happens.
 */
package app.callbacks2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import app.ui.listeners.StaticHelpers
import com.ellenia.direto.activities.StoreActivity
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.fragments.StoreParentFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.utils.Analytics

class StoreRedirectListener (val from: String,
                             val storeEncoded: String,
                             val context: Context,
                             val storeId: Long,
                             val storeColor: String,
                             val address: Address?) : DialogInterface.OnClickListener{

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // A non-empty origin is logged as a "from" parameter; otherwise the event is sent with no
        // parameters.
        if (from.isNotEmpty()) {
            StaticHelpers.trackEvent("from",
                    from,
                    Analytics.getInstance(),
                    "address",
                    "redirect_to_nearby_location")
        } else {
            Analytics.getInstance().logEvent("address", "redirect_to_nearby_location", emptyMap())
        }
        // Saved under last_store_encoded, the same value passed to the activity below.
        AppPreferences.getInstance().putString("last_store_encoded", storeEncoded)

        val storeIntent = Intent(context, StoreActivity::class.java)
        // If a StoreActivity is already in the back stack, the activities above it are cleared.
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        val bundle = Bundle()
        bundle.putString("fragment_name", StoreParentFragment::class.java.name)
        bundle.putLong("store_id", storeId)
        bundle.putString("store_color", storeColor)
        bundle.putString("store_encoded", storeEncoded)
        // The address may be null, in which case the extra holds null.
        bundle.putParcelable("param_default_address", address)
        storeIntent.putExtras(bundle)

        context.startActivity(storeIntent)
    }
}
