/*
 * Client for a visualization server's REST API that lists output formats, visualization types,
 * feeds and settings, and fetches rendered charts and sample images. Each public call appends a
 * path template to the host, optionally adds the stored locale, and sends the request through the
 * injected IRestClient. A 200 reply is parsed with org.json, and any other status goes to
 * handleErrorCodes, which always throws. Settings are parsed recursively from region to group to
 * category to property, with rule violations collected into one list. setRestClient must run
 * before any server call; setLocale is optional.
 */
package com.sap.bo.custom.element.toolkit.internal;

import com.sap.bo.custom.element.toolkit.CommunicationException;
import com.sap.bo.custom.element.toolkit.CustomElementException;
import com.sap.bo.custom.element.toolkit.DocumentInstanceInfo;
import com.sap.bo.custom.element.toolkit.FontInfo;
import com.sap.bo.custom.element.toolkit.ICustomElementHelper;
import com.sap.bo.custom.element.toolkit.InternalServerException;
import com.sap.bo.custom.element.toolkit.InvalidServerResponseException;
import com.sap.bo.custom.element.toolkit.PropertyConstraintsException;
import com.sap.bo.custom.element.toolkit.RenderInfo;
import com.sap.bo.custom.element.toolkit.URLNotFoundException;
import com.sap.bo.custom.element.toolkit.internal.model.FeedImpl;
import com.sap.bo.custom.element.toolkit.internal.model.property.CategoryImpl;
import com.sap.bo.custom.element.toolkit.internal.model.property.GroupImpl;
import com.sap.bo.custom.element.toolkit.internal.model.property.ParameterImpl;
import com.sap.bo.custom.element.toolkit.internal.model.property.PropertyImpl;
import com.sap.bo.custom.element.toolkit.internal.model.property.RegionImpl;
import com.sap.bo.custom.element.toolkit.internal.rest.AcceptContentType;
import com.sap.bo.custom.element.toolkit.internal.rest.HTTPMethod;
import com.sap.bo.custom.element.toolkit.internal.rest.IRestClient;
import com.sap.bo.custom.element.toolkit.internal.rest.Response;
import com.sap.bo.custom.element.toolkit.model.AxisRole;
import com.sap.bo.custom.element.toolkit.model.IFeed;
import com.sap.bo.custom.element.toolkit.model.VisualizationType;
import com.sap.bo.custom.element.toolkit.property.IRegion;
import com.sap.bo.custom.element.toolkit.property.PropertyType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomElementHelperImpl implements ICustomElementHelper {
    /**
     * Path templates appended to the host's external form; {vizType} is replaced literally with
     * VisualizationType.getId(), so an id of bar turns the feeds template into
     * /api/visualizations/bar/feeds.
     */
    private static String URL_FORMATS = "/api/formats";       
    private static String URL_VISUALIZATIONS = "/api/visualizations";
    private static String URL_FEEDS = "/api/visualizations/{vizType}/feeds";
    private static String URL_SETTINGS = "/api/visualizations/{vizType}/settings";
    private static String URL_RENDER = "/api/visualizations/{vizType}/render";
    private static String URL_SAMPLE = "/api/visualizations/{vizType}/sample";
    
    /**
     * Set by setRestClient. Every non-test call dereferences it, so calling a server method before
     * it is set fails with a NullPointerException.
     */
    private IRestClient restClient;

    /**
     * When null, no locale parameter is sent; otherwise Locale.toString() supplies the value, so a
     * French France locale gives locale=fr_FR.
     */
    private Locale locale;
    
    /**
     * Compared with host.toExternalForm() by exact string equality. Only getSupportedFormats,
     * getVisualizationType, getFeeds and getSettings check it, and a match returns
     * CustomElementHelperMock data without contacting a server; render and getSample never check
     * it.
     */
    private static String TEST_URL = "http://test.viz-host.example:1337";

    @Override
    public List<String> getSupportedFormats (URL host) {
         // prepare result
         List<String> mimeFormats = new ArrayList<String>();

         if (host.toExternalForm().equals(TEST_URL)) {
             return CustomElementHelperMock.getMimeFormats();
         } 
         else {
             // prepare url
             String urlFormats = host.toExternalForm() + URL_FORMATS;

             // perform request
             Response r = restClient.invoke(urlFormats, HTTPMethod.Get, AcceptContentType.Json.toString() );

             // Only a 200 reply is parsed. handleErrorCodes throws for any other status, so an
             // empty list comes back only when the server sends an empty formats array.
             if (r.getCode() == HttpURLConnection.HTTP_OK) {
                // parse response
                try {
                    // read the JSON Object
                    JSONObject root = new JSONObject(r.getContent());

                    // A missing formats key or a non-string entry raises JSONException, which is
                    // reported as InvalidServerResponseException carrying 500 rather than the
                    // received 200.
                    JSONArray formats = root.getJSONArray("formats");

                    int size = formats.length();

                    for (int i = 0; i < size; i++) {
                        mimeFormats.add(formats.getString(i));
                    }
                } catch (JSONException e) {
                    throw new InvalidServerResponseException(HttpURLConnection.HTTP_INTERNAL_ERROR, e);
                }
             }
             else {
                 handleErrorCodes(r, urlFormats);
             }
         }
         return mimeFormats;
    }

    @Override
    public List<VisualizationType> getVisualizationType( URL host ) {
        if (host.toExternalForm().equals(TEST_URL)) {
            return CustomElementHelperMock.getVisualizationType();
        } 
        else {
            List<VisualizationType> visualizations = new ArrayList<VisualizationType>();
    
            StringBuilder finalUrl = new StringBuilder(host.toExternalForm());
            finalUrl.append( URL_VISUALIZATIONS );
            
            // The locale is the first query parameter on this URL, hence the ? separator; render
            // and getSample put other parameters first and use & instead.
            if (locale != null) {
                finalUrl.append("?locale=").append(locale.toString());
            }
            String urlVizTypes = finalUrl.toString();

            Response r = restClient.invoke(urlVizTypes, HTTPMethod.Get, AcceptContentType.Json.toString() );

            if (r.getCode() == HttpURLConnection.HTTP_OK) {
                // parse response
                try {
                    // read the JSON Object
                    JSONObject root = new JSONObject(r.getContent());

                    JSONArray types = root.getJSONArray("visualizations");

                    int size = types.length();

                    for (int i = 0; i < size; i++) {
                        JSONObject type = types.getJSONObject(i);
                        // id and name are required and throw JSONException when absent, which
                        // aborts the whole list; description falls back to an empty string.
                        String id = type.getString("id");
                        String name = type.getString("name");
                        String desc = type.optString("description", "");
                        
                        VisualizationType vizType = new VisualizationType( id, name, desc );
                          
                        visualizations.add(vizType);
                    }

                } catch (JSONException e) {
                    throw new InvalidServerResponseException(HttpURLConnection.HTTP_INTERNAL_ERROR,  e );
                }
            }
            else {
                handleErrorCodes(r, urlVizTypes);
            }
            return visualizations;
        }
    }
    
    @Override
    public List<IFeed> getFeeds( URL host, VisualizationType visualizationType ) {
        if (host.toExternalForm().equals(TEST_URL)) {
            return CustomElementHelperMock.getFeeds();
        } 
        else {
            List<IFeed> feeds = new ArrayList<IFeed>();
    
            String urlAction = URL_FEEDS.replace( "{vizType}", visualizationType.getId() );
            
            StringBuilder finalUrl = new StringBuilder(host.toExternalForm());
            finalUrl.append( urlAction );
            
            if (locale != null) {
                finalUrl.append("?locale=").append(locale.toString());
            }
            String urlFeeds = finalUrl.toString();

            Response r = restClient.invoke(urlFeeds, HTTPMethod.Get, AcceptContentType.Json.toString() );

            if (r.getCode() == HttpURLConnection.HTTP_OK) {
                // parse response
                try {
                    // read the JSON Object
                    JSONObject root = new JSONObject(r.getContent());

                    JSONArray jsonFeeds = root.getJSONArray("feeds");

                    int size = jsonFeeds.length();

                    for (int i = 0; i < size; i++) {
                        JSONObject feed = jsonFeeds.getJSONObject(i);
                        String id = feed.getString("id");
                        String name = feed.getString("name");
                        String type = feed.getString("type");
                        // An axis value of 0 maps to Primary_Axis and 1 maps to Secondary_Axis;
                        // any other value, or no axis key, leaves AxisRole.None.
                        String feedRole = feed.optString("axis");
                        AxisRole role = AxisRole.None;
                        if (feedRole != null) {
                            if(feedRole.equals("0"))
                                role = AxisRole.Primary_Axis; 
                            else if(feedRole.equals("1"))
                                role = AxisRole.Secondary_Axis;
                        }
                        FeedImpl f = new FeedImpl(id, name, type,role);
                        // min and max are mandatory integers. A missing or non-numeric value
                        // aborts the whole feed list with InvalidServerResponseException.
                        int min = feed.getInt( "min" );
                        f.setMinimalCardinality(min);
                        int max = feed.getInt( "max" );
                        f.setMaximlCardinality(max);
                        feeds.add(f);
                    }

                } catch (JSONException e) {
                    throw new InvalidServerResponseException(HttpURLConnection.HTTP_INTERNAL_ERROR,  e );
                }
            }
            else {
                handleErrorCodes( r, urlFeeds );
            }
            return feeds;
        }
    }

	/**
	 * Throws on every path, so callers never continue past it. A 404 becomes URLNotFoundException
	 * without the body being read; otherwise the exception carries the status code.
	 */
	private void handleErrorCodes( Response r, String url ) {
		if (r.getCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new URLNotFoundException(HttpURLConnection.HTTP_NOT_FOUND, url);
        }
		
		boolean containsJsonError = false;
		String errCode = null;
		String errMessage = null;
		
		//try to fetch error body 
		try {
			// The body is optional error detail. code and message are attached only if the body
			// parses as a JSON object holding both as strings, because a missing key throws and
			// the catch resets the flag. For example, a 400 with body
			// {"code":"E1","message":"bad"} yields CommunicationException(400) with code E1 and
			// message bad.
			JSONObject error = new JSONObject( r.getContent() );
			containsJsonError = true;
			errCode = error.getString( "code" );
			errMessage = error.getString( "message" );
		} catch (JSONException e) {
			containsJsonError = false;
		}
		
		CustomElementException ex = null;
        // Statuses from 400 to 499 give CommunicationException. 5xx and any other non-200 status,
        // such as 302, fall through to InternalServerException.
        if( (r.getCode() >= 400) && (r.getCode() < 500) ) {
            ex = new CommunicationException(r.getCode());
        }
        else {
        	ex = new InternalServerException(r.getCode());
        }
        	
        if( containsJsonError ) {
        	ex.setCustomElementErrorCode(errCode); 
        	ex.setCustomElementErrorMessage(errMessage);
        }
        
        throw ex;
	}

	/**
	 * Packs the arguments into a RenderInfo and delegates to the other render method. Document
	 * info, settings, custom properties and palette are not set here.
	 */
	@Override
	public InputStream render(URL host, VisualizationType visualizationType, String outputFormat, double width, double height, String feeding, String data, int dpi, FontInfo fontInfo) {
    	RenderInfo renderInfo = new RenderInfo();
    	renderInfo.setData(data);
    	renderInfo.setFeeding(feeding);
    	renderInfo.setDpi(dpi);
    	renderInfo.setWidth(width);
    	renderInfo.setHeight(height);
    	renderInfo.setFontInfo(fontInfo);
    	renderInfo.setOutputFormat(outputFormat);
		return this.render(host, visualizationType, renderInfo);
	}
	
    @Override
    public InputStream render(URL host, VisualizationType visualizationType, RenderInfo renderInfo) {
        String urlAction = URL_RENDER.replace( "{vizType}", visualizationType.getId() );
        
        StringBuilder finalUrl = new StringBuilder(host.toExternalForm());
        finalUrl.append( urlAction ).append("?format=").append(renderInfo.getOutputFormat());
        
        if (locale != null) {
            finalUrl.append("&locale=").append(locale.toString());
        }
    	
        // The request body is assembled as text rather than through JSONObject. width and height
        // print as Java doubles (400 becomes 400.0), and string values are placed between quotes
        // exactly as given.
        StringBuilder jsonRequest = new StringBuilder();
        
        jsonRequest.append('{');
        jsonRequest.append("\"width\"").append(':').append(renderInfo.getWidth());
        jsonRequest.append(',');
        jsonRequest.append("\"height\"").append(':').append(renderInfo.getHeight());
        jsonRequest.append(',');
        jsonRequest.append("\"dpi\"").append(':').append(renderInfo.getDpi());
        
        jsonRequest.append(',');
        jsonRequest.append("\"font\"").append(':').append('{');
        // getFontInfo must return a non-null value here, because every font field is read
        // unconditionally.
        FontInfo fontInfo = renderInfo.getFontInfo();
        jsonRequest.append("\"name\"").append(':').append("\"").append(fontInfo.getFontFamily()).append("\"");
        jsonRequest.append(',');
        jsonRequest.append("\"size\"").append(':').append(fontInfo.getFontSize());
        jsonRequest.append(',');
        jsonRequest.append("\"color\"").append(':').append("\"").append(fontInfo.getColor()).append("\"");
        jsonRequest.append(',');
        jsonRequest.append("\"isBold\"").append(':').append(fontInfo.isFontBold());
        jsonRequest.append(',');
        jsonRequest.append("\"isItalic\"").append(':').append(fontInfo.isFontItalic());
        jsonRequest.append(',');
        jsonRequest.append("\"isUnderline\"").append(':').append(fontInfo.isFontUnderline());
        jsonRequest.append('}');
        
        jsonRequest.append(',');
        
        // feeding and data are inserted verbatim, so they must already be JSON text; null or empty
        // falls back to an empty array.
        String feeding = renderInfo.getFeeding();
        if ( (feeding != null) && (feeding.length() != 0 )){
        	jsonRequest.append("\"feeding\"").append(':').append(feeding);
        }
        else{
        	jsonRequest.append("\"feeding\"").append(':').append("[]");
        }
        
        jsonRequest.append(',');
        
        String data = renderInfo.getData();
        if ( (data != null) && (data.length() != 0 )){
        	jsonRequest.append( "\"data\"" ).append(':').append(data);
        }
        else{
        	jsonRequest.append("\"data\"").append(':').append("[]");
        }
        
        // The instance object is added only when document info is present. Each identifier is
        // written as a quoted string, in the order documentId, instanceId, reportId, blockId,
        // iref, uiref.
        DocumentInstanceInfo documentInfo = renderInfo.getDocumentInfo(); 
        if ( documentInfo != null ) {

            jsonRequest.append( ',' );
            
            jsonRequest.append( "\"instance\"" ).append( ':' ).append( '{' );

            jsonRequest.append( "\"documentId\"" ).append( ':' ).append( "\"" ).append( documentInfo.getDocumentId() ).append( "\"" ).append( ',' );
            jsonRequest.append( "\"instanceId\"" ).append( ':' ).append( "\"" ).append( documentInfo.getInstanceId() ).append( "\"" ).append( ',' );
            jsonRequest.append( "\"reportId\"" ).append( ':' ).append( "\"" ).append( documentInfo.getReportId() ).append( "\"" ).append( ',' );
            jsonRequest.append( "\"blockId\"" ).append( ':' ).append( "\"" ).append( documentInfo.getBlockId() ).append( "\"" ).append( ',' );
            jsonRequest.append( "\"iref\"" ).append( ':' ).append( "\"" ).append( documentInfo.getReferenceId() ).append( "\"" ).append( ',' );
            jsonRequest.append( "\"uiref\"" ).append( ':' ).append( "\"" ).append( documentInfo.getUniqueReferenceId() ).append( "\"" );
            
            jsonRequest.append( '}' );

        }

        // settings, customProperties and palette are optional and inserted through their string
        // form, so each must print as valid JSON. Each begins with a comma because data is always
        // written before them.
        if ( renderInfo.getProperties() != null ) {
            jsonRequest.append( ',' );
            jsonRequest.append( "\"settings\"" ).append( ':' ).append( renderInfo.getProperties() );
        }
        
        if ( renderInfo.getCustomWebiProperties() != null ) {
            jsonRequest.append( ',' );
            jsonRequest.append( "\"customProperties\"" ).append( ':' ).append( renderInfo.getCustomWebiProperties() );
        }
        
        if ( renderInfo.getColorPalette() != null ) {
            jsonRequest.append( ',' );
            jsonRequest.append( "\"palette\"" ).append( ':' ).append( renderInfo.getColorPalette() );
        }
        
        jsonRequest.append('}');
        
        String urlRender = finalUrl.toString();

        // Sends a POST with the output format in the accept slot and the assembled text as a UTF-8
        // JSON body.
        Response r = restClient.invoke( urlRender, HTTPMethod.Post, renderInfo.getOutputFormat(), "application/json", jsonRequest.toString(), "UTF-8", "", false, Locale.ENGLISH );
        
        if (r.getCode() == HttpURLConnection.HTTP_OK) {
            // A binary reply is returned as is. Otherwise the text content is encoded as UTF-8
            // bytes, so a successful call always yields a stream.
            InputStream binaryContent = r.getBinaryContent();
            if (binaryContent != null) {
                return binaryContent;
            }
            else {
                return new ByteArrayInputStream( r.getContent().getBytes( Charset.forName ("UTF-8") ) );
            }
        }
        else {
            handleErrorCodes(r, urlRender);
        }
        // Reached only if handleErrorCodes returned, which it never does, since every path through
        // it throws.
        return null;
    }

    @Override
    public InputStream getSample(URL host, VisualizationType visualizationType, String outputFormat, int width, int height) {
        // width and height travel as query parameters, for example
        // ?width=200&height=100&locale=fr_FR, and the POST sends no body. The output format goes
        // in the third invoke argument, the slot the GET calls use for the accept type.
        String urlAction = URL_SAMPLE.replace( "{vizType}", visualizationType.getId() );

        StringBuilder finalUrl = new StringBuilder(host.toExternalForm());
        finalUrl.append( urlAction );
        finalUrl.append( "?width=" ).append( width );
        finalUrl.append( "&height=" ).append( height );
        if (locale != null) {
            finalUrl.append("&locale=").append(locale.toString());
        }
        
        String urlSample = finalUrl.toString();

        Response r = restClient.invoke( urlSample, HTTPMethod.Post, outputFormat);
        
        if (r.getCode() == HttpURLConnection.HTTP_OK) {
            InputStream binaryContent = r.getBinaryContent();
            if (binaryContent != null) {
                return binaryContent;
            }
            else {
                return new ByteArrayInputStream( r.getContent().getBytes( Charset.forName ("UTF-8") ) );
            }
        }
        else {
            handleErrorCodes(r, urlSample);
        }
        return null;
    }

    @Override
    public List<IRegion> getSettings( URL host, VisualizationType visualizationType ) {
        if (host.toExternalForm().equals(TEST_URL)) {
            return CustomElementHelperMock.getSettings();
        } 
        else {

            // Collects constraint messages from both parsing and PropertyContraintsChecker. They
            // are reported only after the whole tree is built, so one exception lists every
            // problem found.
            List<String> errors = new ArrayList<String>();
            List<IRegion> regions = new ArrayList<IRegion>();
            String urlAction = URL_SETTINGS.replace( "{vizType}", visualizationType.getId() );
            StringBuilder finalUrl = new StringBuilder(host.toExternalForm());
            finalUrl.append( urlAction );
            
            if (locale != null) {
                finalUrl.append("?locale=").append(locale.toString());
            }
            
            String urlSettings = finalUrl.toString();
    
            Response r = restClient.invoke( urlSettings, HTTPMethod.Get, AcceptContentType.Json.toString() );
    
            if (r.getCode() == HttpURLConnection.HTTP_OK) {
                // parse response
                try {
                    // read the JSON Object
                    JSONObject root = new JSONObject( r.getContent() );
    
                    // regions, and each region's id, name and groups, are required. Any missing
                    // key ends parsing with InvalidServerResponseException.
                    JSONArray jsonRegions = root.getJSONArray( "regions" );
                    
                    int size = jsonRegions.length();
    
                    for (int i = 0; i < size; i++) {
                        JSONObject area = jsonRegions.getJSONObject(i);
                        String areaId = area.getString( "id" );
                        String areaName = area.getString( "name" );
                        
                        RegionImpl region = new RegionImpl();
                        region.setId( areaId );
                        region.setName( areaName );
                        // The region is added before its groups are parsed, but a later
                        // JSONException propagates and discards the whole list.
                        regions.add(region);
    
                        JSONArray jsonGroups = area.getJSONArray( "groups" );
                        parseGroups(region, jsonGroups, errors);
                    }
    
                } catch (JSONException e) {
                    throw new InvalidServerResponseException(HttpURLConnection.HTTP_INTERNAL_ERROR, e);
                }
            }
            else {
                handleErrorCodes(r, urlSettings);
            }
    
            // Runs only after a 200 reply, since handleErrorCodes throws otherwise; the checker
            // adds its findings to the same errors list.
            PropertyContraintsChecker checker = new PropertyContraintsChecker();
            checker.checkPropertiesConstraints(regions, errors);
            
            // trigger error if invalid settings
            if(errors.size() > 0) {
                StringBuilder errorMessage = new StringBuilder( );
                errorMessage.append( "Settings defined by: " ).append( host.toExternalForm() );
                errorMessage.append( " for type: " ).append( visualizationType.getId() );
                errorMessage.append( " must respect the following rules:" );
                String lineSeparator = System.getProperty("line.separator");
                errorMessage.append( lineSeparator );
                for( String error : errors ) {
                    errorMessage.append( error ).append( lineSeparator );
                }
                
                throw new PropertyConstraintsException(HttpURLConnection.HTTP_INTERNAL_ERROR, errorMessage.toString());
            }
            return regions;
        }
    }
    
    /**
     * Each group is added to the region before its categories are parsed. A missing name or
     * categories key throws JSONException, which getSettings converts.
     */
    private void parseGroups( RegionImpl region , JSONArray groups, List<String> errors ) throws JSONException {
        int size = groups.length();
        
        for( int i = 0; i < size ; i++ ) {
            JSONObject gr = groups.getJSONObject( i );
            
            GroupImpl group = new GroupImpl();
            group.setName( gr.getString( "name" ) );
            region.addGroup( group );
            
            JSONArray jsonCategories = gr.getJSONArray( "categories" );
            
            parseCategories( group, jsonCategories, errors );
        }
    }
    
    /**
     * name, description and properties are all required for every category. The category's
     * properties are added before the category is attached to its group.
     */
    private void parseCategories( GroupImpl group, JSONArray jsonCategories, List<String> errors ) throws JSONException {
        int size = jsonCategories.length();
        for( int i = 0; i < size ; i++ ) {
            JSONObject cat = jsonCategories.getJSONObject( i );
            
            CategoryImpl category = new CategoryImpl();
            category.setName( cat.getString( "name" ) );
            category.setDescription( cat.getString( "description" ) );
            
            JSONArray jsonProperties = cat.getJSONArray("properties");
            
            List<PropertyImpl> properties = parseProperties( jsonProperties, errors );
            category.addAll( properties );
            
            group.addCategory( category );
        }
    }
    
    /**
     * Recursive: a property holding a nested properties array has its children parsed with the
     * same rules and the same errors list, at any depth. id, name, description, type and default
     * are required on every property.
     */
    private List<PropertyImpl> parseProperties( JSONArray jsonProperties, List<String> errors) throws JSONException {
        int size = jsonProperties.length();
        List<PropertyImpl> properties = new ArrayList<PropertyImpl>( size );
        for( int i = 0; i < size ; i++ ) {
            JSONObject prop = jsonProperties.getJSONObject( i );
            
            PropertyImpl property = new PropertyImpl();
            properties.add( property );
            
            property.setId( prop.getString( "id" ) );
            property.setName( prop.getString( "name" ) );
            property.setDescription( prop.getString( "description" ) );
            
            // An unrecognised type is recorded as an error rather than thrown, so parsing
            // continues; setType is skipped for that property.
            PropertyType type = getType( prop.getString( "type" ) );
            if ( type != null ) {
                property.setType( type );
            }
            else {
                errors.add( "Unknow type '" + prop.getString( "type" ) + "' for property " + property.getId() );
            }
            
            // Must come after the type step, because setDefaultValue reads the type just set to
            // decide whether a numeric default is required.
            setDefaultValue(property, prop.getString( "default" ), errors);
            
            // choices take precedence: when both choices and parameters are present, parameters
            // are ignored. Each choice needs id, name and description.
            if ( prop.has( "choices" ) ) {
                JSONArray propChoices = prop.getJSONArray( "choices" );
                
                for( int j = 0; j < propChoices.length(); j++ ) {
                    JSONObject choice = propChoices.getJSONObject( j );
                    property.addChoice( choice.getString( "id" ), choice.getString( "name" ), choice.getString( "description" ) );
                }
            }
            else if ( prop.has( "parameters" ) ) {
                JSONObject propParameters = prop.getJSONObject( "parameters" );
                ParameterImpl parameter = new ParameterImpl();
                // isUnit is optional and defaults to false. min, max and step are required and
                // kept as strings.
                if ( propParameters.has( "isUnit" ) ) {
                	parameter.setUnit(  propParameters.getBoolean( "isUnit" ) );
                }
                else{
                	parameter.setUnit(  false );
                }
                parameter.setMin( propParameters.getString( "min" ) );
                parameter.setMax( propParameters.getString( "max" ) );
                parameter.setStep( propParameters.getString( "step" ) );
                property.setParameter( parameter );
            } 
            
            if ( prop.has( "properties" ) ) {
                JSONArray propSubProperties = prop.getJSONArray( "properties" );
                List<PropertyImpl> subProperties = parseProperties( propSubProperties, errors );
                property.addAll( subProperties );
            }
        }

        return properties;
    }
    
    /**
     * Only Integer and Double properties require a non-empty default. For them an empty value is
     * reported and replaced by 0 so the model stays usable; any other type, or no type, takes the
     * value as given, including an empty string.
     */
    private void setDefaultValue( PropertyImpl property, final String defaultValue, List<String> errors) {
        
        PropertyType propertyType = property.getType();
        
        if( (propertyType != null) &&  
            ((propertyType == PropertyType.Integer) || (propertyType == PropertyType.Double)) ) {
            
            boolean invalid = ((defaultValue == null) || defaultValue.equals( "" ));
            if(invalid) {
                errors.add("Property '" + property.getId() + "' should have a valid default value." );
                property.setDefaultValue( "0" );
                return;
            }
        }
        property.setDefaultValue( defaultValue );
    }
    
    /**
     * Compares the server string with each constant's lowercased name, so a constant named Integer
     * matches integer but not Integer. Locale.ENGLISH keeps the lowercasing independent of the
     * default locale. Returns null when nothing matches.
     */
    private PropertyType getType( String sType ) {
        for( PropertyType pType: PropertyType.values() ) {
            if ( pType.name().toLowerCase( Locale.ENGLISH ).equals( sType ) ) {
                return pType;
            }
        }
        
        return null;
    }

	@Override
	public void setRestClient(IRestClient restClient) {
	    // Must be called before any server call. The same client then serves every later request.
	    this.restClient = restClient;
	}

	@Override
	public void setLocale(Locale locale) {
	    // May be null to stop sending locale parameters. The field is read at each call, so a
	    // change affects only later requests.
	    this.locale = locale;
	}
}
