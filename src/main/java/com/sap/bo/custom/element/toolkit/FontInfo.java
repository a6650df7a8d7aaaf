package com.sap.bo.custom.element.toolkit;

/**
 * Wraps information about font.
 */
public class FontInfo {

	/**
	 * Mutable font description. Setters store values as given, with no checks. The family and
	 * color stay null until set.
	 */
	private String fontFamily;
    /**
     * Size stays 0 until set, and any int is accepted, including zero and negative values.
     */
    private int fontSize;
    /**
     * All style flags default to false, so a font that is never styled counts as plain.
     */
    private boolean isItalic = false;
    private boolean isBold = false;
    private boolean isUnderline = false;
    /**
     * The color is kept as an opaque string. Its format is not checked or converted, and it is
     * passed on exactly as set.
     */
    private String color;
    
  /**
   * Return font family name.
   * @return font family name.
   */
    public String getFontFamily() {
        return fontFamily;
    }

   /**
   * Return font size.
   * @return the font size.
   */
    public int getFontSize() {
        return fontSize;
    }

   /**
   * Return true if the font is italic, false otherwise.
   * @return true if the font is italic, false otherwise.
   */
    public boolean isFontItalic() {
        return isItalic;
    }
    
   /**
   * Return true if the font is bold, false otherwise.
   * @return true if the font is bold, false otherwise.
   */
    public boolean isFontBold() {
        return isBold;
    }
    
    /**
     * Return true if the font is underline, false otherwise.
     * @return true if the font is underline, false otherwise.
     */
    public boolean isFontUnderline() {
        return isUnderline;
    }
    
    /**
     * Sets the font family.
     * @param fontFamily font family.
     */
    public void setFontFamily(String fontFamily) {
    	  this.fontFamily=fontFamily;
    }
    
    /**
     * Sets the font size
     * @param fontSize font size.
     */
    public void setFontSize(int fontSize) {
    	 this.fontSize=fontSize;   	
    }
    
    /**
     * Sets font italic attribute
     * @param isFontItalic font italic attribute.    
     */
    public void setFontItalic(boolean isFontItalic) {
   	  isItalic=isFontItalic;
    }
     
    /**
     * Sets bold attribute.
     * @param isFontBold bold attribute.    
     */
    public void setFontBold(boolean isFontBold) {
   	  isBold=isFontBold;
    }
    
    /**
     * Sets underline attribute.
     * @param textUnderline underline attribute.    
     */
    public void setFontUnderline(boolean textUnderline) {
   	  isUnderline=textUnderline;
    }
    
    /**
     * Sets color
     * @param textColor text color.    
     */    
    public void setColor(String textColor){
    	color = textColor;
    }
    
    /**
     * Returns color.
     * @return color.
     */
    public String getColor(){
    	return color;		
    }
}
