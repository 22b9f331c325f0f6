/*
 * Describes one chart icon and converts between its stored brush path and the URLs used to show
 * it. setParams splits a path such as "pix/weather/rain/16/cloud.bmp" with the shared pattern into
 * category, size flags and file name. The three path getters then rebuild a path from category,
 * one size directory and the file name, with "bmp" turned into "gif". The getters need filename
 * set first, through setParams or setFilename; otherwise they print a message and return null.
 */
package com.lorvarix.tools.chart.bean;

import com.lorvarix.tools.chart.ChartManager;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChartIcon implements Serializable{
	private static final long serialVersionUID = 6359647778746504910L;

	private static final String LOG_PREFIX = "[Icon]: ";

	/**
	 * Every path given to setParams must begin with this prefix, because the pattern starts with
	 * it.
	 */
	private static final String ROOT = "pix/";
	
	// groups: 1 = category path, 3 = optional size directory, 4 = file name
	private static Pattern pattern =  Pattern.compile(ROOT + "(([^/,0-9]+[/]{1})+)([0-9]{0,2}/)?(.*)");
	/**
	 * Constructor
	 */
	public ChartIcon()
	{
	}

	/**
	 * Constructor
	 */
	public ChartIcon(long nId, String nName)
	{
		id = nId;
		name = nName;
	}
	
	public boolean setParams(String sBrush)
	{
		// matches() must cover the whole string, so a path without the prefix fails and leaves
		// every field as it was.
		Matcher matcher = pattern.matcher(sBrush);
	    boolean matched = matcher.matches();

	    if(matched)
        {
        	// The category keeps its trailing slash, for example "weather/rain/", so the getters
        	// can append the size directory without adding a separator.
        	category = matcher.group(1);
        	String size = matcher.group(3);
        	
        	// Flags are only set here, never cleared, so a reused object keeps its earlier flags;
        	// with "16/" only icon16 becomes true.
        	if (size!=null && size.contains("32"))
        	{
        		icon32 = true;
        	}
        	if (size!=null && size.contains("16"))
        	{
        		icon16 = true;
        	}
        	if (size!=null && size.contains("8"))
        	{
        		icon8 = true;
        	}
        	filename = matcher.group(4);
        }
	    return matched;
	}
	
	   private long id;
	   private String name;
	   private String category;
	   private String filename;
	   boolean icon8;
	   boolean icon16;
	   boolean icon32;

       public long getId() {
            return id;
       }

       public void setId(long nId) {
            this.id = nId;
       }

       public String getName() {
            return name;
       }

       public void setName(String nName) {
            this.name = nName;
       }

	public String getCategory() {
		return category;
	}

	public void setCategory(String nCategory) {
		this.category = nCategory;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String nFilename) {
		this.filename = nFilename;
	}

	public boolean getIcon8() {
		return icon8;
	}

	public void setIcon8(boolean enabled) {
		this.icon8 = enabled;
	}

	public boolean getIcon16() {
		return icon16;
	}

	public void setIcon16(boolean enabled) {
		this.icon16 = enabled;
	}
	
	public boolean getIcon32() {
		return icon32;
	}

	public void setIcon32(boolean enabled) {
		this.icon32 = enabled;
	}

	/**
	 * Picks the smallest flagged size: with icon16 and icon32 set, category "weather/rain/" and
	 * file "cloud.bmp", it yields the static URL, ROOT_PATH, then "/weather/rain/16/cloud.gif";
	 * with no flag, no size directory is added.
	 */
	public String getSmallerImagePath() {
		if(filename == null)
		{
			System.out.println(LOG_PREFIX + "getSmallerImagePath error filename is null for icon : " + id);
			return null;
		}
		
		String nPath = ChartManager.STATIC_DATA_URL + "/" + ChartManager.ROOT_PATH;
		nPath += "/"+category;
		
		 if(icon8)
		 {
			 nPath += "8/";
		 }
		 else if(icon16)
		 {
			 nPath += "16/";
		 }
		 else if(icon32)
		 {
			 nPath += "32/";
		 }
		
		 // replace swaps every "bmp" in the name, not only the extension.
		 nPath += filename.replace("bmp", "gif");
		 
		return nPath;
	}
	
	/**
	 * Builds the same path as getSmallerImagePath but prefers 32, then 16, then 8.
	 */
	public String getBiggerImagePath() {
		if(filename == null)
		{
			System.out.println(LOG_PREFIX + "getBiggerImagePath error filename is null for icon : " + id);
			return null;
		}
		
		String nPath = ChartManager.STATIC_DATA_URL + "/" + ChartManager.ROOT_PATH;
		nPath += "/"+category;
		
		 if(icon32)
		 {
			 nPath += "32/";
		 }
		 else if(icon16)
		 {
			 nPath += "16/";
		 }
		 else if(icon8)
		 {
			 nPath += "8/";
		 }
		
		 nPath += filename.replace("bmp", "gif");
		 
		return nPath;
	}

	/**
	 * Relative form without the ChartManager prefix, using the same smallest-first order as
	 * getSmallerImagePath.
	 */
	public String getShortIconPath() {
		if(filename == null)
		{
			System.out.println(LOG_PREFIX + "getShortIconPath error filename is null for icon : " + id);
			return null;
		}
		
		String nPath = category;
		
		 if(icon8)
		 {
			 nPath += "8/";
		 }
		 else if(icon16)
		 {
			 nPath += "16/";
		 }
		 else if(icon32)
		 {
			 nPath += "32/";
		 }
		
		 nPath += filename.replace("bmp", "gif");
		 
		return nPath;
	}
    @Override
    public String toString()
    {
    	return 	"id: " + id + " name: " + name + " category: " + category+" filename: " + filename + 
    			" icon8: " + icon8 + " icon16: " + icon16 + " icon32: " + icon32;
    }


}
