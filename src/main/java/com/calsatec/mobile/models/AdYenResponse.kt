/*
 * Holds a response code and a message array; both may be null.
 */
package com.calsatec.mobile.models

class AdYenResponse(val code: String? = null, val messages: Array<String>? = null)
