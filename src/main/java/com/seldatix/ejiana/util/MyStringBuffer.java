/*
 * Backs FileUtil.getFileListFullOnlyFile, which collects paths here and takes them back out
 * through toArray.
 */
package com.seldatix.ejiana.util;

/**
 * Growable String array whose capacity doubles when full, e.g. 2, 4, 8; a capacity of 0 grows
 * to 1.
 */
public class MyStringBuffer {
	private final int defaultSize = 5;
	private String[] buf = null;
	/**
	 * Number of stored strings and the next slot to write.
	 */
	private int cur = 0;

	public MyStringBuffer() {
		assign(defaultSize);
	}
	public MyStringBuffer(int size) {
		assign(size);
	}

	private void assign(int size) {
		buf = new String[size];
	}

	public int getSize() {
		return cur;
	}
	
	public void append(String s) {
		if(cur == buf.length) {
			increaseSize();
		}	
		buf[cur++] = s;
	}
	
	public void append(String[] strs) {
		int j=strs.length;
		for(int i=0; i<j; i++) {
			append(strs[i]);
		}
	}
	
	public int getCapacity() {
		return buf.length;
	}

	public String getAt(int i) {
		return buf[i];
	}

	public void setAt(int i, String s) {
		buf[i] = s;
	}

	public String[] toArray() {
		// An empty buffer gives null, not a zero-length array.
		if(cur == 0)
			return null;

		String[] array = new String[cur];
		for(int i=0; i<cur; i++) {
			array[i] = buf[i];
		}
		return array;
	}

	public void clear() {
		// Only the count is reset. Old references stay in buf until append overwrites them.
		cur = 0;
	}

	private void increaseSize() {
		String[] temp = new String[Math.max(buf.length*2, 1)];

		for(int i=0; i<buf.length; i++) {
			temp[i] = buf[i];
		}

		buf = temp;
	}
}
