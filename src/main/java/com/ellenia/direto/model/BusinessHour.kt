package com.ellenia.direto.model

class BusinessHour
