package com.obroren.tm.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obroren.som.chassis.Chassis;
import com.obroren.som.common.Response;
import com.obroren.som.common.SwitchChangeType;
import com.obroren.som.events.Events;
import com.obroren.som.fabric.Fabric;
import com.obroren.som.fabric.LocalSwitch;
import com.obroren.som.fcns.Fcns;
import com.obroren.som.firmware.Firmware;
import com.obroren.som.user.UserAdmin;
import com.obroren.som.zoning.ZoneServer;
import com.obroren.tm.BaseTransport;
import com.obroren.tm.Transport;
import com.obroren.tm.TransportFactory;
import com.obroren.tm.TransportListener;
import com.obroren.wtcommon.secsan.SecureSANManager;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SwitchStandIn;

public class HTTPTransportTest
{
    private static HttpServer s_switch;

    private static String s_url;

    /**
     * The factory returns the same instance on every call, as the first test asserts. A listener
     * added in one test therefore stays on the transport for every later test in the run.
     */
    private final Transport m_transport = TransportFactory.getInstance().getTransport(TransportFactory.TYPE_HTTP);

    @BeforeClass
    public static void startSwitch()
        throws Exception
    {
        s_switch = SwitchStandIn.start(0, "../stubs/switch", "admin", "PASSWORD");
        // The URL uses the port the server reports after it starts, not the 0 passed to start.
        s_url = "http://localhost:" + s_switch.getAddress().getPort();
        // Transports find the switch through this bound peer name. The unreachable-switch test
        // shows this by rebinding it to a dead port.
        SecureSANManager.bindPeerName(s_url);
        // If login fails, this assert fails the class setup, so no test runs against a switch it
        // cannot log into.
        assertTrue(SecureSANManager.getInstance().verifyAuthen(new String[] {"admin", "PASSWORD"}));
    }

    @AfterClass
    public static void stopSwitch()
    {
        s_switch.stop(0);
    }

    /**
     * Runs the job with System.out caught, and gives what it and the stand-in printed.
     */
    private static String printed(Job job)
        throws Exception
    {
        // The old stream is restored in finally, so a job that throws does not leave later output
        // captured.
        PrintStream out = System.out;
        ByteArrayOutputStream caught = new ByteArrayOutputStream();
        // Autoflush is on so that everything printed reaches the buffer before toString reads it.
        System.setOut(new PrintStream(caught, true));
        try
        {
            job.run();
        }
        finally
        {
            System.setOut(out);
        }
        return caught.toString();
    }

    /**
     * Lets lambdas that throw checked exceptions be passed to printed, which Runnable would not
     * allow.
     */
    private interface Job
    {
        void run() throws Exception;
    }

    @Test
    public void factoryHandsOutOneSharedTransportAndNullForAnUnknownType()
    {
        assertTrue(m_transport instanceof HTTPTransport);
        assertSame(m_transport, TransportFactory.getInstance().getTransport(TransportFactory.TYPE_HTTP));
        // An unknown type number gives null, and it still does on a second call.
        assertNull(TransportFactory.getInstance().getTransport(1));
        assertNull(TransportFactory.getInstance().getTransport(1));
    }

    @Test
    public void zoneServerAndSwitchChange()
        throws Exception
    {
        // Type 6 gives a ZoneServer. A zone's members arrive as one string joined by semicolons.
        ZoneServer zones = (ZoneServer)m_transport.getObject(6);
        assertEquals(2, zones.zone.size());
        assertEquals("zoneB", zones.zone.get(1).name);
        assertEquals("21:00:00:e0:8b:00:00:01;50:06:0e:80:00:00:00:01", zones.zone.get(0).members);
        SwitchChangeType change = (SwitchChangeType)m_transport.getObject(8);
        assertEquals("fixed", change.switchType);
        assertEquals("7", change.changeCount);
    }

    @Test
    public void listenersAreToldStartAndCompletionAlsoWhenTheFetchThrows()
        throws Exception
    {
        // The anonymous listener can only capture a final reference, so it appends to this buffer
        // to record the order of the callbacks.
        final StringBuffer told = new StringBuffer();
        ((BaseTransport)m_transport).addTransportListener(new TransportListener()
        {
            public void transportStarted()
            {
                told.append("started ");
            }

            public void transportCompleted()
            {
                told.append("completed ");
            }
        });
        // A successful fetch produces the first "started completed" pair.
        m_transport.getObject(6);
        try
        {
            // Type 10 throws ArrayIndexOutOfBoundsException, yet the expected text still holds a
            // second "completed". Completion is therefore signalled even when the fetch fails.
            m_transport.getObject(10, "a=1");
            fail("type 10 has no pages");
        }
        catch (ArrayIndexOutOfBoundsException expected)
        {
        }
        // The exact string proves that start comes before completion for both calls, with nothing
        // missing or doubled.
        assertEquals("started completed started completed ", told.toString());
    }

