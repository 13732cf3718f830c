package com.ellenia.direto.repositories

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.model.entity.BrandSetting
import com.google.gson.Gson

class BrandSettingRepository {

    /**
     * Stored as JSON under "brand_setting", replacing any earlier value.
     */
    fun save(setting: BrandSetting) = AppPreferences.getInstance().putString("brand_setting", Gson().toJson(setting))
}
