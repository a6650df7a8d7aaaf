/*
 * An immutable entry of a property's choice list. Id, name and description are fixed when it is
 * built and returned exactly as the constructor received them, null included.
 */
package com.sap.bo.custom.element.toolkit.internal.model.property;

import com.sap.bo.custom.element.toolkit.property.IPropertyChoice;

public class PropertyChoiceImpl implements IPropertyChoice {

	private final String	id;
	private final String	name;
	private final String	desc;

	public PropertyChoiceImpl(String id, String name, String description) {
		this.id = id;
		this.name = name;
		this.desc = description;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDescription() {
		return desc;
	}
}
