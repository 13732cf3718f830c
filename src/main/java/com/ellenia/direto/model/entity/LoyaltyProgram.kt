/*
 * Holds a program name, the current points and a goal; points and goal default to zero.
 */
package com.ellenia.direto.model.entity

class LoyaltyProgram(val name: String? = null, val points: Int = 0, val goal: Int = 0)
