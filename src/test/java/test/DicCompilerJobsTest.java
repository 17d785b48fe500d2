/*
 * Runs DicCompiler jobs in fresh homes and reads back what they wrote. It covers the symbol map,
 * compared byte for byte with SymbolMap's own main, and the lexicon's tags, probabilities and
 * stems. It also covers the transition table, user nouns merged into a lexicon, and compound
 * nouns, including those made through MakeCnlist.
 */
package test;

import static org.junit.Assert.*;

import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.ejiana.dic.DQUniCnDic;
import com.seldatix.ejiana.dic.DQUniUserDic;
import com.seldatix.ejiana.dic.LexiconDic;
import com.seldatix.ejiana.dic.TransitionProbDic;
import com.seldatix.ejiana.tagger.EJianaProps;
import com.seldatix.ejiana.tagger.MakeCnlist;
import com.seldatix.ejiana.tagger.TagSet;
import com.seldatix.ejiana.util.SymbolMap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Jobs 1-7: building the dictionaries.
 */
public class DicCompilerJobsTest {

	static Transmitable load(String file) throws Exception {
		return Transmitable.readFrom(new BufferedInputStream(new FileInputStream(file)));
	}

	@Test
	public void symbolMapByDicCompilerAndByItsOwnMain() throws Exception {
		EJianaProps prop = new EJianaProps(Programs.home("SYMBOL"));
		String own = File.createTempFile("symbol", ".dcd").getPath();
		// SymbolMap's main takes the text source and an output path, and must write exactly the
		// bytes that DicCompiler wrote for SYMBOL.
		SymbolMap.main(new String[] {prop.SYMBOL_MAP_TXT, own});
		byte[] dcd = Files.readAllBytes(new File(prop.SYMBOL_MAP).toPath());
		assertArrayEquals(dcd, Files.readAllBytes(new File(own).toPath()));
		// 131072 bytes is two for each value of the 16-bit char range, so the entry for char c
		// sits at 2*c and 2*c+1, high byte first; the entry for 'a' holds 'A'.
		assertEquals(131072, dcd.length);
		assertEquals('A', (char) ((dcd[2 * 'a'] << 8) | dcd[2 * 'a' + 1]));
		// The OR of the two bytes is zero only when both bytes are zero.
		assertEquals(0, dcd[2 * 0x2019] | dcd[2 * 0x2019 + 1]);
	}

	@Test
	public void coreBuildsLexiconWithObservationsAndTransitions() throws Exception {
		EJianaProps prop = new EJianaProps(Programs.home("CORE"));
		LexiconDic lex = (LexiconDic) load(prop.LEXICON_DIC);
		char[] can = "CAN".toCharArray();
		int slot = lex.searchWord(can);
		// CAN\NN never occurs in the corpus, so compress drops it.
		assertEquals(1, lex.posCounts[slot]);
		// The stored value is the natural log of 2/4, about -0.693.
		assertEquals(Math.log(2.0 / 4), lex.searchObsProb(can, TagSet.MD), 1e-6);
		int walked = lex.posPos[lex.searchWord("WALKED".toCharArray())];
		assertEquals("D", new String(lex.stemData, lex.stemDataStarts[walked], lex.stemDataLengths[walked]));

		TransitionProbDic trans = (TransitionProbDic) load(prop.TRANSITION_DIC);
		// The two argument orders give different values, so search's argument order matters.
		assertEquals(0, trans.search(TagSet.MD, TagSet.VB), 1e-6);
		assertEquals(-21.5, trans.search(TagSet.VB, TagSet.MD), 1e-6);
	}

	@Test
	public void userWordsCompiled() throws Exception {
		DQUniUserDic udic = (DQUniUserDic) load(new EJianaProps(Programs.home("SYMBOL", "USER")).UNOUN_DIC);
		LexiconDic lex = new LexiconDic(1);
		// The user words go into an empty one-bucket lexicon, and AT&T must come through with its
		// ampersand.
		udic.mergeToLexicon(lex);
		assertTrue(lex.searchWord("AT&T".toCharArray()) != -1);
		assertTrue(lex.searchWord("ACME".toCharArray()) != -1);
	}

	@Test
	public void compoundNounsCompiledThroughMakeCnlist() throws Exception {
		EJianaProps prop = new EJianaProps(Programs.home("SYMBOL", "CORE", "USER", "CNOUN"));
		assertTrue(Programs.read(prop.CNOUN_TXT2).contains("New York\t1\tNew_York\n"));
		DQUniCnDic cn = (DQUniCnDic) load(prop.CNOUN_DIC);
		assertEquals("New_York_City/1", cn.valuePos[cn.searchWord("NEW YORK CITY".toCharArray())].toString());
		// A key registered with no value prints as null/0.
		assertEquals("null/0", cn.valuePos[cn.searchWord("NEW YORK STOCK".toCharArray())].toString());
	}

	@Test
	public void allWritesTheFiveDictionaries() throws Exception {
		EJianaProps prop = new EJianaProps(Programs.home("all"));
		for (String f : new String[] {prop.SYMBOL_MAP, prop.LEXICON_DIC, prop.TRANSITION_DIC, prop.UNOUN_DIC, prop.CNOUN_DIC})
			assertTrue(f, new File(f).length() > 0);
	}

	@Test
	public void makeCnlistMain() throws Exception {
		String home = Programs.home("ALL");
		String out = File.createTempFile("cnlist", ".tmp").getPath();
		// For the input line Los Angeles with LA, the list gets the full key with 1 and its value,
		// plus the prefix Los with 0.
		Programs.out("", () -> MakeCnlist.main(new String[] {home, Programs.write("Los Angeles\tLA\n"), out}));
		String list = Programs.read(out);
		assertTrue(list.contains("Los Angeles\t1\tLA\n"));
		assertTrue(list.contains("Los\t0\n"));
	}
}
