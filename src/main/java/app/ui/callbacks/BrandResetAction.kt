package app.ui.callbacks

import android.view.View
import com.ellenia.direto.viewmodel.BrandViewModel
import rx.functions.Action0

class BrandResetAction(private val model: BrandViewModel,
                       private val type : Int) : Action0 {
    override fun call() {
        when (type) {
            0 -> {
                model.progressVisibility.m(View.VISIBLE)
                model.errorVisibility.m(View.GONE)
                model.emptyStateVisibility.m(View.GONE)
                model.contentVisibility.m(View.VISIBLE)
            }
            else -> model.progressVisibility.m(View.GONE)
        }
    }
}
