/*
 * Command-line builder that turns the text resources named by EJianaProps into binary
 * dictionaries. main takes the home directory and a type: SYMBOL, CORE, USER, CNOUN or ALL, in any
 * case. It runs each matching section in that order, so ALL builds the symbol map before the user
 * dictionary that loads it. getEntryCount supplies the line counts that size the hash
 * dictionaries.
 */
package com.seldatix.ejiana.dic;

import com.seldatix.dqdic.dic.DQHashDic;
import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.ejiana.tagger.EJianaProps;
import com.seldatix.ejiana.tagger.MakeCnlist;
import com.seldatix.ejiana.util.SymbolMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

public class DicCompiler {
    
    public static void main(String[] args) throws IOException {
        long time1 = System.currentTimeMillis();
        
        // Both arguments are required; an unrecognized type runs no section and only prints the
        // elapsed time.
        String eJianaHome = args[0];
        String dicType = args[1].toUpperCase();
        EJianaProps prop = new EJianaProps(eJianaHome);
        int entryCnt = 0;
        DQHashDic dic = null;
        
        if (dicType.equals("SYMBOL") || dicType.equals("ALL")) {
            String[] ags = {prop.SYMBOL_MAP_TXT, prop.SYMBOL_MAP};
            SymbolMap.main(ags);
            System.out.println("[eJiana]Symbol Map done.");
        }
        
        if (dicType.equals("CORE") || dicType.equals("ALL")) {
            // One slot per line of the lexicon text, blank lines included.
            entryCnt = getEntryCount(prop.LEXICON_TXT);        
            dic = new LexiconDic(entryCnt);
            ((LexiconDic)dic).regist(prop.LEXICON_TXT, " ");
            dic.writeTo(new BufferedOutputStream(new FileOutputStream(prop.LEXICON_DIC)));
            System.out.println("[eJiana]Lexicon Dictionary done.");
    
            // Training on the tab-delimited corpus yields the transition map, written as its own
            // dictionary, and the observation map used below.
            Training training = new Training();
            training.train(prop.TRAIN_TXT, "\t");
            Map map =  training.getTransitionProbMap();
            TransitionProbDic transProbDic = new TransitionProbDic();
            transProbDic.registDic(map);
            transProbDic.writeTo(new BufferedOutputStream(new FileOutputStream(prop.TRANSITION_DIC)));
            System.out.println("[eJiana]Transition Dictionary done.");
            
            map = training.getObservationProbMap();
            // The lexicon is read back from the file just written, given the observation
            // probabilities, compressed and written over the same file.
            LexiconDic lexiconDic = (LexiconDic)Transmitable.readFrom(new BufferedInputStream(new FileInputStream(prop.LEXICON_DIC)));
            lexiconDic.loadObsProb(map);
            lexiconDic.compress();
            lexiconDic.writeTo(new BufferedOutputStream(new FileOutputStream(prop.LEXICON_DIC)));
            System.out.println("[eJiana]Observation loaded to Lexicon dic done.");
        }
        
        if (dicType.equals("USER") || dicType.equals("ALL")) {
            DQUniUserDic udic = new DQUniUserDic();
            // The user noun list is read as MS949; a read error stops the build before the write.
            BufferedReader unounReader = new BufferedReader(new InputStreamReader(new FileInputStream(prop.UNOUN_TXT), "MS949"));
            boolean isRegisted = udic.regist(unounReader, eJianaHome);
            unounReader.close();
            if (!isRegisted)
                throw new IOException("[eJiana]Unoun Dictionary failed : " + prop.UNOUN_TXT);
            udic.writeTo(new BufferedOutputStream(new FileOutputStream(prop.UNOUN_DIC)));
            System.out.println("[eJiana]Unoun Dictionary done.");
        }
        if (dicType.equals("CNOUN") || dicType.equals("ALL")) {
            // Regenerates CNOUN_TXT2 from CNOUN_TXT1; the table is then sized from that file's
            // line count.
            MakeCnlist.makeCnList(eJianaHome, prop.CNOUN_TXT1, prop.CNOUN_TXT2);
            entryCnt = getEntryCount(prop.CNOUN_TXT2);
            DQUniCnDic cnDic = new DQUniCnDic(entryCnt);
            cnDic.regist(prop.CNOUN_TXT2, "\t");
            cnDic.writeTo(new BufferedOutputStream(new FileOutputStream(prop.CNOUN_DIC)));
            System.out.println("[eJiana]Cnoun Dictionary done.");
        }
        
        long time2 = System.currentTimeMillis();
        System.out.println("[eJiana]time : " + (time2 - time1));
    }
    
    /**
     * Counts lines using the platform default charset; an IOException is printed and yields 0,
     * which would give DQUniCnDic zero buckets.
     */
    public static int getEntryCount(String file) {
        int count = 0;
        BufferedReader br;
        try {
            br = new BufferedReader(new FileReader(file));
            
            while (br.readLine() != null)
                count++;
            br.close();
            
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        return count;
    }
    
}
