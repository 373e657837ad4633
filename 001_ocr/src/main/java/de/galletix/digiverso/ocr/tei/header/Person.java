package de.galletix.digiverso.ocr.tei.header;

import de.galletix.digiverso.ocr.tei.TEIBuilder;
import de.galletix.digiverso.ocr.tei.model.Name;

import org.apache.commons.lang3.StringUtils;
import org.jdom2.Element;

/**
 * Header data element for persName
 */
public class Person extends Name implements HeaderElement {

    public static final String PERSNAME = "persName";
    public static final String FORENAME = "forename";
    public static final String SURNAME = "surname";

    public static final String SOURCE = "source";
    private String firstName;
    private String lastName;
    private String source;

    /**
     * @param name
     */
    public Person(String name) {
        // A single name is stored as the last name, so it is written as plain text inside
        // persName.
        this(null, name, null);
    }

    /**
     * @param firstName
     * @param lastName
     */
    public Person(String firstName, String lastName) {
        this(firstName, lastName, null);
    }

    /**
     * @param firstName
     * @param lastName
     * @param source
     */
    public Person(String firstName, String lastName, String source) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.source = source;
    }

    /* (non-Javadoc)
     * @see de.galletix.digiverso.ocr.tei.header.HeaderElement#getXmlElement()
     */
    @Override
    public Element getXmlElement() {
        Element persName = new Element(PERSNAME, TEIBuilder.NAMESPACE_TEI);

        // A blank source omits the attribute.
        if (StringUtils.isNotBlank(getSource())) {
            persName.setAttribute(SOURCE, getSource());
        }

        // Forename and surname children are written only when a first name is present. Otherwise
        // the last name becomes the direct text of persName.
        if (StringUtils.isNotBlank(getFirstName())) {
            Element forename = new Element(FORENAME, TEIBuilder.NAMESPACE_TEI);
            forename.setText(getFirstName());
            Element surname = new Element(SURNAME, TEIBuilder.NAMESPACE_TEI);
            surname.setText(getLastName());
            persName.addContent(forename);
            persName.addContent(surname);
        } else {
            persName.setText(getLastName());
        }

        return persName;
    }

    /**
     * @return first and last name, separated by a space; the last name alone if there is no first name
     */
    @Override
    public String getName() {
        return StringUtils.isNotBlank(getFirstName()) ? getFirstName() + " " + getLastName() : getLastName();
    }

    /**
     * @return the firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName the firstName to set
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return the lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName the lastName to set
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return the source
     */
    public String getSource() {
        return source;
    }

    /**
     * @param source the source to set
     */
    public void setSource(String source) {
        this.source = source;
    }

}
