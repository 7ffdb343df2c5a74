package com.obroren.tm.xslt;

import com.obroren.som.zoning.ZoneServer;
import com.obroren.som.zoning.impl.ZoneServerBuilderImpl;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;

/**
 * Turns the text of the zone page into the ZoneServer XML that XSLTTransport unmarshals.
 */
public class ZoneXMLFormatter
{
    public static StringBuffer html2xml(String html)
        throws Exception
    {
        ZoneServer zoneServer = new ZoneServerBuilderImpl().build(html);
        StringWriter writer = new StringWriter();
        JAXBContext.newInstance(ZoneServer.class).createMarshaller().marshal(zoneServer, writer);
        return writer.getBuffer();
    }
}
