/*
 * Shows a loyalty program's name, a points-of-goal text and a two-level progress value. The data
 * comes either from bind or from a fresh loyaltyProgram request in load, which binds it with
 * expanded set and no order.
 */
package com.ellenia.direto.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.applySchedulers
import com.ellenia.direto.viewmodel.data.PromotionData
import com.ellenia.direto.widgets.DoubleProgressBar
import com.ellenia.obaObaPizzas.R

class LoyaltyViewModel : BaseViewModel() {
    val name = MutableLiveData<CharSequence?>()
    val description = MutableLiveData<CharSequence?>()
    val progress = MutableLiveData<DoubleProgressBar.ProgressData>()

    fun bind(data: PromotionData.LoyaltyProgramData) {
        val program = data.program
        name.value = program.name
        // A goal of zero yields no description instead of a points text.
        description.value = if (program.goal == 0) null else app.getString(R.string.loyalty_points, program.points, program.goal)
        // With an order, the primary level is one point below the secondary: 5 points and goal 10
        // give (4, 5, 10). Without an order they give (5, 5, 10).
        progress.value = DoubleProgressBar.ProgressData(program.points - if (data.order == null) 0 else 1, program.points, program.goal)
    }

    fun load() {
        // A reply without data is skipped, and request errors are ignored.
        subscriptions.add(DeliveryApplication.api().loyaltyProgram().applySchedulers()
            .subscribe({ response -> response.data?.let { bind(PromotionData.LoyaltyProgramData(it, true, null)) } }, {}))
    }
}
