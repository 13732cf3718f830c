package com.ellenia.direto.model.wrapper

class TextsResponse
