/*
 * Describes a feed by id, name, feed type, cardinality bounds and axis role.
 */
package com.sap.bo.custom.element.toolkit.model;

public interface IFeed {
	public String getId();
	public String getName();
	public FeedType getFeedType();
	public int getMinimalCardinality();
	public int getMaximlCardinality();
	public AxisRole getAxis();	
}
