/*
 * Brand-screen click handler whose type picks the action: 0 fetches stores for the given Location,
 * and any other value requests a location through the given Activity.
 */
package app.ui.callbacks

import android.app.Activity
import android.location.Location
import android.view.View
import com.ellenia.direto.viewmodel.BrandViewModel

class BrandLocationClickListener(private val model: BrandViewModel,
                                 private val argument: Any?,
                                 private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // The argument is cast only when the view is clicked, so an argument of the wrong type
            // fails at that point.
            0 -> model.fetchStores(argument as Location?)
            else -> model.requestLocation(argument as Activity?)
        }
    }
}
