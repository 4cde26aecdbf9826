package com.calsatec.mobile.utils

import java.util.regex.Pattern

/**
 * Tells whether a text carries HTML markup: an opening and a closing tag, a self-closing tag, or
 * a named character entity such as &amp;.
 */
object DetectHtml {
    // <tag> or <tag attr="value" other='x' flag>
    private const val TAG_START =
        "<\\w+((\\s+\\w+(\\s*=\\s*(?:\".*?\"|'.*?'|[^'\">\\s]+))?)+\\s*|\\s*)>"

    // </tag>
    private const val TAG_END = "</\\w+>"

    // <br/> or <img src="x" />
    private const val TAG_SELF_CLOSING =
        "<\\w+((\\s+\\w+(\\s*=\\s*(?:\".*?\"|'.*?'|[^'\">\\s]+))?)+\\s*|\\s*)/>"

    // &nbsp; &amp; ...
    private const val HTML_ENTITY = "&[a-zA-Z][a-zA-Z0-9]+;"

    /**
     * DOTALL lets the .* between an opening and a closing tag cross line breaks, e.g.
     * "<p>\nText</p>". An entity needs two or more characters, so "&a;" does not count.
     */
    private val htmlPattern: Pattern = Pattern.compile(
        "($TAG_START.*$TAG_END)|($TAG_SELF_CLOSING)|($HTML_ENTITY)",
        Pattern.DOTALL
    )

    fun isHtml(text: String): Boolean {
        // find looks anywhere in the text: "a < b" gives false, "Fish &amp; chips" gives true.
        return htmlPattern.matcher(text).find()
    }
}
