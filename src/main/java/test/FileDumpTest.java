/*
 * A JUnit test that calls main, which tags each trimmed line of a fixed input file and writes a
 * "line :" header plus the buffer's string form to result.txt. Main then compares the reference
 * file with that output through Diff and stores the outcome in a static flag, which the test
 * asserts is false. The output file is deleted only when the files match. Main ignores its
 * arguments and uses the constants.
 */
package test;

import com.seldatix.ejiana.tagger.EJianaBuffer;
import com.seldatix.ejiana.tagger.PosTagger;
import com.seldatix.ejiana.util.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;

import junit.framework.TestCase;

/**
 * 입력 파일을 분석한 결과를 파일로 출력하고, 기준 결과 파일과 비교한다.
 *
 */
public class FileDumpTest extends TestCase {
	
	private final static String inputFile = "55,888_test.txt";
	private final static String outputFile = "result.txt";
	
	private final static String source = "./EJiana_result.txt";
	/**
	 * This is the same file that outputFile names, relative to the working directory, so Diff
	 * compares the reference against the output just written.
	 */
	private final static String target = "./result.txt";
	
	private final static String EJianaHome = "./";
	
	/**
	 * The flag is static so the result set inside main is visible to test() after main returns.
	 */
	private static boolean isDirty = false;
	
	public void test() throws IOException {
		
		String args[] = new String[2];
		args[0] = inputFile;
		args[1] = outputFile;
		
		main(args);
		
		assertFalse(isDirty);
	}

	public static void main(String[] args) throws FileNotFoundException,
			IOException {

		BufferedReader br = FileUtil.getFileReader(inputFile);
		BufferedWriter bw = FileUtil.getFileWriter(outputFile);
		
		// If either file cannot be opened, main stops before tagging and diffing, and isDirty
		// keeps its previous value.
		if (null==br || null==bw) {
			return;
		}

		EJianaBuffer eb = new EJianaBuffer();
		PosTagger tagger = new PosTagger();

		tagger.init(EJianaHome);// 작업dir

		System.out.println("test started:");

		String out = null;

		for (String line = br.readLine(); line != null; line = br.readLine()) {
			line = line.trim();
			
			if (null==line) {
				break;
			}
			
			eb.init(line.toCharArray());
			tagger.analyze(eb);

			out = eb.toString();

			// 빈 결과일때 write 금지
			if (out != null) {
				// 출력 라인에 해당하는 문자열을 출력한다.
				bw.write("line   : \t" + line + "\r\n");
				bw.write(out);
			}

		}

		bw.flush();
		bw.close();
		br.close();

		System.out.println("test ended:");
		System.out.println("diff test started:");
		
		Diff diff = new Diff(source, target);
		// Diff.run returns true when any line differs, or when either file cannot be opened or
		// read.
		isDirty = diff.run();
		
		System.out.println("diff test ended:");
		
		if (!isDirty) {
			// A mismatched result.txt is kept for inspection.
			FileUtil.removeFile(outputFile);
		}
	}

}
