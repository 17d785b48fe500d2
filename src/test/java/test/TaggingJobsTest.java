/*
 * Tags text through the driver programs and through PosTagger calls. The interactive, file,
 * corpus, long-input and folder modes are checked by their exact output. Most tests share one
 * tagger, initialised once in a fresh home where every dictionary type is compiled.
 */
package test;

import static org.junit.Assert.*;

import com.seldatix.ejiana.tagger.EJianaBuffer;
import com.seldatix.ejiana.tagger.PosTagger;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 8-14: tagging, through the driver programs and the library calls.
 */
public class TaggingJobsTest {
	private static String home;
	/**
	 * Shared by every test that does not make its own tagger, so no test may call fine on it.
	 */
	private static PosTagger tagger;

	@BeforeClass
	public static void compile() throws Exception {
		Programs.compileRoot();
		home = Programs.home("ALL");
		tagger = new PosTagger();
		Programs.out("", () -> tagger.init(home));
	}

	/**
	 * TERM/TAG for each term, then each compound as text(from-to).
	 */
	static String tag(PosTagger t, String line) {
		EJianaBuffer ejb = new EJianaBuffer();
		ejb.init(line.toCharArray());
		t.analyze(ejb);
		StringBuffer sb = new StringBuffer();
		// Trim drops the space after the last item, and an analysis with no terms and no compounds
		// gives an empty string.
		for (int i = 0; i < ejb.nTerm; i++)
			sb.append(ejb.getTerm(i) + "/" + ejb.getTagName(i) + " ");
		for (int i = 0; i < ejb.nAdditional; i++)
			sb.append(ejb.getAdditionalTerm(i) + "(" + ejb.additionalMFrom[i] + "-" + ejb.additionalMTo[i] + ") ");
		return sb.toString().trim();
	}

	@Test
	public void interactiveUntilQuit() throws Exception {
		// The line quit ends the loop, so the line after it is never tagged.
		String out = Programs.out("The cats walked to New York City .\nquit\nThe dogs\n", () -> EJianaTest.main(new String[] {home}));
		// Each word line holds the source word, a BOS or EOS mark where it applies, and the
		// uppercased term and its tag joined by a backslash.
		assertTrue(out.contains("The\tBOS\tTHE\\DT\ncats\t\tCAT\\NNS\nwalked\t\tWALK\\VBD\n"));
		assertTrue(out.contains(".\tEOS\t.\\.\n"));
		assertTrue(out.contains("부가정보 : \nNew_York_City(4-6) comp\n"));
		assertTrue(out.contains("원문정보 :\nNew York City\n"));
		assertFalse(out.contains("dogs"));
	}

	@Test
	public void fileModeWritesEachLineAndItsResult() throws Exception {
		String out = File.createTempFile("tagged", ".txt").getPath();
		Programs.out("", () -> EJianaTest.main(new String[] {home, Programs.write("The dogs walked quickly .\n"), out}));
		// File mode writes each input line, then its analysis, then a blank line.
		assertEquals("The dogs walked quickly .\nThe\tBOS\tTHE\\DT\ndogs\t\tDOG\\NNS\nwalked\t\tWALK\\VBD\nquickly\t\tQUICKLY\\RB\n.\tEOS\t.\\.\n\n",
				Programs.read(out));
	}

	@Test
	public void exampleTagsFromTheRoot() throws Exception {
		String out = Programs.out("Get up early .\n", () -> EJianaExample.main(new String[0]));
		assertTrue(out.contains("Get\tBOS\tGET\\VB\nup\t\tUP\\RP\n"));
		assertTrue(out.contains("get_up(0-1) comp"));
	}

	@Test
	public void corpusLinesCarryTagNames() throws Exception {
		String out = File.createTempFile("corpus", ".txt").getPath();
		Programs.out("", () -> CorpusTest.main(new String[] {Programs.write("They walked to New York .\nGo\n"), out}));
		// A one-word line is both the start and the end of the sentence, so it is marked BOSEOS.
		assertEquals("They\tBOS\tPRP\nwalked\t\tVBD\nto\t\tTO\nNew\t\tNNP\nYork\t\tNNP\n.\tEOS\t.\nGo\tBOSEOS\tNNP\n", Programs.read(out));
	}

