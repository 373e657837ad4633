/*
 * Builds headers with TEIHeaderBuilder and checks where each part lands. The first test builds a
 * whole document and reads it back with TEIReader, and the second inspects the element returned by
 * build directly.
 */
package de.galletix.digiverso.ocr.tei.header;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.galletix.digiverso.ocr.tei.TEIBuilder;
import de.galletix.digiverso.ocr.tei.model.Name;
import de.galletix.digiverso.ocr.tei.model.TEIReader;

import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.junit.jupiter.api.Test;

public class TEIHeaderBuilderTest {

    @Test
    public void buildsHeaderThatReadsBack() throws Exception {
        TEIHeaderBuilder header = new TEIHeaderBuilder();
        header.setTitle(new Title("Title"));
        header.addAuthor(new Person("Johann", "Müller", "gnd"));
        header.addIdentifier(new Identifier("id1", "urn"));
        header.setPublicationText("Published");
        // A bare div body is enough here, since only the header is queried.
        Document doc = new TEIBuilder().build(header, "<div/>");

        assertEquals("Title", TEIReader.getFirstValue(doc, "teiHeader/fileDesc/titleStmt/title", null));
        assertEquals("gnd", TEIReader.getFirstValue(doc, "teiHeader/fileDesc/titleStmt/author/persName/@source", null));
        // The persName is read back as one Name whose forename and surname are joined by a space,
        // and the expected runtime type is Person.
        List<Name> authors = TEIReader.getNames(doc, "teiHeader/fileDesc/titleStmt/author", null);
        assertEquals("Johann Müller", authors.get(0).getName());
        assertTrue(authors.get(0) instanceof Person);
        assertEquals("Published", TEIReader.getFirstValue(doc, "teiHeader/fileDesc/publicationStmt", null));
        // The idno is expected under sourceDesc/bibl/msIdentifier, and the second query reads its
        // type attribute.
        String idno = "teiHeader/fileDesc/sourceDesc/bibl/msIdentifier/idno";
        assertEquals("id1", TEIReader.getFirstValue(doc, idno, null));
        assertEquals("urn", TEIReader.getFirstValue(doc, idno + "/@type", null));
    }

    @Test
    public void leavesOutMissingParts() {
        TEIHeaderBuilder header = new TEIHeaderBuilder();
        // A source of a single space counts as blank, so persName gets no source attribute. With
        // no identifier added, sourceDesc stays without children.
        header.addAuthor(new Person("A", "B", " "));
        // The header element can be built and checked without TEIBuilder, and its children are
        // looked up in the TEI namespace.
        Element fileDesc = header.build().getChild("fileDesc", TEIBuilder.NAMESPACE_TEI);

        assertTrue(fileDesc.getChild("sourceDesc", TEIBuilder.NAMESPACE_TEI).getChildren().isEmpty());
        Element author = fileDesc.getChild("titleStmt", TEIBuilder.NAMESPACE_TEI).getChild("author", TEIBuilder.NAMESPACE_TEI);
        assertNull(author.getChild(Person.PERSNAME, TEIBuilder.NAMESPACE_TEI).getAttribute(Person.SOURCE));
    }
}
