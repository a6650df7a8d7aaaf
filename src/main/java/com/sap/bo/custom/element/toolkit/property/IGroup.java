/*
 * A named group listing categories; a region in turn lists groups.
 */
package com.sap.bo.custom.element.toolkit.property;

import java.util.List;

public interface IGroup {
	public String getName();

	public List<ICategory> getCategories();
}
