/*
 * Builds a hash dictionary from uppercased keys to CNInfo records, stored alongside the inherited
 * chained hash arrays. regist parses delimited text lines and hands each key and record to addDic.
 * addDic either links a new slot into the key's bucket chain or keeps the stronger record when a
 * key repeats. compileDic sizes the table from an entry count, registers a generated file and
 * writes the result. serialize and deserialize move the same arrays in one fixed order.
 */
package com.seldatix.ejiana.dic;

import com.seldatix.dqdic.dic.DQHashDic;
import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.ejiana.tagger.CNInfo;
import com.seldatix.ejiana.tagger.EJianaProps;
import com.seldatix.ejiana.tagger.MakeCnlist;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

public class DQUniCnDic extends DQHashDic {
	
	/**
	 * Record for each slot, indexed like the inherited wordPos and next arrays; entries below used
	 * are set by addDic or deserialize.
	 */
	public CNInfo[] valuePos;
	
	/**
	 * Zero buckets give empty arrays; getInstance returns such an instance, whose arrays
	 * deserialize replaces.
	 */
	public DQUniCnDic() {
		super.bucketSize = 0;
		this.init();
	}
	
	/**
	 * Left empty, so this class adds no growth to the arrays sized in init.
	 */
	protected void increaseData() { }
	
	public DQUniCnDic(int bucketSize) {
		super.bucketSize = bucketSize;
		this.init();
	}
	
	private void init() {
		// One slot per bucket and three key chars per slot: a bucket count of 1000 gives 1000
		// slots and a 3000-char buffer.
		super.capacity = super.bucketSize;
		super.wordDataCapacity = super.capacity * 3;
		super.wordDataUsed = 0;
		super.used = 0;
		
		super.hashHeadPosition = new int[super.bucketSize];
		super.wordPos = new int[super.capacity];
		super.wordData = new char[super.wordDataCapacity];
		super.next = new int[super.capacity];
		this.valuePos = new CNInfo[super.capacity];

		for (int i = 0; i < super.bucketSize ; i++) {
			// -1 marks an empty chain; addDic stops its walk on it.
			super.hashHeadPosition[i] = -1;
		}
		for (int i = 0; i < super.capacity ; i++) {
			this.valuePos[i] = null;
		}
	}
	
	public boolean freeMemory(){
		// Drops the head, offset, link and value arrays; wordData is left in place.
		super.hashHeadPosition = null;
		valuePos = null;
		super.wordPos = null;
		super.next = null;
		return true;
	}

