package com.seldatix.ejiana.util;

public class LiteTokenizer {
	private String str;
	private char delm;
	private boolean hasMore = true;
	private int len;
	private int pos = 0;

	public LiteTokenizer(String s, char del) {
		str = s;
		delm = del;
		len = str.length();
		hasMore = len > 0;
	}

	public LiteTokenizer(String str) {
		this(str, ' ');
	}

	public boolean hasMoreTokens() {
		return hasMore;
	}

	/**
	 * Adjacent delimiters yield empty tokens: "a,,b" split on ',' gives "a", "", "b". The last
	 * token runs to the end of the string, or to a delimiter that ends it, and clears hasMore; an
	 * empty string has no token.
	 */
	public String nextToken() {
		int curPos = pos;

		while(true) {
			if(str.charAt(curPos) == delm)
				break;
			if(curPos == (len-1)) {
				hasMore=false;
				return str.substring(pos);
			}
			curPos++;
		}
		String rtnStr = str.substring(pos, curPos);
		pos = ++curPos;
		if(pos == len)
			hasMore=false;

		return rtnStr;
	}

	public static void main(String[] args) {
		String str = "as dasfdas asdfasfasd";
		LiteTokenizer lt = new LiteTokenizer(str);
		while(lt.hasMoreTokens()) {
			System.out.println(lt.nextToken());
		}
	}
}
