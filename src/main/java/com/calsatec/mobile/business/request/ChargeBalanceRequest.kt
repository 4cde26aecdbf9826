/*
 * Carries a card id and a charge amount; either may be null.
 */
package com.calsatec.mobile.business.request

class ChargeBalanceRequest (
    var card_id: String?,
    var tran_amount: Double?
){
}
