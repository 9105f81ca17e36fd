package com.sellalin.common.xml;

import java.io.IOException;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX content handler that forwards document, element and text events to one root ElementHandler.
 * setRootHandler must be called before parse, because the callbacks use the root without a null
 * check.
 */
public final class XmlParser extends DefaultHandler {

    private SAXParser parser = null;
    private XMLReader reader = null;

    private ElementHandler rootHandler = null;

    public XmlParser() throws ParserConfigurationException, SAXException {

        SAXParserFactory saxPF = SAXParserFactory.newInstance();
        this.parser = saxPF.newSAXParser();
        this.reader = parser.getXMLReader();
        // Keep external entities from being resolved where the reader supports it
        try {
            this.reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            this.reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException unsupported) {
        }
        // Only the content handler is registered on the reader.
        this.reader.setContentHandler(this);
    }

    /**
     * Parsing runs on the calling thread, and all handler callbacks happen before this returns.
     */
    public final void parse(Reader in) throws IOException, SAXException {
        reader.parse(new InputSource(in));
    }

    public final void parse(InputSource inputSource) throws IOException, SAXException {
        reader.parse(inputSource);
    }

    public final void setRootHandler(ElementHandler handler) {
        rootHandler = handler;
    }

    /**
     * Receive notification of the beginning of a document
     */
    @Override
    public final void startDocument() {

        rootHandler.onDocumentStart();
    }

    /**
     * Receive notification of the end of a document.
     */
    @Override
    public final void endDocument() {

        rootHandler.onDocumentEnd();
    }

    /**
     * Receive notification of the start of an element
     */
    @Override
    public final void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {

        rootHandler.handleStartElement(uri, localName, name, attributes);
    }

    /**
     * Receive notification of the end of an element.
     */
    @Override
    public final void endElement(String uri, String localName, String name) throws SAXException {

        rootHandler.handleEndElement(uri, localName, name);
    }

    /**
     * Begin the scope of a prefix-URI Namespace mapping.
     */
    @Override
    public final void startPrefixMapping(String prefix, String uri) {
    }

    /**
     * End the scope of a prefix-URI mapping.
     */
    @Override
    public final void endPrefixMapping(String prefix) {
    }

    /**
     * Receive notification of character data inside an element.
     */
    @Override
    public final void characters(char ch[], int start, int length) {

        rootHandler.handleCharacters(ch, start, length);
    }

    /**
     * Receive notification of an unparsed entity declaration.
     */
    @Override
    public final void unparsedEntityDecl(String name, String publicId, String systemId, String notationName) {
    }

    /**
     * Ignorable whitespace is dropped, so it never reaches any handler's text.
     */
    @Override
    public final void ignorableWhitespace(char[] ch, int start, int length) {
    }

    @Override
    public final void warning(SAXParseException exception) {
    }

    @Override
    public final void error(SAXParseException e) {
    }

    /**
     * The default behaviour rethrows the exception, which ends the parse.
     */
    @Override
    public final void fatalError(SAXParseException e) throws SAXException {
        super.fatalError(e);
    }

    @Override
    public final void notationDecl(String name, String publicId, String systemId) {
    }

    @Override
    public final void processingInstruction(String target, String data) {
    }

}
