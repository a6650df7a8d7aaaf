/*
 * Property value types, turned into lowercase names and parsed back from them.
 */
package com.sap.bo.custom.element.toolkit.property;

import java.util.Locale;

public enum PropertyType {
	Boolean, Integer, Double, String, Color, Font, State;

	@Override
	public String toString() {
		// A fixed locale keeps Integer as "integer" whatever the default locale is.
		return this.name().toLowerCase(Locale.ENGLISH);
	}
	
	public static PropertyType fromString(String enumValue) {
		for (PropertyType pt : PropertyType.values()) {
			// The input is lowercased too, so "COLOR" returns Color; a null input throws
			// NullPointerException.
			if (pt.toString().equals(enumValue.toLowerCase(Locale.ENGLISH))) {
				return pt;
			}
		}
		// An unknown name gives null rather than an exception.
		return null;
	}
}
