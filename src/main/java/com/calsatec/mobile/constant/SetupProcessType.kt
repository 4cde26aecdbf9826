/*
 * Enum of setup process modes, with only a name and ordinal each.
 */
package com.calsatec.mobile.constant

enum class SetupProcessType {
    None,
    Registration,
    EditRegistration,
    Update,
    AddNew
}
