// Stand-in for HtmlSpanner's tag handler (net.nightwhistler.htmlspanner, not served): styles the text
// [start, end) that the spanner has written for one tag.
package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

public abstract class TagNodeHandler {
    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end);
}
