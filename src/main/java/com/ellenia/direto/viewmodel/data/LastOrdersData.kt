package com.ellenia.direto.viewmodel.data

sealed class LastOrdersData {

    class OrderInfo : LastOrdersData()

    class Divider : LastOrdersData()
}
