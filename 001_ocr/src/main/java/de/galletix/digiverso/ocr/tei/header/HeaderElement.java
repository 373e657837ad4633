/*
 * Header data that renders itself as a TEI XML element.
 */
package de.galletix.digiverso.ocr.tei.header;

import org.jdom2.Element;

/**
 * Header data element
 */
public interface HeaderElement {

    public Element getXmlElement();
}
