/*
 * Promotion rows. The loyalty row's order, when set, makes LoyaltyViewModel.bind lower the primary
 * progress by one.
 */
package com.ellenia.direto.viewmodel.data

import com.ellenia.direto.model.entity.LoyaltyProgram
import com.ellenia.direto.model.entity.Order

sealed class PromotionData : CommonAdapterItem {

    data class LoyaltyProgramData(
        val program: LoyaltyProgram,
        val expanded: Boolean,
        val order: Order?
    ) : PromotionData()
}
