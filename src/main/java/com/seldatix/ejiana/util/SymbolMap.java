/*
 * Holds a static 65536-entry char table indexed by char value and maps each char through it. The
 * table is filled once, either by loadTable from a text file of comma-separated hex values or by
 * load from a binary file of 65536 two-byte chars. regist turns the text form into the binary
 * form. load or regist must run before getDelegateCode, or the null table throws
 * NullPointerException. After a table is loaded, later calls return at once, even with another
 * file.
 */
package com.seldatix.ejiana.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class SymbolMap {
	static char[] SymbolTable = null;

	private static void loadTable(String file){
		if(SymbolTable != null) return;

		SymbolTable = new char[65536];
		BufferedReader br = null;
		try {
			int count = 0;
			br = new BufferedReader(new FileReader(file));
			String line = "";
			StringTokenizer st = null;
			while((line = br.readLine()) != null) {
				st = new StringTokenizer(line, ",");
				while(st.hasMoreTokens()){
					// Values fill the table in order across lines and are parsed as hex. Slots
					// past the last value stay '\0'.
					SymbolTable[count++] = (char)Integer.parseInt(st.nextToken(),16);
				}
			}
			br.close();
		} catch (FileNotFoundException e) {
			// Resetting to null lets a later call retry instead of keeping a partly filled table.
			SymbolTable = null;
			System.out.println("심볼맵 로딩중 문제가 발생했습니다. : " + file);
			e.printStackTrace();
			throw new RuntimeException();
		} catch (IOException e) {
			SymbolTable = null;
			System.out.println("심볼맵 로딩중 문제가 발생했습니다. : " + file);
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			FileUtil.closeQuietly(br);
		}
	}

	public static void load(String fName){
		if(SymbolTable != null) return;

		BufferedInputStream bis = null;
		SymbolTable = new char[65536];

		try {
			bis = new BufferedInputStream(new FileInputStream(fName));
			DataInputStream dis = new DataInputStream(bis);
			// readChar reads two bytes, high byte first. A file shorter than 131072 bytes ends in
			// EOFException, which is handled as an IOException.
			for(int i=0; i<65536; i++){
				SymbolTable[i]=dis.readChar();
			}
			dis.close();			
		} catch (IOException e) {
			SymbolTable = null;
			System.out.println("심볼맵 로딩중 문제가 발생했습니다. : " + fName);
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			FileUtil.closeQuietly(bis);
		}
	}
	
   
	public static void regist(String iFile,String oFile){
		loadTable(iFile);
	    BufferedOutputStream bos = null;
	    try {
			bos = new BufferedOutputStream(new FileOutputStream(oFile));
			DataOutputStream dos = new DataOutputStream(bos);
			// Writes 131072 bytes in the same high-byte-first layout that load reads.
			for(int i=0; i<65536; i++){
				dos.writeChar(SymbolTable[i]);
			}
			dos.close();
		} catch (IOException e) {
			System.out.println("한자맵 생성중 문제가 발생했습니다. : " + iFile + " , " + oFile);
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			FileUtil.closeQuietly(bos);
		}
	}
	
	public static char getDelegateCode(char c){
		return SymbolTable[c];
	}
	
	/**
	 * Rewrites the given array in place and returns that same array.
	 */
	public static char[] getDelegateCode(char[] cs){
		int len=cs.length;
		for(int i=0; i<len; i++){
			cs[i] = getDelegateCode(cs[i]);
		}
		return cs;
	}
	
	public static String getDelegateCode(String str){
		// toCharArray copies the chars, so str itself is unchanged.
		char[] cs = str.toCharArray();
		cs = getDelegateCode(cs);
		return new String(cs);
	}

	public static void main(String[] args) {
		regist(args[0],args[1]);
	}
}
