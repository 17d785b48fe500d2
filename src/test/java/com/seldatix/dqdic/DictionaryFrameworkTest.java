/*
 * Checks the dictionary framework end to end. A lexicon or compound-noun dictionary written with
 * writeTo and read with readFrom must give the same slots and values, and words sharing one bucket
 * must each be found. A user dictionary must merge into a read-back lexicon, and DicRepo must
 * share, reload and drop instances as users are recorded and freed.
 */
package com.seldatix.dqdic;

import static org.junit.Assert.*;

import com.seldatix.dqdic.dic.DicRepo;
import com.seldatix.dqdic.dic.DicUser;
import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.ejiana.dic.DQUniCnDic;
import com.seldatix.ejiana.dic.DQUniUserDic;
import com.seldatix.ejiana.dic.DicCompiler;
import com.seldatix.ejiana.dic.LexiconDic;
import com.seldatix.ejiana.dic.Training;
import com.seldatix.ejiana.tagger.EJianaProps;
import com.seldatix.ejiana.tagger.TagSet;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.StringReader;
import java.nio.file.Files;

import org.junit.Test;

import test.Programs;

public class DictionaryFrameworkTest {

	/**
	 * writeTo closes the file stream itself, and readFrom picks the class from the header, so each
	 * caller's cast must match what was written.
	 */
	private static Transmitable roundTrip(Transmitable dic) throws Exception {
		File f = File.createTempFile("dic", ".dcd");
		dic.writeTo(new FileOutputStream(f));
		return Transmitable.readFrom(new BufferedInputStream(new FileInputStream(f)));
	}

	private static LexiconDic lexicon() throws Exception {
		LexiconDic lex = new LexiconDic(DicCompiler.getEntryCount("dicsrc/lexicon"));
		lex.regist("dicsrc/lexicon", " ");
		Training training = new Training();
		training.train("dicsrc/TRAIN.CORPUS", "\t");
		lex.loadObsProb(training.getObservationProbMap());
		return lex;
	}

	@Test
	public void lexiconAndCnDicReadBackAnswerTheSame() throws Exception {
		LexiconDic lex = lexicon();
		LexiconDic back = (LexiconDic) roundTrip(lex);
		BufferedReader br = new BufferedReader(new FileReader("dicsrc/lexicon"));
		for (String line = br.readLine(); line != null; line = br.readLine()) {
			char[] key = line.substring(0, line.indexOf(' ')).toCharArray();
			int slot = lex.searchWord(key);
			assertTrue(line, slot != -1);
			// The copy must give the very same slot number, not just any hit, because callers
			// index per-slot arrays such as valuePos with it.
			assertEquals(slot, back.searchWord(key));
			for (int tag = 0; tag < TagSet.tagStrings.length; tag++)
				assertEquals(lex.searchObsProb(key, tag), back.searchObsProb(key, tag), 1e-6);
		}
		br.close();
		assertEquals(-1, back.searchWord("XYZZY".toCharArray()));

		DQUniCnDic cn = new DQUniCnDic(3);
		cn.regist(Programs.write("NEW\t0\nNEW YORK\t1\tNew_York\nGET UP\t1\tget_up\n"), "\t");
		DQUniCnDic cnBack = (DQUniCnDic) roundTrip(cn);
		for (String key : new String[] {"NEW", "NEW YORK", "GET UP"}) {
			int slot = cn.searchWord(key.toCharArray());
			assertEquals(slot, cnBack.searchWord(key.toCharArray()));
			assertEquals(cn.valuePos[slot].toString(), cnBack.valuePos[slot].toString());
		}
		// The value prints as the third field of the source line, a slash, then the second field.
		assertEquals("New_York/1", cnBack.valuePos[cnBack.searchWord("NEW YORK".toCharArray())].toString());
	}

