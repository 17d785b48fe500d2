/*
 * Shared constants for the tagger: initial buffer capacities, the bounds of log transition
 * probabilities, and the analysis option flags.
 */
package com.seldatix.ejiana.tagger;

public class EJianaConst
{
	public static final int TAG_COMP = 0;
	public static final int INIT_TERMCNT_CAPA = 1000;
	public static final int INIT_ADDCNT_CAPA = 500;
	public static final int INIT_EOJCNT_CAPA = 1000;
	//입력문장 초기 버퍼 길이 3000
	public static final int INIT_SENTLEN_CAPA = 3000;
	//어절 최대길이 64
	public static final short MAX_EOJ_LEN = 64;
	
        public static final int MAX_POS_CNT = 20;
        
	/**
	 * MIN_PROB is the log probability used for unseen tag pairs, and MAX_PROB is the upper bound
	 * of stored values.
	 */
	public static final double MIN_PROB = -21.5;
	public static final double MAX_PROB = -0.1;
	/**
	 * This is the most negative finite double, so any real score compares greater than it.
	 */
	public static final double INITIAL_MAX = -Double.MAX_VALUE;
		
	public static final byte ALLOFF_FLAG = 0;
	//복합명사 처리 flag
	public static final byte CN_FLAG = 1;
	
	//Default flag
	public final static byte DEFAULT_FLAG = CN_FLAG;
	
	public static final int TAG_CONTENT = 1;
	public static final int TAG_FUNCTION = 0;	
}
