package com.sellalin.common.xml2;

import android.content.Context;

import com.sellalin.common.xml.ElementHandler;
import com.sellalin.common.xml.XmlParser;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses loaded streams with an XmlParser whose root handler is set through setListener.
 */
public class XmlLoader extends BaseLoader {
	private volatile boolean done = false; // set once onComplete() has run
	private XmlParser parser = null;

	/**
	 * setListener avec un ElementHandler
	 * 
	 * @param elementHandler
	 *            ElementHandler
	 * @return this XmlLoader
	 */
	public final XmlLoader setListener(final ElementHandler elementHandler) {

		// Each call builds a new parser, replacing any earlier one; exceptions are swallowed and
		// this is still returned for chaining.
		try {
			// Create an XML Parser
			parser = new XmlParser();

			// Provide the handler instance
			parser.setRootHandler(elementHandler);
		} catch (Exception e) {
			;
		}
		return this;
	}

	public XmlLoader(final Context c) {
		super(c);
	}

	@Override
	protected void onTransactionCompleted(final int requestCode) {
		String s = "transactionCompleted() " + requestCode;
	}

	@Override
	protected void onError(final Exception result) {

	}

	/**
	 * parseStream() Parses the stream with the parser, if one has been set
	 * 
	 * @param stream
	 *            Stream
	 * @throws IOException
	 *             IOException
	 * @throws SAXException
	 *             SAXException
	 */

	@Override
	protected final void parseStream(final InputStream stream) throws IOException, SAXException {

		// Without setListener the stream is left unread and nothing is parsed.
		if (parser != null) {
			// Now do the parsing
			InputSource source = new InputSource(stream);
			parser.parse(source);
		}
	}

	@Override
	protected final void onComplete() {
		done = true;
	}
}
