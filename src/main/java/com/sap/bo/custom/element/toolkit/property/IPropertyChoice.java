/*
 * One choice for a property, with its id, name and description.
 */
package com.sap.bo.custom.element.toolkit.property;

public interface IPropertyChoice {
	public String getId();

	public String getName();

	public String getDescription();
}
