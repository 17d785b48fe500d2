package com.seldatix.dqdic.dic;

import com.seldatix.dqdic.transmitable.Transmitable;

/**
 * Chained hash of char[] words. hashHeadPosition holds the first slot of each bucket's chain and
 * next links the slots. A word is stored in wordData at wordPos[slot] as its length, kept in one
 * char, followed by its chars, so the length is recovered from wordPos and wordData alone.
 */
public abstract class DQHashDic extends Transmitable {

	protected int bucketSize;
	protected int capacity;
	protected int used;

	protected int[] hashHeadPosition;
	protected int[] wordPos;
	protected int[] next;

	protected char[] wordData;
	protected int wordDataUsed;
	protected int wordDataCapacity;

	/**
	 * Called after getNextBucket has grown capacity, so a subclass can grow its per-slot arrays.
	 */
	protected abstract void increaseData();

	/**
	 * One bucket and one slot per expected word, and eight chars of word data per slot. Every
	 * chain starts empty (-1).
	 */
	protected void init(int size) {
		bucketSize = size;
		capacity = size;
		used = 0;

		hashHeadPosition = new int[bucketSize];
		for (int i = 0; i < bucketSize; i++)
			hashHeadPosition[i] = -1;
		wordPos = new int[capacity];
		next = new int[capacity];

		wordDataCapacity = capacity * 8;
		wordDataUsed = 0;
		wordData = new char[wordDataCapacity];
	}

	/**
	 * A bucket in [0, bucketSize); bucketSize must not be 0.
	 */
	protected int bitwisehash(char[] word) {
		int h = 0x2F1A3;
		for (int i = 0; i < word.length; i++)
			h ^= (h << 5) + word[i] + (h >>> 2);
		return (h & 0x7FFFFFFF) % bucketSize;
	}

	protected boolean matchWord(char[] word, int slot) {
		int pos = wordPos[slot];
		if (wordData[pos] != word.length)
			return false;
		for (int i = 0; i < word.length; i++) {
			if (wordData[pos + 1 + i] != word[i])
				return false;
		}
		return true;
	}

	/**
	 * Hands out the next free slot. When all are used, wordPos and next grow by half, new slots
	 * set to -1, before increaseData is called.
	 */
	protected int getNextBucket() {
		if (used == capacity) {
			int newCapacity = capacity * 3 / 2 + 1;
			wordPos = expandIntArr(wordPos, newCapacity);
			next = expandIntArr(next, newCapacity);
			capacity = newCapacity;
			increaseData();
		}
		return used++;
	}

	private int[] expandIntArr(int[] arr, int newLen) {
		int[] newArr = new int[newLen];
		System.arraycopy(arr, 0, newArr, 0, used);
		for (int i = used; i < newLen; i++)
			newArr[i] = -1;
		return newArr;
	}

	protected void storeWord(int slot, char[] word) {
		if (wordDataUsed + word.length + 1 > wordDataCapacity) {
			wordDataCapacity = (wordDataUsed + word.length + 1) * 3 / 2;
			char[] newWordData = new char[wordDataCapacity];
			System.arraycopy(wordData, 0, newWordData, 0, wordDataUsed);
			wordData = newWordData;
		}
		wordPos[slot] = wordDataUsed;
		wordData[wordDataUsed++] = (char) word.length;
		System.arraycopy(word, 0, wordData, wordDataUsed, word.length);
		wordDataUsed += word.length;
	}

	/**
	 * The slot of the word, or -1. The match is exact, so callers uppercase first. A dictionary
	 * with no buckets holds no word.
	 */
	public int searchWord(char[] word) {
		if (bucketSize == 0)
			return -1;
		for (int link = hashHeadPosition[bitwisehash(word)]; link != -1; link = next[link]) {
			if (matchWord(word, link))
				return link;
		}
		return -1;
	}
}
