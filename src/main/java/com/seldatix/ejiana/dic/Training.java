/*
 * Counts a tagged corpus and turns the counts into log probabilities for a tag-sequence model.
 * train runs doCount, which reads one word per line and fills tag counts, tag-to-tag transition
 * counts and word-tag counts. It then runs doProb, which divides each count by the count of its
 * conditioning tag and takes the natural log. The maps are never cleared, so a second train call
 * adds to the earlier counts.
 */
package com.seldatix.ejiana.dic;

import com.seldatix.ejiana.util.LiteTokenizer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class Training {
	/**
	 * Tag to occurrence count, including BOS and EOS; this gives the denominator of every
	 * probability.
	 */
	private Map posCntMap;
	/**
	 * Transition counts keyed NEXT|PREV, with the following tag first.
	 */
	private Map posTransCntMap;
	private Map posTransProbMap;
	/**
	 * Word and tag pair counts keyed WORD|TAG, with the word upper-cased.
	 */
	private Map obsCntMap;
	private Map obsProbMap;
	
	public Training(){
		posCntMap = new HashMap();
		posTransCntMap = new HashMap();
		posTransProbMap = new HashMap();
		obsCntMap = new HashMap();
		obsProbMap = new HashMap();
	}
	public void train(String fileName, String delim) throws IOException{
		doCount(fileName, delim);
		doProb();
	}
	
	/**
	 * For a key X|Y, where Y is taken after the first '|', the value is log(count of X|Y / count
	 * of Y). For example, NN|BOS seen 3 times with BOS counted 10 times gives log(0.3), about
	 * -1.20. Each Y is looked up in posCntMap, which doCount fills.
	 */
	private void doProb(){
		// 전이 확률 구하기.
		Set entrySet = posTransCntMap.entrySet();
		Iterator iterator = entrySet.iterator();
		while(iterator.hasNext()){
			Map.Entry entry = (Map.Entry)iterator.next();
			String							transition = (String)entry.getKey();
			int 							transitionCount = ((Integer)entry.getValue()).intValue();
			int idx = transition.indexOf('|');
			String pos = transition.substring(idx+1);
			int posCount = ((Integer)posCntMap.get(pos)).intValue();
			double prob = Math.log((double)(transitionCount) / posCount);
			posTransProbMap.put(transition, new Double(prob));
		}
		
		// 관측 확률 구하기.
		entrySet = obsCntMap.entrySet();
		iterator = entrySet.iterator();
		while(iterator.hasNext()){
			Map.Entry entry = (Map.Entry)iterator.next();
			String							observation = (String)entry.getKey();
			int 							observationCount = ((Integer)entry.getValue()).intValue();
			int idx = observation.indexOf('|');
			String pos = observation.substring(idx+1);
			int posCount = ((Integer)posCntMap.get(pos)).intValue();
			double prob = Math.log((double)(observationCount) / posCount); 
			obsProbMap.put(observation, new Double(prob));
		}	
	}
	
	/**
	 * Each line holds a word, a marker and a tag, split on the first char of delim. A BOS line
	 * counts a sentence and resets the previous tag to BOS, every line records the PREV-to-current
	 * transition, and an EOS line also records current-to-EOS. prevPos carries over between lines,
	 * so lines must come in sentence order.
	 */
	private void doCount(String fileName, String delim) throws IOException{
		BufferedReader br = new BufferedReader( new InputStreamReader( new FileInputStream( fileName), "MS949"));
		String line = "";
		
		String curPos = "";
		String prevPos = "";
		
		int sentenceCount = 0;
		while( (line = br.readLine()) != null){
			LiteTokenizer lt = new LiteTokenizer(line, delim.charAt(0));
			
			String word = lt.nextToken().toUpperCase();
			String bOrE = lt.nextToken();
			// 패턴일 경우 '|' 앞부분만 품사로 사용함.
			curPos = lt.nextToken();
			int idx = curPos.indexOf('|');
			if(idx != -1)
				curPos = curPos.substring(0,idx);
		
			if(bOrE.equals("BOS")){
				sentenceCount++;
				// BOS에 대한 pos, 전이 정보가 있어야 한다.
				addPosCnt("BOS");
				prevPos = "BOS";
			}
			
			// prevPos -> curPos 전이에 대한 카운트
			addPosTransCnt(curPos + "|" + prevPos);
			
			if(bOrE.equals("EOS")){
				addPosCnt("EOS");
				// curPos -> EOS
				addPosTransCnt("EOS|" + curPos);
			}
			
			// curPos -> nextPos로 변할 것이기 때문에
			// pos에 대한 카운팅을 수행
			addPosCnt(curPos);
			// 다음 전이를 위해 다시 설정함.
			prevPos = curPos;
			
			addObsCnt(word + "|" + curPos);
		}
		
		br.close();
		
		System.out.println("[eJiana]Trained " + sentenceCount + " sentences.");
	}
	
	/**
	 * Adds one to the key's count, starting at 1 when it is absent; addPosCnt and addPosTransCnt
	 * follow the same rule.
	 */
	private void addObsCnt(String obs){
		if(obsCntMap.containsKey(obs)){
			Integer cnt = (Integer)obsCntMap.get(obs);
            cnt = new Integer(cnt.intValue() + 1);
            obsCntMap.put(obs, cnt);
		}else{
			Integer cnt = new Integer(1);
			obsCntMap.put(obs, cnt);
		}
	}
	private void addPosCnt(String pos){
		if(posCntMap.containsKey(pos)){
			Integer cnt = (Integer)posCntMap.get(pos);
            cnt = new Integer(cnt.intValue() + 1);
            posCntMap.put(pos, cnt);
		}else{
			Integer cnt = new Integer(1);
			posCntMap.put(pos, cnt);
		}
	}
	private void addPosTransCnt(String posTrans){
		if(posTransCntMap.containsKey(posTrans)){
			Integer cnt = (Integer)posTransCntMap.get(posTrans);
            cnt = new Integer(cnt.intValue() + 1);
            posTransCntMap.put(posTrans, cnt);
		}else{
			Integer cnt = new Integer(1);
			posTransCntMap.put(posTrans, cnt);
		}
	}
	
	public void print(){
		System.out.println("Pos Count");
		printStrIntMap(posCntMap);
		
		System.out.println("\n\n\n");
		
		System.out.println("Pos Transition Count");
		printStrIntMap(posTransCntMap);
		
		System.out.println("\n\n\n");
		
		System.out.println("Observation Count");
		printStrIntMap(obsCntMap);
	}
	
	private void printStrIntMap(Map map){
		Set entrySet = map.entrySet();
		Iterator iterator = entrySet.iterator();
		while(iterator.hasNext()){
			Map.Entry entry = (Map.Entry)iterator.next();
			System.out.println(entry.getKey() + " : " + ((Integer)entry.getValue()).intValue());
		}
	}
	
	/**
	 * Returns the live map, with WORD|TAG keys and Double log values, the form
	 * LexiconDic.loadObsProb reads.
	 */
	public Map getObservationProbMap(){
		return obsProbMap;
	}
	
	/**
	 * Returns the live map, with NEXT|PREV keys and Double log values.
	 */
	public Map getTransitionProbMap(){
		return posTransProbMap;
	}
}
