// Stand-in for the maker's common library (com.obroren.wtcommon): keeps the bound peer and the
// credential that the peer accepted.
package com.obroren.wtcommon.secsan;

import com.obroren.wtcommon.net.Response;

import java.net.URL;
import java.util.Hashtable;

public class SecureSANManager
{
    private static SecureSANManager m_instance = new SecureSANManager();

    private static String m_peerName = null;

    private String[] m_credential = null;

    public static void bindPeerName(String url)
    {
        m_peerName = url;
    }

    public static SecureSANManager getInstance()
    {
        return m_instance;
    }

    public String getPeerName()
    {
        return m_peerName;
    }

    String[] getCredential()
    {
        return m_credential;
    }

    /**
     * Sends one GET of the peer's "/" with the credential {user, password}, which is kept when the
     * peer answers 200.
     */
    public boolean verifyAuthen(String[] credential)
        throws Exception
    {
        Response response = new SecureRequest("/", new Hashtable()).send(new URL(m_peerName), credential);
        if (response.getStatus() != 200)
        {
            return false;
        }
        m_credential = credential;
        return true;
    }
}
