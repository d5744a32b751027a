/*
 * Puts a bullet span of gap 20 over each non-empty line in the start to end range of the builder,
 * finding lines by searching for newline characters.
 */
package com.elvetia.showpo.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;

import net.nightwhistler.htmlspanner.TagNodeHandler;

import org.htmlcleaner.TagNode;

/**
 * Renders a &lt;ul&gt;: each line of the list gets a bullet.
 */
public class ShowpoHtmlSpanner extends TagNodeHandler {

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
        int lineStart = start;
        while (lineStart < end) {
            int lineEnd = builder.toString().indexOf('\n', lineStart);
            // The last line has no newline before end, or its newline lies past end, so it is cut
            // at end.
            if (lineEnd < 0 || lineEnd > end) lineEnd = end;
            // Empty lines, as between two newlines in a row, get no span; for "a\nb" over 0 to 3
            // the spans cover 0 to 1 and 2 to 3.
            if (lineEnd > lineStart) {
                builder.setSpan(new BulletSpan(20), lineStart, lineEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            lineStart = lineEnd + 1;
        }
    }
}
