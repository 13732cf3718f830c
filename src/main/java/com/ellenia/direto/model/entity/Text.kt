package com.ellenia.direto.model.entity

class Text {

    enum class Keys(val value: String)
}
