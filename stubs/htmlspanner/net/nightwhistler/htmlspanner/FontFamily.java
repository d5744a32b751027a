// Stand-in for HtmlSpanner's FontFamily (net.nightwhistler.htmlspanner, not served): a named typeface.
package net.nightwhistler.htmlspanner;

import android.graphics.Typeface;

public class FontFamily {
    private final String name;
    private final Typeface typeface;

    public FontFamily(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
