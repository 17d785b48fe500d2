package com.seldatix.dqdic.transmitable;

import com.seldatix.dqdic.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An object that writes itself to a stream and reads itself back. writeTo puts the class name
 * before the serialized fields, so readFrom can make an object of the same class.
 */
public abstract class Transmitable {

	public abstract void serialize(OutputStream os) throws IOException;

	public abstract void deserialize(InputStream is) throws IOException;

	public abstract Transmitable getInstance();

	public abstract boolean isNull();

	/**
	 * Writes the header and the fields, then closes the stream.
	 */
	public void writeTo(OutputStream os) throws IOException {
		try {
			String name = getClass().getName();
			ByteUtil.writeInt(os, name.length());
			for (int i = 0; i < name.length(); i++)
				ByteUtil.writeChar(os, name.charAt(i));
			serialize(os);
		} finally {
			os.close();
		}
	}

	/**
	 * Reads the header from is itself, with no buffer of its own, so deserialize gets every byte
	 * after it. The stream is closed afterwards.
	 */
	public static Transmitable readFrom(InputStream is) throws IOException {
		try {
			char[] name = new char[ByteUtil.readInt(is)];
			for (int i = 0; i < name.length; i++)
				name[i] = ByteUtil.readChar(is);
			Transmitable t = (Transmitable) Class.forName(new String(name)).getDeclaredConstructor().newInstance();
			t.deserialize(is);
			return t;
		} catch (ReflectiveOperationException e) {
			throw new IOException("unknown class in stream", e);
		} finally {
			is.close();
		}
	}
}
