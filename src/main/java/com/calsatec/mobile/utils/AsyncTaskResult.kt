/*
 * Carries a background job's outcome: each constructor fills either result or error, leaving the
 * other null.
 */
package com.calsatec.mobile.utils

class AsyncTaskResult<T> {
    var result: T? = null
    var error: Exception? = null

    constructor(result: T?) {
        this.result = result
    }

    constructor(error: Exception?) {
        this.error = error
    }
}
