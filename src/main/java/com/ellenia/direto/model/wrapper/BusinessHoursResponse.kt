/*
 * Wraps a list of business hours, defaulting to an empty list.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.BusinessHour

data class BusinessHoursResponse(
    val data: List<BusinessHour> = emptyList()
)
