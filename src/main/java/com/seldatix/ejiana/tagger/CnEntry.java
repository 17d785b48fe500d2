/*
 * Holds two strings, val and ocn, set together by its constructor.
 */
package com.seldatix.ejiana.tagger;

class CnEntry {

	String val;
	String ocn;

	CnEntry(String v, String o) {
		val = v;
		ocn = o;
	}

}
