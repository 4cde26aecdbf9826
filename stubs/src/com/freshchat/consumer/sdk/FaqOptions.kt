// Stand-in for the Freshchat Android SDK (com.freshchat.consumer.sdk), which no package registry
// serves. It has only the members this app calls.
package com.freshchat.consumer.sdk

/**
 * How the FAQ screen is shown. Both options are on unless turned off.
 */
class FaqOptions {
    var faqCategoriesAsGrid = true
        private set
    var contactUsOnFaqScreens = true
        private set

    fun showFaqCategoriesAsGrid(show: Boolean): FaqOptions {
        faqCategoriesAsGrid = show
        return this
    }

    fun showContactUsOnFaqScreens(show: Boolean): FaqOptions {
        contactUsOnFaqScreens = show
        return this
    }
}
