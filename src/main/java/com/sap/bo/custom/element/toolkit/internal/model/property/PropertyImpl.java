/*
 * A mutable property definition holding an id, name, description, type, default value, nested
 * child properties, selectable choices and an optional parameter. The setters and add methods
 * build it, and the IProperty getters read it. Choices are accepted only when the type is State,
 * so setType must be called before addChoice.
 */
package com.sap.bo.custom.element.toolkit.internal.model.property;

import com.sap.bo.custom.element.toolkit.InvalidSettingsDefinition;
import com.sap.bo.custom.element.toolkit.internal.rest.HttpStatus;
import com.sap.bo.custom.element.toolkit.property.IParameter;
import com.sap.bo.custom.element.toolkit.property.IProperty;
import com.sap.bo.custom.element.toolkit.property.IPropertyChoice;
import com.sap.bo.custom.element.toolkit.property.PropertyType;

import java.util.ArrayList;
import java.util.List;

public class PropertyImpl implements IProperty {

	private String				id;
	private String				name;
	private String				desc;
	private PropertyType		type;
	private String				defaultValue;
	/**
	 * Child properties, which let properties be nested inside one another.
	 */
	private List<IProperty>		properties	= new ArrayList<IProperty>();
	/**
	 * Filled only through addChoice, which checks the property type first.
	 */
	private List<IPropertyChoice> choices		= new ArrayList<IPropertyChoice>();
	private IParameter			parameter;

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
	public String getDescription() {
		return desc;
	}

	public void setDescription(String description) {
		this.desc = description;
	}

	@Override
	public PropertyType getType() {
		return type;
	}

	public void setType(PropertyType type) {
		this.type = type;
	}

	@Override
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defValue) {
		defaultValue = defValue;
	}

	@Override
	public List<IProperty> getProperties() {
		// Returns the live list, so a caller's changes affect this property.
		return properties;
	}

	public void addProperty(PropertyImpl prop) {
		properties.add(prop);
	}

	public void addAll(List<PropertyImpl> newprops) {
		properties.addAll(newprops);
	}

	@Override
	public List<IPropertyChoice> getChoices() {
		return choices;
	}

	public void addChoice(String choiceId, String choiceValue, String choiceDesc) {
		// A null type or any type other than State raises InvalidSettingsDefinition with status
		// 500, and no choice is added.
		if (PropertyType.State != getType()) {
			throw new InvalidSettingsDefinition(
					HttpStatus.INTERNAL_SERVER_ERROR,
					"Property choices can only be added to properties of type 'state'.");
		}
		// Each call appends a new choice without checking for an existing one with the same id.
		this.choices.add(new PropertyChoiceImpl(choiceId, choiceValue,
				choiceDesc));
	}

	@Override
	public IParameter getParameter() {
		return parameter;
	}

	public void setParameter(IParameter params) {
		this.parameter = params;
	}

	@Override
	public String toString() {
		// Throws NullPointerException if no id was set. For example, id "p1" and name "Width" give
		// "p1 - Width".
		StringBuilder tmp = new StringBuilder(getId());
		tmp.append(" - ").append(getName());
		return tmp.toString();
	}
}
