// Stand-in for the maker's common library (com.obroren.wtcommon): reads the sections of a switch
// page, "--BEGIN NAME [n]" ... "--END" with one name=value a line.
package com.obroren.wtcommon.secsan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WLHtmlParser
{
    /**
     * Maps each section's key, the text after "--BEGIN ", to a map of its fields, in page order; a
     * repeated key keeps its first section.
     */
    public static Map parseOrdered(String text)
    {
        Map sections = new LinkedHashMap();
        Map fields = null;
        String[] lines = text.split("\r?\n");
        for (int i = 0; i < lines.length; i++)
        {
            String line = lines[i].trim();
            if (line.startsWith("--BEGIN "))
            {
                String key = line.substring("--BEGIN ".length()).trim();
                fields = new LinkedHashMap();
                if (!sections.containsKey(key))
                {
                    sections.put(key, fields);
                }
            }
            else if (line.startsWith("--END"))
            {
                fields = null;
            }
            else if (fields != null && line.indexOf('=') > 0)
            {
                int eq = line.indexOf('=');
                fields.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
        return sections;
    }

    /**
     * The sections of parseOrdered as a list, each map also holding its key as BLOCK_ID.
     */
    public static List parse(String text)
    {
        List blocks = new ArrayList();
        Iterator it = parseOrdered(text).entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry entry = (Map.Entry)it.next();
            Map block = new LinkedHashMap();
            block.put("BLOCK_ID", entry.getKey());
            block.putAll((Map)entry.getValue());
            blocks.add(block);
        }
        return blocks;
    }
}
