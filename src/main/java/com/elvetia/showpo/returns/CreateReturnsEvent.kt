/*
 * Events from the return screen: set a return reason for the item at a list position, or remove
 * one for a given ReturnItem.
 */
package com.elvetia.showpo.returns

import com.elvetia.showpo.data.remote.model.ReturnItem

sealed class CreateReturnsEvent {
   data class SetReasonForReturn(val image: String, val orderId: String,  val position: Int, val price: String): CreateReturnsEvent()
   data class RemoveReasonForReturn2(val item: ReturnItem, val orderId: String,  val position: Int): CreateReturnsEvent()
}
