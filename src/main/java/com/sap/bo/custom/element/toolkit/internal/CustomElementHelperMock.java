/*
 * Builds fixed sample metadata for a custom element: two MIME formats, one visualization type,
 * three data feeds and a settings tree of regions, groups, categories and properties, some with
 * nested sub-properties, choices or numeric parameters. Every public method is static and builds
 * new lists and objects on each call, so callers may change the result without affecting later
 * calls. Most properties are made through the private addProperty overloads, which share
 * createProperty to derive a name and description from the id.
 */
package com.sap.bo.custom.element.toolkit.internal;

import com.sap.bo.custom.element.toolkit.internal.model.FeedImpl;
import com.sap.bo.custom.element.toolkit.internal.model.property.CategoryImpl;
import com.sap.bo.custom.element.toolkit.internal.model.property.GroupImpl;
import com.sap.bo.custom.element.toolkit.internal.model.property.ParameterImpl;
import com.sap.bo.custom.element.toolkit.internal.model.property.PropertyImpl;
import com.sap.bo.custom.element.toolkit.internal.model.property.RegionImpl;
import com.sap.bo.custom.element.toolkit.model.AxisRole;
import com.sap.bo.custom.element.toolkit.model.IFeed;
import com.sap.bo.custom.element.toolkit.model.VisualizationType;
import com.sap.bo.custom.element.toolkit.property.IRegion;
import com.sap.bo.custom.element.toolkit.property.PropertyType;

import java.util.ArrayList;
import java.util.List;

public class CustomElementHelperMock {

	/**
	 * Returns a new mutable list in a fixed order: PNG first, then HTML.
	 */
	public static List<String> getMimeFormats() {

		List<String> formats = new ArrayList<String>();
		formats.add("image/png");
		formats.add("text/html");

		return formats;

	}

	public static List<VisualizationType> getVisualizationType() {
		List<VisualizationType> types = new ArrayList<VisualizationType>();
		types.add(new VisualizationType("vertical-bar", "Column chart custom",
				"A chart with vertical column bars."));

		return types;

	}

	/**
	 * The type strings "dimension" and "measure" are matched case-insensitively by FeedImpl's
	 * constructor. Only category-axis requires a minimal cardinality of 1. All three feeds pass -1
	 * as the maximum, which is also FeedImpl's default.
	 */
	public static List<IFeed> getFeeds() {
		List<IFeed> feeds = new ArrayList<IFeed>();

		FeedImpl feed1 = new FeedImpl("category-axis", "Category Axis",
				"dimension", AxisRole.Primary_Axis);
		feed1.setMinimalCardinality(1);
		feed1.setMaximlCardinality(-1);
		feeds.add(feed1);

		FeedImpl feed2 = new FeedImpl("region-color", "Color", "dimension",
				AxisRole.Secondary_Axis);
		feed2.setMinimalCardinality(0);
		feed2.setMaximlCardinality(-1);
		feeds.add(feed2);

		FeedImpl feed3 = new FeedImpl("primary-values", "Values", "measure",
				AxisRole.None);
		feed3.setMinimalCardinality(0);
		feed3.setMaximlCardinality(-1);
		feeds.add(feed3);

		return feeds;

	}

