// Stand-in for the maker's common library (com.obroren.wtcommon): a switch's answer to one request.
package com.obroren.wtcommon.net;

public class Response
{
    private int m_status;

    private String m_data;

    public Response(int status, String data)
    {
        m_status = status;
        m_data = data;
    }

    public int getStatus()
    {
        return m_status;
    }

    public String getData()
    {
        return m_data;
    }
}
