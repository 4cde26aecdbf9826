/*
 * Collects numeric status codes and endpoint strings in one object, each a compile-time constant
 * whose value Kotlin inlines wherever it is used. Apart from one absolute HTTPS address, every
 * string is a relative path with no leading slash. Most paths begin with the api/ segment, and two
 * begin with payment-service/ instead. Sub-segments such as mailbox/, onboarding/, envelope/,
 * postbox/ and dashboard/ group related paths, so the segment names the area a path belongs to.
 */
package com.calsatec.mobile.constant

object APIConstants {
    /**
     * Zero is the success value; BaseResponse.status does not start here, so a response reads as
     * successful only after its status has been set to 0.
     */
    const val STATUS_SUCCESS = 0
    /**
     * BaseResponse.status starts at this value, so an unset status reads as failure rather than
     * success; it is also the same number as APIErrorCode.SessionInvalid, so a status of 9999
     * cannot be told apart from that code by value alone.
     */
    const val STATUS_FAIL = 9999
    /**
     * The only absolute address in this object; it ends with a slash, while the paths below start
     * without one.
     */
    const val PAYONE_URL = "https://secure.pay1.de/client-api/"

    /**
     * No path here starts with '/', so whatever string one is appended to must supply the
     * separator: a base ending in '/' followed by api/login gives a single slash between them.
     */
    const val API_REGISTER = "api/register"
    const val API_LOGIN = "api/login"
    const val API_REGISTER_DEVICE = "api/register_device"
    const val API_LOGOUT = "api/logout"
    const val API_RESENT_EMAIL_VERIFY = "api/resend_email_verification"
    const val API_FORGOT_PASSWORD = "api/forgot_password"
    const val API_GET_LANGUAGE = "api/get_language"
    const val API_DASHBOARD = "api/dashboard"
    const val API_CURRENT_ACTIVITIES = "api/get_current_activities"
    /**
     * Mailbox operations sit under api/mailbox/; the mark and unmark paths that follow form a
     * matching pair for the same collect marking.
     */
    const val API_ENVELOPE_LIST = "api/mailbox/load_envelope"
    const val API_MARK_COLLECT = "api/mailbox/mark"
    const val API_UNMARK_COLLECT = "api/mailbox/unmark"
    const val API_GET_LIST_ITEMS_PICKUP = "api/mailbox/get_list_items_pickup"
    const val API_GET_ENVELOPE_COLLECT_LIST = "api/mailbox/get_envelope_collect_list"
    const val API_CUSTOMER_INFO = "api/get_customer_info"
    const val API_GET_MOBILE_COLOR_LIST = "api/get_mobile_color_list"
    const val API_SAVE_SHIPPING_ADDRESS = "api/save_shipping_address"
    /**
     * Distinct from API_SHIPPING_CACULATOR further down: this path is api/get_shipping_calculator
     * and that one is api/shipping_calculator, so swapping the two constants targets a different
     * endpoint.
     */
    const val API_GET_SHIPPING_CACULATOR = "api/get_shipping_calculator"
    const val API_CARDS_LIST = "api/get_cards_list"
    const val API_GET_OPEN_BALANCE = "api/get_open_balance"
    /**
     * One of the two paths outside the api/ prefix; it and API_CONFIRM_PAYMENT share
     * payment-service/payments, and the confirm path only adds a /confirm segment.
     */
    const val API_ADD_PAYMENT = "payment-service/payments"
    const val API_GET_PAYPAL_FEE = "api/get_paypal_fee"
    const val API_CREATE_PAYPAL_TRANS = "api/create_paypal_transaction"
    const val API_CHARGE_BALANCE = "api/charge_by_credit_card"
    const val API_CONFIRM_PAYMENT = "payment-service/payments/confirm"
    const val API_GET_ESTIMATE_PRE_PAYMENT_COST = "api/get_estimate_pre_payment_cost"
    const val API_GET_APP_VERSION = "api/get_app_version"
    const val API_REQUEST_SCAN = "api/mailbox/request_scan"
    const val API_REQUEST_TRASH = "api/mailbox/trash"
    const val API_REQUEST_PICKUP = "api/mailbox/pickup"
    const val API_DELETE_PAYMENT_METHOD = "api/delete_payment_method"
    const val API_SET_PRIMARY_PAYMENT = "api/set_primary_card"
    /**
     * Loading uses load_postbox_setting in the singular while saving uses save_postbox_settings in
     * the plural, so the two strings differ in more than the verb.
     */
    const val API_POSTBOX_SETTINGS = "api/postbox/load_postbox_setting"
    const val API_SAVE_POSTBOX_SETTINGS = "api/postbox/save_postbox_settings"
    const val API_SEND_INVOICE_ACCOUNTING = "api/mailbox/send_invoice_accounting"
    const val API_USER_ADDRESS = "api/get_all_addresses_by_customer"
    const val API_SHIPPING_CACULATOR = "api/shipping_calculator"
    const val API_POSTBOXES_LIST = "api/get_all_postboxes_by_customer"
    const val API_DELETE_SHIPPING_ADDRESS = "api/delete_address_customer"
    const val API_COUNTRIES = "api/all_available_countries"
    const val API_ADD_ACCOUNTING_EMAIL = "api/add_accounting_email"
    const val API_CALCULATE_SHIPPING_ALL = "api/calculate_shipping_all"
    const val API_REQUEST_COLLECT_FORWARDING = "api/mailbox/collect_forwarding"
    const val API_REQUEST_DIRECT_FORWARDING = "api/mailbox/direct_forwarding"
    const val API_CHECK_DECLARE_CUSTOM = "api/mailbox/check_declare_custom"
    const val API_OLD_INVOICES = "api/load_old_invoice"
    const val API_LOCATION_POSTBOXES = "api/all_postbox_locations"
    const val API_GET_POSTBOX_LOCATION_FEE = "api/get_postbox_location_fee"
    const val API_SAVE_FORWARDING_ADDRESS = "api/save_forward_address"
    const val API_ADD_INVOICE = "api/add_deposit_invoice_method"
    const val API_GET_LIST_LOCATION_BY_CUSTOMER = "api/get_list_location_by_customer"
    const val API_SAVE_DECLARE_CUSTOMS = "api/mailbox/save_declare_customs"
    const val API_CONFIRM_FORWARDING = "api/mailbox/confirm_forwarding"
    const val API_GET_ENVELOPE_DETAIL = "api/envelope/detail"
    const val API_VIEW_INVOICE_PDF = "api/view_invoice_pdf"
    const val API_CHANGE_CATEGORY = "api/mailbox/change_category_type"
    const val API_CHANGE_PASSWORD = "api/change_password"
    const val API_CHANGE_EMAIL = "api/change_email"
    const val API_UPDATE_CUSTOMER_PROFILE = "api/update_customer_profile"
    const val API_CATEGORIES_ENV = "api/envelope/get_envelope_category_list"
    const val API_GET_REGISTRATION_STATUS = "api/get_registration_status"
    const val API_GET_FILE_SCAN = "api/mailbox/get_file_scan"
    const val API_LIST_INTERFACE = "api/list_interface"
    const val API_DELETE_INTERFACE = "api/delete_interface"
    const val API_GET_PRICING_INFO = "api/get_pricing_info"
    const val API_GET_PRIVACY_INFO = "api/get_privacy_info"
    const val API_ACCEPT_TERM_CONDITION = "api/accept_term_condition"
    const val API_GET_TERMS_INFO = "api/get_terms_info"
    const val API_CREATE_TERM_CONDITION_PDF = "api/create_term_condition_pdf"
    const val API_GENERATE_PDF_DOCUMENT_WITH_SIGN = "api/generate_pdf_document_with_sign"
    const val API_SAVE_TERM_CONDITION_STATUS = "api/save_term_condition_status"
    const val API_LIST_ADDRESS = "api/get_list_address_customer"
    /**
     * The path is the generic api/save_address; forwarding and shipping addresses have their own
     * constants, api/save_forward_address and api/save_shipping_address.
     */
    const val API_SAVE_INVOICING_ADDRESS = "api/save_address"
    const val API_CONFIRM_CUSTOMS = "api/mailbox/confirm_declare_custom"
    const val API_GET_LIST_POSTBOX_BY_CUSTOMER = "api/get_list_postbox_by_customer"
    /**
     * Onboarding paths share the api/onboarding/ prefix, covering the booking-product order, the
     * pricing and confirmation lists, the legal-address lookup and the submit step.
     */
    const val API_ORDER_BOOKING_PRODUCT = "api/onboarding/order_booking_product"
    const val API_UPDATE_POSTBOX = "api/update_postbox"
    const val API_DELETE_POSTBOX = "api/delete_postbox"
    const val API_GET_SHIPPING_SERVICE_BY_LOCATION = "api/get_shipping_services_by_location"
    const val API_VIEW_CASE_DOCUMENT = "api/view_case_document"
    const val API_START_CASE_VERIFICATION = "api/start_case_verification"
    const val API_SAVE_CASE_VERIFICATION = "api/save_case_verification"
    const val API_UPLOAD_VERIFICATION = "api/upload_verification"
    const val API_DELETE_RESOURCE_VERIFICATION = "api/delete_resource_verification"
    const val API_CONFIRM_SHIPPING_SERVICE = "api/mailbox/confirm_shipping_service"
    /**
     * The path itself carries no activity kind; CancelActivityType separately gives numeric codes
     * from 1 to 5 for such kinds.
     */
    const val API_CANCEL_REQUESTED_ACTIVITY = "api/mailbox/cancel_request"
    const val API_GET_LIST_VERIFICATION_CASE = "api/get_list_verification_case"
    const val API_SAVE_SELECTION_PRODUCT_REGISTER = "api/save_selection_product_register"
    const val API_DELETE_CONFIRMATION_PRODUCT = "api/delete_confirmation_product"
    /**
     * Dashboard messages are split into account and product paths under api/dashboard/, while
     * API_DASHBOARD is the bare api/dashboard.
     */
    const val API_GET_ACCOUNT_MESSAGE = "api/dashboard/get_account_message"
    const val API_GET_PRODUCT_MESSAGE = "api/dashboard/get_product_message"
    const val API_MARK_SEND_INVOICE_ACCOUNTING = "api/mailbox/mark_send_invoice_accounting"
    const val API_TENDER_CHECK = "api/mailbox/tender_check"
    const val API_GET_LIST_PRICING_BOOKING_PRODUCT = "api/onboarding/get_list_pricing_booking_product"
    const val API_GET_LIST_CONFIRMATION_PRODUCTS = "api/onboarding/get_list_confirmation_booking_product"
    const val API_GET_LEGAL_ADDRESS_INFORMATION ="api/onboarding/get_locations_legal_address"
    const val API_SUBMIT_CONFIRMATION_PRODUCT = "api/onboarding/submit_order_product"

    const val API_SOCIAL_LOGIN = "api/social_login"
    const val API_SAVE_CLOUD = "api/save_item_cloud_dropbox"
}
