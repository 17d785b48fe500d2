package com.seldatix.ejiana.tagger;

public class WordNode {

	int start;
	int length;
	int tagCnt;

	int lexicalIdx;
	/**
	 * Fixed at MAX_POS_CNT (20), so a word supports at most 20 tags.
	 */
	double[] seqScore = new double[EJianaConst.MAX_POS_CNT];
	int[] backPtr;

	int posTag;

}
