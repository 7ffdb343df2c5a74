package com.obroren.tm.xslt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obroren.som.common.Response;
import com.obroren.som.fabric.LocalSwitch;
import com.obroren.tm.Transport;
import com.obroren.tm.TransportFactory;
import com.obroren.wtcommon.secsan.SecureSANManager;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SwitchStandIn;

public class XSLTTransportTest
{
    private static HttpServer s_switch;

    private static XSLTTransport s_xslt;

    private static Marshaller s_marshaller;

    /**
     * Serves only as the reference whose XML each XSLT result is compared against.
     */
    private final Transport m_http = TransportFactory.getInstance().getTransport(TransportFactory.TYPE_HTTP);

    @BeforeClass
    public static void startSwitch()
        throws Exception
    {
        s_switch = SwitchStandIn.start(0, "../stubs/switch", "admin", "PASSWORD");
        SecureSANManager.bindPeerName("http://localhost:" + s_switch.getAddress().getPort());
        assertTrue(SecureSANManager.getInstance().verifyAuthen(new String[] {"admin", "PASSWORD"}));
        s_xslt = new XSLTTransport();
        // One context spans all the model packages, so xml can marshal any object type that either
        // transport returns.
        s_marshaller = JAXBContext.newInstance("com.obroren.som.common:com.obroren.som.fabric:"
            + "com.obroren.som.events:com.obroren.som.fcns:com.obroren.som.firmware:com.obroren.som.user:"
            + "com.obroren.som.zoning:com.obroren.som.chassis").createMarshaller();
    }

    @AfterClass
    public static void stopSwitch()
    {
        s_switch.stop(0);
    }

    private static String xml(Object object)
        throws Exception
    {
        StringWriter writer = new StringWriter();
        s_marshaller.marshal(object, writer);
        return writer.toString();
    }

    /**
     * Gives what the stand-in printed while the object was posted, then the object's XML.
     */
    private static String post(Object object, int opType)
        throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream caught = new ByteArrayOutputStream();
        System.setOut(new PrintStream(caught, true));
        try
        {
            // The response is marshalled while output is still captured, and the captured request
            // lines are placed ahead of the response XML.
            String response = xml(s_xslt.doOperation(object, opType));
            return caught + response;
        }
        finally
        {
            System.setOut(out);
        }
    }

    @Test
    public void zoneServerAndSwitchChangeAsHttpGivesThem()
        throws Exception
    {
        // Types 6 and 8 are checked here. The loop below covers all the other types.
        assertEquals(xml(m_http.getObject(6)), xml(s_xslt.getObject(6)));
        assertEquals(xml(m_http.getObject(8)), xml(s_xslt.getObject(8)));
    }

    @Test
    public void everyStylesheetTypeAsHttpGivesIt()
        throws Exception
    {
        // Covers every type from 0 to 9 except 6 and 8.
        int[] types = {0, 1, 2, 3, 4, 5, 7, 9};
        for (int i = 0; i < types.length; i++)
        {
            assertEquals("type " + types[i], xml(m_http.getObject(types[i])), xml(s_xslt.getObject(types[i])));
        }
    }

    @Test
    public void renamePostsTheSwitchSettingAndReadsTheResponse()
        throws Exception
    {
        LocalSwitch localSwitch = (LocalSwitch)s_xslt.getObject(1);
        localSwitch.name = "sw99";
        // opType 0 on a LocalSwitch posts, to SwitchSetting.html, a SWITCH section that holds only
        // the edited name. The form field is SwitchSetting.
        String out = post(localSwitch, 0);
        assertTrue(out, out.contains("POST /SwitchSetting.html\nSwitchSetting=--BEGIN SWITCH\nname=sw99\n--END\n"));
        assertTrue(out, out.contains("<statusReason>Switch name changed</statusReason>"));
    }

    @Test
    public void zoneUpdatesPostTheZoneTextToSaveOnlyOrNot()
        throws Exception
    {
        // opTypes 1 and 2 post the zone text as zonecfginfo to gzoneinfo.htm. Type 1 adds
        // saveonly=true and type 2 adds saveonly=false.
        String out = post(new StringBuffer("--BEGIN ZONE 1\nname=zoneC\n--END"), 1);
        assertTrue(out, out.contains("POST /gzoneinfo.htm\nzonecfginfo=--BEGIN ZONE 1\nname=zoneC\n--END&saveonly=true\n"));
        assertTrue(out, out.contains("<statusReason>Zone configuration is active</statusReason>"));
        out = post(new StringBuffer("--BEGIN ZONE 1\nname=zoneC\n--END"), 2);
        assertTrue(out, out.contains("POST /gzoneinfo.htm\nzonecfginfo=--BEGIN ZONE 1\nname=zoneC\n--END&saveonly=false\n"));
    }

    @Test
    public void aSwitchThatDoesNotAnswerFailsTheFetch()
        throws Exception
    {
        // The current peer name is saved so the finally block can restore it for the other tests
        // that share it.
        String url = SecureSANManager.getInstance().getPeerName();
        SecureSANManager.bindPeerName("http://localhost:1");
        try
        {
            // Any exception passes this test; unlike the HTTP test, no message is checked.
            s_xslt.getObject(0);
            fail("no page was answered");
        }
        catch (Exception expected)
        {
        }
        finally
        {
            SecureSANManager.bindPeerName(url);
        }
    }
}