	/**
	 * Returns two regions in list order, "title" then "main". Each region holds two groups, and
	 * every property sits in a category within one of those groups.
	 */
	public static List<IRegion> getSettings() {
		List<IRegion> regions = new ArrayList<IRegion>();

		RegionImpl title = new RegionImpl();
		// The region is added before its id and name are set; the ArrayList keeps the reference,
		// so the later setters still show through the returned list.
		regions.add(title);
		title.setId("title");
		title.setName("Title");

		GroupImpl group1 = new GroupImpl();
		GroupImpl group2 = new GroupImpl();

		group1.setName("Design");
		group2.setName("Title");

		title.addGroup(group1);
		title.addGroup(group2);

		CategoryImpl cat1 = new CategoryImpl();
		cat1.setName("Legend");
		cat1.setDescription("Legend Category");
		group1.addCategory(cat1);

		// Built by hand rather than through addProperty, so it gets an explicit name and
		// description. createProperty would have named it "legend isVisible_name" from its slashed
		// id.
		PropertyImpl prop1 = new PropertyImpl();
		prop1.setId("legend/isVisible");
		prop1.setName("Is visible");
		prop1.setDefaultValue("true");
		prop1.setDescription("is legend visible");
		prop1.setType(PropertyType.Boolean);
		cat1.addProperty(prop1);

		CategoryImpl cat2 = new CategoryImpl();
		group1.addCategory(cat2);
		cat2.setName("Layout");
		cat2.setDescription("Layout properties");
		// Through createProperty this becomes id "location", name "location_name", description
		// "location_desc", default "right".
		addProperty(cat2, "location", PropertyType.String, "right");
		addProperty(cat2, "groupByDimension", PropertyType.Boolean, "false");
		PropertyImpl spacing = addProperty(cat2, "spacing",
				PropertyType.Integer, "4");
		// Bounds and step are passed as strings; here the default "4" falls within min 0 and max
		// 5.
		ParameterImpl spacingParameters = new ParameterImpl();
		spacingParameters.setMin("0");
		spacingParameters.setMax("5");
		spacingParameters.setStep("1");

		spacing.setParameter(spacingParameters);
		addProperty(cat2, "orientation", PropertyType.String, "auto");

		CategoryImpl cat3 = new CategoryImpl();
		cat3.setName("Text");
		cat3.setDescription("Text properties");
		group1.addCategory(cat3);

		// The font property has an empty default and serves as a parent. Its children are attached
		// through the PropertyImpl overload of addProperty.
		PropertyImpl propFont = addProperty(cat3, "font", PropertyType.Font, "");
		addProperty(propFont, "name", PropertyType.String, "arial");
		addProperty(propFont, "size", PropertyType.Integer, "8");
		addProperty(propFont, "bold", PropertyType.Boolean, "false");
		addProperty(propFont, "italic", PropertyType.Boolean, "false");
		addProperty(propFont, "underline", PropertyType.Boolean, "false");
		addProperty(propFont, "color", PropertyType.Color, "#000000");

		PropertyImpl propWithNested = addProperty(cat3, "alignment",
				PropertyType.String, "");

		// State properties get their allowed values from addChoice; each default here, such as
		// "left", is also the id of one of its choices.
		PropertyImpl hAlignment = addProperty(propWithNested, "horizontal",
				PropertyType.State, "left");
		hAlignment.addChoice("left", "Left", "Align text to the left.");
		hAlignment.addChoice("center", "Center", "Center text.");
		hAlignment.addChoice("right", "Right", "Align text to the right.");

		PropertyImpl vAlignment = addProperty(propWithNested, "vertical",
				PropertyType.State, "top");
		vAlignment.addChoice("top", "Top", "Align text to the top.");
		vAlignment.addChoice("center", "Center", "Center text.");
		vAlignment.addChoice("bottom", "Bottom", "Align text to the bottom.");

		CategoryImpl cat4 = new CategoryImpl();
		cat4.setName("General");
		cat4.setDescription("General properties");
		group2.addCategory(cat4);

		addProperty(cat4, "isVisible", PropertyType.Boolean, "true");
		PropertyImpl labelProp = addProperty(cat4, "label", PropertyType.State,
				"auto");
		labelProp
				.addChoice("auto", "Auto",
						"Label automatically calculated based on dimensions used.");
		labelProp.addChoice("custom", "Custom", "User specified text.");

		CategoryImpl cat5 = new CategoryImpl();
		cat5.setName("Layout");
		cat5.setDescription("Layout properties");
		group2.addCategory(cat5);

		// This category reuses the name "Layout" from group1 but belongs to group2 and sets its
		// own spacing default of 2.
		addProperty(cat5, "spacing", PropertyType.Integer, "2");
		PropertyImpl orientationProperty = addProperty(cat5,
				"text_orientation", PropertyType.State, "auto");
		orientationProperty
				.addChoice("auto", "Auto",
						"Orientation calculated in function of visualization size.");
		orientationProperty.addChoice("hotel", "Vertical Lettering",
				"Vertical Lettering.");

		RegionImpl main = new RegionImpl();
		regions.add(main);
		main.setId("main");
		main.setName("Plot Area");

		GroupImpl group3 = new GroupImpl();
		group3.setName("Design");
		GroupImpl group4 = new GroupImpl();
		group4.setName("Background");
		main.addGroup(group3);
		main.addGroup(group4);

		// Unlike the categories above, cat6 and cat7 are filled first and attached to their groups
		// only afterwards.
		CategoryImpl cat6 = new CategoryImpl();
		cat6.setName("Layout");
		cat6.setDescription("Layout properties");
		PropertyImpl spacingGroups = addProperty(cat6,
				"spacingWinthinGroups", PropertyType.Double, "0.2");

		ParameterImpl spacingParams = new ParameterImpl();
		spacingParams.setMin("0.1");
		spacingParams.setMax("0.8");
		spacingParams.setStep("0.1");
		spacingGroups.setParameter(spacingParams);

		addProperty(cat6, "spacingBetweenGroups", PropertyType.Double, "0.2");

		PropertyImpl widthProperty = addProperty(cat6, "width",
				PropertyType.Integer, "200");

		// Of all the parameters built here, only this one sets the unit flag.
		ParameterImpl widthParameter = new ParameterImpl();
		widthParameter.setUnit(true);
		widthParameter.setMin("150");
		widthParameter.setMax("800");
		widthParameter.setStep("50");
		widthProperty.setParameter(widthParameter);

		group3.addCategory(cat6);

		CategoryImpl cat7 = new CategoryImpl();
		cat7.setName("Grid Background");
		cat7.setDescription("Grid properties");

		PropertyImpl backgroundTypeProperty = addProperty(cat7,
				"backgroundType", PropertyType.State, "plain");

		backgroundTypeProperty.addChoice("plain", "Plain",
				"Plain background type.");
		backgroundTypeProperty.addChoice("grid", "Grid",
				"Grid background type.");
		addProperty(cat7, "backgroundColor", PropertyType.Color, "#ffaa00dc");

		PropertyImpl customProperty = addProperty(cat7, "complexCustomProp",
				PropertyType.String, "");
		addProperty(customProperty, "size", PropertyType.Integer, "15");
		addProperty(customProperty, "isValid", PropertyType.Boolean, "true");
		addProperty(customProperty, "alerterColor", PropertyType.Color,
				"#ff0000ff");

		group4.addCategory(cat7);

		return regions;
	}

