/*
 * Lists what a Custom Element service offers, renders its first visualization type and asks for
 * that type's sample. Run after "mvn -B verify", with the stand-in of stubs/ or a real service:
 *   java -cp "target/classes:target/lib/*" example/Example.java http://localhost:8090 [output folder]
 */

import com.sap.bo.custom.element.toolkit.CustomElementException;
import com.sap.bo.custom.element.toolkit.CustomElementHelperFactory;
import com.sap.bo.custom.element.toolkit.FontInfo;
import com.sap.bo.custom.element.toolkit.ICustomElementHelper;
import com.sap.bo.custom.element.toolkit.RenderInfo;
import com.sap.bo.custom.element.toolkit.model.FeedType;
import com.sap.bo.custom.element.toolkit.model.IFeed;
import com.sap.bo.custom.element.toolkit.model.VisualizationType;
import com.sap.bo.custom.element.toolkit.property.ICategory;
import com.sap.bo.custom.element.toolkit.property.IGroup;
import com.sap.bo.custom.element.toolkit.property.IProperty;
import com.sap.bo.custom.element.toolkit.property.IRegion;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Locale;

public class Example {

	public static void main(String[] args) throws IOException {
		// The service URL is the only required argument; without it, args[0] throws before
		// anything is sent.
		URL service = new URL(args[0]);
		// Output goes to the second argument, or else to the working directory. The folder must
		// already exist, because Files.copy in save does not create it.
		File folder = new File(args.length > 1 ? args[1] : ".");
		ICustomElementHelper helper = CustomElementHelperFactory.createExtensionHelper();
		// The locale is set before the first request so that type names and descriptions come back
		// for this locale. The helper sends it as a query parameter, here locale=en_GB.
		helper.setLocale(Locale.UK);
		try {
			List<String> formats = helper.getSupportedFormats(service);
			System.out.println("Formats: " + formats);
			List<VisualizationType> types = helper.getVisualizationType(service);
			// This keeps the feeds of the first listed type, so the feeding for the render below
			// needs no second getFeeds request.
			List<IFeed> firstFeeds = null;
			for (VisualizationType type : types) {
				System.out.println("Type " + type.getId() + ": " + type.getName() + " - " + type.getDescription());
				List<IFeed> feeds = helper.getFeeds(service, type);
				if (firstFeeds == null) {
					firstFeeds = feeds;
				}
				for (IFeed feed : feeds) {
					System.out.println("  feed " + feed.getId() + " " + feed.getFeedType() + " " + feed.getAxis() + " ["
							+ feed.getMinimalCardinality() + ".." + feed.getMaximlCardinality() + "]");
				}
				for (IRegion region : helper.getSettings(service, type)) {
					System.out.println("  region " + region.getId());
					for (IGroup group : region.getGroups()) {
						System.out.println("    group " + group.getName());
						for (ICategory category : group.getCategories()) {
							System.out.println("      category " + category.getName());
							printProperties(category.getProperties(), "        ");
						}
					}
				}
			}

			// The render and the sample use the first listed type. An empty list throws
			// IndexOutOfBoundsException here, which the catch below does not handle.
			VisualizationType first = types.get(0);
			StringBuilder feeding = new StringBuilder("[");
			// One feeding entry is added per feed of the first type. For a dimension feed x and a
			// measure feed v, the result is [{"id":"x","values":[0]},{"id":"v","values":[1]}].
			for (IFeed feed : firstFeeds) {
				// The data rows below hold a label in column 0 and a value in column 1.
				int column = feed.getFeedType() == FeedType.Measure ? 1 : 0;
				// The buffer starts as "[", so a comma goes only before the second and later
				// entries.
				feeding.append(feeding.length() > 1 ? "," : "").append("{\"id\":\"").append(feed.getId()).append("\",\"values\":[")
						.append(column).append("]}");
			}
			FontInfo font = new FontInfo();
			font.setFontFamily("Arial");
			font.setFontSize(12);
			font.setColor("#333333");
			RenderInfo renderInfo = new RenderInfo();
			renderInfo.setOutputFormat("image/svg+xml");
			renderInfo.setWidth(400);
			renderInfo.setHeight(300);
			renderInfo.setDpi(96);
			renderInfo.setFontInfo(font);
			// The closing bracket is appended here, after the loop has added every entry.
			renderInfo.setFeeding(feeding.append("]").toString());
			renderInfo.setData("[[\"Spring\", 30], [\"Summer\", 75], [\"Autumn\", 50], [\"Winter\", 15]]");
			// The file name always ends in .svg, matching the output format set above, so the two
			// must change together.
			save(helper.render(service, first, renderInfo), new File(folder, first.getId() + "-render.svg"));
			save(helper.getSample(service, first, "text/html", 400, 300), new File(folder, first.getId() + "-sample.html"));
		} catch (CustomElementException e) {
			// Errors from the service end the run with exit code 1, and the HTTP code is 0 when no
			// reply arrived at all. An IOException from save is not caught here and leaves main.
			System.out.println(e.getClass().getSimpleName() + " (HTTP " + e.getHttpCode() + "): " + e.getMessage());
			System.exit(1);
		}
	}

	/**
	 * Prints each property with its default value, then recurses into its nested properties two
	 * spaces deeper, so the indent follows the depth of the settings tree.
	 */
	private static void printProperties(List<IProperty> properties, String indent) {
		for (IProperty property : properties) {
			System.out.println(indent + property.getId() + " = \"" + property.getDefaultValue() + "\"");
			printProperties(property.getProperties(), indent + "  ");
		}
	}

	/**
	 * Copies the whole stream into the file, replacing one left by an earlier run, and closes the
	 * stream in finally even when the copy fails. The size is then read from the written file.
	 */
	private static void save(InputStream output, File file) throws IOException {
		try {
			Files.copy(output, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} finally {
			output.close();
		}
		System.out.println("Wrote " + file.getPath() + " (" + file.length() + " bytes)");
	}
}
