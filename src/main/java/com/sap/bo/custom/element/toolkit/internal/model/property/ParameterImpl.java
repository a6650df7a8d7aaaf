/*
 * A mutable holder for the range of a setting. Min, max and step are kept as strings, so a value
 * such as "150" is neither parsed nor checked here, and the unit flag stays false until set.
 */
package com.sap.bo.custom.element.toolkit.internal.model.property;

import com.sap.bo.custom.element.toolkit.property.IParameter;

public class ParameterImpl implements IParameter {

	private String	min;
	private String	max;
	private String	step;
	private boolean	unit;

	@Override
	public String getMin() {
		return min;
	}

	public void setMin(String min) {
		this.min = min;
	}

	@Override
	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}

	@Override
	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	@Override
	public boolean isUnit() {
		return unit;
	}

	public void setUnit(boolean unit) {
		this.unit = unit;
	}
}
