/*
 * Runs two assignment demos and prints both variables each time: with Strings, rebinding one
 * variable never changes the other, while with NotImmuableObject, after oo1 = oo2 both names share
 * one instance.
 */
package com.lorvarix.common.javafunctionaltest;

/**
 * Test Java functional
 */
public class JavaFunctionalTest {

	/**
	 * main
	 * @param args
	 */
	public static void main( final String... args){
		StringImmuable();
		NotImmuable();
	}
	
	/**
	 * Test String
	 */
	public static void StringImmuable(){
		String o1 = null;
		String o2 = "tata";
		o1 = o2;
		o2 = null;
		System.out.println("o1="+o1+" o2="+o2);
		
		String oo1 = null;
		String oo2 = "tata";
		oo1 = oo2;
		// Rebinds only oo2; oo1 still references "tata".
		oo2 = "toto";
		System.out.println("oo1="+oo1+" oo2="+oo2);
	}

	/**
	 * Test NotImmuable
	 */
	public static void NotImmuable(){
		NotImmuableObject o1 = new NotImmuableObject("");
		NotImmuableObject o2 = new NotImmuableObject("tata");
		o1 = o2;
		o2 = null;
		System.out.println("o1="+o1+" o2="+o2);
		
		NotImmuableObject oo1 = new NotImmuableObject("");
		NotImmuableObject oo2 = new NotImmuableObject("tata");
		oo1 = oo2;
		// Mutates the single instance that oo1 and oo2 now share.
		oo2.setPara("toto");
		System.out.println("oo1="+oo1+" oo2="+oo2);
	}
}
