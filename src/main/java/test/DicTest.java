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
		
		// Each file is read as a serialized Transmitable and cast to its concrete type, so a file
		// holding another type throws ClassCastException.
		LexiconDic dic2 = (LexiconDic) Transmitable.readFrom(new BufferedInputStream(new FileInputStream("./data/lexicon.dcd")));
		
		key = "AM";
		
		System.out.println("LexiconDic contains " + key + " : " + dic2.searchWord(key.toCharArray()));
		// Observation lookups take raw tag numbers, while the transition lookup below maps tag
		// names through TagSet.getTagNum.
		int tagNum = 32;
		System.out.println("Observation Probability " + key + "|" + tagNum + " : "
				+ dic2.searchObsProb(key.toCharArray(), tagNum));
		
		tagNum = 31;
		System.out.println("Observation Probability " + key + "|" + tagNum + " : "
				+ dic2.searchObsProb(key.toCharArray(), tagNum));

		TransitionProbDic dic3 = (TransitionProbDic) Transmitable.readFrom(new BufferedInputStream(new FileInputStream(
				"./data/transprob.dcd")));

		key = "BOS";
		String key2 = "NNS";
		System.out.println("Transition Dic key " + key + "->" + key2 + " : "
				+ dic3.search(TagSet.getTagNum(key), TagSet.getTagNum(key2)));

		DQUniCnDic dic4 = (DQUniCnDic) Transmitable.readFrom(new BufferedInputStream(new FileInputStream(
				"./data/cndic.dcd")));
		key = "GET";
		key2 = "get up";

		CNInfo cn1 = null, cn2 = null;
		// searchWord returns -1 for an absent key, otherwise an index into valuePos; a missing key
		// leaves its CNInfo null, and it prints as "null".
		int CNTemp1 = dic4.searchWord(key.toCharArray());
		int CNTemp2 = dic4.searchWord(key2.toCharArray());

		if (CNTemp1 != -1)
			cn1 = dic4.valuePos[CNTemp1];

		if (CNTemp2 != -1)
			cn2 = dic4.valuePos[CNTemp2];

		System.out.println("Cnoun Dic key " + key + " : " + cn1);
		System.out.println("Cnoun Dic key " + key2 + " : " + cn2);
	}
}
