/*
 * Collects title, authors, identifiers and publication text through setters and adders, then turns
 * them into a TEI teiHeader element in build. build always emits fileDesc containing titleStmt,
 * publicationStmt and sourceDesc, in that order, and fills each one only with the data that has
 * been set. build reads the state without changing it, so the same builder can be built more than
 * once.
 */
package de.galletix.digiverso.ocr.tei.header;

import de.galletix.digiverso.ocr.tei.TEIBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jdom2.Document;
import org.jdom2.Element;

/**
 * Class for creating a TEI header according to the given metadata
 */
public class TEIHeaderBuilder {

    private static final String MS_IDENTIFIER = "msIdentifier";

    private static final String BIBL = "bibl";

    private static final String SOURCE_DESC = "sourceDesc";

    private static final String PUBLICATION_STMT = "publicationStmt";

    private static final String TITLE_STMT = "titleStmt";

    private static final String FILE_DESC = "fileDesc";

    private static final String TEI_HEADER = "teiHeader";

    private static final String AUTHOR = "author";
    /**
     * Typed as HeaderElement, so any header element, such as a Person, can serve as an author.
     */
    private List<HeaderElement> authors = new ArrayList<>();

    private Title title;
    private List<Identifier> identifiers = new ArrayList<>();

    private String publicationText;
    private String link;

    public TEIHeaderBuilder() {

    }

    /**
     * Creates the teiHeader element with the header data for this document
     * @return the generated header element
     */
    public Element build() {
        // The header is built inside a temporary Document and detached on return, because a JDOM
        // element can have only one parent and the caller must attach it elsewhere.
        Document doc = new Document(new Element(TEI_HEADER, TEIBuilder.NAMESPACE_TEI));

        //file desc
        Element fileDesc = new Element(FILE_DESC, TEIBuilder.NAMESPACE_TEI);
        doc.getRootElement().addContent(fileDesc);

        Element titleStmt = new Element(TITLE_STMT, TEIBuilder.NAMESPACE_TEI);
        fileDesc.addContent(titleStmt);

        // The title, if set, always precedes the authors inside titleStmt.
        if (title != null) {
            titleStmt.addContent(getTitle().getXmlElement());
        }

        // Each author gets its own author wrapper, in the order the authors were added.
        getAuthors().forEach(author -> {
            Element authorElement = new Element(AUTHOR, TEIBuilder.NAMESPACE_TEI);
            authorElement.addContent(author.getXmlElement());
            titleStmt.addContent(authorElement);
        });

        Element publicationStmt = new Element(PUBLICATION_STMT, TEIBuilder.NAMESPACE_TEI);
        fileDesc.addContent(publicationStmt);

        // A null or blank text leaves publicationStmt as an empty element.
        if (StringUtils.isNotBlank(getPublicationText())) {
            publicationStmt.setText(getPublicationText());
        }

        Element sourceDesc = new Element(SOURCE_DESC, TEIBuilder.NAMESPACE_TEI);
        fileDesc.addContent(sourceDesc);

        // bibl and msIdentifier are created only when at least one identifier exists; otherwise
        // sourceDesc stays empty.
        if (!getIdentifiers().isEmpty()) {
            Element bibl = new Element(BIBL, TEIBuilder.NAMESPACE_TEI);
            sourceDesc.addContent(bibl);

            Element msIdentifier = new Element(MS_IDENTIFIER, TEIBuilder.NAMESPACE_TEI);
            bibl.addContent(msIdentifier);

            getIdentifiers().forEach(id -> {
                msIdentifier.addContent(id.getXmlElement());
            });
        }

        return doc.getRootElement().detach();
    }

    /**
     * Returns the internal list itself, so changes made through it affect the next build.
     */
    public List<HeaderElement> getAuthors() {
        return authors;
    }

    public void addAuthor(HeaderElement author) {
        this.authors.add(author);
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public List<Identifier> getIdentifiers() {
        return identifiers;
    }

    public void addIdentifier(Identifier identifier) {
        this.identifiers.add(identifier);
    }

    /**
     * @return the publicationText
     */
    public String getPublicationText() {
        return publicationText;
    }

    /**
     * @param publicationText the publicationText to set
     */
    public void setPublicationText(String publicationText) {
        this.publicationText = publicationText;
    }

    /**
     * @return the link
     */
    public String getLink() {
        return link;
    }

    /**
     * @param link the link to set
     */
    public void setLink(String link) {
        this.link = link;
    }

}
