/*
 * Drives a tree of handlers from SAX events. Each handler waits for an element whose local name
 * equals its own. Once active, it passes each nested start tag to the first child that accepts it
 * and remembers that child in matchedChild until the child reports its own end tag. depth counts
 * nested tags still open, so only the handler's own end tag closes it. Text goes to the innermost
 * active handler with no matched child and is delivered through onText just before onElementEnd.
 * Subclasses override these hooks and read the current element's attributes with the typed
 * getters, which return null when an attribute is absent.
 */
package com.sellalin.common.xml;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class handles XML elements.
 *
 */
public class ElementHandler {

    private String elementName;
    private Attributes attributes;
    /**
     * List order matters: the first child whose handleStartElement returns true takes the element.
     */
    private List children = null;

    /**
     * True from this handler's matching start tag until its end tag.
     */
    protected boolean active = false;

    /**
     * Count of start tags seen inside the active element whose end tags have not yet arrived.
     */
    private int depth = 0;
    /**
     * Index of the child handling the current nested element, or -1 when none is.
     */
    private int matchedChild = -1;
    /**
     * Accumulates text that SAX may deliver in several chunks; parseDate also uses it as scratch
     * space.
     */
    private StringBuffer textBuffer = new StringBuffer();

    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat dateTimeZoneFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssz");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @SuppressWarnings("unused")
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public ElementHandler(String elementName) {
        this.elementName = elementName;
        this.children = new ArrayList();
    }

    public final String getElementName() {
        return this.elementName;
    }

    public final void addChild(ElementHandler childElement) {
        this.children.add(childElement);
    }

    /**
     * Runs right after activation, when the element's attributes can be read through the getters.
     */
    public void onElementStart() throws SAXException {
    }

    public void onElementEnd() {
    }

    /**
     * Receives all collected text at once, only when it is non-empty, just before onElementEnd.
     */
    public void onText(String text) throws SAXException {
    }

    protected final void onDocumentStart() {
        String message = "startDocument() " + elementName;
    }

    protected final void onDocumentEnd() {
        String message = "endDocument() " + elementName;
    }

    /**
     * Returns true when this handler or one of its descendants took the element. For example, with
     * <item><title>, the root activates the item child and records it; the next start tag
     * increments both depths, follows matchedChild to item, and then offers title to item's
     * children.
     */
    protected final boolean handleStartElement(String ns, String localName, String qName, Attributes atts) throws SAXException {

        boolean eventHandled = false;

        ElementHandler handler = this;

        // Walk down the chain of active handlers to the one that should see this element
        while (handler.active) {
            handler.depth++;
            if (handler.matchedChild >= 0) {
                handler = (ElementHandler) handler.children.get(handler.matchedChild);
            } else {
                boolean match = false;
                for (int i = 0; i < handler.children.size(); i++) {
                    ElementHandler child = (ElementHandler) handler.children.get(i);
                    if (child.handleStartElement(ns, localName, qName, atts)) {
                        handler.matchedChild = i;
                        match = true;
                        break;
                    }
                }
                eventHandled = match;
                break;
            }
        }

        // Reached for a handler that is not yet active; on a name match it resets depth and text
        // and stores the attributes before the start hook runs.
        if (!handler.active) {
            if (handler.elementName.equals(localName)) {
                handler.active = true;
                handler.depth = 0;
                handler.attributes = atts;
                handler.textBuffer.setLength(0);
                handler.onElementStart();
                eventHandled = true;
            }
        }

        return eventHandled;
    }

