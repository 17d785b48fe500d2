/*
 * Measures tagging throughput over a directory. runDir walks the directory's direct entries, keeps
 * files whose absolute path ends with the encoding string, and calls runFile on each. runFile
 * reads the file with that same string as its charset and tags every tab-separated column from the
 * third onward. It returns the total characters tagged, which runDir prints with the elapsed time.
 * The analysis results themselves are discarded.
 */
package test;

import com.seldatix.ejiana.tagger.EJianaBuffer;
import com.seldatix.ejiana.tagger.EJianaConst;
import com.seldatix.ejiana.tagger.PosTagger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class EJianaFileTester 
{
	PosTagger tagger = new PosTagger();
	EJianaBuffer buffer = new EJianaBuffer();
	
	long startTime = 0;
	
	int totalSize = 0;
	
	public EJianaFileTester(String homeDir)
	{
		// The tagger and buffer are created when the object is built and shared by every runFile
		// call.
		tagger.init(homeDir, EJianaConst.CN_FLAG);
	}
	
	public void setStartTime()
	{
		startTime = System.currentTimeMillis();
	}
	
	public void runDir(String indir, String encoding) throws IOException 
	{
		// listFiles is not recursive, so subdirectories are skipped rather than walked.
		File[] flist = (new File(indir)).listFiles();
		for (int i = 0; i < flist.length; i++)
		{
			if (flist[i].isDirectory())
			{
				continue;
			}
			String fname = flist[i].getAbsolutePath();
			// The encoding string doubles as a filename suffix filter, so with "UTF8" only files
			// ending in "UTF8" are read.
			if (!fname.endsWith(encoding))
			{
				continue;
			}
			
			System.out.println(new StringBuffer().append("EJianaFileTester: runFile: infile = ").append(fname).toString());			
			long t1 = System.currentTimeMillis();
			
			int size = runFile(fname, encoding);
									
			long t2 = System.currentTimeMillis();
			
			System.out.println(new StringBuffer().append("size = ").append(size).append(", time = ").append(t2-t1).append("msec").toString());
		}
	}
	
	public int runFile(String infile, String encoding) throws IOException
	{
		int size = 0;
		
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(infile), encoding));
		
		while (true)
		{
			String line = br.readLine();
			if (line == null)
			{
				break;
			}
			
			String[] values = line.split("\t");
			// Lines with fewer than three tab-separated fields have nothing to tag and are
			// skipped; the first two columns are never tagged.
			if (values.length < 3)
			{
				continue;
			}
			
			for (int i = 2; i < values.length; i++)
			{
				buffer.init(values[i].toCharArray());
				tagger.analyze(buffer);
				// The size counts characters of the tagged columns only, not whole lines.
				size += values[i].length();
			}
		}
		br.close();
		
		return size;
	}
	
	public static void main(String[] args) throws IOException {
		EJianaFileTester tester = new EJianaFileTester("./");
		
		String srcDir = "\\\\nas.example\\NLP그룹\\10.프로젝트\\2013\\CLIENT-미래기술센싱\\Extract_Keyword\\TargetData\\US";
		// The first argument replaces the default source directory.
		if (args.length > 0)
			srcDir = args[0];
		long t1 = System.currentTimeMillis();
		
		// "UTF8" must also be a charset name that InputStreamReader accepts, because runFile
		// passes it to the reader.
		tester.runDir(srcDir, "UTF8");
		
		long t2 = System.currentTimeMillis();
		System.out.println(new StringBuffer().append("total time = ").append(t2-t1).append("msec").toString());
		
	}

}
