/*
 * Fetches the pages behind an object type from the peer held by SecureSANManager and passes their
 * combined text to HTMLUnMarshaller. Each type code is a row index into HTML_INPUT_FILES, and
 * getSource requests that row's pages in order, optionally adding a name-value string to each
 * query. Both getObject overloads run the fetch and unmarshal between the base class's start and
 * complete listener calls. The main method fetches one type and prints the parsed blocks.
 */
package com.obroren.tm.http;

import com.obroren.tm.BaseTransport;
import com.obroren.wtcommon.net.Response;
import com.obroren.wtcommon.secsan.SecureRequest;
import com.obroren.wtcommon.secsan.SecureSANManager;
import com.obroren.wtcommon.secsan.WLHtmlParser;

import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HTTPTransport extends BaseTransport
{


    // 0, Switch Info, NewSwitch.html, FabricConfiguration.html, FabricInfo.html
    // 1, Switch Stats, switch.html, FabricConfiguration.html, configure.html, switchsetting.html, dynamicdata.html, SecInfo.html, NetworkConfig.html
    // 2, Events, NewSwitch.html, events.html,
    // 3, Name Server Info, NewSwitch.html, nsinfo.htm
    // 4, File Scans, NewSwitch.html, FileXfer.html, FileXfer.html-2 (Two times for fcimport & fcexport file lists)
    // 5, User Info, NewSwitch.html, UserAdmin.html
    // 6, Server Zoning, gzoneinfo.htm
    // 7, Card Info, blade.html,switch.html
    // 8, Switch Change, Switch type detecting (blade, fixed).
    // 9, Zone Scan, gzoneinfo.htm
    private static final String[][] HTML_INPUT_FILES = {{"/NewSwitch.html",
            "/FabricConfiguration.html",
            "/FabricInfo.html"}, {"/switch.html",
            "/FabricConfiguration.html",
            "/configure.html",
            "/switchsetting.html",
            "/dynamicdata.html",
            "/SecInfo.html",
            "/NetworkConfig.html"}, {"/NewSwitch.html",
            "/events.html?format=1&type=all"}, {"/NewSwitch.html",
            "/nsinfo.htm?format=1&type=all"}, {"/NewSwitch.html",
            "/FileXfer.html?fosversion=1",
            "/FileXfer.html?type=3"}, {"/NewSwitch.html",
            "/UserAdmin.html?fosversion=1"}, {"/gzoneinfo.htm"}, // ?nvAttrs
            {"/blade.html", "/switch.html"}, {"/change.xml"}, {"/gzoneinfo.htm" // ?nvAttrs
            }                                                };

    public HTTPTransport()
    {
        super();
    }

    /**
     * Fetches and unmarshals the object of the given type.
     * 
     * @param objType
     *            Type of the object to build
     * @return Object
     */
    @Override
    public Object getObject(int objType)
            throws Exception
    {
        Object object = null;
        // Listeners are told the fetch has started before any request is made. The finally block
        // reports completion even when getSource or unmarshal throws, so every start is matched by
        // a complete.
        super.setListenersToStart();
        try
        {
            // Passes no extra attributes, so pages are requested exactly as listed in the table.
            StringBuffer source = getSource(objType,null);
            object =  HTMLUnMarshaller.unmarshal(objType, source);
        }
        finally
        {
            super.setListenersToComplete();
        }
        return object;
    }
    /**
     * @param nvattr java.lang.String
     * @see com.obroren.tm.Transport#getObject(int, java.lang.String)
     */
    @Override
    public Object getObject(int objType, String nvattr)
            throws Exception
    {
        Object object=null;
        super.setListenersToStart();
        try
        {
        // nvattr is appended to each page request; null behaves like the one-argument overload.
        StringBuffer source = getSource(objType,nvattr);
        object = HTMLUnMarshaller.unmarshal(objType, source);
        }
        finally
        {
            super.setListenersToComplete();
        }
        return object;
    }

    private StringBuffer getSource(int type,String nvattr)
            throws Exception
    {
        // The type indexes the table directly, so it must lie between 0 and 9; for example, type 7
        // yields blade.html, then switch.html.
        String[] htmlFiles = HTML_INPUT_FILES[type];

        if (htmlFiles == null)
        {
            return null;
        }

        // The peer name held by SecureSANManager becomes the URL context that every request is
        // sent with; it must parse as a URL or the constructor throws MalformedURLException.
        String peerName = SecureSANManager.getInstance().getPeerName();
        URL urlContext = new URL(peerName);
        Hashtable params = new Hashtable();
        // The same header table goes with every request in the loop.
        params.put("Content-Type", "application/x-www-form-urlencoded");
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < htmlFiles.length; i++)
        {
            try
            {
                String htmlFile=htmlFiles[i];
                // With nvattr "a=1", /gzoneinfo.htm becomes /gzoneinfo.htm?a=1, while
                // /events.html?format=1&type=all, which already has a query, gets &a=1 added.
                if(nvattr!=null)
                {
                    if(htmlFile.indexOf('?')==-1)
                    {
                        htmlFile = htmlFile+"?"+nvattr;
                    }
                    else
                    {
                        htmlFile = htmlFile+"&"+nvattr;
                    }
                }
                SecureRequest request = new SecureRequest(htmlFile,params);
                Response response = request.sendWithRetry(urlContext);
                // A negative status counts as no reply and aborts the whole fetch rather than
                // skipping the page.
                if (response.getStatus() < 0)
                {
                    throw new IOException("No answer from " + htmlFile);
                }
                String text = response.getData();
                // A null body is skipped. Each non-null body is followed by CRLF, so the pages sit
                // one after another in the buffer in table order.
                if (text != null)
                {
                    buff.append(text).append("\r\n");
                }

            }
            catch (Exception ex)
            {
                // Any failure is logged with the table entry, not the path with nvattr added, and
                // then rethrown. Remaining pages are not requested and no partial buffer is
                // returned.
                ex.printStackTrace();
                System.out.println("Failed to open stream to "
                        + htmlFiles[i]);
                throw ex;
            }
        }
        return buff;
    }

    public static void main(String[] args)
            throws Exception
    {
        URL url = new URL(args.length > 0 ? args[0] : "http://10.32.151.194");
        // Binds the peer name and authenticates before any request is made.
        SecureSANManager.bindPeerName(url.toString());
        SecureSANManager smgr = SecureSANManager.getInstance();
        String[] credential = new String[]
        { "admin", "PASSWORD" };
        smgr.verifyAuthen(credential);
        try
        {
            HTTPTransport transport = new HTTPTransport();
            // Only type 6 is exercised; its page is fetched once through getObject and again
            // through getSource for printing.
            for(int i=6;i<=6;i++)
            {
                System.out.println("TYPE:"+i);
                transport.getObject(i, null);
                StringBuffer data = transport.getSource(i, null);
                // Parses the raw text into a list of block maps, then prints each block's BLOCK_ID
                // followed by all of its key-value pairs.
                List blocks = WLHtmlParser.parse(data.toString());
                System.out.println("Printing the output");
                Iterator iter = blocks.iterator();
                while(iter.hasNext())
                {
                    Map m = (Map)iter.next();
                    System.out.println("BLOCK="+m.get("BLOCK_ID"));
                    Set ks = m.keySet();
                    Iterator it = ks.iterator();
                    while(it.hasNext())
                    {
                        Object object = it.next();
                        System.out.println(object+"="+m.get(object));
                    }
                    System.out.println("**************************");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
