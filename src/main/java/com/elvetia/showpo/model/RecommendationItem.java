package com.elvetia.showpo.model;


/**
 * One Einstein recommendation entry; nothing reads its keys yet.
 */
public class RecommendationItem {
}
