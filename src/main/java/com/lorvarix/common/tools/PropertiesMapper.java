package com.lorvarix.common.tools;

import com.lorvarix.tools.Converter;

import java.util.Properties;

/**
 * Mappeur automatique de propriété  
 */
public class PropertiesMapper {
    /**
     * 
     * @param properties
     * @param key
     * @return Retourne la valeur de la propriété en String
     * @throws NullPointerException
     */
    public static String getString(Properties properties, String key) throws NullPointerException
    {
    	return properties.getProperty(key);
    }
    
    /**
     * 
     * @param properties
     * @param key
     * @param defaultValue
     * @return Retourne la valeur de la propriété en String ou la valeur par défaut si la propriété n'est pas spécifiée
     * @throws NullPointerException
     */
    public static String getString(Properties properties, String key, String defaultValue) throws NullPointerException
    {
    	return properties.getProperty(key,defaultValue);
    }
    
    /**
     * 
     * @param properties
     * @param key
     * @return Retourne la valeur de la propriété en int
     * @throws NullPointerException
     * @throws NumberFormatException
     */
    public static int getInt(Properties properties, String key) throws NullPointerException, NumberFormatException
    {
    	return Integer.parseInt(properties.getProperty(key));
    }
    
    /**
     * 
     * @param properties
     * @param key
     * @param defaultValue
     * @return Retourne la valeur de la propriété en int ou la valeur par défaut si la propriété n'est pas spécifiée ou n'est pas un nombre
     * @throws NullPointerException
     */
    public static int getInt(Properties properties, String key, int defaultValue) throws NullPointerException
    {
    	try
		{
    		return Integer.parseInt(properties.getProperty(key,String.valueOf(defaultValue)));
		}
		catch(NumberFormatException e)
		{
			return defaultValue;
		}
    }
    
    /**
     * 
     * @param properties
     * @param key
     * @return Retourne la valeur de la propriété en long
     * @throws NullPointerException
     * @throws NumberFormatException
     */
    public static long getLong(Properties properties, String key) throws NullPointerException, NumberFormatException
    {
    	return Long.parseLong(properties.getProperty(key));
    }
    
    /**
     * 
     * @param properties
     * @param key
     * @param defaultValue
     * @return Retourne la valeur de la propriété en long ou la valeur par défaut si la propriété n'est pas spécifiée ou n'est pas un nombre
     * @throws NullPointerException
     */
    public static long getLong(Properties properties, String key, long defaultValue) throws NullPointerException
    {
    	try
		{
    		return Long.parseLong(properties.getProperty(key,String.valueOf(defaultValue)));
		}
		catch(NumberFormatException e)
		{
			return defaultValue;
		}
    }
    
    /**
     * 
     * @param properties
     * @param key
     * @return Retourne la valeur de la propriété en short
     * @throws NullPointerException
     * @throws NumberFormatException
     */
    public static short getShort(Properties properties, String key) throws NullPointerException, NumberFormatException
    {
    	return Short.parseShort(properties.getProperty(key));
    }
    
    /**
     * 
     * @param properties
     * @param key
     * @param defaultValue
     * @return Retourne la valeur de la propriété en short ou la valeur par défaut si la propriété n'est pas spécifiée ou n'est pas un nombre
     * @throws NullPointerException
     */
    public static short getShort(Properties properties, String key, short defaultValue) throws NullPointerException
    {
    	try
		{
    		return Short.parseShort(properties.getProperty(key,String.valueOf(defaultValue)));
		}
		catch(NumberFormatException e)
		{
			return defaultValue;
		}
    }
    
    /**
     * 
     * @param properties
     * @param key
     * @return Retourne la valeur de la propriété en boolean
     * @throws NullPointerException
     */
    public static boolean getBoolean(Properties properties, String key) throws NullPointerException
    {
    	return Converter.string2boolean(properties.getProperty(key));
    }
    
    /**
     * 
     * @param properties
     * @param key
     * @param defaultValue
     * @return Retourne la valeur de la propriété en boolean ou la valeur par défaut si la propriété n'est pas spécifiée
     * @throws NullPointerException
     */
    public static boolean getBoolean(Properties properties, String key, boolean defaultValue) throws NullPointerException
    {
    	String prop = properties.getProperty(key);
    	
    	if(prop==null){
    		return defaultValue;
    	}
    	return Converter.string2boolean(prop);
    }
    
    /**
     * 
     * @param properties
     * @param key
     * @return Retourne la valeur de la propriété en float
     * @throws NullPointerException
     * @throws NumberFormatException
     */
    public static float getFloat(Properties properties, String key) throws NullPointerException, NumberFormatException
    {
    	if(properties.getProperty(key)==null){
    		throw new NumberFormatException();
    	}
    	
    	return Float.parseFloat(properties.getProperty(key));
    }
    
    /**
     * 
     * @param properties
     * @param key
     * @param defaultValue
     * @return Retourne la valeur de la propriété en float ou la valeur par défaut si la propriété n'est pas spécifiée ou n'est pas un nombre
     * @throws NullPointerException
     */
    public static float getFloat(Properties properties, String key, float defaultValue) throws NullPointerException
    {
    	try
		{
    		return Float.parseFloat(properties.getProperty(key,String.valueOf(defaultValue)));
		}
		catch(NumberFormatException e)
		{
			return defaultValue;
		}
    }
}
