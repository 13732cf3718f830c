package com.ellenia.direto.viewmodel.data

sealed class InstallmentsData {

    class Title : InstallmentsData()

    class Note : InstallmentsData()

    class Installment : InstallmentsData()
}
