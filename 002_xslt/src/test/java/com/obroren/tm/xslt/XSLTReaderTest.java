/*
 * Checks XSLTReader, which turns line-based page text into SAX events. The tests use it as the
 * source of an identity transform and compare the resulting XML text. The cases cover section
 * nesting and ends, conversions of field lines, multi-line status reasons and the error raised
 * when no content handler is set.
 */
package com.obroren.tm.xslt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XSLTReaderTest
{
    /**
     * The text through XSLTReader and an identity transform, without the declaration and the
     * whitespace between lines.
     */
    private static String read(String text)
        throws Exception
    {
        StringWriter out = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(
            new SAXSource(new XSLTReader("Doc"), new InputSource(new StringReader(text))), new StreamResult(out));
        // Stripping the declaration and the line-break whitespace lets each expected value fit on
        // one line. Spaces inside a line survive, such as the one before 1020.
        return out.toString().replaceFirst("<\\?xml[^>]*>", "").replaceAll("\\s*\n\\s*", "");
    }

    @Test
    public void sectionsTheirRepeatsAndEnds()
        throws Exception
    {
        // Text outside any section is dropped, and a repeated EVENT 1 keeps only its first copy.
        // The section number goes into both the ID attribute and ELEM_ATTRIBUTE.
        assertEquals("<Doc><EVENT ID=\"1\"><ELEM_ATTRIBUTE>1</ELEM_ATTRIBUTE><level>a</level></EVENT></Doc>",
            read("outside=x\n--BEGIN EVENT 1\nlevel=a\n--END\n--BEGIN EVENT 1\nlevel=b\n--END\n"));
        // An unnumbered section gets an empty ID. A BEGIN inside an open section nests, and the
        // words after its name join, so "2 x" becomes 2x. "--END A" closes everything out to A.
        assertEquals("<Doc><A ID=\"\"><ELEM_ATTRIBUTE/><B ID=\"2x\"><ELEM_ATTRIBUTE>2x</ELEM_ATTRIBUTE>"
            + "<x>1</x></B></A><C ID=\"\"><ELEM_ATTRIBUTE/></C></Doc>",
            read("--BEGIN A\n--BEGIN B 2 x\nx=1\n--END A\n--BEGIN C\n--END C\n"));
        // Lines between <PRE> and </PRE> become top-level fields, while z=3 after them is dropped.
        assertEquals("<Doc><y>2</y></Doc>", read("<PRE>\ny=2\n</PRE>\nz=3\n"));
    }

    @Test
    public void fieldLines()
        throws Exception
    {
        // The value is taken after the last "=". On a colon-separated line the value keeps its
        // leading space but loses its colons. On and YES give 1, off and No give 0, and a line
        // without "=" gives an empty element.
        assertEquals("<Doc><S ID=\"\"><ELEM_ATTRIBUTE/><a>c</a><t> 1020</t><u>1</u><v>0</v><w>1</w><x>0</x>"
            + "<plainline/><time>10:00</time></S></Doc>",
            read("--BEGIN S\na=b=c\nt: 10:20\nu=On\nv=off\nw=YES\nx=No\nplainline\ntime=10:00\n--END\n"));
    }

    @Test
    public void statusReasonIsGatheredToStatusEnd()
        throws Exception
    {
        // statusReason runs across lines up to STATUS_END, with the lines joined by a space.
        assertEquals("<Doc><STATUS ID=\"\"><ELEM_ATTRIBUTE/><status>1</status>"
            + "<statusReason>Zone a is in use</statusReason></STATUS></Doc>",
            read("--BEGIN STATUS\nstatus=1\nstatusReason=Zone a\nis in use\nSTATUS_END\n--END\n"));
    }

    @Test
    public void parsingWithoutAContentHandlerFails()
        throws Exception
    {
        try
        {
            // parse is called without setContentHandler, so it fails before emitting anything.
            new XSLTReader("Doc").parse(new InputSource(new StringReader("--BEGIN S\n--END\n")));
            fail("no content handler");
        }
        catch (SAXException expected)
        {
            assertEquals("No content handler", expected.getMessage());
        }
    }
}
