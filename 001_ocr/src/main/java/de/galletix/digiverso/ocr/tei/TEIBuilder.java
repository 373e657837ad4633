package de.galletix.digiverso.ocr.tei;

import de.galletix.digiverso.ocr.tei.header.TEIHeaderBuilder;
import de.galletix.digiverso.ocr.xml.DocumentReader;

import java.util.List;

import org.jdom2.Content;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Namespace;

/**
 * Class for creating the abstract TEI structure including the TEI HEADER from the given metadata/tei header template and text in TEI format.
 */
public class TEIBuilder {

    /**
     * Attribute on pb that holds the 1-based page number.
     */
    private static final String PAGEBREAK_NO = "n";

    private static final String PAGEBREAK = "pb";

    public static final Namespace NAMESPACE_TEI = Namespace.getNamespace("http://www.tei-c.org/ns/1.0");
    public static final Namespace NAMESPACE_XML = Namespace.getNamespace("xml", "http://www.w3.org/XML/1998/namespace");

    public TEIBuilder() {
    }

    /**
     * Creates a TEI structure containing the given elements.
     * 
     * @param header TEI header
     * @param bodyText TEI body content as string (XML)
     * @return generated document
     * @throws JDOMException
     */
    public Document build(TEIHeaderBuilder header, String bodyText) throws JDOMException {
        Document doc = new Document(new Element("TEI", NAMESPACE_TEI));

        //header
        doc.getRootElement().addContent(header.build());

        //text
        Element textWrapper = new Element("text", NAMESPACE_TEI);
        doc.getRootElement().addContent(textWrapper);

        Element body = new Element("body", NAMESPACE_TEI);
        textWrapper.addContent(body);

        // bodyText must be well-formed XML with a single root. The root is detached so it has no
        // parent and can be added under body.
        Element eleText = DocumentReader.readDocument(bodyText).getRootElement().detach();

        body.addContent(eleText);

        return doc;
    }

    /**
     * Creates a TEI structure containing the given elements.
     * 
     * @param header TEI header
     * @param pages List of text per page as string (XML)
     * @return generated document
     * @throws JDOMException
     */
    public Document build(TEIHeaderBuilder header, List<String> pages) throws JDOMException {
        Document doc = new Document(new Element("TEI", NAMESPACE_TEI));

        //header
        doc.getRootElement().addContent(header.build());

        //text
        Element textWrapper = new Element("text", NAMESPACE_TEI);
        doc.getRootElement().addContent(textWrapper);

        Element body = new Element("body", NAMESPACE_TEI);
        textWrapper.addContent(body);

        int pageNo = 1;
        Element eleText = null;

        try {
            for (String page : pages) {
                // A parse failure here is rethrown below with the number of the failing page.
                Element elePage = DocumentReader.readDocument(page).getRootElement().detach();
                // Only the children of each page root are kept.
                List<Content> pageContent = elePage.removeContent();
                if (eleText == null) {
                    // The first page's root element becomes the container for all pages. The roots
                    // of later pages are discarded.
                    eleText = elePage;
                }

                // Each page's content is preceded by a pb numbered from 1, so the third page gets
                // n="3".
                Element pb = new Element(PAGEBREAK, TEIBuilder.NAMESPACE_TEI);
                pb.setAttribute(PAGEBREAK_NO, Integer.toString(pageNo));
                eleText.addContent(pb);

                eleText.addContent(pageContent);

                pageNo++;
            }
        } catch (JDOMException e) {
            // pageNo is the 1-based index of the page that failed to parse.
            throw new JDOMException("Error parsing text of page " + pageNo, e);
        }

        // An empty page list leaves the body empty.
        if (eleText != null) {
            body.addContent(eleText);
        }

        return doc;
    }
}
