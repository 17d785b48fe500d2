package com.seldatix.ejiana.dic;

import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.ejiana.tagger.EJianaConst;
import com.seldatix.ejiana.tagger.TagSet;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 전이확률 데이터 사전을 생성한다.<br>

 */
public class TransitionProbDic extends Transmitable
{
	/**
	 * One slot per ordered tag pair: the two tag numbers are packed into a 16-bit key, 8 bits
	 * each, giving 65536 entries.
	 */
	double[] probs = new double[0xFFFF+1];

	public TransitionProbDic()
	{
		for (int i = 0; i < probs.length; i++)
		{
			// Every pair starts at MIN_PROB (-21.5), so a pair never seen in training reads as the
			// lowest log probability.
			probs[i] = EJianaConst.MIN_PROB;
		}
	}

	/**
	 * 전이확률 사전을 구성한다.
	 * 
	 * @param trainFileName
	 * @return
	 */
	public boolean regist(String trainFileName, String delim)
	{
		try
		{
			Training training = new Training();
			training.train(trainFileName, delim);
			Map map = training.getTransitionProbMap();
			registDic(map);

			return true;
		} catch (IOException e)
		{
			return false;
		}
	}

	/**
	 * 전이확률 Map을 확률사전으로 만든다.
	 * 
	 * @param probMap
	 * @return
	 */
	public boolean registDic(Map probMap)
	{
		Set entrySet = probMap.entrySet();
		Iterator iterator = entrySet.iterator();
		while (iterator.hasNext())
		{
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			double val = ((Double) entry.getValue()).doubleValue();
			addDic(key, val);
		}
		return true;
	}

	private void addDic(String key, double value)
	{
		// The key must contain '|'; without it indexOf returns -1 and substring throws.
		int idx = key.indexOf('|');
		int pos1 = TagSet.getTagNum(key.substring(0, idx));
		int pos2 = TagSet.getTagNum(key.substring(idx + 1));
		// The first tag goes in the high byte and the second in the low byte, e.g. tags 3 and 5
		// give 0x0305 = 773; tag numbers must be below 256 or keys overlap.
		int keyInt = pos1 << 8;
		keyInt |= pos2;

		probs[keyInt] = value;
	}

	public static void main(String[] args)
	{

	}

	/**
	 * 두 태그간 전이확률을 조회한다.
	 * 
	 * @param pos1
	 * @param pos2
	 * @return 두 태그간 전이확률(log). 만약 두 태그간 전이확률이 없을 경우는 -21.5를 전이확률로 간주함.
	 *         최대값은 항상 -0.1이므로, 이값보다 큰 값이 나올수 없음.
	 */
	public double search(int pos1, int pos2) {
		// The packing here is reversed: pos2 takes the high byte, so search(a, b) reads the value
		// stored for key "b|a".
		int keyInt = pos2 << 8;
		keyInt |= pos1;

		return probs[keyInt];
	}
	
	public void serialize(OutputStream os) throws IOException {
		for (int i = 0; i < 0xFFFF + 1; i++)
		{
			// Fixed count of 65536 values with no header; each is narrowed from double to a 4-byte
			// float.
			ByteUtil.writeFloat(os, (float)probs[i]);
		}

		os.flush();		
	}

	public void deserialize(InputStream inputStream) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(inputStream);
		for (int i = 0; i < 0xFFFF + 1; i++)
		{
			// Must be a stream written by serialize: exactly 65536 floats in slot order.
			probs[i] = ByteUtil.readFloat(bis);
		}		
	}

	@Override
	public Transmitable getInstance() {
		return new TransitionProbDic();
	}

	@Override
	public boolean isNull() {
		return false;
	}
}
