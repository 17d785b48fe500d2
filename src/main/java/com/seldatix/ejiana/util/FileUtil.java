/*
 * Static helpers for file I/O. They open buffered readers and writers, list a directory's entries
 * as bare names or as folder-prefixed paths, delete or rename files, sort a file's lines in place,
 * close streams quietly and swap a filename's extension. The listing helpers return null when the
 * path is not a directory. removeFolder builds on getFileListFull and removeFiles.
 */
package com.seldatix.ejiana.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtil {
	public static BufferedReader getFileReader(String filename)
		throws FileNotFoundException 
	{
		// Overloads that take no encoding use the platform default charset, and the caller must
		// close the reader.
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
		
		return br;
	}

	public static BufferedReader getFileReader(String filename, String encoding)
		throws FileNotFoundException, UnsupportedEncodingException
	{
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename), encoding));		
		
		return br;
	}

	public static BufferedReader getFileReader(File file)
		throws FileNotFoundException, UnsupportedEncodingException
	{
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
		
		return br;
	}

	public static BufferedWriter getFileWriter(String filename)
		throws FileNotFoundException 
	{
		// FileOutputStream creates the file, or truncates an existing one, before anything is
		// written.
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename)));
		
		return bw;
	}

	
	public static BufferedWriter getFileWriter(String filename, String encoding)
		throws FileNotFoundException, UnsupportedEncodingException 
	{
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), encoding));
		
		return bw;
	}

	public static BufferedWriter getFileWriter(File file)
		throws FileNotFoundException 
	{
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
		
		return bw;
	}

	public static String[] getFileList(String directory) {
		File file = new File(directory);
		if(file.isDirectory()) {
			// Returns bare entry names with no folder prefix.
			return file.list();
		}
		else {
			return null;
		}
	}

	public static String[] getFileListFull(String folder) {
		File file = new File(folder); 
		if(!file.isDirectory()) {
			return null;
		}

		String[] files = file.list();

		int j=files.length;
		for(int i=0; i<j; i++) {
			// Example: folder "data" and entry "a.txt" give "data/a.txt", and the separator is
			// always '/'.
			files[i] = new StringBuffer(folder).append("/").append(files[i]).toString();
		}

		return files;
	}

	public static String[] getFileListFullOnlyFile(String folder) {
		File file = new File(folder); 
		if(!file.isDirectory()) {
			return null;
		}

		// Starts at capacity 2 and doubles as regular files are found.
		MyStringBuffer msb = new MyStringBuffer(2);
		String[] files = file.list();

		String filename;
		int j=files.length;
		for(int i=0; i<j; i++) {
			filename = new StringBuffer(folder).append("/").append(files[i]).toString();
			if(new File(filename).isFile())
				msb.append(filename);
		}

		// Returns null rather than an empty array when the folder holds no regular files, because
		// toArray returns null on zero entries.
		return msb.toArray();
	}

	public static void removeFolder(String folderName) {
		File file = new File(folderName);
		if(!file.exists())
			return;

		// Only the entries directly inside the folder are deleted, each delete result is ignored,
		// and the folder itself stays in place.
		String[] str = getFileListFull(folderName);
		removeFiles(str);
	}

	public static void removeFiles(String[] files) {
		if(files == null)
			return;

		int j=files.length;
		for(int i=0; i<j; i++) {
			removeFile(files[i]);
		}
	}

	public static boolean removeFile(String filename) {
		File file = new File(filename);
		return file.delete();
	}

	public static boolean renameFile(String oldFile, String newFile) {
		File old = new File(oldFile);
		return old.renameTo(new File(newFile));
	}

	/**
	 * 파일을 소팅한후, 다시 재기록한다. 사용상의 주의 : '메모리를 매우 많이 씀'
	 */
	public static void sortFile(String filename) throws IOException {
		BufferedReader br = getFileReader(filename);

		// The whole file is held in memory as one String per line.
		List list = new ArrayList();
		String line = null;
		while((line = br.readLine()) != null) {
			list.add(line);
		}
		br.close();

		// Natural String order, which compares UTF-16 code units, so "B" sorts before "a".
		Collections.sort(list);

		// The file is reopened only after the reader is closed, and opening the writer truncates
		// it before the sorted lines go back.
		BufferedWriter bw = getFileWriter(filename);
		line = null;
		int j=list.size();
		for(int i=0; i<j; i++) {
			bw.write((String)list.get(i));
			// Every line ends with '\n' whatever terminator it had, and a missing final newline is
			// added.
			bw.write('\n');
		}
		bw.flush();
		bw.close();
	}

	/**
	 * Closes c unless it is null; a failure to close is ignored.
	 */
	public static void closeQuietly(Closeable c) {
		try {
			if (c != null) c.close();
		} catch (IOException e) {
			// nothing more to do if closing fails
		}
	}

	public static String exchangeExt(String filename, String ext) {
		int idx = filename.lastIndexOf('.');
		// "a.txt" with "csv" gives "a.csv". Both "a." and "a" come back unchanged.
		if(idx < 0 || idx == filename.length()-1)
			return filename;
		else 
			return new StringBuffer(filename.substring(0, idx+1)).append(ext).toString();
	}
}
