/*
 * Creates, initializes and releases a tagger through fine(), ten times over.
 */
package test;

import com.seldatix.ejiana.tagger.PosTagger;

public class FineTest {
	public static void main(String args[]){
		for(int i=0; i < 10; i++){
			PosTagger tagger = new PosTagger();
			tagger.init(".");
			tagger.fine();
		}
	}
}
