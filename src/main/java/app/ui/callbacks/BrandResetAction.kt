/*
 * Rx Action0 that resets the brand screen's visibility flags: type 0 shows progress and content
 * and hides the error and empty states, while any other type only hides progress.
 */
package app.ui.callbacks

import android.view.View
import com.ellenia.direto.viewmodel.BrandViewModel
import rx.functions.Action0

class BrandResetAction(private val model: BrandViewModel,
                       private val type : Int) : Action0 {
    override fun call() {
        when (type) {
            0 -> {
                model.progressVisibility.postValue(View.VISIBLE)
                model.errorVisibility.postValue(View.GONE)
                model.emptyStateVisibility.postValue(View.GONE)
                model.contentVisibility.postValue(View.VISIBLE)
            }
            else -> model.progressVisibility.postValue(View.GONE)
        }
    }
}
