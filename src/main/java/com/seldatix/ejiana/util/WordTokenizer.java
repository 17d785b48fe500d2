package com.seldatix.ejiana.util;

/**
 * Splits the first len chars into words separated by newline, tab, space, CR or NUL. Each call
 * returns {start, length}. The same array is reused, so copy it before the next call.
 */
public class WordTokenizer {
	private int[] startNLen = new int[2];
	private static final int MAX_WORD_LEN=64;
	
	private char[] input;
	private int length;
	private int curPos;
	private boolean reachEnd;

	public WordTokenizer(char[] input, int len) {
		this.input = input;
		length = len;
	}

	public int[] getNextWord() {
		if(reachEnd) return null;
		
		int rtnStart = curPos;
		int rtnLen = length - rtnStart;
		int i ;
		loop1:
		for(i = rtnStart; i < length; i++) {
			// Example: "ab cdefgda " gives {0,2}, then {3,7}, then null. Leading whitespace or len
			// 0 gives {0,0}.
			if (isWhite(input[i])) {
				rtnLen = i - rtnStart;
				for(int j = i; j < length; j++) {
					if (!isWhite(input[j])) {
						curPos = j;
						break loop1;
					}
				}
				// only whitespace remains after this word
				reachEnd = true;
				break;
			}
		}
		// No whitespace was found, so the word runs to the end.
		if(i == length) reachEnd = true;

		// A 70-char word gives {0,64}, then {64,6}, because curPos resumes after the cut.
		if(rtnLen > MAX_WORD_LEN){
			rtnLen = MAX_WORD_LEN;
			curPos = rtnStart + MAX_WORD_LEN;
			reachEnd=false;
		}
		
		startNLen[0] = rtnStart;
		startNLen[1] = rtnLen;
		
		return startNLen;
	}

	private boolean isWhite(char c) {
		if (c == '\n' || c == '\t' || c == ' ' || c == '\r' || c == '\0')
			return true;
		else
			return false;
	}

	public static void main(String[] args){
		String input = "ab cdefgda ";
		WordTokenizer wt = new WordTokenizer(input.toCharArray(), input.length());
		int[] a = null;
		while((a = wt.getNextWord()) != null) {
			System.out.println("start : " + a[0]);
			System.out.println("length : " + a[1]);
		}
	}
}
