package com.seldatix.dqdic.dic;

import com.seldatix.dqdic.transmitable.Transmitable;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shares one instance of each dictionary file among its users. A dictionary is read on first use
 * and dropped when its last recorded user frees it.
 */
public class DicRepo {
	private static Map dics = new HashMap();
	private static Map users = new HashMap();

	public static synchronized Transmitable getDic(String path) {
		Transmitable dic = (Transmitable) dics.get(path);
		if (dic == null) {
			try {
				dic = read(path);
			} catch (IOException e) {
				throw new RuntimeException("[DicRepo] cannot read " + path, e);
			}
			dics.put(path, dic);
		}
		return dic;
	}

	private static Transmitable read(String path) throws IOException {
		return Transmitable.readFrom(new BufferedInputStream(new FileInputStream(path)));
	}

	public static synchronized void recordDic(String path, DicUser user) {
		List list = (List) users.get(path);
		if (list == null) {
			list = new ArrayList();
			users.put(path, list);
		}
		if (!list.contains(user))
			list.add(user);
	}

	public static synchronized void freeDic(String path, DicUser user) {
		List list = (List) users.get(path);
		if (list == null)
			return;
		list.remove(user);
		if (list.isEmpty()) {
			users.remove(path);
			dics.remove(path);
		}
	}

	/**
	 * Replaces the held instance with one read from the file again; false when it can't be read.
	 */
	static synchronized boolean reloadDic(String path) {
		try {
			dics.put(path, read(path));
			return true;
		} catch (IOException e) {
			System.err.println("[DicRepo] cannot read " + path + " : " + e.getMessage());
			return false;
		}
	}

	/**
	 * Reads every held dictionary again, then lets every recorded user take the new ones.
	 */
	public static synchronized void changeAllDic() {
		Iterator it = new ArrayList(dics.keySet()).iterator();
		while (it.hasNext())
			reloadDic((String) it.next());

		Set all = new LinkedHashSet();
		it = users.values().iterator();
		while (it.hasNext())
			all.addAll((List) it.next());
		it = all.iterator();
		while (it.hasNext())
			((DicUser) it.next()).reloadDics();
	}
}
