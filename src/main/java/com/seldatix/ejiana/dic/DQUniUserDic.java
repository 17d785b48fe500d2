/*
 * Collects user words into one concatenated char buffer plus a start offset per word, growing both
 * arrays as words arrive. regist reads lines from a Reader and skips those longer than
 * EJianaConst.MAX_EOJ_LEN. It hands the rest to addWord, which maps them through SymbolMap before
 * appending. serialize and deserialize move the two arrays, and mergeToLexicon adds each stored
 * word to a LexiconDic.
 */
package com.seldatix.ejiana.dic;

import com.seldatix.dqdic.dic.DQHashDic;
import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.ejiana.tagger.EJianaConst;
import com.seldatix.ejiana.tagger.EJianaProps;
import com.seldatix.ejiana.tagger.TagSet;
import com.seldatix.ejiana.util.SymbolMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;

public class DQUniUserDic extends DQHashDic {
    
    /**
     * Initial room for 5000 offsets and 25000 chars; both grow by expandRate in addWord.
     */
    private int wordCntCapa = 5000;
    private int wordDataCapa = wordCntCapa * 5;
    
    private int wordCnt = 0;
    private int wordDataPos = 0;
    private char[] wordData = new char[wordDataCapa];
    private int[] wordPoss = new int[wordCntCapa];
    private static final double expandRate = 1.5;
    
	protected void increaseData() { }

	public boolean regist(Reader txtDicReader, final String eJianaHome) {
	    // Loaded first because addWord maps every word through SymbolMap.
	    if (eJianaHome != null) {
            EJianaProps prop = new EJianaProps(eJianaHome);
            SymbolMap.load(prop.SYMBOL_MAP);
	    }
		BufferedReader br = new BufferedReader( txtDicReader);
		String line = null;
		try {
			while ( (line = br.readLine()) != null ) {
				char[] buffer = null;
				if (line.length() > EJianaConst.MAX_EOJ_LEN) {
					System.out.println(line + " : 단어의 길이는 "+EJianaConst.MAX_EOJ_LEN+"를 초과할 수 없습니다.\n이 단어를 사전에 추가하지 않습니다.");
					continue;
				}
				buffer = line.toCharArray();
				addWord(buffer);
		
			}return true;
		} catch (IOException e) {
			System.out.println("사용자 사전 등록중 오류발생");
			return false;
		}
	}
	
	private void addWord(char[] buffer) {
	    int length = buffer.length;
	    
	    // Grows to 1.5 times the needed count just before it fills: at wordCnt 4999 the test 5000
	    // >= 5000 holds and capacity becomes 7500.
	    if (wordCnt+1 >= wordCntCapa) {
	        wordCntCapa = (int) ((wordCnt+1) * expandRate);
	        wordPoss = expandIntArr(wordPoss, wordCntCapa);
	    }
	    
	    // Same rule for chars, sized from the line length before symbol mapping.
	    if (wordDataPos+length >= wordDataCapa) {
	        wordDataCapa = (int) ((wordDataPos+length) * expandRate);
	        wordData = expandCharArr(wordData, wordDataCapa);
	    }
	    
	    buffer = SymbolMap.getDelegateCode(buffer);
	    
	    System.arraycopy(buffer, 0, wordData, wordDataPos, length);
	    
	    // Only start offsets are kept; a word's length is the next offset minus its own, or
	    // wordDataPos minus its own for the last word.
	    wordPoss[wordCnt] = wordDataPos;
	    wordDataPos += length;
	    wordCnt++;
	}
	
	private char[] expandCharArr(char[] src, int newLen) {
	    char[] newArr = new char[newLen];
	    System.arraycopy(src, 0, newArr, 0, src.length);
	    
	    return newArr;
	}
	
	private int[] expandIntArr(int[] src, int newLen) {
	    int[] newArr = new int[newLen];
	    System.arraycopy(src, 0, newArr, 0, src.length);
	    
	    return newArr;
	}
	
	public void mergeToLexicon(LexiconDic lexicon) {
	    // Returns early on an empty dictionary because the last-word step indexes
	    // wordPoss[wordCnt-1].
	    if (wordCnt == 0) {
	        return;
	    }
	    int wordLen = 0;
	    char[] word = null;
	    
	    for (int i=0; i<wordCnt-1; i++) {
	        wordLen = wordPoss[i+1] - wordPoss[i];
	        word = new char[wordLen];
	        System.arraycopy(wordData, wordPoss[i], word, 0, wordLen);
	        // Each word becomes one NNP entry with the fixed analysis and score arrays shown.
	        lexicon.addDic(word, new byte[]{TagSet.NNP}, new String[]{"="}, new double[]{-5});
	    }

	    wordLen = wordDataPos - wordPoss[wordCnt-1];
        word = new char[wordLen];
        System.arraycopy(wordData, wordPoss[wordCnt-1], word, 0, wordLen);
        lexicon.addDic(word, new byte[]{TagSet.NNP}, new String[]{"="}, new double[]{-5});
	}

	
	/**
	 * Registers without closing the reader, turns a false result into a RuntimeException, then
	 * writes to outFile and rethrows an IOException as RuntimeException.
	 */
	public static synchronized void compileDic(final Reader txtDicReader, final String outFile, final String eJianaHome) {
		DQUniUserDic dic = new DQUniUserDic();
		boolean isRegisted = dic.regist(txtDicReader, eJianaHome);
		if (!isRegisted)
		    throw new RuntimeException("사전 컴파일 중 에러가 발생했습니다.");
		try {
			dic.writeTo(new BufferedOutputStream(new FileOutputStream(outFile)));
		} catch (IOException e) {
			throw new RuntimeException(e.getMessage());
		}
		System.out.println(outFile + "을 생성했습니다.");
	}
	
	
	public boolean isNull() {
		return false;
	}

	public void serialize(OutputStream os) throws IOException {
	    ByteUtil.writeInt(os, wordCnt);
		for ( int i=0; i<wordCnt; i++)
		ByteUtil.writeInt(os, wordPoss[i]);
	
		ByteUtil.writeInt( os, wordDataPos);
		for(int i=0; i<wordDataPos; i++) {
			ByteUtil.writeChar(os, wordData[i]);
		}
	
		os.flush();
	}

	/**
	 * Capacities are set to the exact counts read, so the next addWord grows at once: after
	 * loading 10 words, adding one gives 11 >= 10 and capacity 16.
	 */
	public void deserialize(InputStream iss ) throws IOException {
		BufferedInputStream is = new BufferedInputStream( iss );
		
		wordCntCapa = ByteUtil.readInt(is);
        wordCnt = wordCntCapa;
		
        wordPoss = new int[wordCnt]; 
        for (int i=0; i<wordCnt; i++) {
            wordPoss[i] = ByteUtil.readInt(is);
        }

		wordDataCapa = ByteUtil.readInt( is);
		wordDataPos = wordDataCapa;
		wordData = new char[wordDataPos];
		for( int i=0; i<wordDataPos; i++) {
			wordData[i] = ByteUtil.readChar( is);
		}
        
	}

	public Transmitable getInstance() {
		return new DQUniUserDic();
	}

}
