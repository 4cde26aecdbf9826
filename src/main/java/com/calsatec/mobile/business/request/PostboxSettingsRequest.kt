/*
 * Wraps one nullable postbox_setting_id, which has no default and must be passed.
 */
package com.calsatec.mobile.business.request

data class PostboxSettingsRequest(
    var postbox_setting_id: Int?,
)
