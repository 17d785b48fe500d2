/*
 * Command-line tagger with two modes. With only a home directory it reads standard input until end
 * of input or "quit", prints each analysis, and prints the input text covered by each additional
 * entry. With an input and an output file it writes each line followed by its analysis and reports
 * the elapsed time.
 */
package test;

import com.seldatix.ejiana.tagger.EJianaBuffer;
import com.seldatix.ejiana.tagger.EJianaConst;
import com.seldatix.ejiana.tagger.PosTagger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class EJianaTest {

	public static void main(String args[]) throws IOException {
		// The home directory alone reads standard input; with an input and an output file it tags
		// the file.
		if (args.length != 1 && args.length != 3) {
			System.out.println("usage :EJianaTest [eJianaHome] ([inFile] [outFile])");
			System.exit(0);
		}

		String eJianaHome = args[0];

		PosTagger tagger = new PosTagger();
		EJianaBuffer buffer = new EJianaBuffer();

		tagger.init(eJianaHome, EJianaConst.CN_FLAG);

		if (args.length == 1) {
			BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
			String line = "";
			System.out.print("입력 : ");
			// Typing "quit" stops the loop as well as end of input.
			while ((line = br.readLine()) != null && !line.equals("quit")) {
				buffer.init(line.toCharArray());
				tagger.analyze(buffer);
				System.out.println(buffer);
				
				if(buffer.nAdditional > 0){
					System.out.println("\n원문정보 :");
					
					for(int i=0; i < buffer.nAdditional; i++){
						// additionalMFrom and additionalMTo are term indices, so they are mapped
						// to character offsets through termStart and termLength. For example, from
						// 1 to 2 with termStart[1]=2, termStart[2]=5 and termLength[2]=3 gives
						// substring(2, 8).
						int startMorph = buffer.additionalMFrom[i];
						int endMorph = buffer.additionalMTo[i];
						
						int start = buffer.termStart[startMorph];
						int end = buffer.termStart[endMorph] + buffer.termLength[endMorph];
						
						// The offsets index line directly because the buffer was filled from
						// line.toCharArray().
						String comp = line.substring(start, end);
						System.out.println(comp);
					}					
				}
				System.out.print("입력 : ");
			}

			br.close();
		}
		else if (args.length == 3) {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(args[1])));
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(args[2])));
			String line = "";

			long time1 = System.currentTimeMillis();
			while ((line = br.readLine()) != null) {
				buffer.init(line.toCharArray());
				tagger.analyze(buffer);
				bw.write(line + "\n");
				// The buffer's string form is written as the analysis, right after the original
				// line.
				bw.write(buffer + "\n");
			}

			long time2 = System.currentTimeMillis();

			bw.close();
			br.close();

			System.out.println("시간 : " + (time2 - time1));
		}

	}

}
