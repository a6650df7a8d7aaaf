/*
 * A mutable group of properties with an id, name and description, read through the ICategory
 * getters and filled in through the setters and add methods. Properties are kept in the order they
 * were added.
 */
package com.sap.bo.custom.element.toolkit.internal.model.property;

import com.sap.bo.custom.element.toolkit.property.ICategory;
import com.sap.bo.custom.element.toolkit.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class CategoryImpl implements ICategory {

	private String				name;
	private List<IProperty>		properties	= new ArrayList<IProperty>();
	private String				id;
	private String				desc;

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getDescription() {
		return desc;
	}

	public void setDescription(String description) {
		this.desc = description;
	}

	@Override
	public List<IProperty> getProperties() {
		// Returns the live list rather than a copy, so changes made by a caller change this
		// category.
		return properties;
	}

	public void addProperty(IProperty prop) {
		properties.add(prop);
	}

	public void addAll(List<PropertyImpl> props) {
		properties.addAll(props);
	}

	@Override
	public String toString() {
		// The StringBuilder constructor throws NullPointerException if no name was set; a null
		// description is appended as "null". For example, name "Layout" and description "Sizes"
		// give "Layout - Sizes".
		StringBuilder tmp = new StringBuilder(getName());
		tmp.append(" - ").append(getDescription());
		return tmp.toString();
	}
}
