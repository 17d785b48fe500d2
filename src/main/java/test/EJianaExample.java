/*
 * Runs an interactive loop that reads lines from standard input until end of input. It tags each
 * line with a tagger initialized with CN_FLAG and prints the result through printResult.
 * printResult lists each term with a position marker, its stem and its tag, then any additional
 * entries the analysis produced.
 */
package test;

import com.seldatix.ejiana.tagger.EJianaBuffer;
import com.seldatix.ejiana.tagger.EJianaConst;
import com.seldatix.ejiana.tagger.PosTagger;
import com.seldatix.ejiana.tagger.TagSet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class EJianaExample {
	public static void main(String args[]) throws IOException {
		String eJianaHome = "./";

		PosTagger tagger = new PosTagger();
		EJianaBuffer buffer = new EJianaBuffer();

		tagger.init(eJianaHome, EJianaConst.CN_FLAG);

		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		String line = "";
		System.out.print("입력 : ");
		// Input ends only at end of stream, so the loop runs until then; there is no quit word.
		while ((line = br.readLine()) != null) {
			buffer.init(line.toCharArray());
			tagger.analyze(buffer);
			
			printResult(buffer);

			System.out.print("입력 : ");
		}

		br.close();

	}

	/**
	 * The fields read here are parallel arrays filled by analyze, and only the first nTerm and
	 * nAdditional slots are valid.
	 */
	private static void printResult(EJianaBuffer buffer) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < buffer.nTerm; i++) {
			sb.append(new String(buffer.input, buffer.termStart[i], buffer.termLength[i]) + "\t");

			// This is an else-if, so a one-term line gets only BOS, unlike CorpusTest, which
			// prints both markers.
			if (i == 0) {
				sb.append("BOS");
			} else if (i == buffer.nTerm - 1) {
				sb.append("EOS");
			}

			sb.append("\t");
			// The stem comes from a separate stem array with its own offsets, not from input, and
			// is followed by a backslash and the tag name.
			sb.append(new String(buffer.stem, buffer.stemStart[i], buffer.stemLength[i]) + "\\");
			sb.append(TagSet.tagStrings[buffer.termTag[i]] + "\n");
		}

		if (buffer.nAdditional > 0) {
			sb.append("\n");
			sb.append("부가정보 : \n");
			for (int i = 0; i < buffer.nAdditional; i++) {
				// MFrom-MTo is the range of term indices the entry spans. Only TAG_COMP entries
				// get "comp" and a newline; others stay on one line.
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
