/*
 * Holds a promotion callout text and a nested flag for whether member-get-member is enabled.
 */
package com.ellenia.direto.model.entity

data class Promotions(
    val callout: String? = null,
    val memberGetMember: MemberGetMember? = null
) {

    data class MemberGetMember(
        val enabled: Boolean? = null
    )
}
