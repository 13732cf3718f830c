/*
 * An empty class with no fields or behavior.
 */
package com.ellenia.direto.model.entity

class BrandSetting
