/*
 * Groups one immutable String per named interface colour slot into a single value object that can
 * be passed around as a whole.
 */
package com.calsatec.mobile.models

/**
 * Every parameter is a non-null String with no default, so a caller must supply all of them, in
 * this order if passed positionally. Being a data class, two instances are equal only when every
 * property matches, and copy can replace one slot while keeping the rest. The class does not check
 * or parse the strings, so any text is stored exactly as given.
 */
data class EnterpriseColor(
    val COLOR_NAVIGATION_BAR_MAIN: String,
    val COLOR_NAVIGATIONBAR_BACKGROUND: String,
    val COLOR_NAVIGATIONBAR_TITLE: String,
    val COLOR_LABEL_HEADER_BACKGROUND: String,
    val COLOR_LABEL_HEADER_TEXT: String,
    val COLOR_LABEL_TITLE: String,
    val COLOR_LABEL_CONTENT: String,
    val COLOR_LABEL_MESSAGE_LABEL: String,

    val COLOR_BUTTON1_BACKGROUND: String,
    val COLOR_BUTTON1_TITLE: String,

    val COLOR_BUTTON2_BACKGROUND: String,
    val COLOR_BUTTON2_TITLE: String,

    val COLOR_BUTTON3_BACKGROUND: String,
    val COLOR_BUTTON3_TITLE: String,

    val COLOR_BUTTON4_BACKGROUND: String,
    val COLOR_BUTTON4_TITLE: String,

    val COLOR_BUTTON5_BACKGROUND: String,
    val COLOR_BUTTON5_TITLE: String,

    val COLOR_HEADER_SELECT_VIEW_BACKGROUND: String,
    val COLOR_HEADER_SELECT_VIEW_TITLE: String,
    val COLOR_HEADER_SELECT_VIEW_CONTENT_LABEL: String,
    val COLOR_HEADER_SELECT_VIEW_BUTTON_SELECT: String,

    val COLOR_TEXTFIELD_BACKGROUND: String,
    val COLOR_TEXTFIELD_TEXT: String,
    val COLOR_TEXTFIELD_PLACEHOLDER: String,

    val COLOR_MENULIST_HEADER_BACKGROUND: String,
    val COLOR_MENULIST_SECTION_VIEW_BACKGROUND: String,
    val COLOR_MENULIST_SECTION_VIEW_TEXT: String,
    val COLOR_MENULIST_ITEM_VIEW_BACKGROUND: String,
    val COLOR_MENULIST_ITEM_VIEW_TEXT: String,

    val COLOR_MAIN_LIST_VIEW_ITEMVIEW1_BACKGROUND: String,
    val COLOR_MAIN_LIST_VIEW_ITEMVIEW2_BACKGROUND: String,
    val COLOR_MAIN_LIST_VIEW_LABEL1: String,
    val COLOR_MAIN_LIST_VIEW_LABEL2: String,
    val COLOR_MAIN_LIST_VIEW_LABEL3: String,
    val COLOR_MAIN_LIST_VIEW_LABEL4: String,

    val COLOR_ENVELOPE_DETAIL_VIEW_MAIN_BACKGROUND: String,
    val COLOR_ENVELOPE_DETAIL_TITLE: String,
    val COLOR_ENVELOPE_DETAIL_CONTENT: String,

    val COLOR_TABBAR_MAIN: String,
    val COLOR_TABBAR_TITLE: String,
    val COLOR_TABBAR_SELECTED: String

)