	/**
	 * Reads MS949, one entry per nonblank trimmed line. A null delim returns false. A line without
	 * delim, or whose value starts with a non-digit, is printed and skipped. An IOException is
	 * printed and rethrown as RuntimeException.
	 */
	public boolean regist(String fileName, String delim) {
		BufferedReader br = null;
		try {
			br = new BufferedReader( new InputStreamReader( new FileInputStream(fileName), "MS949"));
			String line = null;
			int idx = -1;
			String key = null;
			String value = null;
			while ( (line = br.readLine()) != null ) {
				line = line.trim();
				if (line.equals(""))
					continue;
				CNInfo cn = null;
				if (delim != null) {
					cn = new CNInfo();
					idx = line.indexOf(delim);
					if (idx == -1) {
						System.out.println("worng format : " + line);
						continue;
					}
				} else
					return false;
				// Text before the first delim, uppercased char by char, so keys differing only in
				// case share one slot.
				key = line.substring(0, idx).trim();
				char[] keyArr = key.toCharArray();
				for (int i = 0; i < keyArr.length; i++)
					keyArr[i] = Character.toUpperCase(keyArr[i]);
				value = line.substring(idx+1).trim();
				try {
					cn.val = Integer.parseInt(value.substring(0,1).trim());
				} catch (NumberFormatException e) {
					System.out.println("worng format : " + line);
					continue;
				}
				// For val 1 the text after the next delim becomes cn: for the line ABC\t1\tX Y,
				// value is 1\tX Y, val is 1 and cn is X Y.
				if (cn.val == 1) {
				    idx = value.indexOf(delim);
				    cn.cn = value.substring( idx+1).trim().toCharArray();
				}
				
				CNInfo tempCn = null;
				// If the key already holds a higher val, the new record takes it, so addDic
				// replaces only on a strictly larger val: existing 1 then new 0 keeps the old
				// record, existing 0 then new 1 replaces it.
				int currentCn = searchWord(keyArr);
				if ( currentCn != -1 ) {
					tempCn = valuePos[currentCn];
				}
				if (tempCn != null) {
					if (tempCn.val > cn.val)
						cn.val = tempCn.val;
				}
				addDic( keyArr, cn);

			}
			return true;
		}catch (IOException e) {
			System.out.println("파일 등록시 문제가 발생했습니다. : " + fileName);
			e.printStackTrace();
			throw new RuntimeException();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					// nothing more to do if closing fails
				}
			}
		}
	}
	
	/**
	 * A match keeps the stored record unless the new val is larger. A miss takes a slot from
	 * getNextBucket, stores the key there, ends the chain at it and links it from the head or from
	 * the last node walked.
	 */
	private void addDic(char[] key, CNInfo value) {
		int hashValue = bitwisehash(key);
		int previousLink = -1;
		int currentLink = super.hashHeadPosition[hashValue];

		while ( currentLink != -1 && !matchWord(key, currentLink)){
			previousLink = currentLink;
			currentLink = super.next[currentLink];
		}
		if ( currentLink > -1) {
			CNInfo tempCnInfo = this.valuePos[currentLink];
			if (tempCnInfo.val < value.val)
				this.valuePos[currentLink] = value;	
		} else if ( currentLink == -1 ) {
			currentLink = getNextBucket();
			storeWord( currentLink, key);
			super.next[currentLink] = -1;
			if ( previousLink == -1 )
				super.hashHeadPosition[hashValue] = currentLink;
			else
				super.next[previousLink] = currentLink;
			this.valuePos[currentLink] = value;
		}	
	}
	
	/**
	 * MakeCnlist writes CNOUN_TXT2 and returns the entry count, which becomes the bucket count and
	 * so the slot capacity. A write error is rethrown as a RuntimeException with its message.
	 */
	public static synchronized void compileDic(final Reader txtDicReader, final String outFile, final String eJianaHome) {
		EJianaProps prop = new EJianaProps(eJianaHome);
		int entryCnt = MakeCnlist.makeCnList(eJianaHome, txtDicReader, prop.CNOUN_TXT2);
		DQUniCnDic cnDic = new DQUniCnDic(entryCnt);
		cnDic.regist(prop.CNOUN_TXT2, "\t");
		try {
			cnDic.writeTo(new BufferedOutputStream(new FileOutputStream(outFile)));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public boolean isNull() {
		return false;
	}

	/**
	 * Writes bucketSize, the heads, used, the used offsets, records and links, then wordDataUsed
	 * and the chars; deserialize reads them back in exactly this order.
	 */
	public void serialize(OutputStream os) throws IOException {
		ByteUtil.writeInt(os, super.bucketSize);
		for ( int i=0; i<super.bucketSize; i++)
			ByteUtil.writeInt(os, super.hashHeadPosition[i]);
		ByteUtil.writeInt(os, used);
		for ( int i=0; i<used; i++ )
			ByteUtil.writeInt(os, super.wordPos[i]);
		for ( int i=0; i<used; i++)
			this.valuePos[i].serialize(os);
		for ( int i=0; i<used; i++ )
		    ByteUtil.writeInt(os, super.next[i]);
		ByteUtil.writeInt(os, wordDataUsed);
		for ( int i=0; i<wordDataUsed; i++ )
			ByteUtil.writeChar(os, wordData[i]);
		os.flush();
	}

	public void deserialize(InputStream iss) throws IOException {
		BufferedInputStream is = new BufferedInputStream(iss);
		super.bucketSize = ByteUtil.readInt(is);
        super.hashHeadPosition = new int[super.bucketSize]; 
        for (int i=0; i<super.bucketSize; i++) {
            super.hashHeadPosition[i] = ByteUtil.readInt(is);
        }
        // Capacity becomes used, so every per-slot array is sized exactly to the stored entries
        // with no spare room.
        super.capacity = super.used = ByteUtil.readInt(is);
        super.wordPos = new int[used]; 
        for (int i=0; i<used; i++) {
            super.wordPos[i] = ByteUtil.readInt(is);
        }
        this.valuePos = new CNInfo[used]; 
        for (int i=0; i<used; i++) {
        	this.valuePos[i] = new CNInfo();
        	this.valuePos[i].deserialize(is);
        }
        super.next = new int[used];
        for (int i=0; i<used; i++) {
            super.next[i] = ByteUtil.readInt(is);
        }
        wordDataUsed = ByteUtil.readInt(is);
        wordData = new char[wordDataUsed]; 
        for (int i=0; i<wordDataUsed; i++) {
            wordData[i] = ByteUtil.readChar(is);
        }
	}

	public Transmitable getInstance() {
		return new DQUniCnDic();
	}

}
