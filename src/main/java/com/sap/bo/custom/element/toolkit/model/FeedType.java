/*
 * Separates measure feeds from dimension feeds, as IFeed.getFeedType reports.
 */
package com.sap.bo.custom.element.toolkit.model;

public enum FeedType {
	Measure, Dimension;
}
