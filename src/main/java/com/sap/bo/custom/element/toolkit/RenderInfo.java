package com.sap.bo.custom.element.toolkit;

/**
 * Rendering properties of one visualization. Feeding, data, properties, custom properties and
 * color palette are raw JSON text, sent to the service as given. The font info must be set before
 * rendering; the document info, properties, custom properties and color palette are optional.
 */
public class RenderInfo {

	private String outputFormat;
	private double width;
	private double height;
	private int dpi;
	private FontInfo fontInfo;
	private String feeding;
	private String data;
	private DocumentInstanceInfo documentInfo;
	private String properties;
	private String customWebiProperties;
	private String colorPalette;

	public String getOutputFormat() {
		return outputFormat;
	}

	public void setOutputFormat(String outputFormat) {
		this.outputFormat = outputFormat;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public int getDpi() {
		return dpi;
	}

	public void setDpi(int dpi) {
		this.dpi = dpi;
	}

	public FontInfo getFontInfo() {
		return fontInfo;
	}

	public void setFontInfo(FontInfo fontInfo) {
		this.fontInfo = fontInfo;
	}

	public String getFeeding() {
		return feeding;
	}

	public void setFeeding(String feeding) {
		this.feeding = feeding;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public DocumentInstanceInfo getDocumentInfo() {
		return documentInfo;
	}

	public void setDocumentInfo(DocumentInstanceInfo documentInfo) {
		this.documentInfo = documentInfo;
	}

	public String getProperties() {
		return properties;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

	public String getCustomWebiProperties() {
		return customWebiProperties;
	}

	public void setCustomWebiProperties(String customWebiProperties) {
		this.customWebiProperties = customWebiProperties;
	}

	public String getColorPalette() {
		return colorPalette;
	}

	public void setColorPalette(String colorPalette) {
		this.colorPalette = colorPalette;
	}
}
