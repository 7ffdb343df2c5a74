/*
 * Turns line-oriented page text into SAX events so that an XSLT transformer can read it as XML,
 * with everything nested under one root element named at construction. parse keeps only the lines
 * inside blocks that open with "--BEGIN" or "<PRE>" and close with "--END" or "</PRE>", and hands
 * each of them to output. output opens and closes section elements for the BEGIN/END markers and
 * writes every other line as a child element built from a name=value or name:value pair. The
 * section keys, the open section, the skip flag and a pending statusReason value are held in
 * fields that parse never clears, so they carry over into any later parse call.
 */
package com.obroren.tm.xslt;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.DTDHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.AttributesImpl;

public class XSLTReader implements XMLReader {
	private ContentHandler m_handler;
	/**
	 * Namespace URI given to every element this reader emits, including the root element and all
	 * section and value elements.
	 */
	private String m_nsu = "";	// namespace mapping
	/**
	 * One shared attribute list with no attributes, used for the root element and for value
	 * elements; section elements build their own list.
	 */
	private Attributes m_atts = new AttributesImpl();
	private String m_rootElement;
	/**
	 * Whitespace written before each value element, so each value starts on its own indented line.
	 */
	private String m_indent = "\n    ";

	public XSLTReader(String docname)
	{
		m_rootElement = docname;
	}
	/**
	 * A "<PRE>" line that opens a block is not written, but an opening "--BEGIN" line is, because
	 * it carries the section name. In the same way, a closing "--END" line is written and a
	 * closing "</PRE>" is not. Lines between blocks are dropped.
	 */
	public void parse(InputSource source)throws IOException, SAXException {
		String line;	// The line being read in.
		BufferedReader br;
		br = new BufferedReader(source.getCharacterStream());


		// The content handler must be set first, because every event below goes to it.
		if (m_handler == null)
		{
			throw new SAXException("No content handler");
		}

		m_handler.startDocument();
		m_handler.startElement(m_nsu, m_rootElement, m_rootElement, m_atts);

		// parse the file
		for (;;)
		{
			// find the next block
			while ( null != (line = br.readLine()) && !line.startsWith("--BEGIN")
					&& !line.startsWith("<PRE>"))
				;

			// End of input reached while searching for the next block.
			if (line == null)
			{
				break;
			}

			if (line.startsWith("--BEGIN"))
			{
				output(line);
			}

			while ( null != (line = br.readLine()) && !line.startsWith("</PRE>")
					&& !line.startsWith("--END"))
				output(line);

			if (line != null && line.startsWith("--END"))
				output(line);

			newline();

			// End of input inside a block; that block has already been passed to output and ended
			// with a newline above.
			if (line == null)
			{
				break;
			}

		}

		// put out the last data
		newline();

		// close out the file
		m_handler.endElement(m_nsu,m_rootElement,m_rootElement);
		m_handler.endDocument();
	}

	/**
	 * Writes one indented leaf element; a null value gives an empty element. For example,
	 * ("Speed", "1") emits the indent followed by <Speed>1</Speed>.
	 */
	private void xmltag(String name, String value) throws SAXException {
		m_handler.ignorableWhitespace(m_indent.toCharArray(), 0, m_indent.length());
		m_handler.startElement(m_nsu, name, name, m_atts);

		if (value != null)
		{
			m_handler.characters(value.toCharArray(), 0, value.length());
		}

		m_handler.endElement(m_nsu, name, name);

	}

	private void newline() throws SAXException
	{
		m_handler.ignorableWhitespace("\n".toCharArray(), 0, 1);
	}

