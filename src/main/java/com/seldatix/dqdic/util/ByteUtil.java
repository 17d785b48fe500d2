/*
 * Writes and reads ints, chars, bytes and floats as fixed-width big-endian bytes, one stream byte
 * at a time, so a reader must call the read methods in the same order the writer called the write
 * methods.
 */
package com.seldatix.dqdic.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Big-endian reads and writes of primitive values on plain streams. Reading past the end throws
 * EOFException.
 */
public class ByteUtil {

	public static void writeInt(OutputStream os, int v) throws IOException {
		os.write(v >>> 24);
		os.write(v >>> 16);
		os.write(v >>> 8);
		os.write(v);
	}

	public static int readInt(InputStream is) throws IOException {
		// The operands are evaluated left to right, so the first byte read is the high byte. The &
		// 0xFF stops sign extension: without it, a last byte of 0x80 would read as -128 and set
		// every upper bit.
		return (readByte(is) & 0xFF) << 24 | (readByte(is) & 0xFF) << 16 | (readByte(is) & 0xFF) << 8 | (readByte(is) & 0xFF);
	}

	public static void writeChar(OutputStream os, char c) throws IOException {
		os.write(c >>> 8);
		os.write(c);
	}

	public static char readChar(InputStream is) throws IOException {
		return (char) ((readByte(is) & 0xFF) << 8 | (readByte(is) & 0xFF));
	}

	public static void writeByte(OutputStream os, byte b) throws IOException {
		os.write(b);
	}

	public static byte readByte(InputStream is) throws IOException {
		int b = is.read();
		if (b == -1)
			throw new EOFException();
		return (byte) b;
	}

	public static void writeFloat(OutputStream os, float f) throws IOException {
		writeInt(os, Float.floatToIntBits(f));
	}

	public static float readFloat(InputStream is) throws IOException {
		return Float.intBitsToFloat(readInt(is));
	}
}
