/*
 * Serializes a character sequence and an integer value as one record, implementing the
 * Transmitable read and write pair. serialize writes a length, then each char, then val, and
 * deserialize reads them back in that order. A null cn is written as length 0, and length 0 reads
 * back as null cn, so an empty array also comes back as null.
 */
package com.seldatix.ejiana.tagger;

import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CNInfo extends Transmitable
{

    public char[] cn;
    public int val;

    public String toString()
    {
        // With cn null, string concatenation prints "null", so the result is "null/" followed by
        // val.
        if (cn == null)
        {
            return cn + "/" + val;
        } else
        {
            return new String(cn) + "/" + val;
        }
    }

    public CNInfo()
    {
    }

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public void serialize(OutputStream os) throws IOException {
        int length = 0;
        if(cn != null) {
            length = cn.length;
        }
        ByteUtil.writeInt(os, length);
        for(int i = 0; i < length; i++) {
            ByteUtil.writeChar(os, cn[i]);
        }
        ByteUtil.writeInt(os, val);
    }

    @Override
    public void deserialize(InputStream in) throws IOException {
        int morphCnt = ByteUtil.readInt(in);
        // Length 0 skips the loop below entirely, so cn stays null and val is read next.
        if (morphCnt == 0) {
            cn = null;
        }else {
            cn = new char[morphCnt];
        }
        
        for (int i = 0; i < morphCnt; i++)
        {
            cn[i] = ByteUtil.readChar(in);
        }

        val = ByteUtil.readInt(in);
    }

    @Override
    public Transmitable getInstance() {
        return new CNInfo();
    }
}
