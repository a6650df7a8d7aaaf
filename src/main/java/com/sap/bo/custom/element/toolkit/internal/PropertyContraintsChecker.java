package com.sap.bo.custom.element.toolkit.internal;

import com.sap.bo.custom.element.toolkit.property.ICategory;
import com.sap.bo.custom.element.toolkit.property.IGroup;
import com.sap.bo.custom.element.toolkit.property.IProperty;
import com.sap.bo.custom.element.toolkit.property.IRegion;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Helper class to check that all properties constraints are respected.
 * 
 */
public class PropertyContraintsChecker {

	/**
	 * "root" is reserved ahead of time, so a region with that id is reported as not unique.
	 */
	private static final String ROOT = "root";
	/**
	 * This class matches any one disallowed character, and find() makes a single such character
	 * enough to fail.
	 */
	private Pattern pattern = Pattern.compile("[^-a-zA-Z0-9._]");

	/**
	 * Verify that all properties constraints are respected. Following
	 * constraints must be respected: <br>
	 * <li>Properties identifiers must contain only [-a-zA-Z0-9._].
	 * <li>Properties identifiers must be unique inside their parent region.
	 * <br>
	 * 
	 * @param regions
	 *            The list of regions that contain the property to verify.
	 * @param errors
	 *            The list that will contains errors. This list can be empty if
	 *            no errors was found during verification. Errors correspond to
	 *            not respected constraints. Errors will be filled with human
	 *            readable texts.
	 */
	public void checkPropertiesConstraints(List<IRegion> regions,
			List<String> errors) {

		Set<String> regionIds = new HashSet<String>();
		regionIds.add(ROOT);

		for (IRegion region : regions) {
			// There is one id set per region, shared across all its groups and categories. The
			// same property id in two different regions is allowed.
			Set<String> propertyIds = new HashSet<String>();

			if (regionIds.contains(region.getId())) {
				errors.add("The region idenfifier '" + region.getId()
						+ "' is not unique.");
			} else {
				regionIds.add(region.getId());
			}

			List<IGroup> groups = region.getGroups();
			for (IGroup group : groups) {
				List<ICategory> categories = group.getCategories();
				for (ICategory category : categories) {
					List<IProperty> properties = category.getProperties();
					checkPropertiesIdentifier(propertyIds, properties, null,
							errors);
				}
			}
		}
	}

	private void checkPropertiesIdentifier(Set<String> propertyIds,
			List<IProperty> properties, String parentPropertyId,
			List<String> errors) {

		for (IProperty property : properties) {

			// An empty id is rejected here explicitly, because find() on an empty string never
			// matches.
			if (property.getId().length() == 0
					|| this.pattern.matcher(property.getId()).find()) {
				errors.add("The property idenfifier '" + property.getId()
						+ "' must contain only [A-Z],[a-z],[0-9],.,-,_ characters.");
			}

			String uniqueIdentifier = getUniqueIdentifier(property,
					parentPropertyId);
			if (propertyIds.contains(uniqueIdentifier)) {
				errors.add("The property idenfifier '" + property.getId()
						+ "' is not unique in its parent region.");
				// A duplicate's child properties are not checked or recorded at all.
				continue;
			} else {
				propertyIds.add(uniqueIdentifier);
			}

			if (property.getProperties().size() > 0) {
				checkPropertiesIdentifier(propertyIds, property.getProperties(),
						uniqueIdentifier, errors);
			}
		}
	}

	/**
	 * A nested id joins the parent path with '/', for example "font" and "name" give "font/name".
	 * Since valid ids cannot contain '/', such a path cannot clash with a valid top-level id.
	 */
	private String getUniqueIdentifier(IProperty property, String parentId) {
		if (parentId != null) {
			return parentId + "/" + property.getId();
		}
		return property.getId();
	}
}
