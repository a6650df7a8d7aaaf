/*
 * A region with id and name, listing groups that list categories.
 */
package com.sap.bo.custom.element.toolkit.property;

import java.util.List;

public interface IRegion {
	public String getName();

	public List<IGroup> getGroups();

	public String getId();
}
