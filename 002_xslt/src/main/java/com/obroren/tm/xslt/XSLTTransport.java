/*
 * Fetches configuration pages from the peer named by SecureSANManager, turns them into JAXB
 * objects, and posts changes back to it as form data. For a read, the object type selects a list
 * of pages and a document name; the pages are joined into one stream, run through XSLTReader and
 * the document's .xsl stylesheet, and then unmarshalled. Zoning and change reads skip that path
 * and produce XML directly. For a write, doOperation either posts a zone buffer as it is, or
 * marshals the object, transforms it with the operation's stylesheet and posts the result. The
 * reply is parsed like a read, using the Response document. The arrays at the end are indexed in
 * parallel by object or operation type.
 */
package com.obroren.tm.xslt;

import com.obroren.tm.BaseTransport;
import com.obroren.wtcommon.net.Response;
import com.obroren.wtcommon.secsan.SecureRequest;
import com.obroren.wtcommon.secsan.SecureSANManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.xml.sax.InputSource;

public class XSLTTransport extends BaseTransport {

    /**
     * One JAXB context, unmarshaller and marshaller are built once and shared by every read and
     * post made through this instance.
     */
    private JAXBContext jc = null;
    private Unmarshaller unmarshaller = null;
    private Marshaller marshaller = null;

    private static String EXTENSION = ".xsl";

    /**
     * Each debug flag is a separate bit that is tested with &. The current debugLevel is
     * 0x01|0x10|0x20 = 0x31, so only the posted form data and the post responses are printed.
     */
    private final static int DEBUG_NONE = 0x01;
    private final static int DEBUG_GET_HTML = 0x02;
    private final static int DEBUG_GET_XML = 0x04;
    private final static int DEBUG_POST_XML = 0x08;
    private final static int DEBUG_POST_HTML = 0x10;
    private final static int DEBUG_POST_RESPONSE = 0x20;

    // Change debugLevel value to see different debug information
    private int debugLevel
        = DEBUG_NONE
            | DEBUG_POST_HTML
            | DEBUG_POST_RESPONSE;

