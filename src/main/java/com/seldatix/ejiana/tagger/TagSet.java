/*
 * Gives byte codes to part-of-speech tags, and tagStrings maps each code back to its name. Codes 0
 * to 27 hold BOS, EOS and tags such as CD, NN and VB; codes from 50 hold tags such as CC, DT and
 * IN, plus eleven punctuation tags named ETC1 to ETC11. getTagNum turns a tag name into its code.
 */
package com.seldatix.ejiana.tagger;


public class TagSet {

	/**
	 * Marks where the second code range starts, at CC; this class never reads it.
	 */
	public static final int boundary = 50;

    public static final byte BOS = (byte)0;
    public static final byte EOS = (byte)1;
    public static final byte CD = (byte)2;
	public static final byte FW = (byte)3;
	public static final byte JJ = (byte)4;
	public static final byte JJR = (byte)5;
	public static final byte JJS = (byte)6;
	public static final byte MD = (byte)7;
	public static final byte NN = (byte)8;
	public static final byte NNS = (byte)9;
	public static final byte NNP = (byte)10;
	public static final byte NNPS = (byte)11;
	public static final byte PDT = (byte)12;
	public static final byte RB = (byte)13;
	public static final byte RBR = (byte)14;
	public static final byte RBS = (byte)15;
	public static final byte RP = (byte)16;
	public static final byte UH = (byte)17;
	public static final byte VB = (byte)18;
	public static final byte VBD = (byte)19;
	public static final byte VBG = (byte)20;
	public static final byte VBN = (byte)21;
	public static final byte VBP = (byte)22;
	public static final byte VBZ = (byte)23;
	public static final byte WDT = (byte)24;
	public static final byte WP = (byte)25;
	public static final byte WP$ = (byte)26;
	public static final byte WRB = (byte)27;

    public static final byte CC = (byte)50;
	public static final byte DT = (byte)51;
	public static final byte EX = (byte)52;
	public static final byte IN = (byte)53;
	public static final byte LS = (byte)54;
	public static final byte POS = (byte)55;
	public static final byte PRP = (byte)56;
	public static final byte PRP$ = (byte)57;
	public static final byte SYM = (byte)58;
	public static final byte TO = (byte)59;
	public static final byte ETC1 = (byte)60;
	public static final byte ETC2 = (byte)61;
	public static final byte ETC3 = (byte)62;
	public static final byte ETC4 = (byte)63;
	public static final byte ETC5 = (byte)64;
	public static final byte ETC6 = (byte)65;
	public static final byte ETC7 = (byte)66;
	public static final byte ETC8 = (byte)67;
	public static final byte ETC9 = (byte)68;
	public static final byte ETC10 = (byte)69;
	public static final byte ETC11 = (byte)70;


    /**
     * Indexed by tag code: 22 empty strings pad positions 28 to 49 so that CC lands at 50, and
     * ETC1 to ETC11 (60 to 70) map to ".", "\"", "#", "$", ":", "''", "``", "(", ")", "," and
     * "--".
     */
    public static final String[] tagStrings = {
			"BOS", "EOS", "CD", "FW", "JJ", "JJR", "JJS", "MD", "NN",
			"NNS", "NNP", "NNPS", "PDT", "RB", "RBR", "RBS", "RP",
			"UH", "VB", "VBD", "VBG", "VBN", "VBP", "VBZ", "WDT",
			"WP", "WP$", "WRB", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "CC",
			"DT", "EX", "IN", "LS", "POS", "PRP", "PRP$", "SYM", "TO", ".", "\"", "#", "$", ":", "''", "``", "(", ")", ",", "--"
    };

    /**
     * Linear scan that returns the first index whose string equals tagStr; "NNP" gives 10 and "."
     * gives 60, and a name not in the table gives -1. A byte counter is enough because the table
     * has 71 entries.
     */
    public static byte getTagNum(String tagStr) {
    	for (byte i = 0; i < tagStrings.length; i++) {
			if (tagStrings[i].equals(tagStr)) {
				return i;
			}
		}
		return -1;
    }

}
