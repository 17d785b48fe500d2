/*
 * Holds the working state for analyzing and tagging one sentence, as parallel arrays that are
 * filled incrementally and reused across sentences. init sets the input and zeroes every counter,
 * then addEoj, addTerm and addAdditional append eojeol spans, morphemes with their stems, and
 * extra records such as compound information. Each append grows its arrays to 1.5 times the
 * current count when full. Stems and additional texts are packed end to end in shared char arrays,
 * with start and length arrays indexing into them. Callers must call init before appending for
 * each new sentence.
 */
package com.seldatix.ejiana.tagger;

/**
 * 형태소 분석/태깅 과정에서 필요한 입출력 버퍼
 */
public class EJianaBuffer
{
	/**
	 * Capacities track the current lengths of the arrays and are updated whenever an array is
	 * replaced by a larger one.
	 */
	private int sentCapa = EJianaConst.INIT_SENTLEN_CAPA;
	private int stemCapa = 1500;
	private int additionalCapa = 1500;
	private int termCntCapa = EJianaConst.INIT_TERMCNT_CAPA;
	private int addCntCapa = EJianaConst.INIT_ADDCNT_CAPA;
	private int eojCntCapa = EJianaConst.INIT_EOJCNT_CAPA;

	/* 원본 입력 문장 */
	public char[] input;
	/* 분석처리를 위한 입력 문장 */
	public char[] analInput = new char[sentCapa];
	public int inputLen;

	/* nTerm은 형태소개수 */
	public int nTerm;
	/**
	 * termStart, termLength, termTag, stemStart and stemLength are parallel arrays indexed by
	 * morpheme number, from 0 to nTerm-1.
	 */
	public int[] termStart = new int[termCntCapa];
	public int[] termLength = new int[termCntCapa];
	public int[] termTag = new int[termCntCapa];

	/**
	 * Stems of all morphemes are stored back to back. The i-th one occupies stemLength[i] chars
	 * starting at stemStart[i], and stemLen is the total used.
	 */
	public char[] stem = new char[stemCapa];
	public int stemLen;
	public int[] stemStart = new int[termCntCapa];
	public int[] stemLength = new int[termCntCapa];

	/* 어절 정보 */
	public int nEoj;
	public int[] eojStart = new int[eojCntCapa];
	public int[] eojLength = new int[eojCntCapa];

	/* 형태소 분석과정에서 삽입되는 부가 정보 */
	public char[] additional = new char[additionalCapa];
	public int nAdditional; // 부가정보의 개수
	public int addLen;
	public int[] additionalStart = new int[addCntCapa];
	public int[] additionalLength = new int[addCntCapa];
	public int[] additionalTag = new int[addCntCapa];
	public int[] additionalMFrom = new int[addCntCapa];
	public int[] additionalMTo = new int[addCntCapa];

	public String outputStr;

	/**
	 * analInput is only replaced when the line is longer than the current capacity, so it never
	 * shrinks, and it is not filled from line here. Old array contents survive; only the counters
	 * are reset.
	 */
	public void init(char[] line)
	{
		input = line;
		inputLen = line.length;

		if (inputLen > sentCapa)
		{
			sentCapa = inputLen;
			analInput = new char[sentCapa];
		}

		addLen = 0;
		nAdditional = 0;
		stemLen = 0;
		nTerm = 0;
		nEoj = 0;
	}
	
	public String getTerm(int i)
	{
	    // Term offsets index analInput, not input.
	    return new String(analInput, termStart[i], termLength[i]);
	}
	
	public String getTagName(int i)
	{
	   return TagSet.tagStrings[termTag[i]];
	}
	
	public void setTagName(int i, int tagNum)
	{
	    termTag[i] = tagNum;
	}
	
	/**
	 * For an additional record i, this returns additionalLength[i] chars of analInput starting at
	 * the first mapped morpheme. additionalMFrom[i] must therefore be a valid term index.
	 */
	public String getAdditionalTerm(int i)
	{
	    /*
	     * additionalMFrom[i], additionalMTo[i]로부터 stem의 range를 알 수 있음.
	     * 다만 복합명사를 조합하는 경우처럼 두개 이상의 형태소로 대응되거나 0개의 형태소로 대응되는 경우엔
	     * stem을 재가공해주어야 함.
	     *  - ex) 복합명사인 경우, stem을 붙여서...
	     */
	    return new String(analInput, termStart[additionalMFrom[i]], additionalLength[i]);
	}
	
	public void addEoj(int i, int length)
	{
	    // Growth is based on the current count. For example, 1000 full slots become 1500.
	    if (nEoj == eojCntCapa) {
	        eojStart = expandIntArr(eojStart, nEoj);
	        eojLength = expandIntArr(eojLength, nEoj);
	        eojCntCapa = eojStart.length;
	    }
	    
	    eojStart[nEoj] = i;
	    eojLength[nEoj] = length;
	    nEoj++;
	}
	
