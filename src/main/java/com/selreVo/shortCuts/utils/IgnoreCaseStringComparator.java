/*
 * Orders strings by String.compareToIgnoreCase, so strings that differ only in case compare as
 * equal.
 */
package com.selreVo.shortCuts.utils;

import java.util.Comparator;

class IgnoreCaseStringComparator implements Comparator<String> {
	
	public int compare(String lhs, String rhs) {
		return lhs.compareToIgnoreCase(rhs);
	}
	
}
