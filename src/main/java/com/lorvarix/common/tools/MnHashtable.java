package com.lorvarix.common.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Hashtable proposant d'autres fonctionnalités
 */
public class MnHashtable<K, V> extends HashMap<K, V> {
	private static final long serialVersionUID = 3762818181743457328L;
	private MnComparator<V> comparator = new MnComparator<V>();

	/**
	 * Tri croissant
	 */
	public static final int SORT_ASC = 0;
	/**
	 * Tri décroissant
	 */
	public static final int SORT_DESC = 1;

	/**
	 * Constructeur par défaut
	 */
	public MnHashtable() {
	}

	/**
	 * Constructeur à partir d'une Hashtable
	 *
	 * @param h
	 *            Hashtable contenant les objets à insérer dans la MnHashtable
	 */
	public MnHashtable(Hashtable<K, V> h) {
		super(11, 0.75f);

		// Hashtable methods lock on the table, so holding its monitor keeps other Hashtable calls
		// from changing it during the copy.
		synchronized (h) {
			Enumeration<K> e = h.keys();
			K k = null;
			while (e.hasMoreElements()) {
				k = e.nextElement();
				put(k, h.get(k));
			}
			k = null;
			e = null;
		}
	}

	/**
	 * Retourne une collection ArrayList triée d'objets contenus dans la Hashtable
	 *
	 * @param attributeName
	 *            nom de l'attribut pour le quel le trie est effectué
	 * @param type
	 *            type de tri (SORT_ASC = croissant, SORT_DESC = décroissant)
	 * @return ArrayList triée des objets
	 */
	public ArrayList<V> getArrayList(String attributeName, int type) {
		ArrayList<V> al = new ArrayList<V>();

		synchronized (this) {
			for (V v : this.values()) {
				al.add(v);
			}
		}

		// one attribute at a time on the shared comparator
		synchronized (comparator) {
			comparator.setAttributeName(attributeName);
			Collections.sort(al, comparator);
		}

		// Any type other than SORT_ASC or SORT_DESC leaves the ascending order.
		switch (type) {
		case SORT_ASC:
			break;
		case SORT_DESC:
			// Descending order is the ascending sort reversed, so equal elements also come out
			// reversed.
			Collections.reverse(al);
			break;
		}

		return al;
	}
}
