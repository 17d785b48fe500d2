/*
 * Computes the paths of the source text files and the built binary dictionary files from one or
 * two base directories. Both constructors append a slash to their directories and pass them to
 * init, which sets every path field.
 */
package com.seldatix.ejiana.tagger;

public class EJianaProps{
	public String LEXICON_TXT;
	public String LEXICON_DIC;
	public String TRAIN_TXT;
	public String TRANSITION_DIC;
	public String CNOUN_TXT1;
	public String CNOUN_TXT2;
	public String CNOUN_DIC;
	public String UNOUN_TXT;
	public String UNOUN_DIC;
	public String SYMBOL_MAP_TXT;
	public String SYMBOL_MAP;
	
	/**
	 * @param home EJIANA_HOME 디렉토리
	 */
	public EJianaProps(String home) {
		// Example: home "/opt/e" gives LEXICON_TXT "/opt/e/dicsrc/lexicon" and LEXICON_DIC
		// "/opt/e/data/lexicon.dcd".
		String srcDir = home + "/dicsrc/";
		String dicDir = home + "/data/";
		
		init(srcDir, dicDir);
	}

	/**
	 * @param txtFolder 사전 원본 텍스트파일들이 저장된 경로
	 * @param binFolder 만들어진 사전데이터 바이너리 파일들이 저장될 경로
	 */
	public EJianaProps(String txtFolder, String binFolder) {
		// A trailing slash is appended even if the folder already ends in one.
		String srcDir = txtFolder+"/";
		String dicDir = binFolder+"/";
		
		init(srcDir, dicDir);
	}

	private void init(String srcDir, String dicDir) {
		LEXICON_TXT   = srcDir + "lexicon";
		LEXICON_DIC   = dicDir + "lexicon.dcd";
		
		TRAIN_TXT     = srcDir + "TRAIN.CORPUS";
		TRANSITION_DIC= dicDir + "transprob.dcd";
		
		CNOUN_TXT1    = srcDir + "cnlist.txt";
		CNOUN_TXT2    = srcDir + "cnlist.tmp";
		CNOUN_DIC     = dicDir + "cndic.dcd";
		
		UNOUN_TXT     = srcDir + "user.txt";
		UNOUN_DIC     = dicDir + "udic.dcd";
		
		SYMBOL_MAP_TXT = srcDir + "SymbolMap.txt";
		SYMBOL_MAP = dicDir + "SymbolMap.dcd";
	}	
}
