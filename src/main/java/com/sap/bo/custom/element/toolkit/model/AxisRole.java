/*
 * Lists three axis roles, one of which IFeed.getAxis returns.
 */
package com.sap.bo.custom.element.toolkit.model;

public enum AxisRole {
	Primary_Axis, Secondary_Axis, None;
}
