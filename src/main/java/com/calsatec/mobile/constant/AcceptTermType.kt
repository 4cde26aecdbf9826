/*
 * Pairs each constant with a string; AcceptTermType("contract") returns Contract, and an unknown
 * or differently cased string returns null.
 */
package com.calsatec.mobile.constant

enum class AcceptTermType(val value: String) {
    ViewTerm("view_term"),
    ViewPrivacy("privacy_flag"),
    Contract("contract"),
    TermAndCondition("term_condition_flag"),
    AcceptTerm("accept_term");

    companion object {
        operator fun invoke(value: String) = AcceptTermType.values().find { it.value == value }
    }
}
