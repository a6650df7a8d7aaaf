package com.sap.bo.custom.element.toolkit.internal.model.property;

import com.sap.bo.custom.element.toolkit.property.ICategory;
import com.sap.bo.custom.element.toolkit.property.IGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupImpl implements IGroup {

	private String			name;
	/**
	 * getCategories returns this list itself, so categories added later also appear in a list a
	 * caller already holds.
	 */
	private List<ICategory>	categories	= new ArrayList<ICategory>();

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public List<ICategory> getCategories() {
		return categories;
	}

	public void addCategory(ICategory category) {
		categories.add(category);
	}
}
