package com.ellenia.direto.utils

import java.text.DateFormatSymbols
import java.util.Locale

object DateHelper {
    fun getWeekdayName(day: Int): String = DateFormatSymbols(Locale("pt", "BR")).weekdays[day]
}
