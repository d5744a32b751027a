package com.valnomex.loopingviewpager.util

import androidx.viewpager.widget.PagerAdapter

object LoopingUtil {
    /**
     * Translate pager position to position used in looping adapter
     */
    fun getInternalPosition(originalAdapter: PagerAdapter?, pagerPosition: Int): Int {
        // With more than one page, a padding page sits before the first, so pager position 0
        // becomes internal 1.
        return if (originalAdapter != null && originalAdapter.count > 1) {
            pagerPosition + 1
        } else pagerPosition
    }

    /**
     * Translate looping adapter position to real adapter position
     */
    fun getPagerPosition(originalAdapter: PagerAdapter?, internalPosition: Int): Int {
        val count = (originalAdapter?.count ?: 0)
        // Both padding pages wrap around. With count 3, internal 0 gives 2, 4 gives 0, and 2 gives
        // 1.
        return if (internalPosition == 0) {
            count - 1
        } else if (internalPosition == count + 1) {
            0
        } else {
            internalPosition - 1
        }
    }
}
