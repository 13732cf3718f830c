/*
 * Lists the three promotion kinds that ReviewOrderPresenter.applyPromotion switches on.
 */
package com.ellenia.direto.model.entity

class RewardInfo {

    enum class Promotion {
        Voucher,
        Loyalty,
        MemberGetMember
    }
}