	public void addTerm(int start, int length, int tag, char[] stem, int stemStart, int stemLength)
	{
	    // All five per-term arrays grow together so they stay the same length.
	    if (nTerm == termCntCapa) {
            termStart = expandIntArr(termStart, nTerm);
            termLength = expandIntArr(termLength, nTerm);
            termTag = expandIntArr(termTag, nTerm);
            this.stemStart = expandIntArr(this.stemStart, nTerm);
            this.stemLength = expandIntArr(this.stemLength, nTerm);
            termCntCapa = termTag.length;
        }
	    
	    termStart[nTerm] = start;
	    termLength[nTerm] = length;
	    termTag[nTerm] = tag;
	    
        // 한 글자 표지(S, D, T, G, R, E)는 원문에서 뒤의 몇 글자를 뺀 부분을 stem으로 삼는다
        if (stemLength == 1) {
            if (stem[stemStart] == 'S') {
                stem = new char[length - 1];
                System.arraycopy(analInput, start, stem, 0, length - 1);
                stemLength = stem.length;
                stemStart = 0;
            } else if (stem[stemStart] == 'D') {
                stem = new char[length - 2];
                System.arraycopy(analInput, start, stem, 0, length - 2);
                stemLength = stem.length;
                stemStart = 0;
            } else if (stem[stemStart] == 'T') {
                stem = new char[length - 1];
                System.arraycopy(analInput, start, stem, 0, length - 1);
                stemLength = stem.length;
                stemStart = 0;
            } else if (stem[stemStart] == 'G') {
                stem = new char[length - 3];
                System.arraycopy(analInput, start, stem, 0, length - 3);
                stemLength = stem.length;
                stemStart = 0;
            } else if (stem[stemStart] == 'R') {
                stem = new char[length - 2];
                System.arraycopy(analInput, start, stem, 0, length - 2);
                stemLength = stem.length;
                stemStart = 0;
            } else if (stem[stemStart] == 'E') {
                stem = new char[length - 3];
                System.arraycopy(analInput, start, stem, 0, length - 3);
                stemLength = stem.length;
                stemStart = 0;
            }
        }
	    
	    // Growth targets 1.5 times the required total. For example, 1490 used plus 20 needed gives
	    // 1510, so the array becomes 2265 chars.
	    if (stemLen + stemLength > stemCapa) {
            this.stem = expandCharArr(this.stem, stemLen + stemLength);
            stemCapa = this.stem.length;
        }
	    
	    System.arraycopy(stem, stemStart, this.stem, stemLen, stemLength);
        
        // The stem is recorded at the offset where it was just copied, and then the running total
        // advances.
        this.stemStart[nTerm] = stemLen;
        this.stemLength[nTerm] = stemLength;
        stemLen += stemLength;
	    
	    nTerm++;
	}
	
	/**
	 * Prints one line per term: the surface form from input, the position label, the stem and a
	 * backslash, then the tag name. The first term is labelled BOS and the last EOS, so a
	 * single-term sentence shows only BOS. Additional records follow, and only TAG_COMP records
	 * get the "comp" suffix.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < nTerm; i++)
		{
			sb.append(new String(input, termStart[i], termLength[i]) + "\t");
			
			if (i == 0) {
			    sb.append("BOS");
			}else if(i == nTerm-1) {
			    sb.append("EOS");
			}
			
			sb.append("\t");
			
			sb.append(new String(stem, stemStart[i], stemLength[i])+"\\");
			sb.append(TagSet.tagStrings[termTag[i]]+"\n");
		}
		
		if(nAdditional  > 0)
		{
			sb.append("\n" + "부가정보 : \n"); // 부가정보 
			for(int i = 0 ;i < nAdditional; i++)
			{
				sb.append(new String(additional, additionalStart[i], additionalLength[i]) + "(" +  additionalMFrom[i] + "-" + additionalMTo[i] + ") ");
				
				if(additionalTag[i] == EJianaConst.TAG_COMP) {
					sb.append("comp\n");
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Appends the text of add to the packed additional array and records which morpheme range,
	 * from and to, it relates to. The count and char arrays grow independently of each other.
	 */
	public void addAdditional(char[] add, int tag, int from, int to)
	{
		if (nAdditional == addCntCapa) {
			additionalStart = expandIntArr(additionalStart, nAdditional);
			additionalLength = expandIntArr(additionalLength, nAdditional);
			additionalTag = expandIntArr(additionalTag, nAdditional);
			additionalMFrom = expandIntArr(additionalMFrom, nAdditional);
			additionalMTo = expandIntArr(additionalMTo, nAdditional);
			addCntCapa = additionalMTo.length;
		}
		
		if (addLen + add.length > additionalCapa) {
			additional = expandCharArr(additional, addLen + add.length);
			additionalCapa = additional.length;
		}
		
		System.arraycopy(add, 0, additional, addLen, add.length);//additional += add
		additionalStart[nAdditional] = addLen;
		additionalLength[nAdditional] = add.length;
		additionalTag[nAdditional] = tag;
		additionalMFrom[nAdditional] = from;
		additionalMTo[nAdditional] = to;
		
		nAdditional++;
		addLen += add.length;
	}

	private char[] expandCharArr(char[] arr, int exdLen)
	{
		// Example: a request for 1510 gives 2265. The new array is sized from the request, not
		// from arr's current length.
		int newLen = (int) (exdLen * 1.5);
		char[] newArr = new char[newLen];//요청 길이의 1.5배로 확장함.
		try {
			System.arraycopy(arr, 0, newArr, 0, arr.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newArr;
	}

	private int[] expandIntArr(int[] arr, int exdLen)
	{
		int newLen = (int) (exdLen * 1.5);
		int[] newArr = new int[newLen];
		System.arraycopy(arr, 0, newArr, 0, arr.length);
		return newArr;

	}
}
