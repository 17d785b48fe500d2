package com.seldatix.dqdic.dic;

/**
 * Something that holds dictionaries from DicRepo and takes them again after a reload.
 */
public abstract class DicUser {

	/**
	 * Fetches the dictionaries again from DicRepo.
	 */
	protected abstract void reloadDics();

	/**
	 * Reads the file again into DicRepo, then lets this user take the new dictionary. False when
	 * the file can't be read; the old dictionary then stays.
	 */
	public boolean reloadDic(String dicPath) {
		if (!DicRepo.reloadDic(dicPath))
			return false;
		reloadDics();
		return true;
	}
}
