package com.ellenia.direto.viewmodel.data

sealed class PizzaItemData {

    class Item : PizzaItemData()

    class Category : PizzaItemData()

    class Search : PizzaItemData()
}
