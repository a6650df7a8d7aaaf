/*
 * Describes one data feed: its id, name and feed type are fixed at construction, and its minimal
 * and maximal cardinalities can be changed later through setters that clamp out-of-range input.
 */
package com.sap.bo.custom.element.toolkit.internal.model;

import com.sap.bo.custom.element.toolkit.model.AxisRole;
import com.sap.bo.custom.element.toolkit.model.FeedType;
import com.sap.bo.custom.element.toolkit.model.IFeed;

import java.util.Locale;

public class FeedImpl implements IFeed {
	private final String id;
	private final String name;
	private final FeedType type;
	private int minCardinality = 0;
	private int maxCardinality = -1;
	private AxisRole role = AxisRole.None;

	/**
	 * The type is Measure only when feedType equals Measure's toString ignoring case, so "measure"
	 * gives Measure, while "dimension", any other text or null gives Dimension. Locale.ENGLISH
	 * keeps lowercasing independent of the default locale.
	 */
	public FeedImpl(String id, String name, String feedType, AxisRole axisRole) {
		super();
		this.id = id;
		this.name = name;

		if (feedType != null
				&& FeedType.Measure.toString().toLowerCase(Locale.ENGLISH)
						.equals(feedType.toLowerCase(Locale.ENGLISH))) {
			this.type = FeedType.Measure;
		} else {
			this.type = FeedType.Dimension;
		}

		// Overwrites the None default with the argument as passed, even when it is null.
		this.role = axisRole;

	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public FeedType getFeedType() {
		return this.type;
	}

	@Override
	public int getMinimalCardinality() {
		return this.minCardinality;
	}

	/**
	 * Negative values are stored as 0; for example, -3 becomes 0.
	 */
	public void setMinimalCardinality(int min) {
		if (min >= 0) {
			this.minCardinality = min;
		} else {
			this.minCardinality = 0;
		}
	}

	@Override
	public int getMaximlCardinality() {
		return this.maxCardinality;
	}

	/**
	 * Values below -1 are stored as -1, which is also the field's initial value; for example, -5
	 * becomes -1.
	 */
	public void setMaximlCardinality(int max) {
		if (max >= -1) {
			this.maxCardinality = max;
		} else {
			this.maxCardinality = -1;
		}
	}

	@Override
	public AxisRole getAxis() {
		return this.role;
	}

}
