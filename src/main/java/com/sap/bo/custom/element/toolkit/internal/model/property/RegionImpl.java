package com.sap.bo.custom.element.toolkit.internal.model.property;

import com.sap.bo.custom.element.toolkit.property.IGroup;
import com.sap.bo.custom.element.toolkit.property.IRegion;

import java.util.ArrayList;
import java.util.List;

public class RegionImpl implements IRegion {

	private String			id;
	private String			name;
	/**
	 * getGroups returns this list itself, so groups added later also appear in a list a caller
	 * already holds.
	 */
	private List<IGroup>	groups	= new ArrayList<IGroup>();

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public List<IGroup> getGroups() {
		return groups;
	}

	public void addGroup(IGroup group) {
		groups.add(group);
	}
}
