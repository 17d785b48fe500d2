/*
 * Assigns part-of-speech tags to the text in an EJianaBuffer, using a lexicon of per-word tag
 * lists and a tag-transition table. analyze straightens curly quotes, maps each character through
 * SymbolMap, cuts the text into words and the words into pieces, scores each piece's tags against
 * the previous piece, then follows back pointers from the last piece to pick one tag per piece and
 * appends the chosen terms to the buffer. With CN_FLAG set, it then marks compound nouns over the
 * finished terms. An init method must run first, and analyze keeps its working state in fields, so
 * calls on one instance must not overlap.
 */
package com.seldatix.ejiana.tagger;

import com.seldatix.dqdic.dic.DicRepo;
import com.seldatix.dqdic.dic.DicUser;
import com.seldatix.ejiana.dic.DQUniCnDic;
import com.seldatix.ejiana.dic.DQUniUserDic;
import com.seldatix.ejiana.dic.LexiconDic;
import com.seldatix.ejiana.dic.TransitionProbDic;
import com.seldatix.ejiana.util.Stemmer;
import com.seldatix.ejiana.util.SymbolMap;
import com.seldatix.ejiana.util.WordTokenizer;

public class PosTagger extends DicUser {
	/**
	 * Dictionary and symbol-map locations, built from the home folder by init or from the binary
	 * folder by init2.
	 */
	EJianaProps prop;
	/**
	 * Bit flags from init or init2; only CN_FLAG is tested here, and it decides whether the
	 * compound dictionary is loaded, used, reloaded and freed.
	 */
	private int eJianaFlag = EJianaConst.DEFAULT_FLAG;

	private int wordCnt = 0;
	/**
	 * Capacity shared by wordNodes and bestTagIdxs; addWordNode grows both together.
	 */
	private int wordCapa = 1000;

	/**
	 * Reused across analyze calls; only the first wordCnt nodes belong to the current buffer.
	 */
	private WordNode[] wordNodes = new WordNode[wordCapa];
	/**
	 * Per piece, an index into that piece's own tag list (not a tag code), written by
	 * seqenceIdentification.
	 */
	private int[] bestTagIdxs = new int[wordCapa];
	private LexiconDic lexiconDic;
	private TransitionProbDic transProbDic;
	private DQUniCnDic cndic;
	private DQUniUserDic userDic;
	/**
	 * Set at the start of each analyze call; every private method reads and writes through it.
	 */
	private EJianaBuffer ejb;

	private char[][] charArrPool;

	/**
	 * Cut offsets for the word being split: its start, the cuts from seperateMarking, then its
	 * end; a cut reset to -1 has been merged away.
	 */
	private int[] seperatePoses = new int[EJianaConst.MAX_EOJ_LEN];
	private int seperateCnt = 0;

	/**
	 * A stem made of the single character '=' means the stem equals the surface text; getMorphChar
	 * reads it that way.
	 */
	private char[] defaultStemData = "=".toCharArray();

	WordTokenizer wt = null;
	Stemmer stemmer = new Stemmer();

	public PosTagger() {
		super();
	}

	public void init(String home) {
		init(home, EJianaConst.DEFAULT_FLAG);
	}

	public void init2(String binFolder) {
		init2(binFolder, EJianaConst.DEFAULT_FLAG);
	}

	public void init(String home, int flag) {
		// The flag is set before initImp because registDics reads it to decide whether to load the
		// compound dictionary.
		eJianaFlag = flag;
		prop = new EJianaProps(home);
		initImp();
	}

	public void init2(String binFolder, int flag) {
		eJianaFlag = flag;
		// The empty first argument means properties come only from the binary folder.
		prop = new EJianaProps("", binFolder);
		initImp();
	}

	public void initImp() {
		// Dictionaries load first; nodes are created only up to the starting capacity of 1000, and
		// addWordNode creates later ones as it grows the arrays.
		registDics();
		initArrPool();
		for (int i = 0; i < wordCapa; i++) {
			wordNodes[i] = new WordNode();
		}
		System.out.println("[eJiana]Init eJiana");
	}

