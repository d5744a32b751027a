/*
 * Relays a like button's toggles for one product to the returns activity: a like adds the item to
 * favourites, an unlike removes it.
 */
package com.elvetia.showpo.returns

import com.like.LikeButton
import com.like.OnLikeListener
import com.elvetia.showpo.model.ProductListData

class BatchProductLikeListener(
        private val activity: ReturnsActivity3,
        private val item: ProductListData
) : OnLikeListener {

    override fun liked(likeButton: LikeButton) {
        activity.addItemToFavorites(item)
    }

    override fun unLiked(likeButton: LikeButton) {
        activity.removeItemFromFavorites(item)
    }
}
