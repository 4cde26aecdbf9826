/*
 * Both nullable IDs are private vals, set only through the constructor.
 */
package com.calsatec.mobile.business.request

data class SaveDropboxRequest(
    private val id: Int?,
    private val postbox_id: Int?
)
