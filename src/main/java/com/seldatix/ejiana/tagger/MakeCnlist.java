/*
 * Builds a compound-noun list from a tab-separated dictionary whose lines hold an entry and a
 * value. Each entry is morpheme-analyzed with all option flags off. Every prefix of its morphemes,
 * joined by spaces, becomes a key, marked "1" when it covers the whole entry and "0" otherwise.
 * The merged keys are written out, one per line, in HashMap iteration order.
 */
package com.seldatix.ejiana.tagger;

import com.seldatix.ejiana.util.LiteTokenizer;
import com.seldatix.ejiana.util.Stemmer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MakeCnlist
{
	private static Stemmer stemmer = new Stemmer();
	
	/**
	 * This overload opens filename as a reader. If the file is missing it prints the stack trace
	 * and writes nothing.
	 */
	public static void makeCnList(String ejianaHome, String filename, String outfile)
	{
	    Reader in;
        try {
            in = new FileReader(filename);
            makeCnList(ejianaHome, in, outfile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
	}
    
	private static String getMorphChar(int i, EJianaBuffer ejb)
	{
		char[] morphChar = null;
		
		// A stem made of the single char '=' stands for the surface form itself, so the morpheme
		// text is taken from input instead of from the stem array.
		if(ejb.stemLength[i] == 1 && ejb.stem[ejb.stemStart[i]] == '=')
		{
		    morphChar = new char[ejb.termLength[i]];
		    System.arraycopy(ejb.input, ejb.termStart[i], morphChar, 0, ejb.termLength[i]);
		}else{
			morphChar = new char[ejb.stemLength[i]];
			System.arraycopy(ejb.stem, ejb.stemStart[i], morphChar, 0, ejb.stemLength[i]);
		}
		
		return new String(morphChar);
	}

	/**
	 * Returns the number of keys written. If an IOException occurs, it prints the trace and
	 * returns the count reached so far.
	 */
	public static int makeCnList(String ejianaHome, Reader txtDicReader, String outfile)
	{
		int writtenCount = 0;
		
		Map cnMap = new HashMap();
		
		PosTagger tagger = new PosTagger();
		// ALLOFF_FLAG turns off compound-noun handling, so entries are split into their individual
		// morphemes.
		tagger.init(ejianaHome, EJianaConst.ALLOFF_FLAG);

		EJianaBuffer ejb = new EJianaBuffer();

		try
		{
		    BufferedReader br = null;
		    if(txtDicReader instanceof BufferedReader) {
		        br = (BufferedReader)txtDicReader;
		    }else {
		        br = new BufferedReader(txtDicReader);
		    }
			
			BufferedWriter bw = new BufferedWriter(new FileWriter(outfile));
			
			String line;
			while((line = br.readLine()) != null)
			{
				if (line.trim().length() == 0) continue;//공백라인은 무시한다.
				if (line.charAt(0) == '#') continue;//#으로 시작하는 라인은 제외시킨다.
								
				LiteTokenizer lt = new LiteTokenizer(line, '\t');

				String entry = lt.nextToken();
				String value = lt.nextToken();
				
				// One buffer is reused for all lines, and init resets its counters for each entry.
				ejb.init(entry.toCharArray());
				tagger.analyze(ejb);
			
				int mCnt = ejb.nTerm;
				
				String key = "";
				String tag = "";
				
				for(int i = 0; i < mCnt; i++)
				{
					// Keys are built from the surface text of each morpheme, taken from the
					// original input, not from the stems.
					String stem = new String(ejb.input, ejb.termStart[i], ejb.termLength[i]);

					key += stem + " ";
					
					if(i == mCnt-1)
					    tag = "1";
					else
						tag = "0";
					
					// Example: an entry split into morphemes A and B yields key "A" tagged "0" and
					// key "A B" tagged "1". An existing key is replaced only while its val is "0",
					// so a full-entry record is never overwritten, and among duplicate full
					// entries the first one read is kept.
					CnEntry cnEntry = (CnEntry)cnMap.get(key.trim());
					
					if(cnEntry == null)
					{
						cnMap.put(key.trim(), new CnEntry(tag, value));
					}else
					{
						if(cnEntry.val.equals("0"))
						{
							cnMap.put(key.trim(), new CnEntry(tag, value));
						}
					}
				}//for
			}//while
			
			Set entries = cnMap.entrySet();
			Iterator iterator = entries.iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				bw.write((String)entry.getKey());
				
				// Prefix keys are written as key, tab, 0. Full entries also carry the stored value
				// after a second tab.
				if(((CnEntry)entry.getValue()).val.equals("0"))
				{
					bw.write("\t0\n");
				}
				else if(((CnEntry)entry.getValue()).val.equals("1"))
				{
					bw.write("\t1\t" + ((CnEntry)entry.getValue()).ocn + "\n");
				}
				writtenCount++;
			}
			
			br.close();
			bw.close();
		}catch(IOException e)
		{
			e.printStackTrace();
		}
		return writtenCount;
	}
	
	public static void main(String[] args)
	{
		// Arguments are the ejiana home, the input file and the output file, in that order.
		MakeCnlist.makeCnList(args[0], args[1], args[2]);
	}

}
