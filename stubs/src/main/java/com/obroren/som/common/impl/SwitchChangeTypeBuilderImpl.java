// Stand-in for the maker's SAN object model (com.obroren.som): reads the switch's change.xml.
package com.obroren.som.common.impl;

import com.obroren.som.common.SwitchChangeType;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class SwitchChangeTypeBuilderImpl
{
    public SwitchChangeType build(String xml)
        throws Exception
    {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(xml.trim())));
        SwitchChangeType change = new SwitchChangeType();
        change.switchType = doc.getElementsByTagName("switchType").item(0).getTextContent();
        change.changeCount = doc.getElementsByTagName("changeCount").item(0).getTextContent();
        return change;
    }
}