	private void initArrPool() {
		charArrPool = new char[EJianaConst.MAX_EOJ_LEN][];
		for (int i = 0; i < EJianaConst.MAX_EOJ_LEN; i++) {
			// Slot i holds an array of length i + 1.
			charArrPool[i] = new char[i + 1];
		}
	}

	public void analyze(EJianaBuffer buffer) {
		ejb = buffer;

		// Curly quotes are rewritten in the caller's input array itself, so term text and the
		// capital-letter checks see the straight forms; lexicon lookups use the SymbolMap codes in
		// analInput instead.
		for (int i = 0; i < ejb.inputLen; i++) {
			if (ejb.input[i] == '\u2019')
				ejb.input[i] = '\'';
			else if (ejb.input[i] == '\u201c'
					|| ejb.input[i] == '\u201d')
				ejb.input[i] = '"';

			ejb.analInput[i] = SymbolMap.getDelegateCode(ejb.input[i]);
		}

		// Order matters: backtracking needs every piece scored, and the compound search reads the
		// terms that makeResult appends.
		initializeNIteration();
		seqenceIdentification();
		makeResult();

		// CN_FLAG enables compound nouns; cndic is only loaded when it is set.
		if (( eJianaFlag & EJianaConst.CN_FLAG) != 0) {
			addCompoundNoun();
		}

	}


	/**
	 * Starts at the second term, so the first term keeps its tag even when capitalized; any later
	 * term starting with A to Z becomes NNP.
	 */
	private void changeMorph() {

		for (int i = 1; i < ejb.nTerm; i++) {

			String term = new String(ejb.input, ejb.termStart[i], ejb.termLength[i]);

			if (term != null && term.length() != 0
					&& isUpperCase(term.charAt(0))) {
				ejb.termTag[i] = TagSet.NNP;
			}
		}
	}


