/*
 * Turns an anchor tag met while HtmlSpanner renders HTML into a clickable URLSpan that carries the
 * tag's href over the text the tag produced.
 */
package com.elvetia.showpo.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

public class MyLinkHandler extends TagNodeHandler {
    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
        String href = node.getAttributeByName("href");
        // The span skips the range's first character when there is room: start 2 and end 9 give 3
        // to 9, while start 4 and end 4 stay at 4.
        if((start + 1) <= end) {
            builder.setSpan(new URLSpan(href), start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(new URLSpan(href), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }
}
