// Small working replacement for HtmlSpanner (net.nightwhistler.htmlspanner, not served): cleans the HTML
// with htmlcleaner and writes it into a Spannable, with handlers for the common tags (b/strong, i/em, u,
// a, h1-h6, font, li, small/big, sup/sub, strike/del) that callers can replace per tag.
package net.nightwhistler.htmlspanner;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import org.htmlcleaner.BaseToken;
import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HtmlSpanner {
    /**
     * Block layout comes from these fixed sets, not from handlers, so registering or unregistering
     * a handler for p, div, br or li changes only its spans and never its line breaks, unlike
     * HtmlSpanner, where such tags get their layout from replaceable built-in handlers.
     */
    private static final Set<String> BLOCKS = new HashSet<>(Arrays.asList(
            "p", "div", "br", "ul", "ol", "li", "h1", "h2", "h3", "h4", "h5", "h6", "blockquote", "tr"));
    private static final Set<String> SKIPPED = new HashSet<>(Arrays.asList("head", "script", "style"));

    private final HtmlCleaner cleaner = new HtmlCleaner();
    private final Map<String, TagNodeHandler> handlers = new HashMap<>();
    private FontFamily defaultFont, serifFont, sansSerifFont;

    public HtmlSpanner() {
        cleaner.getProperties().setDeserializeEntities(true);
        cleaner.getProperties().setOmitComments(true);
        TagNodeHandler styles = new StyleHandler();
        for (String tag : new String[]{"b", "strong", "i", "em", "cite", "u", "strike", "del", "small", "big",
                "sup", "sub", "h1", "h2", "h3", "h4", "h5", "h6", "li", "a", "font"}) {
            registerHandler(tag, styles);
        }
    }

    public void registerHandler(String tagName, TagNodeHandler handler) {
        handlers.put(tagName, handler);
    }

    public void unregisterHandler(String tagName) {
        handlers.remove(tagName);
    }

    public void setDefaultFont(FontFamily defaultFont) {
        this.defaultFont = defaultFont;
    }

    public void setSerifFont(FontFamily serifFont) {
        this.serifFont = serifFont;
    }

    public void setSansSerifFont(FontFamily sansSerifFont) {
        this.sansSerifFont = sansSerifFont;
    }

    public Spannable fromHtml(String html) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        write(cleaner.clean(html == null ? "" : html), builder);
        if (defaultFont != null && defaultFont.getTypeface() != null) {
            builder.setSpan(new FontSpan(defaultFont.getTypeface()), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    /**
     * Whitespace is collapsed inside every tag, pre included, and img, table and style attributes
     * get no handling, where HtmlSpanner keeps pre text, renders tables, loads images and reads
     * inline CSS.
     */
    private void write(TagNode node, SpannableStringBuilder builder) {
        String name = node.getName().toLowerCase();
        if (SKIPPED.contains(name)) {
            return;
        }
        boolean block = BLOCKS.contains(name);
        if (block) {
            newLine(builder);
        }
        int start = builder.length();
        for (BaseToken child : node.getAllChildren()) {
            if (child instanceof ContentNode) {
                appendText(((ContentNode) child).getContent(), builder);
            } else if (child instanceof TagNode) {
                write((TagNode) child, builder);
            }
        }
        if (name.equals("br")) {
            builder.append('\n');
        } else if (block) {
            newLine(builder);
            if (name.equals("p")) {
                builder.append('\n');
            }
        }
        TagNodeHandler handler = handlers.get(name);
        if (handler != null) {
            handler.handleTagNode(node, builder, start, builder.length());
        }
    }

    private static void appendText(String text, SpannableStringBuilder builder) {
        String collapsed = text.replaceAll("[ \\t\\r\\n\\f]+", " ");
        if (collapsed.startsWith(" ") && (builder.length() == 0 || Character.isWhitespace(builder.charAt(builder.length() - 1)))) {
            collapsed = collapsed.substring(1);
        }
        builder.append(collapsed);
    }

    private static void newLine(SpannableStringBuilder builder) {
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') {
            builder.append('\n');
        }
    }

    private final class StyleHandler extends TagNodeHandler {
        @Override
        public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end) {
            String name = node.getName().toLowerCase();
            switch (name) {
                case "b": case "strong": set(builder, new StyleSpan(Typeface.BOLD), start, end); break;
                case "i": case "em": case "cite": set(builder, new StyleSpan(Typeface.ITALIC), start, end); break;
                case "u": set(builder, new UnderlineSpan(), start, end); break;
                case "strike": case "del": set(builder, new StrikethroughSpan(), start, end); break;
                case "small": set(builder, new RelativeSizeSpan(0.8f), start, end); break;
                case "big": set(builder, new RelativeSizeSpan(1.25f), start, end); break;
                case "sup": set(builder, new SuperscriptSpan(), start, end); break;
                case "sub": set(builder, new SubscriptSpan(), start, end); break;
                case "li": set(builder, new BulletSpan(12), start, end); break;
                case "a":
                    if (node.getAttributeByName("href") != null) {
                        set(builder, new URLSpan(node.getAttributeByName("href")), start, end);
                    }
                    break;
                case "font":
                    String color = node.getAttributeByName("color");
                    if (color != null) {
                        try {
                            set(builder, new ForegroundColorSpan(Color.parseColor(color.trim())), start, end);
                        } catch (IllegalArgumentException ignored) {
                            // a colour Android cannot read is left out
                        }
                    }
                    String face = node.getAttributeByName("face");
                    FontFamily font = face == null ? null : face.contains("sans") ? sansSerifFont : face.contains("serif") ? serifFont : null;
                    if (font != null && font.getTypeface() != null) {
                        set(builder, new FontSpan(font.getTypeface()), start, end);
                    }
                    break;
                default: // h1-h6
                    float[] sizes = {2f, 1.5f, 1.17f, 1f, 0.83f, 0.67f};
                    set(builder, new StyleSpan(Typeface.BOLD), start, end);
                    set(builder, new RelativeSizeSpan(sizes[name.charAt(1) - '1']), start, end);
            }
        }
    }

    private static void set(SpannableStringBuilder builder, Object span, int start, int end) {
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static final class FontSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        FontSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(TextPaint paint) {
            int style = paint.getTypeface() == null ? Typeface.NORMAL : paint.getTypeface().getStyle();
            paint.setTypeface(Typeface.create(typeface, style));
        }
    }
}