	/**
	 * Creates the property, appends it to the category and returns it, so callers can add
	 * parameters, choices or child properties.
	 */
	private static PropertyImpl addProperty(CategoryImpl cat, String id,
			PropertyType type, String defValue) {
		PropertyImpl prop = createProperty(id, type, defValue);
		cat.addProperty(prop);
		return prop;
	}

	/**
	 * Name and description come from the id with each '/' replaced by a space and a suffix added;
	 * for example, "a/b" gives "a b_name" and "a b_desc". A null id throws NullPointerException
	 * from replace.
	 */
	private static PropertyImpl createProperty(String id, PropertyType type,
			String defValue) {
		PropertyImpl prop = new PropertyImpl();
		prop.setId(id);
		prop.setName(id.replace('/', ' ') + "_name");
		prop.setDescription(id.replace('/', ' ') + "_desc");
		prop.setType(type);
		prop.setDefaultValue(defValue);
		return prop;
	}

	/**
	 * Nests the property under a parent property instead of a category. PropertyContraintsChecker
	 * checks such children by their parent path, for example "font/name", so the same child id can
	 * appear under different parents.
	 */
	private static PropertyImpl addProperty(PropertyImpl parentProp, String id,
			PropertyType type, String defValue) {

		PropertyImpl prop = createProperty(id, type, defValue);
		parentProp.addProperty(prop);
		return prop;
	}
}
