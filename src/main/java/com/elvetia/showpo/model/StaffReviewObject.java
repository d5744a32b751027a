package com.elvetia.showpo.model;


/**
 * One staff review of the bridal page; nothing reads its keys yet.
 */
public class StaffReviewObject {
}
