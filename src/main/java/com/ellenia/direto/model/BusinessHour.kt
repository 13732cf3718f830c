/*
 * Opening and closing times of one weekday, kept as strings, with every field defaulted.
 */
package com.ellenia.direto.model

data class BusinessHour(val weekday: Int = 0, val opens: String? = null, val closes: String? = null)
