package com.sap.bo.custom.element.toolkit.model;

/**
 * A visualization type offered by a Custom Element. Its id names the type in every per-type
 * request.
 */
public class VisualizationType {

	private final String	id;
	private final String	name;
	private final String	description;

	public VisualizationType(String id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}
}
