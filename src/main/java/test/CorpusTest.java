/*
 * Tags a text file one line at a time and writes one row per term to the output file. Each row
 * holds the term's surface text, a BOS or EOS marker, and its tag name, separated by tabs. The
 * tagger is initialized once, and the same buffer is reset for each line. The time printed at the
 * end covers only the reading, tagging and writing loop.
 */
package test;

import com.seldatix.ejiana.tagger.EJianaBuffer;
import com.seldatix.ejiana.tagger.PosTagger;
import com.seldatix.ejiana.tagger.TagSet;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class CorpusTest {
	public static void main(String args[]) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(args[0]));
		BufferedWriter bw = new BufferedWriter(new FileWriter(args[1]));
		String line = "";

		PosTagger tagger = new PosTagger();
		EJianaBuffer ejb = new EJianaBuffer();
		// The tagger must be initialized before the first analyze call.
		tagger.init(".");

		long time1 = System.currentTimeMillis();
		while ((line = br.readLine()) != null) {
			ejb.init(line.toCharArray());
			tagger.analyze(ejb);
			for (int i = 0; i < ejb.nTerm; i++) {
				bw.write(new String(ejb.input, ejb.termStart[i], ejb.termLength[i]));
				bw.write("\t");

				// The two marker checks are independent, so a line with a single term gets
				// "BOSEOS" in its marker column.
				if (i == 0)
					bw.write("BOS");

				if (i == ejb.nTerm - 1)
					bw.write("EOS");

				bw.write("\t");
				// termTag holds an index into TagSet.tagStrings.
				bw.write(TagSet.tagStrings[ejb.termTag[i]]);
				bw.write("\n");
			}
		}

		long time2 = System.currentTimeMillis();

		bw.close();
		br.close();

		System.out.println("분석시간 : " + (time2 - time1));

	}

}