    /**
     * Returns true only when this handler's own end tag closes it. For
     * <item><title>x</title></item>, the end of title drops item's depth from 1 to 0 and closes
     * the title child, which clears matchedChild. The end of item then finds depth 0 with a
     * matching name and closes item.
     */
    protected final boolean handleEndElement(String ns, String name, String qName) throws SAXException {

        if (active) {
            boolean nested = depth > 0;
            if (nested) {
                depth--;
            }

            if (matchedChild >= 0) {
                ElementHandler child = (ElementHandler) children.get(matchedChild);
                if (child.handleEndElement(ns, name, qName)) {
                    // Clearing the match lets a later sibling element be offered to the children
                    // again.
                    matchedChild = -1;
                }
            } else {
                if (!nested && elementName.equals(name)) {
                    if (textBuffer.toString().length() > 0) {
                        this.onText(textBuffer.toString());
                    }
                    this.onElementEnd();
                    active = false;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Follows the matched chain to the innermost active handler. Text inside a nested element that
     * no child accepted lands in the enclosing handler's buffer.
     */
    protected final void handleCharacters(char ch[], int start, int length) {
        
        ElementHandler handler = this;

        while (handler.active && (handler.matchedChild >= 0)) {
            handler = (ElementHandler) handler.children.get(handler.matchedChild);
        }

        if (handler.active && (handler.matchedChild < 0)) {
            handler.textBuffer.append(ch, start, length);
        }
    }

    /**
     * Looks the name up with an empty namespace URI in the attributes stored at activation;
     * returns null when absent.
     */
    protected final String getAttribute(String attributeName) {
        int index = attributes.getIndex("", attributeName);
        return (index >= 0) ? attributes.getValue(index) : null;
    }

    /**
     * Returns null both when the attribute is absent and when it is not a valid int.
     */
    protected final Integer getIntAttribute(String attributeName) {
        Integer value = null;
        int index = attributes.getIndex("", attributeName);
        if (index >= 0) {
            try {
                value = Integer.parseInt(attributes.getValue(index));
            } catch (NumberFormatException noe) {
            }
        }
        return value;
    }

    protected final Long getLongAttribute(String attributeName) {
        Long value = null;
        int index = attributes.getIndex("", attributeName);
        if (index >= 0) {
            try {
                value = Long.parseLong(attributes.getValue(index));
            } catch (NumberFormatException noe) {
            }
        }
        return value;
    }

    protected final Double getDoubleAttribute(String attributeName) {
        Double value = null;
        int index = attributes.getIndex("", attributeName);
        if (index >= 0) {
            try {
                value = Double.parseDouble(attributes.getValue(index));
            } catch (NumberFormatException noe) {
            }
        }
        return value;
    }

    /**
     * Gives true only for "true" in any letter case, false for any other value, and null only when
     * the attribute is absent.
     */
    protected final Boolean getBooleanAttribute(String attributeName) {
        int index = attributes.getIndex("", attributeName);
        return (index >= 0) ? Boolean.parseBoolean(attributes.getValue(index)) : null;
    }

    protected final Date getDateAttribute(String attributeName) {
        int index = attributes.getIndex("", attributeName);
        return (index >= 0) ? parseDate(attributes.getValue(index)) : null;
    }

    /**
     * Values of exactly 25 characters take the zoned path. Others try date-time, then date-only,
     * then whole seconds since the epoch. For example "1000" fails both patterns and becomes
     * 1,000,000 ms. It returns null when every attempt fails.
     */
    private Date parseDate(String attributeValue) {
        Date date = null;

        if (attributeValue.length() != 25) {

            try {
                date = dateTimeFormat.parse(attributeValue);
            } catch (ParseException pe) {

                try {
                    date = dateFormat.parse(attributeValue);
                } catch (ParseException pe2) {

                    // Fall back to seconds since the epoch
                    try {
                        Long seconds = Long.parseLong(attributeValue);
                        date = new Date();
                        date.setTime(seconds * 1000);
                    } catch (NumberFormatException noe) {
                        String message = "parseDateString() unable to parse date [" + attributeValue + "]";
                    }
                }
            }
        } else {

            // Drop the separator at position 10 so the zoned format can read the value
            textBuffer.setLength(0);
            textBuffer.append(attributeValue.substring(0, 10)).append(" ").append(attributeValue.substring(11, 25));

            try {
                date = dateTimeZoneFormat.parse(textBuffer.toString());

            } catch (ParseException pe) {
            }
        }

        // Leaves the shared buffer empty on every path.
        textBuffer.setLength(0);
        return date;
    }

    /**
     * Turns newlines into spaces, strips leading whitespace, collapses runs of two or more
     * whitespace characters between words to one space, then drops carriage returns. For example "
     * a\n\nb\r" becomes "a b".
     */
    protected static final String normalizeWhitespace(String text) {
        String normalized = text.replaceAll("\n", " ").replaceAll("^\\s+", "");
        normalized = normalized.replaceAll("\\b\\s{2,}\\b", " ");
        return normalized.replaceAll("\r", "");
    }
}
