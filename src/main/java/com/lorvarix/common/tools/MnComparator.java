/*
 * Compares two objects of the same exact class by the case-insensitive text of a getter built from
 * an attribute name, or by toString() when no name is set or the getter cannot be looked up. The
 * attribute name is kept in a field, so the three-argument compare also changes the key used by
 * every later two-argument call. Nulls sort before non-null values.
 */
package com.lorvarix.common.tools;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;

public class MnComparator<T> implements Comparator<T> {
	private final static String cn = "[MnComparator]: ";
	private String attributeName = null;

	/**
	 * The name stays stored after this call, so one instance shared across threads can compare by
	 * the wrong attribute.
	 */
	public int compare(T o1, T o2, String attributeName) {
		this.attributeName = attributeName;
		return compare(o1, o2);
	}

	@Override
	public int compare(T o1, T o2) {
		if (o1 == null) {
			if (o2 == null) {
				// Les deux sont null
				return 0;
			}
			// o1 est null alors que o2 ne l'est pas
			return -1;
		}
		if (o2 == null) {
			// o1 n'est pas null alors que o2 l'est
			return 1;
		}

		// A subclass and its parent class count as different types and throw.
		if (!o1.getClass().equals(o2.getClass())) {
			// Les deux objets n'ont pas le même type
			throw new ClassCastException();
		}

		String s1 = o1.toString();
		String s2 = o2.toString();

		Class<?> objectClass = o1.getClass();
		String methodName = "toString";

		if (attributeName != null) {
			// For example, "name" becomes "getName"; an empty name fails in substring(0, 1).
			methodName = "get" + attributeName.substring(0, 1).toUpperCase() + attributeName.substring(1);
		}

		try {
			// getMethod only finds public methods, inherited ones included.
			Method m = objectClass.getMethod(methodName);
			s1 = String.valueOf(m.invoke(o1));
			s2 = String.valueOf(m.invoke(o2));
		} catch (SecurityException e) {
			// Lookup failures keep the toString() values already in s1 and s2.
			System.out.println(cn + "Error while retrieving method (SecurityException), use toString() instead: " + e);
		} catch (NoSuchMethodException e) {
			System.out
					.println(cn + "Error while retrieving method (Method doesn't exists), use toString() instead: " + e);
		} catch (IllegalArgumentException e) {
			// Failures while invoking the method are not given a fallback; they surface as
			// ClassCastException.
			System.out.println(cn + "Error while invoking method (Bad arguments): " + e);
			throw new ClassCastException();
		} catch (IllegalAccessException e) {
			System.out.println(cn + "Error while invoking method (Bad access): " + e);
			throw new ClassCastException();
		} catch (InvocationTargetException e) {
			System.out.println(cn + "Error while invoking method (Bad invocation): " + e);
			throw new ClassCastException();
		}

		// String.valueOf turns a null getter result into "null", so only a null toString() result
		// gets here.
		if ((s1 == null) || (s2 == null)) {
			System.out.println(cn + "Error Strings are null");
			throw new ClassCastException();
		}

		// For example, "abc" against "ABD" gives a negative value.
		return s1.compareToIgnoreCase(s2);
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}
}
