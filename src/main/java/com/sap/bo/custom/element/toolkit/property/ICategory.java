/*
 * A category with id, name and description, holding a list of properties.
 */
package com.sap.bo.custom.element.toolkit.property;

import java.util.List;

public interface ICategory {
	public String getName();

	public List<IProperty> getProperties();

	public String getId();

	public String getDescription();
}
