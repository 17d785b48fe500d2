/*
 * Runs the run-time programs against dictionaries compiled at the repository root or in fresh
 * homes. It covers the dictionary driver's output, tagger release, a dictionary-change loop in its
 * own JVM, and rebuilding and reloading a live tagger. It also covers the reference dump check,
 * Diff, the tokenizers and a transition table built from the corpus.
 */
package test;

import static org.junit.Assert.*;

import com.seldatix.ejiana.dic.DQUniCnDic;
import com.seldatix.ejiana.dic.DQUniUserDic;
import com.seldatix.ejiana.dic.TransitionProbDic;
import com.seldatix.ejiana.tagger.EJianaProps;
import com.seldatix.ejiana.tagger.PosTagger;
import com.seldatix.ejiana.tagger.TagSet;
import com.seldatix.ejiana.util.LiteTokenizer;
import com.seldatix.ejiana.util.WordTokenizer;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;

/**
 * Jobs 15-21: dictionaries at run time, the regression check and the utilities.
 */
public class RuntimeJobsTest {

	@BeforeClass
	public static void compile() throws Exception {
		// Compiled at most once per JVM, since the drivers read dictionaries from the repository
		// root.
		Programs.compileRoot();
	}

	@Test
	public void dicTestPrintsItsLookUps() throws Exception {
		String out = Programs.out("", () -> DicTest.main(new String[0]));
		assertFalse(out.contains("contains AM : -1"));
		assertTrue(out.contains("Observation Probability AM|32 : -21.5\n"));
		assertTrue(out.contains("Transition Dic key BOS->NNS : -2.944"));
		assertTrue(out.contains("Cnoun Dic key GET : null/0\nCnoun Dic key get up : null\n"));
	}

	@Test
	public void fineTestReleasesTenTaggers() throws Exception {
		String out = Programs.out("", () -> FineTest.main(new String[0]));
		// split with limit -1 keeps a trailing empty part, so the number of parts minus one counts
		// the occurrences even when the text ends with one: xFyF gives three parts, so two
		// occurrences.
		assertEquals(10, out.split("Finalize eJiana", -1).length - 1);
	}

	@Test
	public void dicChangeTestRunsUntilStopped() throws Exception {
		File log = File.createTempFile("dicchange", ".log");
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes", "test.DicChangeTest")
				.redirectErrorStream(true).redirectOutput(log).start();
		try {
			// The loop must still be running after five seconds. destroy followed by waitFor makes
			// sure the process has ended before its log is read.
			assertFalse(p.waitFor(5, TimeUnit.SECONDS));
		} finally {
			p.destroy();
			p.waitFor();
		}
		String out = Programs.read(log.getPath());
		assertTrue(out.contains("Init eJiana"));
		// DicRepo prints cannot read when a reload fails, so its absence shows that every reload
		// read its file.
		assertFalse(out, out.contains("Exception") || out.contains("cannot read"));
	}

	@Test
	public void rebuildAndReloadWhileRunning() throws Exception {
		String home = Programs.home("ALL");
		EJianaProps prop = new EJianaProps(home);
		PosTagger t = new PosTagger();
		Programs.out("", () -> t.init(home));
		assertEquals("ZORK/NNP -/SYM TECH/NNP", TaggingJobsTest.tag(t, "Zork-Tech"));
		// Zork-Tech is compiled as one user word, so after the reload the live tagger keeps it as
		// a single term instead of three.
		Programs.out("", () -> DQUniUserDic.compileDic(new StringReader("AT&T\nZork-Tech\n"), prop.UNOUN_DIC, home));
		assertTrue(t.reloadLexUserDic());
		assertEquals("ZORK-TECH/NNP", TaggingJobsTest.tag(t, "Zork-Tech"));

		assertEquals("THE/DT CITY/NN PARK/NN ./.", TaggingJobsTest.tag(t, "The city park ."));
		Programs.out("", () -> DQUniCnDic.compileDic(new StringReader("city park\tCity_Park\n"), prop.CNOUN_DIC, home));
		assertTrue(t.reloadCNDic());
		// The terms stay the same; only the compound is added, covering terms 1 to 2.
		assertEquals("THE/DT CITY/NN PARK/NN ./. CITY PARK(1-2)", TaggingJobsTest.tag(t, "The city park ."));

		PosTagger off = new PosTagger();
		Programs.out("", () -> off.init(home, 0));
		// A tagger started with 0 as its second argument reports no compounds and cannot reload
		// the compound dictionary.
		assertFalse(off.reloadCNDic());
	}

	@Test
	public void fileDumpMatchesItsReferenceAndCatchesAChange() throws Exception {
		File result = new File("result.txt");
		Programs.out("", () -> FileDumpTest.main(new String[0]));
		// A matching run leaves no result.txt; the file is written only when the dump differs from
		// the reference.
		assertFalse(result.exists());
		assertTrue(JUnitCore.runClasses(FileDumpTest.class).wasSuccessful());

		File ref = new File("EJiana_result.txt");
		byte[] kept = Files.readAllBytes(ref.toPath());
		try {
			// One reference line changes from VB to NN, so the check must fail. The finally block
			// restores the original bytes and removes result.txt for later runs.
			Files.write(ref.toPath(), Programs.read(ref.getPath()).replace("WALK\\VB\n", "WALK\\NN\n").getBytes("UTF-8"));
			assertFalse(JUnitCore.runClasses(FileDumpTest.class).wasSuccessful());
			assertTrue(result.exists());
		} finally {
			Files.write(ref.toPath(), kept);
			result.delete();
		}
	}

	@Test
	public void diffPrintsTheLinesThatDiffer() throws Exception {
		String a = Programs.write("a\nb\nc\n");
		String b = Programs.write("a\nB\n");
		// Lines are counted from 0, and a line missing from one file shows as null. run returns
		// true when the files differ or one of them cannot be read.
		assertEquals("line : 1\nA    : b\nB    : B\nline : 2\nA    : c\nB    : null\n", Programs.out("", () -> Diff.main(new String[] {a, b})));
		assertFalse(new Diff(a, a).run());
		assertTrue(new Diff(a, b + ".missing").run());
	}

	@Test
	public void utilities() throws Exception {
		assertEquals("as\ndasfdas\nasdfasfasd\n", Programs.out("", () -> LiteTokenizer.main(new String[0])));
		LiteTokenizer lt = new LiteTokenizer("a b ");
		assertEquals("a", lt.nextToken());
		assertEquals("b", lt.nextToken());
		assertFalse(lt.hasMoreTokens());
		assertFalse(new LiteTokenizer("").hasMoreTokens());
		assertEquals("start : 0\nlength : 2\nstart : 3\nlength : 7\n", Programs.out("", () -> WordTokenizer.main(new String[0])));
		char[] word = new char[150];
		java.util.Arrays.fill(word, 'A');
		WordTokenizer wt = new WordTokenizer(word, 150);
		// A 150-char word comes out in pieces of 64, 64 and 22, then null.
		assertEquals(64, wt.getNextWord()[1]);
		assertEquals(64, wt.getNextWord()[1]);
		assertEquals(22, wt.getNextWord()[1]);
		assertNull(wt.getNextWord());

		TransitionProbDic trans = new TransitionProbDic();
		assertTrue(trans.regist("dicsrc/TRAIN.CORPUS", "\t"));
		// Expected value: the natural log of 2/38.
		assertEquals(Math.log(2.0 / 38), trans.search(TagSet.BOS, TagSet.NNS), 1e-6);
		assertFalse(new TransitionProbDic().regist("dicsrc/missing", "\t"));
	}
}
