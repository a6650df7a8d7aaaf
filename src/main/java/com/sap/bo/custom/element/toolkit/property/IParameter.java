/*
 * Min, max and step values given as strings, plus a unit flag.
 */
package com.sap.bo.custom.element.toolkit.property;

public interface IParameter {
	public String getMin();	

	public String getMax();

	public String getStep();
	
	public boolean isUnit();
}
