/*
 * Holds a voucher code and display name; isApplied is false by default.
 * ReviewOrderPresenter.applyVoucher passes the code as both code and name.
 */
package com.ellenia.direto.model.entity

data class Voucher(
    val code: String? = null,
    val name: String? = null,
    val isApplied: Boolean = false
)