    public XSLTTransport()
    {
        // Joins the package names with ':' to form the context path that JAXBContext.newInstance
        // expects, for example "com.obroren.som.common:com.obroren.som.fabric:...".
        StringBuffer packages = new StringBuffer(
        	PACKAGE_NAMES[0]);
        for (int i = 1; i < PACKAGE_NAMES.length; i++)
        	packages.append(":" + PACKAGE_NAMES[i]);

        try
        {
            jc = JAXBContext.newInstance( packages.toString() );
            unmarshaller = jc.createUnmarshaller();

            marshaller = jc.createMarshaller();
            marshaller.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );
        }
        catch (Exception ex)
        {
            // If the context cannot be built, the stack trace is printed and the JAXB fields stay
            // null.
            ex.printStackTrace();
        }
    }

    public Object getObject
    	(int objType) throws Exception
    {
    	// The start and complete listener calls bracket the fetch, and the finally block makes
    	// sure the complete call also runs when the fetch or the unmarshal throws.
    	super.setListenersToStart();
    	try
    	{
	        StreamSource source = getSource(objType, null);
	
	        // unmarshal the XML data we retrieved from the switch using XSLT
	        // and return it
	        return unmarshaller.unmarshal(source);
    	}
    	finally
    	{
    		super.setListenersToComplete();
    	}
    }

    public Object getObject
	(int objType, String nvattr) throws Exception
	{
	    	super.setListenersToStart();
	    	try
	    	{
		        // nvattr is added to the query of every page fetched for this type, but the zoning
		        // and change types do not use it.
		        StreamSource source = getSource(objType, nvattr);
		
		        // unmarshal the XML data we retrieved from the switch using XSLT
		        // and return it
		        return unmarshaller.unmarshal(source);
	    	}
	    	finally
	    	{
	    		super.setListenersToComplete();
	    	}
	}
    public Object doOperation
    	(Object object, int opType) throws Exception
    {
    	// zone updates are posted as a raw zone configuration buffer
    	if (opType == 1 || opType == 2)
    	{
        	super.setListenersToStart();
        	try {
        		StringBuffer zoneBuffer = (StringBuffer) object;
            	return doZoneUpdate(zoneBuffer, opType);
        	}
        	finally
        	{
        		super.setListenersToComplete();
        	}
    	}

    	super.setListenersToStart();
    	try
    	{
	        StringWriter strWriter = new StringWriter(  );
	        // The marshaller was created with formatted output, so the XML has one element per
	        // line before the namespace attributes are removed.
	        marshaller.marshal( object, strWriter );
	
	        // go from an XML object to an XML string.
	        String strippedXML = stripXMLNamespaces(strWriter.toString());
	
	        if ((debugLevel & DEBUG_POST_XML) != 0)
	            System.out.println(strippedXML);
	
	        // load the stylesheet for this operation
	        String docName = DOC_OPER_NAMES[opType];
	        // The stylesheet is named from DOC_OPER_NAMES, so opType 0 loads
	        // OperationSwitchRename.xsl from the class path.
	        String fName = docName + EXTENSION;
	
	        ClassLoader loader = XSLTTransport.class.getClassLoader();
	        String classUrl = loader.getResource(fName ).toString();
	        // The system ID is the resource URL up to the file name, for example ".../classes/"
	        // for ".../classes/OperationSwitchRename.xsl", so relative references in the
	        // stylesheet resolve next to it.
	        String sysId = classUrl.substring(0, classUrl.indexOf(fName ));
	        InputStream shStream = loader.getResourceAsStream(fName  );        	
	        StreamSource stylesource = new StreamSource(shStream);
	        stylesource.setSystemId(sysId);
	
	            TransformerFactory tFactory = TransformerFactory.newInstance();
	            Transformer transformer = tFactory.newTransformer(stylesource);
	            shStream.close();
	
	        InputSource inSource = new InputSource(new StringReader(strippedXML));
	        SAXSource saxSource = new SAXSource(inSource);
	        StringWriter swDataWriter = new StringWriter(  );
	        StreamResult result = new StreamResult( swDataWriter );
	        transformer.transform(saxSource, result);
	
	        // Transform our XML data to HTML
	        String strippedHTML = stripXMLNamespaces(swDataWriter.toString()).trim();
	        // Each line of the transformed output is trimmed, and the line breaks are kept.
	        strippedHTML = stripWhitespaces(strippedHTML);
	
	        StringBuffer htmlData = new StringBuffer();
	        // The whole transformed text becomes the value of one form field, for example
	        // "SwitchSetting=<url-encoded text>", which is posted to the page with the same index.
	        htmlData.append(
	        	OPER_KEYS[opType]
	        		+ "=" + URLEncoder.encode(strippedHTML));
	        if ((debugLevel & DEBUG_POST_HTML) != 0)
	            System.out.println(htmlData.toString());
	        return doHtmlPost(htmlData.toString(), OPER_HTML_PAGE[opType]);
    	}
    	finally
    	{
    		super.setListenersToComplete();
    	}
    }

    /**
     * Sends the zone buffer as the zonecfginfo field. Operation 1 adds saveonly=true and operation
     * 2 adds saveonly=false, and both are posted to gzoneinfo.htm.
     */
    private Object doZoneUpdate(StringBuffer zoneBuffer, int opType) 
    throws Exception
    {
    	// get the data from the buffer
    	
        String data = "zonecfginfo="
            + URLEncoder.encode(zoneBuffer.toString());

        // now indicate the type of update it is.
        if (opType == 1)
        	data += "&saveonly=" + URLEncoder.encode("true");
        else
            data += "&saveonly=" + URLEncoder.encode("false");

        if ((debugLevel & DEBUG_POST_HTML) != 0)
            System.out.println(data);

        return doHtmlPost(data, OPER_HTML_PAGE[opType]);
    }

    /**
     * Removes each xmlns="..." attribute together with the character just before it, usually a
     * space. After the match, the scan skips "xmlns=", the opening quote and two more characters,
     * and then continues past the next quote. For example, <a xmlns="wt:x"> becomes <a>. Prefixed
     * declarations such as xmlns:xsi do not contain "xmlns=" and are left alone.
     */
    private String stripXMLNamespaces(String orig)
    {
        StringBuffer result = new StringBuffer();

        int start = 0;
        
        // Remove document identifiers
        while (true)
        {
            int i = orig.indexOf("xmlns=", start);
            if (i == -1)
            	break;

            result.append(orig.substring(start, i-1));
            
            // make the new starting point after the in between quote.
            start = i + "xmlns=".length() + 3;
            
            // find the next quote
            i = orig.indexOf("\"", start);

            start = i + 1; // get the next index after the found quote
        }

        // write the rest of the buffer since there are no more matches
        result.append(orig.substring(start));

        return result.toString();
    }

    /**
     * Trims each line and joins the lines again with "\n", so indentation goes away but line
     * breaks stay.
     */
    private String stripWhitespaces(String orig)
    {
        StringBuffer stripped = new StringBuffer();

        String[] parts = orig.split("\n");
        
        stripped.append(parts[0].trim());
        for (int i = 1; i < parts.length; i++)
        {
        	stripped.append("\n");
        	stripped.append(parts[i].trim());
        }

        return stripped.toString();
    }

    /**
     * Posts the form data to the given page on the peer. A negative status is printed, but the
     * body is still parsed, using Response.xsl through XSLTReader with the root element Response.
     * Any exception is printed and null is returned.
     */
    private Object doHtmlPost(String htmlData, String htmlPage)
    {
        Object result = null;

        try
        {
            String peerName = SecureSANManager.getInstance().getPeerName();
            URL urlContext = new URL(peerName);
            Hashtable params = new Hashtable();
            params.put("Content-Type", "application/x-www-form-urlencoded");

            SecureRequest request = new SecureRequest(htmlPage, params, htmlData);
            Response response = request.sendWithRetry(urlContext);
            if (response.getStatus() < 0)
                System.out.println(
                    "ERROR: response=" + response.getStatus());

            if ((debugLevel & DEBUG_POST_RESPONSE) != 0)
                System.out.println(response.getData());

            StringReader strReader = new StringReader(response.getData());
            StreamSource source = getSource("Response", new BufferedReader(strReader));

            // unmarshal the XML data we retrieved from the switch using XSLT
        	result = unmarshaller.unmarshal(source);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
        return result;
    }

    /**
     * Feeds the text through XSLTReader, which raises SAX events under a root element named
     * docName, and through the stylesheet docName + ".xsl" loaded from the class path. The output
     * is buffered in full and returned as a fresh source for the unmarshaller. The system ID is
     * set as in doOperation so that relative stylesheet references resolve.
     */
    private StreamSource getSource(String docName, BufferedReader br)
        throws Exception
    {
        XSLTReader reader = new XSLTReader(docName);

        String fName = docName + EXTENSION;
        
        ClassLoader loader = XSLTTransport.class.getClassLoader();
        String classUrl = loader.getResource(fName ).toString();
        String sysId = classUrl.substring(0, classUrl.indexOf(fName ));

        // use jar file
        InputStream shStream = loader.getResourceAsStream(fName  );        	

        StreamSource stylesource = new StreamSource(shStream);
        stylesource.setSystemId(sysId);

        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = tFactory.newTransformer(stylesource);
        shStream.close();

        InputSource inputSource = new InputSource(br);
        SAXSource source = new SAXSource(reader, inputSource);

        StringWriter swDataWriter = new StringWriter(  );
        StreamResult result = new StreamResult( swDataWriter );
        transformer.transform( source, result );
        if ((debugLevel & DEBUG_GET_XML) != 0)
            System.out.println(swDataWriter.toString());
        StringReader swDataReader = new StringReader(swDataWriter.toString());
        return new StreamSource(swDataReader);
    }

    /**
     * Sends a form post in the same way as doHtmlPost, but the response is discarded and errors
     * are only printed.
     */
    private void doHtmlPostIgnoreResponse(String htmlData, String htmlPage)
    {
        try
        {
            String peerName = SecureSANManager.getInstance().getPeerName();
            URL urlContext = new URL(peerName);
            Hashtable params = new Hashtable();
            params.put("Content-Type", "application/x-www-form-urlencoded");
            SecureRequest request = new SecureRequest(htmlPage, params, htmlData);
            request.sendWithRetry(urlContext);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    private StreamSource getSource(int type, String nvattr) throws Exception
    {
        // type indexes HTML_INPUT_FILES and DOC_NAMES together. For example, type 2 fetches
        // NewSwitch.html and the events page and transforms them with Events.xsl.
        String[] htmlFiles = HTML_INPUT_FILES[type];
        if (htmlFiles == null)
            return null;

        // handle getting zone info from the switch
        if (type  == 6)
        {
            return getZoneSource(htmlFiles[0]);
        }

        // handle getting change info from the switch
        if (type  == 8)
        {
            return getChangeSource(htmlFiles[0]);
        }

        String peerName = SecureSANManager.getInstance().getPeerName();
        URL urlContext = new URL(peerName);

        Hashtable params = new Hashtable();
        params.put("Content-Type", "application/x-www-form-urlencoded");

        Vector isv = new Vector();

        // get the html pages that the info for this object resides in
        for (int i = 0; i < htmlFiles.length; i++)
        {
            // A page that neither the switch nor the bundled resources give fails the whole fetch.
            try
            {
                String htmlFile = htmlFiles[i];
                // nvattr is joined with '?' or '&' depending on whether the page already has a
                // query, so "/events.html?format=1&type=all" becomes
                // "/events.html?format=1&type=all&" + nvattr.
                if (nvattr != null)
                {
                	if (htmlFile.indexOf('?') == -1)
                        htmlFile += "?" + nvattr;
                	else
                        htmlFile += "&" + nvattr;
                }
            	
                SecureRequest request = new SecureRequest(htmlFile, params);
                Response response = request.sendWithRetry(urlContext);
                if ((debugLevel & DEBUG_GET_HTML) != 0)
                    System.out.println(response.getData());

                String s=response.getData();
                // When the response has no data, the same path, including any added query, is read
                // from bundled resources instead.
                if(s == null)
                {
                	s = getContentsFromJar(htmlFile);
                	
                }
                ByteArrayInputStream is
                	= new ByteArrayInputStream(s.getBytes("UTF-8"));
                isv.add(is);
            }
            catch (Exception ex)
            {
                if ((debugLevel & DEBUG_GET_HTML) != 0)
                {
                    ex.printStackTrace();
                    System.out.println("Filed to open stream to " + htmlFiles[i]);
                }
                throw ex;
            }
        }
         // The pages are read back to back in list order as one UTF-8 stream. XSLTReader picks the
         // marked blocks out of the combined text, so the stylesheet sees the data of every page
         // under one root element.
         SequenceInputStream sis = new SequenceInputStream(isv.elements());
        InputStreamReader isr = new InputStreamReader(sis, "UTF-8");

        BufferedReader br = new BufferedReader(isr);
        return getSource(DOC_NAMES[type], br);
    }

    private StreamSource getZoneSource(String htmlFile) throws Exception
    {
        String peerName = SecureSANManager.getInstance().getPeerName();
        URL urlContext = new URL(peerName);

        Hashtable params = new Hashtable();
        params.put("Content-Type", "application/x-www-form-urlencoded");

        // get the html pages that the zoning data for this object is on
        try
        {
            SecureRequest request = new SecureRequest(htmlFile, params);
            Response response = request.sendWithRetry(urlContext);
            if ((debugLevel & DEBUG_GET_HTML) != 0)
                System.out.println(response.getData());

            // The zone page's data goes through ZoneXMLFormatter.html2xml and is returned as the
            // source directly, with no XSLTReader or stylesheet step. Failures are rethrown after
            // the optional debug output.
            StringBuffer zoneXML
                = ZoneXMLFormatter.html2xml(response.getData());
            
            StringReader swDataReader = new StringReader(zoneXML.toString());
            return new StreamSource(swDataReader);
        }
        catch (Exception ex)
        {
            if ((debugLevel & DEBUG_GET_HTML) != 0)
            {
                ex.printStackTrace();
                System.out.println("Filed to open stream to " + htmlFile);
            }
            throw ex;
        }
    }

    /**
     * Reads the change data from the switch and replaces its SwitchChange
     * root tag with one carrying the expected namespaces.
     *
     * @param htmlFile
     * @return the change XML as a source, or null on failure
     * @throws Exception
     */
    private StreamSource getChangeSource(String htmlFile) throws Exception
    {
        String peerName = SecureSANManager.getInstance().getPeerName();
        URL urlContext = new URL(peerName);

        Hashtable params = new Hashtable();
        params.put("Content-Type", "application/x-www-form-urlencoded");

        // get the change data from the switch
        try
        {
            SecureRequest request = new SecureRequest(htmlFile, params);

            Response response = request.sendWithRetry(urlContext);
            // For example, "<SwitchChange a=\"1\"><x/>" keeps "<x/>" and gets the new root tag in
            // place of the old one, so the original tag's attributes are dropped.
            String changeData = response.getData();

            // Only the first SwitchChange start tag is replaced; a missing tag (start -1) throws
            // and returns null.
            int start = changeData.indexOf("<SwitchChange");
            int end = changeData.indexOf(">", start);

            StringBuffer changeDataXml = new StringBuffer();
            changeDataXml.append(changeData.substring(0, start));
            changeDataXml.append("<SwitchChange xmlns=\"wt:api:Common\" xmlns:jaxb=\"http://java.sun.com/xml/ns/jaxb\"");
            changeDataXml.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"wt:api:Common common.xsd\">");
            changeDataXml.append(changeData.substring(end + 1));

            StringReader swDataReader = new StringReader(changeDataXml.toString());
            return new StreamSource(swDataReader);
        }
        catch (Exception ex)
        {
            if ((debugLevel & DEBUG_GET_HTML) != 0)
            {
                ex.printStackTrace();
                System.out.println("Filed to open stream to " + htmlFile);
            }
            return null;
        }
    }
    /**
     * This method will be used to get contents of a file from Jar file
     * @param fName
     * @return the file contents, one line per newline
     */
    private String getContentsFromJar(String fName){
    	// Page paths start with '/', so this gives a class-path resource under com/obroren/tm.
    	fName = "/com/obroren/tm"+fName;
    	// Each line read is given back a "\n" ending, so any non-empty result ends with a newline.
    	String fileContents = null;
    	BufferedReader input = null;
    	StringBuffer sb = new StringBuffer();
    	try {
    		    	
            String line = null;
            input =  new BufferedReader( new InputStreamReader(XSLTTransport.class.getResourceAsStream(fName)) );
           

            while ( ( line = input.readLine()) != null){
            	sb.append(line+"\n");
            }
    	}catch (FileNotFoundException ex){
    		ex.printStackTrace();
    	}catch (IOException ex){

    	          ex.printStackTrace();
    	} finally {
    		  if (input != null) {
    		    try {
    		      input.close();
    		    }
    		    catch (Exception e) {}
    		  }
    	}
    	fileContents = sb.toString();
    	if ((debugLevel & DEBUG_GET_HTML) != 0){
    		System.out.println("fName :"+fName);
    		System.out.println(fileContents );    		
    	}
    	return fileContents;
    }

    /**
     * These packages make up the JAXB context path, and objects from any of them can be marshalled
     * or unmarshalled.
     */
    private static final String[] PACKAGE_NAMES =
	{
    		"com.obroren.som.common",
    		"com.obroren.som.fabric",
    		"com.obroren.som.events",
    		"com.obroren.som.fcns",
    		"com.obroren.som.firmware",
    		"com.obroren.som.user",
    		"com.obroren.som.zoning",
    		"com.obroren.som.chassis"
	};

    /**
     * Indexed by operation type. Only index 0 names a stylesheet; indexes 1 and 2 go through
     * doZoneUpdate and never read this entry.
     */
    private static final String[] DOC_OPER_NAMES =
        {
        "OperationSwitchRename",
        "",
        ""};

    private static final String[] OPER_KEYS =
        {
        "SwitchSetting",
        "",
        ""
        };

    /**
     * Page each operation posts to, indexed by operation type in parallel with DOC_OPER_NAMES and
     * OPER_KEYS.
     */
    private static final String[] OPER_HTML_PAGE =
        {
        "SwitchSetting.html",
        "gzoneinfo.htm",
        "gzoneinfo.htm",
        };
	
	/**
	 * Indexed by object type, in parallel with HTML_INPUT_FILES. Each name is both the XSLTReader
	 * root element and the stylesheet base name.
	 */
	private static final String[] DOC_NAMES =
	{
			"Fabric",
			"LocalSwitch",
			"Events",
			"Fcns",
			"Firmware",
			"UserAdmin",
			"Zoning",
			"Chassis",
			"Change",
			"Response",
	};

    /**
     * Pages fetched for each object type, in the order they are joined. For types 6 and 8, only
     * the first entry is used.
     */
    private static final String[][] HTML_INPUT_FILES =
        {
        {
            "/NewSwitch.html",
            "/FabricConfiguration.html",
            "/FabricInfo.html" },
        {
            "/switch.html",
            "/FabricConfiguration.html",
            "/configure.html",
            "/switchsetting.html",
            "/dynamicdata.html",
            "/SecInfo.html",
            "/NetworkConfig.html" },
        {
            "/NewSwitch.html",
            "/events.html?format=1&type=all"},
        {
            "/NewSwitch.html",
            "/nsinfo.htm?format=1&type=all" },
        {
            "/NewSwitch.html",
            "/FileXfer.html?fosversion=1",
            "/FileXfer.html?type=3"},
        {
            "/NewSwitch.html",
            "/UserAdmin.html?fosversion=1" },
        {
            "/gzoneinfo.htm" },
        {
            "/blade.html",
            "/switch.html" },
        {
            "/change.xml" },
        {
            "/gzoneinfo.htm" },
  };

}