	/**
	 * Name of the section opened most recently. An "--END" line always closes this one, so only
	 * one level of section is tracked.
	 */
	private String m_currentsection;
	private String currName = null;
	private String currValue = null;
	/**
	 * Keys of the sections already written, each made from the section name plus its ID tokens
	 * with no spaces between them, used to spot a repeated section.
	 */
	private Vector elements = new Vector();
	/**
	 * Set while the body of a repeated section is being ignored, and cleared by that section's
	 * "--END" line.
	 */
	private boolean skipping = false;
	/**
	 * Lines are trimmed first, and blank lines produce no events.
	 */
	public void output(String line) throws SAXException {
		if (line == null)
			return;

		line = line.trim();
		if (line.length() == 0)
			return;

		// skip the rest of a section that was already written
		if (skipping)
		{
			if (line.startsWith("--END"))
				skipping = false;

			return;
		}

		if (line.startsWith("--BEGIN"))
		{
			// For example, "--BEGIN Port 3" gives section "Port", ID "3" and key "Port3". Tokens
			// after the second are joined with no separator, so "--BEGIN Port a b" gives the ID
			// "ab". A bare "--BEGIN" opens nothing.
			String[] tokens = line.split(" ");
			if (tokens.length > 1)
			{
				m_currentsection = tokens[1];
				String value = new String();

				for (int i = 2; i < tokens.length; ++i)
					value += tokens[i];

				String elemKey = m_currentsection + value;

				// A section whose key has been seen already is not written again, and its lines
				// are skipped up to the next "--END".
				if (elements.contains(elemKey)) {
					skipping = true;
					return;
				}
				else
					elements.add(elemKey);

				AttributesImpl atts = new AttributesImpl();
				// The ID is written twice: once as the ID attribute and once as the text of an
				// ELEM_ATTRIBUTE child.
				atts.addAttribute(m_nsu, "ID", "ID", "CDATA", value);
				newline();
				m_handler.startElement(m_nsu, m_currentsection, m_currentsection, atts);
				xmltag("ELEM_ATTRIBUTE", value);
			}

			return;

		}
		else if (line.startsWith("--END"))
		{
			// see what the name of the section was
			String[] tokens = line.split(" ");
			newline();
			// If the "--END" line names a section other than the current one, that named element
			// is closed as well. For example, "--END Switch" while "Port" is open closes Port and
			// then Switch.
			m_handler.endElement(m_nsu,m_currentsection,m_currentsection);
			if (tokens.length == 1)
			{
				return;
			}
			else if (tokens[1].equals(m_currentsection))
			{
				return;
			}

			// return to the previous closing tag
			newline();
			m_handler.endElement(m_nsu, tokens[1], tokens[1]);
			return;
		}

		// See if we're gathering up multi-line output
		if (currName != null)
		{
			if (line.startsWith("STATUS_END"))
			{
				xmltag(currName, currValue);
				currName = null;
				currValue = null;
			}
			else
			{
				currValue += " " + line;
			}
			return;
		}

		// With more than one '=', the first token is the name and the last is the value, so
		// "a=b=c" gives a/c. With no '=', the line is split on ':' and the remaining pieces are
		// joined without colons, so "time: 12:30" gives the name "time" and the value " 1230".
		// Name and value are not trimmed.
		String[] tokens = line.split("[=]");
		String name = null;
		String value = null;
		if (tokens.length > 2)
		{
			name = tokens[0];
			value = tokens[tokens.length-1];
		}
		else
		{
			if (tokens.length < 2)
			{
				tokens = line.split("[:]");
			}
			if (tokens.length >= 2)
			{
				name = tokens[0];
				StringBuffer buf = new StringBuffer();
				for (int i = 1; i < tokens.length; ++i)
				{
					buf.append(tokens[i]);
				}
				value = buf.toString();
			}
			else
			{
				// A line with neither separator becomes an empty element named by the line itself.
				xmltag(tokens[0].trim(), null);
				return;
			}
		}

		if (value != null)
		{
			// Switch words are normalised without regard to case: OFF or NO becomes "0", and ON or
			// YES becomes "1". Only exact matches change, so " on" with a space is left as it is.
			if (value.toUpperCase().equals("OFF") || value.toUpperCase().equals("NO"))
				value = "0";
			else if (value.toUpperCase().equals("ON") || value.toUpperCase().equals("YES"))
				value = "1";
		}

		if (name != null && name.equals("statusReason"))
		{
			// Set up for gathering subsequent lines of output
			currName = name;
			currValue = value;
		}
		else
			xmltag(name, value);

	}

	public void setContentHandler(ContentHandler handler) {
		m_handler = handler;
	}


	public ContentHandler getContentHandler() {
		return m_handler;
	}


	/**
	 * The remaining XMLReader methods store nothing and return null or false. parse(String) emits
	 * no events, so input has to come through parse(InputSource) with a character stream.
	 */
	public void setErrorHandler(ErrorHandler handler) {
	}


	public ErrorHandler getErrorHandler() {
		return null;
	}


	public void parse(String systemId) throws IOException, SAXException {
	}


	public DTDHandler getDTDHandler() {
		return null;
	}


	public EntityResolver getEntityResolver() {
		return null;
	}


	public void setEntityResolver(EntityResolver resolver) {
	}


	public void setDTDHandler(DTDHandler handler) {
	}


	public Object getProperty(String name) {
		return null;
	}


	public void setProperty(String name, Object value) {
	}


	public void setFeature(String name, boolean value) {
	}


	public boolean getFeature(String name) {
		return false;
	}
}
