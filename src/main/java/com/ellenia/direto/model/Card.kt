package com.ellenia.direto.model

import java.io.Serializable

class Card : Serializable
