// Stand-in for the maker's common library (com.obroren.wtcommon): one HTTP request to the bound
// peer with Basic authorization.
package com.obroren.wtcommon.secsan;

import com.obroren.wtcommon.net.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;

public class SecureRequest
{
    private static final int TRIES = 3;

    private String m_page;

    private Hashtable m_headers;

    private String m_body;

    public SecureRequest(String page, Hashtable headers)
    {
        this(page, headers, null);
    }

    /**
     * A request with a body is sent as POST, one without as GET.
     */
    public SecureRequest(String page, Hashtable headers, String body)
    {
        m_page = page;
        m_headers = headers;
        m_body = body;
    }

    /**
     * Sends the page relative to context with the credential kept by SecureSANManager, trying up to
     * three times while the connection fails; status -1 means no try was answered.
     */
    public Response sendWithRetry(URL context)
    {
        for (int i = 0; i < TRIES; i++)
        {
            try
            {
                return send(context, SecureSANManager.getInstance().getCredential());
            }
            catch (IOException ex)
            {
                System.out.println("Try " + (i + 1) + " of " + m_page + " failed: " + ex);
            }
        }
        return new Response(-1, null);
    }

    Response send(URL context, String[] credential)
        throws IOException
    {
        HttpURLConnection conn = (HttpURLConnection)new URL(context, m_page).openConnection();
        Enumeration keys = m_headers.keys();
        while (keys.hasMoreElements())
        {
            String key = (String)keys.nextElement();
            conn.setRequestProperty(key, (String)m_headers.get(key));
        }
        if (credential != null)
        {
            String pair = credential[0] + ":" + credential[1];
            conn.setRequestProperty("Authorization",
                "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
        }
        if (m_body != null)
        {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(m_body.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        int status = conn.getResponseCode();
        String data = null;
        if (status == 200)
        {
            InputStream in = conn.getInputStream();
            data = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            in.close();
        }
        conn.disconnect();
        return new Response(status, data);
    }
}
