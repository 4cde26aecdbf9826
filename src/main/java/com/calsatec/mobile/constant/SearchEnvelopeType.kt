/*
 * Enum giving each envelope search filter an integer value; the values are not sequential.
 */
package com.calsatec.mobile.constant

enum class SearchEnvelopeType(val value: Int) {
    All ( 7 ),
    News (1),
    Scanned (2),
    Storage (6),
    Archive (8),
    Trashed (5)
}
