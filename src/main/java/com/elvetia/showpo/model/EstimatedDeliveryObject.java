package com.elvetia.showpo.model;


/**
 * Estimated delivery dates; nothing reads its keys yet.
 */
public class EstimatedDeliveryObject {
}
