/*
 * Stores a word dictionary keyed by upper-cased word. Each word slot points to a run of
 * part-of-speech entries, and each entry holds a tag number, an observation probability and a stem
 * kept as an offset and length into a shared character pool. regist parses a text file into addDic
 * calls. addDic finds or creates the slot through the inherited hash chains, grows the pools, then
 * appends the entries. loadObsProb fills probabilities from a trained map, compress can drop
 * entries left at the minimum probability, and serialize and deserialize move every array in one
 * fixed order.
 */
package com.seldatix.ejiana.dic;

import com.seldatix.dqdic.dic.DQHashDic;
import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.ejiana.tagger.EJianaConst;
import com.seldatix.ejiana.tagger.TagSet;
import com.seldatix.ejiana.util.FileUtil;
import com.seldatix.ejiana.util.LiteTokenizer;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LexiconDic extends DQHashDic{

	/**
	 * Per word slot: index of the slot's first entry in the tag pool, or -1 until the slot gets
	 * entries.
	 */
	public int[] posPos;
	/**
	 * Per word slot: number of consecutive tag-pool entries, starting at posPos, that belong to
	 * that slot.
	 */
	public int[] posCounts;
	
	/**
	 * Tag pool of tag numbers. It runs parallel with posObsProbData, stemDataStarts and
	 * stemDataLengths, and all four share one index and one capacity.
	 */
	public byte[] posTagData;
	private double[] posObsProbData;
	/**
	 * Length of the four tag-pool arrays. posDataUsed counts the filled entries, and new entries
	 * are always appended at posDataUsed.
	 */
	private int posDataCapacity;
	private int posDataUsed;

	/**
	 * For each tag entry, the offset in stemData where its stem begins; stemDataLengths gives how
	 * many chars it spans.
	 */
	public int[] stemDataStarts;
	public int[] stemDataLengths;
	public char[] stemData;
	private int stemDataCapacity;
	private int stemDataUsed;

	public LexiconDic(){
		this.bucketSize = 0;

		initialize(bucketSize);
	}

	public LexiconDic(int totalSize){
		initialize(totalSize);
	}

	/**
	 * Calls init first and then sizes every array below from capacity, marking each word slot as
	 * unlinked with no entries.
	 */
	private void initialize(int size){
		init(size);

		posPos = new int[capacity];
		posCounts = new int[capacity];
		
		// Tag entries start at three per word slot and stem chars at ten per word slot. Both grow
		// on demand through ensurePosDataCapacity and ensureStemDataCapacity.
		posDataCapacity = capacity * 3;
		posDataUsed = 0;
		posTagData = new byte[posDataCapacity];
		posObsProbData = new double[posDataCapacity];
		stemDataStarts = new int[posDataCapacity];
		stemDataLengths = new int[posDataCapacity];
		
		stemDataCapacity = capacity * 10;
		stemDataUsed =0;
		stemData = new char[stemDataCapacity];
		
		for(int i=0; i<capacity; i++){
			next[i] = -1;
			wordPos[i] = -1;
			posPos[i] = -1;
			posCounts[i] = 0;
		}
	}

	/**
	 * Returns false when delim is null and the file has a non-comment line; otherwise returns
	 * true. An I/O failure raises a RuntimeException.
	 */
	public boolean regist(String fileName, String delim){
		if( !registDic(fileName, delim))
			return false;

		return true;
	}

	/**
	 * Reads the file as MS949 text and skips blank lines and lines starting with ;;. Every other
	 * line is KEY, delim, then '|'-separated entries written stem\TAG.
	 */
	private boolean registDic(String fileName, String delim){
		BufferedReader br = null;
		try{
			br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "MS949"));
			String line = null;
			int idx = -1;
			String key = null;
			String value = null;
			while((line = br.readLine()) != null){
				line = line.trim();

				if(line.startsWith(";;") || line.equals(""))
					continue;

				if(delim == null)
					return false;
				idx = line.indexOf(delim);
				key = line.substring( 0, idx).trim();
				value = line.substring( idx + 1).trim();

				LiteTokenizer lt = new LiteTokenizer(value, '|');

				byte[] posTags = new byte[EJianaConst.MAX_POS_CNT];
				String[] stems = new String[EJianaConst.MAX_POS_CNT];

				int tokenCnt = 0;
				while(lt.hasMoreTokens()){
					String token = lt.nextToken();
					idx = token.indexOf('\\');
					String stem = token.substring(0, idx);
					
					// When the stem is a proper prefix of the key, a known remainder replaces the
					// stem with a one-letter code. For example, key WALKED with stem WALK leaves
					// ED, so the stored stem becomes D; other remainders keep the stem.
					if(stem.length() < key.length()){
						String leftStem = key.substring(stem.length());

						if(stem.equals(key.substring(0, stem.length()))){
							if( leftStem.equals("S")) 			stem = "S";
							else if(leftStem.equals("ED")) 	stem = "D";
							else if(leftStem.equals("D"))		stem = "T";
							else if(leftStem.equals("ING"))	stem = "G";
							else if(leftStem.equals("ER"))		stem = "R";
							else if(leftStem.equals("EST")) stem = "E";
						}
					}

					// An unknown tag (getTagNum gives -1) is dropped by stepping tokenCnt back, so
					// the next token overwrites both its tag and its stem.
					stems[tokenCnt] = stem;
					posTags[tokenCnt++] = TagSet.getTagNum(token.substring(idx+1));
					if(posTags[tokenCnt-1] == -1)
						tokenCnt--;
				}
				// Trims both arrays to the kept tokens so storeTagInformations sees matching
				// lengths.
				byte[] tempPosTags = new byte[tokenCnt];
				System.arraycopy(posTags, 0, tempPosTags, 0, tokenCnt);
				posTags = tempPosTags;

				String[] tempStems = new String[tokenCnt];
				System.arraycopy(stems, 0, tempStems, 0, tokenCnt);
				stems = tempStems;
				
				// Probabilities start at zero. loadObsProb fills them later, and serialize writes
				// any still at zero as MIN_PROB.
				double[] obsProbs = new double[tokenCnt];
				addDic(key.toCharArray(), posTags, stems, obsProbs);
			}
		}catch(IOException e){
			System.out.println("파일 등록시 문제가 발생했습니다. : " + fileName);
			e.printStackTrace();
			throw new RuntimeException();
		}finally{
			FileUtil.closeQuietly(br);
		}
		return true;
	}

	/**
	 * Upper-cases key in place, which changes the caller's array. On a match in the bucket's
	 * chain, the new entries replace the word's previous ones. Otherwise a slot from getNextBucket
	 * is linked at the chain's tail, or as the bucket head when the chain is empty, and then gets
	 * the word and its entries.
	 */
	public void addDic(char[] key, byte[] posTags, String[] stems, double[] obsProbs){

		for(int i=0; i<key.length; i++){
			key[i] = Character.toUpperCase(key[i]);
		}

		int hashValue = bitwisehash(key);

		int previousLink = -1;
		for(int currentLink = hashHeadPosition[hashValue];currentLink != -1; ){
			if( matchWord(key, currentLink)){
				storeTagInformations(currentLink, posTags, stems, obsProbs);
				return;
			}
			previousLink = currentLink;
			currentLink = next[currentLink];
		}
		int currentLink = getNextBucket();

		next[currentLink] = -1;
		if(previousLink == -1)
			hashHeadPosition[hashValue] = currentLink;
		else
			next[previousLink] = currentLink;
		storeWord(currentLink, key);
		storeTagInformations(currentLink, posTags, stems, obsProbs);
	}

	/**
	 * Appends the entries at the pools' ends and points the slot at them; if a word is stored
	 * again, its earlier entries stay in the pools but go unreferenced. The offsets are assigned
	 * in the first loop and the chars copied in the same order in the second. For example, with
	 * stemDataUsed 10 and stems S and RUN, offsets are 10 and 11 and lengths are 1 and 3.
	 */
	private void storeTagInformations(int currentLink, byte[] posTags, String[] stems, double[] obsProbs){
		ensureCapacity(posTags.length, stems);

		posPos[currentLink] = posDataUsed;
		posCounts[currentLink] = posTags.length;

		int startTemp = stemDataUsed;

		for(int i=0; i<posTags.length; i++){
			posTagData[posDataUsed] = posTags[i];
			posObsProbData[posDataUsed] = obsProbs[i];
			stemDataStarts[posDataUsed] = startTemp;
			stemDataLengths[posDataUsed] = stems[i].length();
			startTemp += stems[i].length();
			posDataUsed++;
		}
		
		for(int i=0; i<stems.length; i++){
			for(int j=0; j<stems[i].length(); j++){
				stemData[stemDataUsed] = stems[i].charAt(j);
				stemDataUsed++;
			}
		}
	}

	/**
	 * Grows both pools before any write so the appends stay inside the arrays. The stem minimum is
	 * the used count plus the total length of all new stems.
	 */
	private void ensureCapacity(int posTagsLength, String[] stems){
		
		ensurePosDataCapacity(posDataUsed + posTagsLength);
		
		int stemDataMinCapacity = stemDataUsed;
		for(int i=0; i<stems.length; i++)
			stemDataMinCapacity += stems[i].length();
		
		ensureStemDataCapacity(stemDataMinCapacity);
	}

	private void ensurePosDataCapacity(int minCapacity) {
		int oldCapacity = posDataCapacity;
		if (minCapacity > oldCapacity) {
			// Grows by a quarter plus one, so 100 becomes 126, or to minCapacity when that is more.
			// Only the used part is copied.
			int newCapacity = (oldCapacity * 5) / 4 + 1;
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			byte[] newPosTagData = new byte[newCapacity];
			double[] newPosObsProbData = new double[newCapacity];
			int[] newStemDataStarts = new int[newCapacity];
			int[] newStemDataLengths = new int[newCapacity];
			
			System.arraycopy(posTagData, 0, newPosTagData, 0, posDataUsed);
			System.arraycopy(posObsProbData, 0, newPosObsProbData, 0, posDataUsed);
			System.arraycopy(stemDataStarts, 0, newStemDataStarts, 0, posDataUsed);
			System.arraycopy(stemDataLengths, 0, newStemDataLengths, 0, posDataUsed);
			posTagData = newPosTagData;
			posObsProbData = newPosObsProbData;
			stemDataStarts = newStemDataStarts;
			stemDataLengths = newStemDataLengths;
			
			posDataCapacity = newCapacity;
		}
	}
	
	/**
	 * Same growth rule as the tag pool, copying only the stemDataUsed chars already written.
	 */
	private void ensureStemDataCapacity(int minCapacity) {
		int oldCapacity = stemDataCapacity;
		if (minCapacity > oldCapacity) {
			int newCapacity = (oldCapacity * 5) / 4 + 1;
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			char[] newStemData = new char[newCapacity];
			
			System.arraycopy(stemData, 0, newStemData, 0, stemDataUsed);
			stemData = newStemData;
			
			stemDataCapacity = newCapacity;
		}
	}

	/**
	 * Reallocates the two per-slot arrays at the current capacity and keeps the first used
	 * entries. Slots past used hold 0 here, not the -1 that initialize writes.
	 */
	public void increaseData(){
		int[] newPosPos = new int[capacity];
		System.arraycopy(posPos, 0, newPosPos, 0, used);
		posPos = newPosPos;
		int[] newPosCounts = new int[capacity];
		System.arraycopy(posCounts, 0, newPosCounts, 0, used);
		posCounts = newPosCounts;
	}

	// 관측 확률 세팅 부분
	public void loadObsProb(Map obsProbMap){
		// Keys are WORD|TAG, split at the first '|', and values are Double probabilities such as
		// Training produces; a value of exactly 0 becomes MAX_PROB. Words missing from the
		// dictionary are skipped, and every entry of the word whose tag string equals TAG takes
		// the value.
		Set entrySet = obsProbMap.entrySet();
		Iterator iterator = entrySet.iterator();
		while(iterator.hasNext()){
			Map.Entry entry = (Map.Entry)iterator.next();

			String key = (String)entry.getKey();
			int idx = key.indexOf('|');
			String word = key.substring(0,idx);
			String posTag = key.substring(idx+1);
			double val = ((Double)entry.getValue()).doubleValue();
			if(val == 0)
				val = EJianaConst.MAX_PROB;
			
			int lexicalLink = searchWord(word.toCharArray());
			if(lexicalLink == -1)
				continue;
			for(int i=0; i< posCounts[lexicalLink]; i++){
				int posTagDataIdx = posPos[lexicalLink] + i;
				if(TagSet.tagStrings[posTagData[posTagDataIdx]].equals(posTag)){
					posObsProbData[posTagDataIdx] = val;
				}
			}
		}
	}
	// 관측 확률 가져오는 함수
	public double searchObsProb(char[] key, int tag){
		// Searches only the word's own block and returns the first entry with the requested tag. A
		// word absent from the dictionary raises a RuntimeException.
		int lexicalLink = searchWord(key);
		if(lexicalLink == -1)
			throw new RuntimeException("[eJiana]Lexicon에 없는 단어에 대한 관측확률을 요청했습니다.");
		for(int i=0; i<posCounts[lexicalLink]; i++){
			int posTagDataIdx = posPos[lexicalLink] + i;
			if(tag == posTagData[posTagDataIdx])
				return posObsProbData[posTagDataIdx];
		}
		// 해당 tag에 대해서 찾을 수 없는 경우 매우 작은 값을 반환함.
		return EJianaConst.MIN_PROB;
	}

	/**
	 * Writes the hash heads, the per-slot arrays for the first used slots, the word chars, the
	 * four tag-pool arrays and the stem chars, putting a count before sections that need one.
	 * deserialize reads in exactly this order, so the two must change together. Probabilities are
	 * narrowed to float, and zero ones are also set to MIN_PROB in memory.
	 */
	public void serialize(OutputStream os) throws IOException{
		ByteUtil.writeInt(os, bucketSize);
		for(int i=0; i<bucketSize; i++)
			ByteUtil.writeInt(os, hashHeadPosition[i]);
		ByteUtil.writeInt(os, used);
		for(int i=0; i<used; i++)
			ByteUtil.writeInt(os, wordPos[i]);
		for(int i=0; i<used; i++)
			ByteUtil.writeInt(os, next[i]);

		for(int i=0; i<used; i++)
			ByteUtil.writeInt(os, posPos[i]);
		for(int i=0; i<used; i++)
			ByteUtil.writeInt(os, posCounts[i]);

		ByteUtil.writeInt(os, wordDataUsed);
		for(int i=0; i<wordDataUsed; i++)
			ByteUtil.writeChar(os, wordData[i]);

		ByteUtil.writeInt(os, posDataUsed);
		for(int i=0; i<posDataUsed; i++)
			ByteUtil.writeByte(os, posTagData[i]);
		for(int i=0; i<posDataUsed; i++){
			if(posObsProbData[i] == 0)
				posObsProbData[i] = EJianaConst.MIN_PROB;
			ByteUtil.writeFloat(os, (float)posObsProbData[i]);
		}
		for(int i=0; i<posDataUsed; i++)
			ByteUtil.writeInt(os, stemDataStarts[i]);
		for(int i=0; i<posDataUsed; i++)
			ByteUtil.writeInt(os, stemDataLengths[i]);

		ByteUtil.writeInt(os, stemDataUsed);
		for(int i=0; i<stemDataUsed; i++)
			ByteUtil.writeChar(os, stemData[i]);

		os.flush();
	}

	/**
	 * Reads the layout serialize writes and sizes each array exactly to its stored count, with
	 * every capacity equal to its used count.
	 */
	public void deserialize(InputStream iss) throws IOException{
		BufferedInputStream is = new BufferedInputStream(iss);
		bucketSize = ByteUtil.readInt(is);
		hashHeadPosition = new int[bucketSize];
		for(int i=0; i<bucketSize; i++)
			hashHeadPosition[i] = ByteUtil.readInt(is);
		used = capacity = ByteUtil.readInt(is);
		wordPos = new int[used];
		for(int i=0; i<used; i++)
			wordPos[i] = ByteUtil.readInt(is);
		next = new int[used];
		for(int i=0; i<used; i++)
			next[i] = ByteUtil.readInt(is);

		posPos = new int[used];
		for(int i=0; i<used; i++)
			posPos[i] = ByteUtil.readInt(is);
		posCounts = new int[used];
		for(int i=0; i<used; i++)
			posCounts[i] = ByteUtil.readInt(is);

		wordDataUsed = wordDataCapacity = ByteUtil.readInt(is);
		wordData = new char[wordDataUsed];
		for(int i=0; i<wordDataUsed; i++)
			wordData[i] = ByteUtil.readChar(is);

		posDataUsed = posDataCapacity = ByteUtil.readInt(is);
		posTagData = new byte[posDataUsed];
		for(int i=0; i<posDataUsed; i++)
			posTagData[i] = ByteUtil.readByte(is);
		posObsProbData = new double[posDataUsed];
		for(int i=0; i<posDataUsed; i++)
			posObsProbData[i] = ByteUtil.readFloat(is);
		stemDataStarts = new int[posDataUsed];
		for(int i=0; i<posDataUsed; i++)
			stemDataStarts[i] = ByteUtil.readInt(is);
		stemDataLengths = new int[posDataUsed];
		for(int i=0; i<posDataUsed; i++)
			stemDataLengths[i] = ByteUtil.readInt(is);

		stemDataUsed = stemDataCapacity = ByteUtil.readInt(is);
		stemData = new char[stemDataUsed];
		for(int i=0; i<stemDataUsed; i++)
			stemData[i] = ByteUtil.readChar(is);
	}

	public Transmitable getInstance(){
		return new LexiconDic();
	}

	public boolean isNull(){
		return false;
	}
	
	/**
	 * For each word where some but not all entries are exactly MIN_PROB, moves the others to the
	 * front of its block in order and lowers posCounts. Words with none or all at MIN_PROB are
	 * unchanged. For example, probabilities -2.1, MIN_PROB and -0.5 become a block of two, -2.1
	 * then -0.5; pool sizes stay the same.
	 */
	public void compress(){
		for(int i=0; i<used; i++){
			int minPosCount = 0;
			int newPosDataIdx = posPos[i];
			for(int j=0; j<posCounts[i]; j++){
				double val = posObsProbData[posPos[i]+j];
				if(val == EJianaConst.MIN_PROB)
					minPosCount++;
			}
			if(minPosCount == 0 || minPosCount == posCounts[i])
				continue;
			for(int j=0; j<posCounts[i]; j++){
				double val = posObsProbData[posPos[i]+j];
				if(val != EJianaConst.MIN_PROB){
					posTagData[newPosDataIdx] = posTagData[posPos[i]+j];
					posObsProbData[newPosDataIdx] = posObsProbData[posPos[i]+j];
					stemDataStarts[newPosDataIdx] = stemDataStarts[posPos[i]+j];
					stemDataLengths[newPosDataIdx] = stemDataLengths[posPos[i]+j];
					newPosDataIdx++;
				}
			}
			posCounts[i] -= minPosCount;
		}
	}
	
	/**
	 * Prints every array up to its used count, showing tag numbers as tag strings.
	 */
	public void printArrays(){
		System.out.println("wordPos");
		for(int i=0; i<used; i++){
			System.out.print("[");
			System.out.print(wordPos[i]);
			System.out.print("]");
		}
		System.out.println();
		System.out.println("wordData");
		for(int i=0; i<wordDataUsed; i++){
			System.out.print("[");
			System.out.print(wordData[i]);
			System.out.print("]");
		}
		System.out.println();
		System.out.println("posPos");
		for(int i=0; i<used; i++){
			System.out.print("[");
			System.out.print(posPos[i]);
			System.out.print("]");
		}
		System.out.println();
		System.out.println("posCounts");
		for(int i=0; i<used; i++){
			System.out.print("[");
			System.out.print(posCounts[i]);
			System.out.print("]");
		}
		System.out.println();
		System.out.println("posTagData");
		for(int i=0; i<posDataUsed; i++){
			System.out.print("[");
			System.out.print(TagSet.tagStrings[posTagData[i]]);
			System.out.print("]");
		}
		System.out.println();
		System.out.println("posObsProbData");
		for(int i=0; i<posDataUsed; i++){
			System.out.print("[");
			System.out.print(posObsProbData[i]);
			System.out.print("]");
		}
		System.out.println();
		System.out.println("stemDataStarts");
		for(int i=0; i<posDataUsed; i++){
			System.out.print("[");
			System.out.print(stemDataStarts[i]);
			System.out.print("]");
		}
		System.out.println();
		System.out.println("stemDataLengths");
		for(int i=0; i<posDataUsed; i++){
			System.out.print("[");
			System.out.print(stemDataLengths[i]);
			System.out.print("]");
		}
		System.out.println();
		System.out.println("stemData");
		for(int i=0; i<stemDataUsed; i++){
			System.out.print("[");
			System.out.print(stemData[i]);
			System.out.print("]");
		}
		System.out.println();
	}
}
