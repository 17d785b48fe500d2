package com.seldatix.ejiana.tagger;

/**
 * Holds val and ocn exactly as passed; nothing is checked.
 */
class TempCottonCn {

	String val;
	String ocn;

	TempCottonCn(String v, String o) {
		val = v;
		ocn = o;
	}

}
