/*
 * Reads a whole file into one string, appending a newline after each line, and tags it as a single
 * input. It then prints the term table and additional entries in the same format as EJianaExample.
 * This exercises the tagger on one long multi-line buffer rather than on separate lines.
 */
package test;

import com.seldatix.ejiana.tagger.EJianaBuffer;
import com.seldatix.ejiana.tagger.EJianaConst;
import com.seldatix.ejiana.tagger.PosTagger;
import com.seldatix.ejiana.tagger.TagSet;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class KistiLongInputTest {

	public static void main(String args[]) throws IOException {
		String eJianaHome = "./";

		PosTagger tagger = new PosTagger();
		EJianaBuffer buffer = new EJianaBuffer();

		tagger.init(eJianaHome, EJianaConst.CN_FLAG);

		BufferedReader br = new BufferedReader(new FileReader(args[0]));
		String line = "";
		String input = "";
		while ((line = br.readLine()) != null) {
			// Re-adding "\n" keeps the line breaks that readLine strips, so the tagger sees the
			// original line structure.
			input += line + "\n";
		}
		br.close();

		System.out.println("input : " + input);

		buffer.init(input.toCharArray());
		tagger.analyze(buffer);

		printResult(buffer);
	}

	/**
	 * The fields read here are parallel arrays filled by analyze, and only the first nTerm and
	 * nAdditional slots are valid.
	 */
	private static void printResult(EJianaBuffer buffer) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < buffer.nTerm; i++) {
			sb.append(new String(buffer.input, buffer.termStart[i], buffer.termLength[i]) + "\t");

			// With else-if, a one-term input gets only BOS.
			if (i == 0) {
				sb.append("BOS");
			} else if (i == buffer.nTerm - 1) {
				sb.append("EOS");
			}

			sb.append("\t");
			// The stem comes from a separate stem array with its own offsets and is followed by a
			// backslash and the tag name.
			sb.append(new String(buffer.stem, buffer.stemStart[i], buffer.stemLength[i]) + "\\");
			sb.append(TagSet.tagStrings[buffer.termTag[i]] + "\n");
		}

		if (buffer.nAdditional > 0) {
			sb.append("\n");
			sb.append("부가정보 : \n");
			for (int i = 0; i < buffer.nAdditional; i++) {
				// MFrom-MTo is the span of term indices; only TAG_COMP entries get "comp" and a line
				// break.
				sb.append(new String(buffer.additional, buffer.additionalStart[i], buffer.additionalLength[i]) + "(" + buffer.additionalMFrom[i] + "-"
					+ buffer.additionalMTo[i] + ") ");

				if (buffer.additionalTag[i] == EJianaConst.TAG_COMP) {
					sb.append("comp\n");
				}
			}
		}

		System.out.println(sb);
	}

}
