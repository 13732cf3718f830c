package com.ellenia.direto.viewmodel.data

sealed class OptionsData {

    class Header : OptionsData()

    class Property : OptionsData()

    data class Option(
        val option: com.ellenia.direto.model.entity.Option,
        val propertyId: Long?
    ) : OptionsData()

    class Divider : OptionsData()

    class Notes : OptionsData()
}
