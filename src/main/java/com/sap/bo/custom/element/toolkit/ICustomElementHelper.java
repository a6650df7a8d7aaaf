package com.sap.bo.custom.element.toolkit;

import com.sap.bo.custom.element.toolkit.internal.rest.IRestClient;
import com.sap.bo.custom.element.toolkit.model.IFeed;
import com.sap.bo.custom.element.toolkit.model.VisualizationType;
import com.sap.bo.custom.element.toolkit.property.IRegion;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Locale;

/**
 * Client for a Custom Element service. Every call takes the service URL, so one helper can address
 * several services, while the rest client and locale set on it apply to all later calls. Feed IDs
 * for rendering come from getFeeds and sample IDs from the plugin's samples, so those lookups come
 * before render or getSample. getVisualizationType lists only primary types; getSupportedFormats
 * also covers additional formats, documents and inline models. The deprecated render passes the
 * angle, extent, label, value and font one by one, while the RenderInfo overload bundles the
 * rendering properties. The rendered output comes back as an InputStream.
 */
public interface ICustomElementHelper {

	/**
	 * Returns supported document formats of a Custom Element.
	 * This includes additional formats and documents as well as inline models.
	 * @param url 
	 *        the URL that points to a Custom Element.
	 * @return the list of supported document formats.
	 */
	List<String> getSupportedFormats(URL url);

	/**
	 * Returns supported visualization types by a Custom Element.
	 * This does not include additional visualizations and documents.
	 * Use getSupportedFormats function to get such details.
	 * @param url 
	 *        the URL that points to a Custom Element.
	 * @return the list of a Custom Element's primary visualization types.
	 */
	List<VisualizationType> getVisualizationType(URL url);

	/**
	 * Returns feeds of a specified visualization type.
	 * 
	 * @param url 
	 *        the URL that points to a Custom Element.
	 * @param visualizationType 
	 *        a visualization type.
	 * @return the list of feeds of the visualization type.
	 */
	List<IFeed> getFeeds(URL url, VisualizationType visualizationType);

	/**
	 * Renders a visualization using the specified visualization type and rendering properties.
	 * @param url 
	 *        the URL that points to a Custom Element.
	 * @param visualizationType 
	 *        a visualization type.
	 * @param renderInfo  
	 *        a rendering properties 
	 * @return a visualization as an InputStream
	 */
	InputStream render(URL url, VisualizationType visualizationType, RenderInfo renderInfo);
	
	
	/**
	 * Renders a visualization using the specified visualization type and rendering properties.
	 * @param url 
	 *        the URL that points to a Custom Element.
	 * @param visualizationType 
	 *        a visualization type.
	 * @param docId 
	 *        ID of the model from Lumira document or null.
	 * @param angle
	 *        Sector start angle.
	 * @param extent 
	 *        Sector sweep angle. The angle is measured clockwise with respect to the sector start.
	 * @param feedId 
	 *        Feed identifier (request and receive from getFeeds).
	 * @param label 
	 *        Label text.
	 * @param value 
	 *        Value of the sector.
	 * @param fi 
	 *        Font properties (associated with label).
	 * @return a visualization as an InputStream
	 */
	@Deprecated
	InputStream render(URL url, VisualizationType visualizationType, String docId, double angle, double extent, String feedId, String label,
			int value, FontInfo fi);	

	/**
	 * Renders a sample visualization using the specified visualization type and sample ID.
	 * 
	 * @param url 
	 *        the URL that points to a Custom Element.
	 * @param visualizationType 
	 *        a visualization type.
	 * @param sampleId 
	 * 			Identifier of the sample to be  drawn. Must be one of the samples the plugin has
	 *         provided in getSamples() . Samples contain default values
	 *         necessary for drawing, but these values can be overridden by visualization settings.
	 * @param width 
	 * 			Frame width in pixels.
	 * @param height 
	 * 			Frame height in pixels.
	 * @return a sample's visualization as an InputStream
	 */
	InputStream getSample(URL url, VisualizationType visualizationType, String sampleId, int width, int height);

	/**
	 * Returns information about settings descriptions for a specified visualization type.
	 * @param url 
	 *        the URL that points to a Custom Element.
	 * @param visualizationType 
	 *        a visualization type.
	 * @return the list of settings descriptions.
	 */
	List<IRegion> getSettings(URL url, VisualizationType visualizationType);

	/**
	 * Sets the {@link IRestClient} to be used for http communications.
	 * 
	 * @param restClient
	 *        an instance of {@link IRestClient}.
	 */
	void setRestClient(IRestClient restClient);

	/**
	 * Sets the locale for the rendered elements.
	 * 
	 * @param locale
	 *        The locale for the rendered elements.
	 */
	void setLocale(Locale locale);
}
