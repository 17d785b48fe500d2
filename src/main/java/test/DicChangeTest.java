/*
 * Runs three taggers in an endless loop, and no exit condition is shown. On each pass, each tagger
 * reloads four dictionaries named by the properties and then analyzes the same buffer.
 * DicRepo.changeAllDic is called only after all three taggers have reloaded and analyzed.
 */
package test;

import com.seldatix.dqdic.dic.DicRepo;
import com.seldatix.ejiana.tagger.EJianaBuffer;
import com.seldatix.ejiana.tagger.EJianaProps;
import com.seldatix.ejiana.tagger.PosTagger;

public class DicChangeTest {

	public static void main(String[] args) {

		// 싱글스레드 버전
		PosTagger tagger1 = new PosTagger();
		PosTagger tagger2 = new PosTagger();
		PosTagger tagger3 = new PosTagger();

		tagger1.init(".");
		tagger2.init(".");
		tagger3.init(".");


		EJianaProps prop = new EJianaProps(".");

		EJianaBuffer ejb = new EJianaBuffer();
		// The buffer is initialized once and reused for every analyze call in the loop.
		ejb.init("I am a boy".toCharArray());

		while (true) {
			tagger1.reloadDic(prop.LEXICON_DIC);
			tagger1.reloadDic(prop.CNOUN_DIC);
			tagger1.reloadDic(prop.TRANSITION_DIC);
			tagger1.reloadDic(prop.UNOUN_DIC);
			tagger1.analyze(ejb);

			tagger2.reloadDic(prop.LEXICON_DIC);
			tagger2.reloadDic(prop.CNOUN_DIC);
			tagger2.reloadDic(prop.TRANSITION_DIC);
			tagger2.reloadDic(prop.UNOUN_DIC);
			tagger2.analyze(ejb);

			tagger3.reloadDic(prop.LEXICON_DIC);
			tagger3.reloadDic(prop.CNOUN_DIC);
			tagger3.reloadDic(prop.TRANSITION_DIC);
			tagger3.reloadDic(prop.UNOUN_DIC);
			tagger3.analyze(ejb);

			// This runs after every tagger has reloaded and analyzed in the current pass.
			DicRepo.changeAllDic();
		}
	}

}
