package com.calsatec.mobile.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import java.util.regex.Pattern

class LinkEnabledTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    private val listOfLinks = ArrayList<Hyperlink>()
    private var screenNamePattern = Pattern.compile("(@[a-zA-Z0-9_]+)")
    private var hashTagsPattern = Pattern.compile("(#[a-zA-Z0-9_-]+)")
    private var hyperLinksPattern = Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])")

    var mListener: TextLinkClickListener? = null

    private fun gatherLinks(links: ArrayList<Hyperlink>, s: Spannable, pattern: Pattern) {
        // Get the pattern's matcher for the text
        val m = pattern.matcher(s)

        // Each match records its span and character range. Several patterns may match the same
        // text, and each match gets its own span.
        while (m.find()) {
            val start = m.start()
            val end = m.end()

            // Create the new object and add it to our List
            val link = Hyperlink()

            link.textSpan = s.subSequence(start, end)
            // The span keeps the matched text so the click callback receives the exact link
            // string.
            link.span = InternalURLSpan(link.textSpan!!.toString())
            link.start = start
            link.end = end

            links.add(link)
        }
    }

    fun gatherLinksForText(text: String) {
        // Define our SpannableString
        val s = SpannableString(text)

        // Links of a previous text do not apply to this one
        listOfLinks.clear()

        // Gather all screen name links
        gatherLinks(listOfLinks, s, screenNamePattern)

        // Gather all hashtag links
        gatherLinks(listOfLinks, s, hashTagsPattern)

        // Gather all web links
        gatherLinks(listOfLinks, s, hyperLinksPattern)

        // Loop over the links making each clickable
        for (link in listOfLinks) {
            Log.v("listOfLinks :: ${link.textSpan!!}", "listOfLinks :: ${link.textSpan!!}")
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a link out of that
            // link's span.
            s.setSpan(link.span, link.start, link.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // setText is given the spannable rather than the plain string, so the clickable spans are
        // kept.
        setText(s)
    }

    inner class Hyperlink {
        var textSpan: CharSequence? = null
        var span: InternalURLSpan? = null
        var start: Int = 0
        var end: Int = 0
    }

    inner class InternalURLSpan(private val clickedSpan: String) : ClickableSpan() {

        override fun onClick(textView: View) {
            // Clicks are forwarded to mListener with the matched text, such as "#tag" or a URL.
            mListener!!.onTextLinkClick(textView, clickedSpan)
        }
    }
}
