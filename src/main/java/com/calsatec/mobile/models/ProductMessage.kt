/*
 * Both properties start null; private setters leave them read-only outside this class.
 */
package com.calsatec.mobile.models

class ProductMessage {
    var created_date: String? = null
        private set
    var message: String? = null
        private set
}
