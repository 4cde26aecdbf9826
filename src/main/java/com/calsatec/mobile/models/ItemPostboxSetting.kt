/*
 * One postbox setting entry with title and value text, two type classifications, and an optional
 * shipping-service list that defaults to null.
 */
package com.calsatec.mobile.models

import com.calsatec.mobile.constant.PostboxSettingOptionType
import com.calsatec.mobile.constant.PostboxSettingsItemType

data class ItemPostboxSetting(
    var title: String,
    var value: String,
    var type: PostboxSettingsItemType,
    var itemType: PostboxSettingOptionType,
    var services: ArrayList<ShippingService>? = null
)