	/**
	 * Only ASCII A to Z count; accented capitals return false.
	 */
	private boolean isUpperCase(char c) {
		if ('A' <= c && c <= 'Z') {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * For each start word whose upper-cased surface text is a dictionary key, appends following
	 * words with a space and looks the phrase up again. Any hit lets the phrase grow; a hit whose
	 * val is 1 records that word as the end and its cn as candidate; the first miss adds the last
	 * recorded candidate. For NEW, YORK, CITY, IS with NEW YORK and NEW YORK CITY both val 1, the
	 * miss on NEW YORK CITY IS adds words 0 to 2.
	 */
	private void addCompoundNoun() {
		char[] candidate = null;
		boolean isAdded = false;
		boolean isEndComp = false;

		char[] buffer = null;
		char[] morphChar;
		// Marks words already used as a compound end, so a later start cannot end there again.
		boolean[] endCheck = new boolean[wordCnt];

		for (int i = 0; i < wordCnt; i++) {
			// The last word cannot start a phrase, and once a phrase that ran to the end of the
			// text has been added, no further starts are tried.
			if (i != wordCnt - 1 && !isEndComp) {
				buffer = getOriginMorphChar(i);
				for (int k = 0; k < buffer.length; k++) {
					// getOriginMorphChar returns a fresh copy, so upper-casing it leaves the
					// buffer's input untouched; dictionary keys are matched in upper case.
					buffer[k] = Character.toUpperCase(buffer[k]);
				}

				CNInfo startCn = null;

				int startSlot = cndic.searchWord(buffer);
				if (startSlot != -1) {
					startCn = cndic.valuePos[startSlot];
				}

				if (startCn != null) {
					int mStart = i;
					int mEnd = -1;

					for (int j = i + 1; j < wordCnt; j++) {
						morphChar = getOriginMorphChar(j);
						for (int k = 0; k < morphChar.length; k++) {
							morphChar[k] = Character.toUpperCase(morphChar[k]);
						}
						buffer = addCharArr(buffer, morphChar);
						CNInfo sResult = null;

						int currentSResult = cndic.searchWord(buffer);

						if (currentSResult != -1) {
							sResult = cndic.valuePos[currentSResult];
						}
						if (sResult != null) {
							if (sResult.val == 1 && endCheck[j] != true) {
								mEnd = j;
								candidate = sResult.cn;
								endCheck[mEnd] = true;
								isAdded = false;
							}
						} else {
							// mEnd is always below j here, so any recorded candidate is added
							// before the extension stops.
							if (mEnd != -1 && mEnd <= j - 1) {
								ejb.addAdditional(candidate, EJianaConst.TAG_COMP, mStart, mEnd);
								endCheck[mEnd] = true;
								isAdded = true;
							}
							break;
						}
					}
					// Reached when the phrase grew to the last word without a miss; the candidate
					// is added here and isEndComp stops the search.
					if ((mEnd != -1) && (isAdded == false)) {
						ejb.addAdditional(candidate, EJianaConst.TAG_COMP, mStart, mEnd);
						isEndComp = true;
					}
				}
			}
		}

	}

	/**
	 * Unknown pieces get stem "=" at offset 0 with length 1. Known pieces read tag, stem start and
	 * stem length from the lexicon's flat per-tag arrays at posPos plus the chosen index; for
	 * example, posPos 120 and index 2 use entry 122.
	 */
	private void makeResult() {
		for (int i = 0; i < wordCnt; i++) {
			if (wordNodes[i].lexicalIdx == -1) {
				ejb.addTerm(wordNodes[i].start, wordNodes[i].length, wordNodes[i].posTag, defaultStemData, 0, 1);
			} else {
				int posPos = lexiconDic.posPos[wordNodes[i].lexicalIdx];

				ejb.addTerm(wordNodes[i].start, wordNodes[i].length, lexiconDic.posTagData[posPos + bestTagIdxs[i]], lexiconDic.stemData, lexiconDic.stemDataStarts[posPos
						+ bestTagIdxs[i]], lexiconDic.stemDataLengths[posPos + bestTagIdxs[i]]);
			}
		}
	}

	/**
	 * Returns a fresh copy of term i's stem, or of its surface text when the stem is the "="
	 * marker.
	 */
	private char[] getMorphChar(int i) {
		char[] morphChar = null;
		if (ejb.stemLength[i] == 1 && ejb.stem[ejb.stemStart[i]] == '=') {
			morphChar = getCharBuf(ejb.termLength[i]);
			System.arraycopy(ejb.input, ejb.termStart[i], morphChar, 0, ejb.termLength[i]);
		} else {
			morphChar = getCharBuf(ejb.stemLength[i]);
			System.arraycopy(ejb.stem, ejb.stemStart[i], morphChar, 0, ejb.stemLength[i]);
		}
		return morphChar;
	}

	private char[] getOriginMorphChar(int i) {
		char[] morphChar = getCharBuf(ejb.termLength[i]);
		System.arraycopy(ejb.input, ejb.termStart[i], morphChar, 0, ejb.termLength[i]);
		return morphChar;
	}

	/**
	 * Joins with one space, so NEW and YORK give "NEW YORK"; a null first array returns the second
	 * array itself, not a copy.
	 */
	private char[] addCharArr(char[] cs1, char[] cs2) {
		if (cs1 == null) {
			return cs2;
		} else {
			int len1 = cs1.length;
			int len2 = cs2.length;
			char[] rtnArr = new char[len1 + len2 + 1];
			System.arraycopy(cs1, 0, rtnArr, 0, len1);
			rtnArr[len1] = ' ';
			System.arraycopy(cs2, 0, rtnArr, len1 + 1, len2);
			return rtnArr;
		}
	}

	/**
	 * Adds the space only when the last char of the first array and the first char of the second
	 * both fall in 'A'..'z', a range that also covers the six symbols between Z and a; "U.S." and
	 * "A" give "U.S.A".
	 */
	private char[] addCharArr2(char[] cs1, char[] cs2) {
		if (cs1 == null) {
			return cs2;
		} else {
			int len1 = cs1.length;
			int len2 = cs2.length;
			char[] rtnArr = null;
			if (cs1[cs1.length - 1] >= 'A' && cs1[cs1.length - 1] <= 'z' &&
					cs2[0] >= 'A'	&& cs2[0] <= 'z'				) {
				rtnArr = new char[len1 + len2 + 1];
				System.arraycopy(cs1, 0, rtnArr, 0, len1);
				rtnArr[len1] = ' ';
				System.arraycopy(cs2, 0, rtnArr, len1 + 1, len2);
			} else {
				rtnArr = new char[len1 + len2];
				System.arraycopy(cs1, 0, rtnArr, 0, len1);
				System.arraycopy(cs2, 0, rtnArr, len1, len2);
			}
			return rtnArr;
		}
	}

	private char[] getCharBuf(int length) {
		return new char[length];
	}

	/**
	 * Picks the highest-scoring tag of the last piece, keeping the first on a tie, then steps back
	 * through each piece's backPtr to the previous piece's tag index; it needs wordCnt of at least
	 * 1.
	 */
	private void seqenceIdentification() {
		double maxProb = -Double.MAX_VALUE;
		int maxPtr = -1;


		for (int i = 0; i < wordNodes[wordCnt - 1].tagCnt; i++) {
			if (wordNodes[wordCnt - 1].seqScore[i] > (maxProb)) {
				maxProb = wordNodes[wordCnt - 1].seqScore[i];
				maxPtr = i;
			}
		}
		bestTagIdxs[wordCnt - 1] = maxPtr;
		for (int i = wordCnt - 1; i > 0; i--) {
			bestTagIdxs[i - 1] = wordNodes[i].backPtr[bestTagIdxs[i]];
		}

	}

	private void initializeNIteration() {

		WordTokenizer wt = new WordTokenizer(ejb.analInput, ejb.inputLen);

		wordCnt = 0;

		int[] startNLen;

		while ((startNLen = wt.getNextWord()) != null) {

			int start = startNLen[0];
			int length = startNLen[1];

			ejb.addEoj(start, length);

			// The cut list restarts at each word's start; the end offset is appended after
			// seperateMarking.
			seperateCnt = 0;

			seperatePoses[seperateCnt++] = start;

			seperateMarking(start, length);

			// Grows first so the end offset has room; expandIntArr returns 1.5 times the needed
			// length.
			if (seperatePoses.length < seperateCnt + 1) {
				seperatePoses = expandIntArr(seperatePoses, seperateCnt + 1);
			}
			seperatePoses[seperateCnt++] = start + length;

			// Every span that covers at least one inner cut is looked up; when the lexicon knows
			// it, the inner cuts go to -1 so it stays one piece. For e-mail the cuts are 0, 1, 2,
			// 6: if the lexicon holds the whole word, 1 and 2 are cleared; otherwise the pieces
			// are e, - and mail.
			for (int i = 0; i < seperateCnt - 2; i++) {
				int searchFrom = seperatePoses[i];
				// A cleared cut lies inside an already merged span, so it is not used as a start.
				if (searchFrom != -1) {

					for (int j = i + 2; j < seperateCnt; j++) {

						int searchLength = seperatePoses[j] - searchFrom;

						char[] searchKey = new char[searchLength];

						System.arraycopy(ejb.analInput, searchFrom, searchKey, 0, searchLength);

						if (lexiconDic.searchWord(searchKey) != -1) {
							for (int k = i + 1; k < j; k++) {
								seperatePoses[k] = -1;
							}
						}
					}
				}
			}


			int morphStart = seperatePoses[0];

			// Pieces reach addWordNode in text order because each one is scored against the piece
			// before it.
			for (int i = 1; i < seperateCnt; i++) {
				if (seperatePoses[i] != -1) {
					addWordNode(morphStart, seperatePoses[i] - morphStart);
					morphStart = seperatePoses[i];
				}
			}

		}

	}

	/**
	 * Grows by 1.5 (1000 to 1500). Each tag's score is the best sum over the previous word's tags
	 * of their score, transition and observation; the first word uses BOS as its predecessor.
	 */
	private void addWordNode(int start, int length) {
		if (wordCnt == wordCapa) {
			wordCapa = (int) (wordCapa * 1.5);

			WordNode[] tempNodes = new WordNode[wordCapa];
			System.arraycopy(wordNodes, 0, tempNodes, 0, wordCnt);
			wordNodes = tempNodes;
			for (int i = wordCnt; i < wordCapa; i++) {
				wordNodes[i] = new WordNode();
			}

			// bestTagIdxs grows with the nodes so both stay indexable by piece.
			int[] tempBestTags = new int[wordCapa];
			System.arraycopy(bestTagIdxs, 0, tempBestTags, 0, wordCnt);
			bestTagIdxs = tempBestTags;
		}

		wordNodes[wordCnt].start = start;
		wordNodes[wordCnt].length = length;

		char[] word = new char[length];

		for (int i = 0; i < length; i++) {
			word[i] = ejb.analInput[i + start];
		}

		int lexicalIdx = lexiconDic.searchWord(word);
		int posCnt = 0;

		if (lexicalIdx != -1) {
			posCnt = lexiconDic.posCounts[lexicalIdx];

			wordNodes[wordCnt].lexicalIdx = lexicalIdx;
			wordNodes[wordCnt].tagCnt = posCnt;

			// The first piece's back pointers stay 0; seqenceIdentification never reads them.
			wordNodes[wordCnt].backPtr = new int[posCnt];

			if (wordCnt == 0) {
				for (int i = 0; i < posCnt; i++) {

					wordNodes[wordCnt].seqScore[i] = lexiconDic.searchObsProb(word, lexiconDic.posTagData[lexiconDic.posPos[lexicalIdx] + i])
							+ transProbDic.search(TagSet.BOS, lexiconDic.posTagData[lexiconDic.posPos[lexicalIdx] + i]);
				}
			} else {
				for (int i = 0; i < posCnt; i++) {
					double maxProb = -Double.MAX_VALUE;
					int maxPtr = 0;
					double curProb = 0.0;

					int curPos = lexiconDic.posTagData[lexiconDic.posPos[lexicalIdx] + i];
					double obsProb = lexiconDic.searchObsProb(word, curPos);

					// An NNP reading on a piece whose first original character is not A to Z has
					// its observation replaced by -20; the check reads input, not analInput, so
					// the original case counts.
					if (curPos == TagSet.NNP && isUpperCase(ejb.input[start]) == false) {
						obsProb = -20;
					}

					int prevLexicalIdx = wordNodes[wordCnt - 1].lexicalIdx;
					for (int j = 0; j < wordNodes[wordCnt - 1].tagCnt; j++) {
						int prevPos = 0;


						// An unknown previous piece has its single tag in posTag; for a known one,
						// tag j comes from the lexicon.
						if (prevLexicalIdx == -1) {
							prevPos = wordNodes[wordCnt - 1].posTag;
						} else {
							prevPos = lexiconDic.posTagData[lexiconDic.posPos[prevLexicalIdx] + j];
						}

						double transProb = transProbDic.search(prevPos, curPos);

						curProb = wordNodes[wordCnt - 1].seqScore[j] + transProb + obsProb;

						if (curProb > maxProb) {
							maxPtr = j;
							maxProb = curProb;
						}
					}

					wordNodes[wordCnt].seqScore[i] = maxProb;
					wordNodes[wordCnt].backPtr[i] = maxPtr;



				}
			}
		} else {
			// A piece missing from the lexicon gets one tag chosen from its characters.
			byte tag = searchUnknownWord(word);
			wordNodes[wordCnt].lexicalIdx = -1;
			wordNodes[wordCnt].tagCnt = 1;
			wordNodes[wordCnt].posTag = tag;
			wordNodes[wordCnt].backPtr = new int[1];

			// Scored by the same rule as a known word's tags; not being in the lexicon, its
			// observation is MIN_PROB.
			if (wordCnt == 0) {
				wordNodes[wordCnt].seqScore[0] = EJianaConst.MIN_PROB + transProbDic.search(TagSet.BOS, tag);
			} else {
				WordNode prev = wordNodes[wordCnt - 1];
				wordNodes[wordCnt].seqScore[0] = -Double.MAX_VALUE;
				for (int j = 0; j < prev.tagCnt; j++) {
					int prevPos = prev.lexicalIdx == -1 ? prev.posTag : lexiconDic.posTagData[lexiconDic.posPos[prev.lexicalIdx] + j];
					double curProb = prev.seqScore[j] + transProbDic.search(prevPos, tag) + EJianaConst.MIN_PROB;
					if (curProb > wordNodes[wordCnt].seqScore[0]) {
						wordNodes[wordCnt].seqScore[0] = curProb;
						wordNodes[wordCnt].backPtr[0] = j;
					}
				}
			}
		}

		wordCnt++;

	}

	/**
	 * A to Z ends the scan at once, while 0 to 9 only sets hasNum. A letter anywhere gives NNP,
	 * otherwise a digit gives CD, otherwise SYM: R2D2 is NNP, 1,000 is CD, % is SYM. Lowercase
	 * letters set neither flag.
	 */
	private byte searchUnknownWord(char[] word) {
		byte tag = 0;

		boolean hasAlpha = false;
		boolean hasNum = false;

		for (int i = 0; i < word.length; i++) {
			if (word[i] > '@' && word[i] < '[') {
				hasAlpha = true;
				break;
			} else if (word[i] > '/' && word[i] < ':') {
				hasNum = true;
			}
		}

		if (hasAlpha) {
			tag = TagSet.NNP;
		} else if (hasNum) {
			tag = TagSet.CD;
		} else {
			tag = TagSet.SYM;
		}

		return tag;
	}

	/**
	 * Appends cut offsets inside one word, using the first rule that matches at each position:
	 * after a letter followed by a non-letter, before a letter that follows a non-letter, after a
	 * digit followed by a non-alphanumeric, before a digit that follows a non-alphanumeric, and
	 * before any non-alphanumeric. Apostrophe contractions stop the scan early.
	 */
	private void seperateMarking(int start, int length) {
		int end = start + length;

		for (int i = start; i < end; i++) {

			if (i != end - 1 && Character.isLetter(ejb.analInput[i]) && !Character.isLetter(ejb.analInput[i + 1])) {
				// For N'T the cut goes before the N, plus one after the T if characters follow,
				// and scanning stops; DON'T yields cuts 0, 2, 5, giving DO and N'T.
				if (ejb.analInput[i + 1] == '\'' && ejb.analInput[i] == 'N' && i + 2 < end && ejb.analInput[i + 2] == 'T') {
					seperatePoses[seperateCnt++] = i;

					if (i < end - 3) {
						seperatePoses[seperateCnt++] = i + 3;
					}

					return;
				}

				seperatePoses[seperateCnt++] = i + 1;

			}
			else if (i != end - 1 && !Character.isLetter(ejb.analInput[i]) && Character.isLetter(ejb.analInput[i + 1])) {
				// An apostrophe followed by VE, EM, RE or LL gets no cut after it, so the cut
				// placed before it keeps 'LL whole: WE'LL gives WE and 'LL. A cut after the two
				// letters is added only when more characters follow, then scanning stops; with
				// only one character after the apostrophe, the normal cut applies.
				if (ejb.analInput[i] != '\'' || i + 2 == end
						|| (ejb.analInput[i + 1] != 'V' || ejb.analInput[i + 2] != 'E')
						&& (ejb.analInput[i + 1] != 'E' || ejb.analInput[i + 2] != 'M')
						&& (ejb.analInput[i + 1] != 'R' || ejb.analInput[i + 2] != 'E')
						&& (ejb.analInput[i + 1] != 'L' || ejb.analInput[i + 2] != 'L')) {
					seperatePoses[seperateCnt++] = i + 1;
				}
				else {
					if (i < end - 3) {
						seperatePoses[seperateCnt++] = i + 3;
					}
					return;
				}

			} else if (i != end - 1 && Character.isDigit(ejb.analInput[i]) && !Character.isLetter(ejb.analInput[i + 1])
					&& !Character.isDigit(ejb.analInput[i + 1])) {
				seperatePoses[seperateCnt++] = i + 1;

			} else if ((i != end - 1) && !Character.isLetter(ejb.analInput[i]) && !Character.isDigit(ejb.analInput[i]) && Character.isDigit(ejb.analInput[i + 1])) {
				seperatePoses[seperateCnt++] = i + 1;
			} else if ((i != end - 1) && !Character.isLetter(ejb.analInput[i +1])
					&& !Character.isDigit(ejb.analInput[i + 1])
					&& !Character.isLetter(ejb.analInput[i + 1])
					&& !Character.isDigit(ejb.analInput[i + 1])) {
				seperatePoses[seperateCnt++] = i + 1;
			}

		}

	}

	/**
	 * Frees the same dictionaries registDics records; CN only when CN_FLAG is set.
	 */
	public void fine() {
		System.out.println("[eJiana]Finalize eJiana");

		DicRepo.freeDic(prop.LEXICON_DIC, this);
		DicRepo.freeDic(prop.TRANSITION_DIC, this);
		DicRepo.freeDic(prop.UNOUN_DIC, this);
		if (( eJianaFlag & EJianaConst.CN_FLAG) != 0) {
				DicRepo.freeDic(prop.CNOUN_DIC, this);
		}

	}

	/**
	 * SymbolMap loads first because analyze maps every character through it. Each dictionary is
	 * recorded against this user, and the user dictionary is merged into the lexicon so lexicon
	 * lookups also find user entries.
	 */
	protected void registDics() {
		SymbolMap.load(prop.SYMBOL_MAP);
		lexiconDic = (LexiconDic) DicRepo.getDic(prop.LEXICON_DIC);
		DicRepo.recordDic(prop.LEXICON_DIC, this);

		transProbDic = (TransitionProbDic) DicRepo.getDic(prop.TRANSITION_DIC);
		DicRepo.recordDic(prop.TRANSITION_DIC, this);

		userDic = (DQUniUserDic) DicRepo.getDic(prop.UNOUN_DIC);
		DicRepo.recordDic(prop.UNOUN_DIC, this);
		userDic.mergeToLexicon(lexiconDic);

		if (( eJianaFlag & EJianaConst.CN_FLAG) != 0) {
			cndic = (DQUniCnDic) DicRepo.getDic(prop.CNOUN_DIC);
			DicRepo.recordDic(prop.CNOUN_DIC, this);
		}

	}

	/**
	 * Fetches the current instances without recording them again, and re-merges user entries into
	 * the lexicon it gets back.
	 */
	protected void reloadDics() {
		lexiconDic = (LexiconDic) DicRepo.getDic(prop.LEXICON_DIC);

		transProbDic = (TransitionProbDic) DicRepo.getDic(prop.TRANSITION_DIC);

		if (( eJianaFlag & EJianaConst.CN_FLAG) != 0) {
			cndic = (DQUniCnDic) DicRepo.getDic(prop.CNOUN_DIC);
		}

		userDic = (DQUniUserDic) DicRepo.getDic(prop.UNOUN_DIC);
		userDic.mergeToLexicon(lexiconDic);


	}

	/**
	 * The user dictionary reloads first, then the lexicon; both calls always run, and the result
	 * is true only when both succeed.
	 */
	public boolean reloadLexUserDic() {
		boolean cnSuccess = reloadDic(this.prop.UNOUN_DIC);
		boolean lexSuccess = reloadDic(this.prop.LEXICON_DIC);

		if (lexSuccess && cnSuccess)
			return true;

		return false;
	}


	/**
	 * Without CN_FLAG the compound dictionary was never loaded, so nothing is reloaded and false
	 * is returned.
	 */
	public boolean reloadCNDic() {
		if (( eJianaFlag & EJianaConst.CN_FLAG) != 0) {
			return reloadDic(this.prop.CNOUN_DIC);
		}
		else {
			System.err.println("[PosTagger] CN cannot be reloaded. CN option is not set.");
			return false;
		}
	}


	/**
	 * The new length is exdLen times 1.5, truncated (31 gives 46); all of arr is copied, so that
	 * length must not be below arr.length.
	 */
	private int[] expandIntArr(int[] arr, int exdLen) {
		int newLen = (int) (exdLen * 1.5);
		int[] newArr = new int[newLen];
		System.arraycopy(arr, 0, newArr, 0, arr.length);
		return newArr;
	}

	public LexiconDic getLexiconDic() {
		return this.lexiconDic;
	}

	public DQUniCnDic getCnDic() {
		return this.cndic;
	}

}
