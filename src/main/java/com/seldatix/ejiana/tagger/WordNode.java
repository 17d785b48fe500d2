package com.seldatix.ejiana.tagger;

public class WordNode {

	int start;
	int length;
	int tagCnt;

	int lexicalIdx;
	/**
	 * Fixed at 20, so a word supports at most 20 tags.
	 */
	double[] seqScore = new double[20];
	int[] backPtr;

	int posTag;

}
