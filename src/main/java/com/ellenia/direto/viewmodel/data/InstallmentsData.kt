/*
 * Installment list rows with display text; an Installment row also keeps its part count and value.
 */
package com.ellenia.direto.viewmodel.data

sealed class InstallmentsData(val text: String) {

    class Title(text: String) : InstallmentsData(text)

    class Note(text: String) : InstallmentsData(text)

    class Installment(val parts: Int, val value: Double, text: String) : InstallmentsData(text)
}
