package de.galletix.digiverso.ocr.tei.header;

import de.galletix.digiverso.ocr.tei.TEIBuilder;

import org.jdom2.Element;

/**
 * Header data element for title
 */
public class Title implements HeaderElement {

    public static final String TITLE = "title";
    private String title;

    /**
     * @param title
     */
    public Title(String title) {
        this.title = title;
    }

    /* (non-Javadoc)
     * @see de.galletix.digiverso.ocr.tei.header.HeaderElement#getXmlElement()
     */
    @Override
    public Element getXmlElement() {
        // Each call returns a new element with no parent, so the same Title can be added to
        // several headers.
        Element element = new Element(TITLE, TEIBuilder.NAMESPACE_TEI);
        element.setText(getTitle());
        return element;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