    @Test
    public void mainPrintsTheBlocksOfTheZonePage()
        throws Exception
    {
        // main takes the switch URL as its only argument. It prints each parsed block as BLOCK=
        // and BLOCK_ID= lines followed by that block's field lines.
        String out = printed(() -> HTTPTransport.main(new String[] {s_url}));
        assertTrue(out, out.contains("BLOCK=ZONE 2\nBLOCK_ID=ZONE 2\nname=zoneB\n"));
        assertTrue(out, out.contains("BLOCK=STATUS\nBLOCK_ID=STATUS\nstatus=0\n"));
    }

    @Test
    public void fabric()
        throws Exception
    {
        Fabric fabric = (Fabric)m_transport.getObject(0);
        assertEquals("sw01", fabric.switchName);
        assertEquals("fabricA", fabric.fabricName);
        assertEquals(2, fabric.member.size());
        assertEquals("2", fabric.member.get(1).domain);
        assertEquals("sw02", fabric.member.get(1).name);
        assertEquals("10:00:00:05:1e:00:00:02", fabric.member.get(1).wwn);
    }

    @Test
    public void localSwitchFromSevenPages()
        throws Exception
    {
        // Type 1 merges values from several sections into one LocalSwitch. The wwn and domain
        // fields are not checked here.
        LocalSwitch localSwitch = (LocalSwitch)m_transport.getObject(1);
        assertEquals("sw01", localSwitch.name);
        assertEquals("fabricA", localSwitch.fabricName);
        assertEquals("32", localSwitch.portCount);
        assertEquals("Online", localSwitch.state);
        assertEquals("38", localSwitch.temperature);
        assertEquals("strict", localSwitch.secureMode);
        assertEquals("192.0.2.10", localSwitch.ipAddress);
    }

    @Test
    public void events()
        throws Exception
    {
        Events events = (Events)m_transport.getObject(2);
        assertEquals("sw01", events.switchName);
        assertEquals(2, events.event.size());
        assertEquals("2026-12-01 10:00:01", events.event.get(0).time);
        assertEquals("INFO", events.event.get(1).level);
        assertEquals("Port 3 online", events.event.get(1).message);
    }

    @Test
    public void nameServerDevices()
        throws Exception
    {
        Fcns fcns = (Fcns)m_transport.getObject(3);
        assertEquals(2, fcns.device.size());
        assertEquals("010200", fcns.device.get(1).portId);
        assertEquals("21:00:00:e0:8b:00:00:02", fcns.device.get(1).wwn);
    }

    @Test
    public void firmwareFileListReadTwiceGivesEachFileOnce()
        throws Exception
    {
        Firmware firmware = (Firmware)m_transport.getObject(4);
        assertEquals("v9.1.0", firmware.version);
        // List equality is exact, so a duplicated or reordered file name fails the test.
        assertEquals(Arrays.asList("config.txt", "firmware.bin"), firmware.file);
    }

    @Test
    public void users()
        throws Exception
    {
        UserAdmin users = (UserAdmin)m_transport.getObject(5);
        assertEquals(2, users.user.size());
        assertEquals("oper", users.user.get(1).name);
        assertEquals("operator", users.user.get(1).role);
    }

    @Test
    public void chassisBladesAndTheSwitchName()
        throws Exception
    {
        Chassis chassis = (Chassis)m_transport.getObject(7);
        assertEquals("sw01", chassis.switchName);
        assertEquals(2, chassis.blade.size());
        assertEquals("3", chassis.blade.get(1).slot);
        assertEquals("FC", chassis.blade.get(1).type);
        assertEquals("FAULTY", chassis.blade.get(1).status);
    }

    @Test
    public void zoneStatusResponse()
        throws Exception
    {
        // Type 9 reads the STATUS section, and status stays the string "0".
        Response response = (Response)m_transport.getObject(9);
        assertEquals("0", response.status);
        assertEquals("Zone configuration is active", response.statusReason);
    }

    @Test
    public void nvattrFollowsEachPageAfterQuestionMarkOrAmpersand()
        throws Exception
    {
        String out = printed(() -> m_transport.getObject(2, "vf=7"));
        assertTrue(out, out.contains("GET /NewSwitch.html?vf=7\n"));
        assertTrue(out, out.contains("GET /events.html?format=1&type=all&vf=7\n"));
    }

    @Test
    public void aSwitchThatDoesNotAnswerFailsTheFetch()
        throws Exception
    {
        // Nothing is expected to listen on port 1 of localhost, so no page answers.
        SecureSANManager.bindPeerName("http://localhost:1");
        try
        {
            // The transport is built directly instead of through the factory's shared instance.
            new HTTPTransport().getObject(9);
            fail("no page was answered");
        }
        catch (IOException expected)
        {
            // The message names /gzoneinfo.htm, the page that type 9 asks for.
            assertEquals("No answer from /gzoneinfo.htm", expected.getMessage());
        }
        finally
        {
            SecureSANManager.bindPeerName(s_url);
        }
    }

    @Test
    public void unmarshallerMainPrintsTheBuilderOfType3()
        throws Exception
    {
        // With no arguments, main prints the class name of the builder for type 3, followed by a
        // newline.
        assertEquals(FcnsBuilder.class.getName() + "\n", printed(() -> HTMLUnMarshaller.main(new String[0])));
    }
}
