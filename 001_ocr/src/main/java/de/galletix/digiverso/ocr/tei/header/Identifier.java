package de.galletix.digiverso.ocr.tei.header;

import de.galletix.digiverso.ocr.tei.TEIBuilder;

import org.apache.commons.lang3.StringUtils;
import org.jdom2.Element;

/**
 * Header data element for idno
 */
public class Identifier implements HeaderElement {

    public static final String IDNO = "idno";
    public static final String TYPE = "type";
    private String id;
    private String type;

    /**
     * @param id
     * @param type
     */
    public Identifier(String id, String type) {
        this.id = id;
        this.type = type;
    }

    /* (non-Javadoc)
     * @see de.galletix.digiverso.ocr.tei.header.HeaderElement#getXmlElement()
     */
    @Override
    public Element getXmlElement() {
        Element element = new Element(IDNO, TEIBuilder.NAMESPACE_TEI);
        // A blank type omits the attribute.
        if (StringUtils.isNotBlank(getType())) {
            element.setAttribute(TYPE, getType());
        }
        element.setText(getId());
        return element;
    }

    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

}
