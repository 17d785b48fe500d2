package test;

import com.seldatix.ejiana.util.FileUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 입력 받은 2개의 파일을 라인 단위로 비교한다.
 *
 */
public class Diff {
	
	private String sourceFileName = null;
	private String targetFileName = null;

	private BufferedReader sourceBR = null;
	private BufferedReader targetBR = null;
	
	/**
	 * 생성자
	 *
	 * @param source
	 * @param target
	 */
	public Diff(String source, String target) {
		
		//비교할 2개의 파일 이름을 멤버 변수에 저장한다.
		setInputFiles(source, target);

	}

	/**
	 * 검사를 시작한다.
	 *
	 */
	public boolean run() {
		
		// True is also returned when a file is missing or cannot be read, so only a false result
		// means the files match; errors go to stderr.
		boolean dirtyFlag = false;
		
		try {
			
			//입력받은 파일명으로 BufferedReader를 생성한다.
			loadFiles();
			
			//두 파일을 라인 단위로 비교한다.
			dirtyFlag = textDiff();
			
		} catch (FileNotFoundException e) {
			
			System.err.println("[diff] error: file is not found.");
			dirtyFlag = true;
			
		} catch (IOException e) {

			System.err.println("[diff] error: I/O error while reading file.");
			dirtyFlag = true;

		} finally {

			FileUtil.closeQuietly(sourceBR);
			FileUtil.closeQuietly(targetBR);
		}
		
		return dirtyFlag;
	}

	/**
	 * 파일명을 저장한다.
	 *
	 * @param source
	 * @param target
	 */
	private void setInputFiles(String source, String target) {
		
		this.sourceFileName = source;
		this.targetFileName = target;
	}
	
	/**
	 * 입력 파일을 BufferedReader로 읽는다.
	 *
	 */
	private void loadFiles() throws FileNotFoundException {
		
		sourceBR = new BufferedReader(new InputStreamReader(new FileInputStream(sourceFileName)));
		targetBR = new BufferedReader(new InputStreamReader(new FileInputStream(targetFileName)));
	}

	/**
	 * 두 파일의 같은 라인을 읽어서 비교한다.
	 *
	 * @throws IOException
	 */
	private boolean textDiff() throws IOException{
		
		boolean dirtyFlag = false;

		String source = null;
		String target = null;

		// Reported line numbers are zero-based, so a difference on the first line prints "line :
		// 0".
		int i = 0;
		
		// Both readers advance in step until both are exhausted. Every extra line in the longer
		// file is reported against a null line from the shorter one.
		while(true){
			
			source = sourceBR.readLine();
			target = targetBR.readLine();
			
			//두 파일의 읽은 라인이 모두 null이면 종료한다.
			if (source==null && target==null) {
				break;
			}

			//두 파일의 읽은 라인을 비교한다.
			if (!isLineSame(source, target)) {
								
				//문자열이 다른 경우 몇번째 라인에서 다른지 그 내용을 출력한다.
				dirtyFlag = true;
				System.out.println("line : " + i);
				System.out.println("A    : " + source);
				System.out.println("B    : " + target);
			}
			
			i++;
		}
		
		return dirtyFlag;
	}
	

	/**
	 * 두개의 문자열이 같은지 비교한다.
	 *
	 * @param source
	 * @param target
	 * @return
	 */
	private boolean isLineSame(String source, String target) {
		
		// Two nulls count as equal, though textDiff stops before that case; exactly one null means
		// one file ended early.
		if (null==source && null==target) {
			return true;
		}
		
		if (null==source || null==target) {
			return false;
		}
		
		if (source.equals(target)) {
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 프로그램 시작.
	 *
	 * @param args
	 * 		: 2개의 파일명
	 */
	public static void main(String[] args) {
		
		// Exactly two file names are required; otherwise usage is printed and nothing is compared.
		if (args==null || args.length!=2) {

			System.out.println("[diff] usage: [source file] [target file]");
			return;
		}

		Diff diff = new Diff(args[0], args[1]);
		
		// The result is discarded here, so differences show only in the printed lines.
		diff.run();
	}

}