	@Test
	public void longInputGrowsTheBuffers() throws Exception {
		StringBuffer in = new StringBuffer();
		for (int i = 0; i < 1200; i++)
			in.append("The dogs walked quickly .\n");
		String file = Programs.write(in.toString());
		String out = Programs.out("", () -> KistiLongInputTest.main(new String[] {file}));
		// In the regex, the four backslashes in source match one literal backslash, so this counts
		// one DOG\NNS line per input line.
		assertEquals(1200, out.split("dogs\t\tDOG\\\\NNS\n", -1).length - 1);
		assertTrue(out.endsWith(".\tEOS\t.\\.\n\n"));
	}

	@Test
	public void fileTesterTagsTheFolderGiven() throws Exception {
		File dir = Files.createTempDirectory("utf8").toFile();
		Files.write(new File(dir, "a.UTF8").toPath(), "1\tx\tThe dogs walked\tI am a boy\nskip\tme\n".getBytes("UTF-8"));
		// Only files ending in .UTF8 are read, so b.txt must not appear in the output.
		Files.write(new File(dir, "b.txt").toPath(), "1\tx\tnot read\n".getBytes("UTF-8"));
		String out = Programs.out("", () -> EJianaFileTester.main(new String[] {dir.getPath()}));
		assertTrue(out.contains("a.UTF8"));
		assertFalse(out.contains("b.txt"));
		assertTrue(out.contains("size = 25,"));
	}

	@Test
	public void libraryCalls() throws Exception {
		File bin = Files.createTempDirectory("bin").toFile();
		for (File f : new File(home, "data").listFiles())
			Files.copy(f.toPath(), new File(bin, f.getName()).toPath());
		PosTagger t = new PosTagger();
		// init2 takes a folder holding only the compiled data files, with no home around it.
		Programs.out("", () -> t.init2(bin.getPath()));
		assertEquals("THE/DT CATS/NNS WALKED/VBD TO/TO NEW/NNP YORK/NNP CITY/NNP ./. NEW YORK CITY(4-6)", tag(t, "The cats walked to New York City ."));
		Programs.out("", () -> t.fine());

		PosTagger off = new PosTagger();
		Programs.out("", () -> off.init(home, 0));
		assertEquals("NEW/NNP YORK/NNP CITY/NNP", tag(off, "New York City"));
	}

	@Test
	public void contractionsSplitOnceAfterTheirThreeChars() {
		// The endings 've and 'em split off as one term each. When the apostrophe ends the line
		// with fewer than two chars after it, as in goin' and I'v, it becomes a SYM term of its
		// own.
		assertEquals("WE/PRP 'VE/VBP ./.", tag(tagger, "We've."));
		assertEquals("XYZZY/NNP 'EM/NNP", tag(tagger, "Xyzzy'em"));
		// A line longer than the buffer's first capacity ends at its last char.
		String longLine = new String(new char[3000]).replace('\0', ' ');
		assertTrue(tag(tagger, longLine + "goin'").endsWith("GOIN/NNP '/SYM"));
		assertTrue(tag(tagger, longLine + "I'v").endsWith("I/PRP '/SYM V/NNP"));
	}

	@Test
	public void unknownWordIsScoredLikeTheRest() {
		assertEquals("YOU/PRP CAN/MD WALK/VB ./.", tag(tagger, "You can walk."));
		// The unknown word gets NNP, and the known words keep the same tags as in the line before.
		assertEquals("YOU/PRP CAN/MD WALK/VB XYZZY/NNP", tag(tagger, "You can walk Xyzzy"));
	}

	@Test
	public void compoundKeptWhenALongerPrefixReachesTheEnd() {
		// The longer key NEW YORK STOCK runs to the end of the line without giving a compound, yet
		// NEW YORK, covering terms 3 to 4, is still reported.
		assertEquals("SHE/PRP WORKS/VBZ AT/IN NEW/NNP YORK/NNP STOCK/NNP NEW YORK(3-4)", tag(tagger, "She works at New York Stock"));
	}
}
