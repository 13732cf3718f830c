/*
 * Wraps a single action to run through onNext.
 */
package com.ellenia.direto.model

class CardField(val onNext: () -> Unit)
