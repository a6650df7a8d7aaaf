/*
 * A property with id, type and default value, optional choices and a parameter; getProperties lets
 * properties nest.
 */
package com.sap.bo.custom.element.toolkit.property;

import java.util.List;

public interface IProperty {
	public String getId();

	public String getName();

	public String getDescription();

	public PropertyType getType();

	public String getDefaultValue();	

	public List<IPropertyChoice> getChoices();

	public List<IProperty> getProperties();	

	public IParameter getParameter();
}
