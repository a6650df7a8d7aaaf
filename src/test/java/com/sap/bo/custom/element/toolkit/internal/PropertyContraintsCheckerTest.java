/*
 * Checks PropertyContraintsChecker directly on region trees built by hand, with no HTTP involved.
 * checkPropertiesConstraints appends its messages to the list the caller passes in, and each test
 * compares that whole list, so both the order and the number of messages are checked.
 */
package com.sap.bo.custom.element.toolkit.internal;

import static org.junit.Assert.assertEquals;

import com.sap.bo.custom.element.toolkit.internal.model.property.CategoryImpl;
import com.sap.bo.custom.element.toolkit.internal.model.property.GroupImpl;
import com.sap.bo.custom.element.toolkit.internal.model.property.PropertyImpl;
import com.sap.bo.custom.element.toolkit.internal.model.property.RegionImpl;
import com.sap.bo.custom.element.toolkit.property.IRegion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PropertyContraintsCheckerTest {

	/**
	 * With no children given, the varargs array is empty and the property is a leaf.
	 */
	private static PropertyImpl property(String id, PropertyImpl... children) {
		PropertyImpl property = new PropertyImpl();
		property.setId(id);
		property.addAll(Arrays.asList(children));
		return property;
	}

	/** One region whose properties are split over two categories in two groups. */
	private static RegionImpl region(String id, PropertyImpl[] first, PropertyImpl... second) {
		RegionImpl region = new RegionImpl();
		region.setId(id);
		// Each array gets its own category inside its own group, so a clash between the two arrays
		// shows whether uniqueness reaches across groups.
		for (PropertyImpl[] properties : Arrays.asList(first, second)) {
			CategoryImpl category = new CategoryImpl();
			category.addAll(Arrays.asList(properties));
			GroupImpl group = new GroupImpl();
			group.addCategory(category);
			region.addGroup(group);
		}
		return region;
	}

	private static List<String> check(IRegion... regions) {
		List<String> errors = new ArrayList<String>();
		new PropertyContraintsChecker().checkPropertiesConstraints(Arrays.<IRegion> asList(regions), errors);
		return errors;
	}

	@Test
	public void idsMayHoldOnlyLettersDigitsDotDashAndUnderscore() {
		// "a-Z.0_9" uses every allowed kind of character and gives no message. The empty id is
		// rejected like "a/b", so an id needs at least one character.
		List<String> errors = check(region("main", new PropertyImpl[] { property("a-Z.0_9"), property(""), property("a/b") }));

		assertEquals(Arrays.asList(
				"The property idenfifier '' must contain only [A-Z],[a-z],[0-9],.,-,_ characters.",
				"The property idenfifier 'a/b' must contain only [A-Z],[a-z],[0-9],.,-,_ characters."), errors);
	}

	@Test
	public void idsAreUniqueAcrossTheWholeRegionWithNestedIdsUnderTheirParent() {
		// Four properties named size give two messages, and the two named font give one. Changing
		// how nested ids are keyed will change these counts.
		PropertyImpl[] first = { property("font", property("size"), property("size")), property("size") };

		assertEquals(Arrays.asList(
				"The property idenfifier 'size' is not unique in its parent region.",
				"The property idenfifier 'size' is not unique in its parent region.",
				"The property idenfifier 'font' is not unique in its parent region."),
				check(region("main", first, property("size"), property("font", property("bad id")))));
	}

	@Test
	public void theSameIdInTwoRegionsIsAllowedButRegionIdsAreUnique() {
		// An empty first array leaves one category with no properties. A size in two different
		// regions gives no message, while a repeated region id gives exactly one.
		PropertyImpl[] none = {};

		assertEquals(Arrays.asList("The region idenfifier 'main' is not unique."),
				check(region("main", none, property("size")), region("title", none, property("size")),
						region("main", none)));
	}
}
