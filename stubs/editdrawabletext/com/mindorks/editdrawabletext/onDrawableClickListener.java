// Stand-in for EditDrawableText's drawable-click listener (com.mindorks, not served).
package com.mindorks.editdrawabletext;

public interface onDrawableClickListener {
    void onClick(DrawablePosition target);
}
