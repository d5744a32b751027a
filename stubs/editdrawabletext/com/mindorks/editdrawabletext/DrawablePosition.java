// Stand-in for EditDrawableText's drawable positions (com.mindorks, not served).
package com.mindorks.editdrawabletext;

public enum DrawablePosition {
    TOP, BOTTOM, LEFT, RIGHT
}