	@Test
	public void wordsInOneBucketAreEachFound() throws Exception {
		// With one bucket every word lands in the same chain, so each lookup walks the next links.
		// matchWord must tell A, AB, BA and ABC apart, first by the stored length and then char by
		// char.
		LexiconDic lex = new LexiconDic(1);
		String[] words = {"A", "AB", "BA", "ABC", "WALKING"};
		for (int i = 0; i < words.length; i++)
			lex.addDic(words[i].toCharArray(), new byte[] {(byte) (i + 2)}, new String[] {"="}, new double[] {-1});
		LexiconDic back = (LexiconDic) roundTrip(lex);
		for (int i = 0; i < words.length; i++)
			assertEquals(words[i], i + 2, back.posTagData[back.posPos[back.searchWord(words[i].toCharArray())]]);
		// WALK is a prefix of WALKING but fails the length check.
		assertEquals(-1, back.searchWord("WALK".toCharArray()));
		assertEquals(-1, back.searchWord(new char[0]));
		assertEquals(-1, new LexiconDic().searchWord("A".toCharArray()));

		// More tags, then a longer stem, than one growth step makes room for.
		lex.addDic("RUN".toCharArray(), new byte[] {2, 3, 4, 5, 6}, new String[] {"=", "=", "=", "=", "="}, new double[5]);
		lex.addDic("WALK".toCharArray(), new byte[] {7}, new String[] {"ABCDEFGHIJKLMNOPQRSTUVWXYZ"}, new double[1]);
		int run = lex.posPos[lex.searchWord("RUN".toCharArray())];
		// posPos gives the start of a word's tags, so run + 4 is the fifth tag of RUN.
		assertEquals(6, lex.posTagData[run + 4]);
		int walk = lex.posPos[lex.searchWord("WALK".toCharArray())];
		assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", new String(lex.stemData, lex.stemDataStarts[walk], lex.stemDataLengths[walk]));
	}

	@Test
	public void readBackLexiconGrowsByUserWords() throws Exception {
		String home = Programs.home("SYMBOL");
		LexiconDic back = (LexiconDic) roundTrip(lexicon());
		DQUniUserDic user = new DQUniUserDic();
		assertTrue(user.regist(new StringReader("Zork\nAT&T\n"), home));
		((DQUniUserDic) roundTrip(user)).mergeToLexicon(back);
		// Both the lexicon and the user dictionary went through a write and a read first, so the
		// merge runs on read-back objects. The merged words are found uppercased as NNP, and
		// WALKED, which was already present, keeps VBD.
		for (String word : new String[] {"ZORK", "AT&T"}) {
			int slot = back.searchWord(word.toCharArray());
			assertEquals(TagSet.NNP, back.posTagData[back.posPos[slot]]);
		}
		assertEquals(TagSet.VBD, back.posTagData[back.posPos[back.searchWord("WALKED".toCharArray())]]);
	}

	static class User extends DicUser {
		int reloads = 0;

		protected void reloadDics() {
			reloads++;
		}
	}

	@Test
	public void repoSharesDropsAndReloads() throws Exception {
		String home = Programs.home("CORE");
		File copy = File.createTempFile("lexicon", ".dcd");
		Files.copy(new File(new EJianaProps(home).LEXICON_DIC).toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		String path = copy.getPath();
		User a = new User();
		User b = new User();

		Transmitable first = DicRepo.getDic(path);
		DicRepo.recordDic(path, a);
		DicRepo.recordDic(path, b);
		// While the dictionary is held, a second getDic gives the same instance rather than
		// reading the file again.
		assertSame(first, DicRepo.getDic(path));

		// Reloading through one user calls back only that user, yet the repo now holds a new
		// instance for every caller.
		assertTrue(a.reloadDic(path));
		assertEquals(1, a.reloads);
		assertEquals(0, b.reloads);
		Transmitable reloaded = DicRepo.getDic(path);
		assertNotSame(first, reloaded);
		assertFalse(a.reloadDic(path + ".missing"));

		// changeAllDic reads each held path again, then calls reloadDics once on each distinct
		// recorded user, so a goes from 1 to 2 and b from 0 to 1.
		DicRepo.changeAllDic();
		assertEquals(2, a.reloads);
		assertEquals(1, b.reloads);
		assertNotSame(reloaded, DicRepo.getDic(path));

		DicRepo.freeDic(path, a);
		Transmitable held = DicRepo.getDic(path);
		// Freeing the last user removes the path from both maps, so the next getDic reads the file
		// again.
		DicRepo.freeDic(path, b);
		assertNotSame(held, DicRepo.getDic(path));
	}
}
