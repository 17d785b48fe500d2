package test;

import com.seldatix.ejiana.dic.DicCompiler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Runs the programs the way a user does: dictionaries compiled from the shipped dicsrc, standard
 * input given and standard output read back.
 */
public class Programs {
	public interface Main {
		void run() throws Exception;
	}

	private static boolean rootCompiled = false;

	/**
	 * The repository root is the home that the drivers name ("." and "./").
	 */
	public static synchronized void compileRoot() throws Exception {
		if (!rootCompiled)
			out("", () -> DicCompiler.main(new String[] {".", "all"}));
		rootCompiled = true;
	}

	/**
	 * A new home holding a copy of dicsrc and an empty data folder, compiled with each type in turn.
	 */
	public static String home(String... types) throws Exception {
		File home = Files.createTempDirectory("ejiana").toFile();
		new File(home, "data").mkdir();
		File src = new File(home, "dicsrc");
		src.mkdir();
		for (File f : new File("dicsrc").listFiles())
			Files.copy(f.toPath(), new File(src, f.getName()).toPath());
		for (String type : types)
			out("", () -> DicCompiler.main(new String[] {home.getPath(), type}));
		return home.getPath();
	}

	public static String out(String stdin, Main main) throws Exception {
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(stdin.getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			main.run();
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return bytes.toString("UTF-8");
	}

	public static String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
	}

	public static String write(String text) throws Exception {
		File f = File.createTempFile("ejiana", ".txt");
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}
}
