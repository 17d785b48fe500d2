/*
 * Loads three serialized dictionaries from ./data with Transmitable.readFrom and prints sample
 * lookups. The lookups are a lexicon word with its observation probabilities for two tag numbers,
 * a tag-to-tag transition value, and two compound-noun entries. The paths are relative to the
 * working directory.
 */
package test;

import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.ejiana.dic.DQUniCnDic;
import com.seldatix.ejiana.dic.LexiconDic;
import com.seldatix.ejiana.dic.TransitionProbDic;
import com.seldatix.ejiana.tagger.CNInfo;
import com.seldatix.ejiana.tagger.TagSet;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DicTest {
	public static void main(String args[]) throws FileNotFoundException, IOException {
		String key = "";
		
		// readFrom returns a general object, so each cast fails with ClassCastException if the
		// file holds a different dictionary type.
		LexiconDic lexiconDic = (LexiconDic) Transmitable.readFrom(new BufferedInputStream(new FileInputStream("./data/lexicon.dcd")));
		
		key = "AM";
		
		System.out.println("LexiconDic contains " + key + " : " + lexiconDic.searchWord(key.toCharArray()));
		int tagNum = 32;
		System.out.println("Observation Probability " + key + "|" + tagNum + " : "
				+ lexiconDic.searchObsProb(key.toCharArray(), tagNum));
		
		tagNum = 31;
		System.out.println("Observation Probability " + key + "|" + tagNum + " : "
				+ lexiconDic.searchObsProb(key.toCharArray(), tagNum));

		TransitionProbDic transProbDic = (TransitionProbDic) Transmitable.readFrom(new BufferedInputStream(new FileInputStream(
				"./data/transprob.dcd")));

		key = "BOS";
		String key2 = "NNS";
		System.out.println("Transition Dic key " + key + "->" + key2 + " : "
				+ transProbDic.search(TagSet.getTagNum(key), TagSet.getTagNum(key2)));

		DQUniCnDic cnDic = (DQUniCnDic) Transmitable.readFrom(new BufferedInputStream(new FileInputStream(
				"./data/cndic.dcd")));
		key = "GET";
		key2 = "get up";

		CNInfo cn1 = null, cn2 = null;
		// searchWord returns a slot index into valuePos, or -1 when the key is absent, as the
		// checks below assume.
		int cnSlot1 = cnDic.searchWord(key.toCharArray());
		int cnSlot2 = cnDic.searchWord(key2.toCharArray());

		// A missing key leaves the entry null, so the matching println prints "null".
		if (cnSlot1 != -1)
			cn1 = cnDic.valuePos[cnSlot1];

		if (cnSlot2 != -1)
			cn2 = cnDic.valuePos[cnSlot2];

		System.out.println("Cnoun Dic key " + key + " : " + cn1);
		System.out.println("Cnoun Dic key " + key2 + " : " + cn2);
	}
}
