package com.seldatix.ejiana.util;

/**
 * Held by PosTagger and MakeCnlist, which only construct it: stems come from the lexicon's stem
 * codes (see LexiconDic and EJianaBuffer.addTerm).
 */
public class Stemmer {
}
