/*
 * Holds a customer's account state as nullable flag fields, most defaulting to 0, and derives
 * enterprise role checks from account_type and role_flag.
 */
package com.calsatec.mobile.models

import com.calsatec.mobile.constant.PostboxType

/**
 * Field names keep their snake_case and upper-case spelling, so renaming one changes which field
 * each flag maps to.
 */
data class AccountStatus(
    val customer_id: Int? = null,
    val customer_code: String? = null,
    val deactivated_type: String? = null,
    val customer_status: String? = null,
    val account_type: Int? = 0,                       // 5 = Enterprise
    val activated_flag: Int? = 0,
    val charge_fee_flag: Int? = 0,
    val city_address_flag: Int? = 0,
    val email_confirm_flag: Int? = 0,
    val invoicing_address_completed: Int? = 0,
    val name_comp_address_flag: Int? = 0,
    val payment_detail_flag: Int? = 0,
    val shipping_address_completed: Int? = 0,
    val postbox_name_flag: Int? = 0,
    val invoice_address_verification_flag: Int? = 0,
    val required_verification_flag: Int? = 0,
    val required_prepayment_flag: Int? = 0,
    val role_flag: Int? = 0,                         // ENTERPRISE: 1=main, 0=sub
    val allow_month_contract_flag: Int? = 0,
    val accept_terms_condition_flag: Int? = 0,
    val activate_confirmation_product_flag: Int? = 0,
    val activate_payment_product_flag: Int? = 0,
    val verify_postbox_address_status: Map<String, Int>? = null,
    val is_registration_clevveraddress: Int? = 0,
    val auto_trash_flag: Int? = 0,
    val SELECTION_CLEVVER_PRODUCT: Int? = 0,
    val language: String? = null,
    val user_name: String? = null
) {
    /**
     * A null account_type compares unequal to the constant, so it yields false rather than
     * throwing.
     */
    val isEnterpriseUser: Boolean get() = account_type == PostboxType.ENTERPRISE_TYPE
    val isMainEnterpriseUser: Boolean get() = isEnterpriseUser && role_flag == 1
    /**
     * Main and sub are not exhaustive: an enterprise user with role_flag null or 2 gets false from
     * both properties.
     */
    val isSubEnterpriseUser: Boolean get() = isEnterpriseUser && role_flag == 0
}
