/*
 * Parses a fixed document in the TEI namespace and reads it through TEIReader: single values,
 * lists of values and author names. Queries may leave out the tei prefix or the root step, and a
 * missing or blank result gives the default.
 */
package de.galletix.digiverso.ocr.tei.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.galletix.digiverso.ocr.tei.header.Person;
import de.galletix.digiverso.ocr.xml.DocumentReader;

import java.util.List;

import org.jdom2.Document;
import org.junit.jupiter.api.Test;

public class TEIReaderTest {

    /**
     * Five authors: forename with surname, surname alone, an orgName, bare text and an empty one.
     * The third p holds only a space.
     */
    private static final String TEI = """
            <TEI xmlns="http://www.tei-c.org/ns/1.0"><teiHeader><fileDesc><titleStmt><title>T</title>
            <author><persName><forename>F</forename><surname>S</surname></persName></author>
            <author><persName><surname>Only</surname></persName></author>
            <author><orgName>Org</orgName></author><author>Corp</author><author/>
            </titleStmt></fileDesc></teiHeader><text><body><p xml:id="p1">a</p><p>b</p><p> </p></body></text></TEI>""";

    @Test
    public void readsValues() throws Exception {
        Document doc = DocumentReader.readDocument(TEI);

        assertEquals("T", TEIReader.getFirstValue(doc, "teiHeader/fileDesc/titleStmt/title", "d"));
        // The blank third p is left out of the list.
        assertEquals(List.of("a", "b"), TEIReader.getValues(doc, "TEI/text/body/p"));
    }

    @Test
    public void prefixesQueriesAndFallsBackToDefault() throws Exception {
        Document doc = DocumentReader.readDocument(TEI);

        // Unprefixed names still find elements in the TEI namespace, and the prefixed form works
        // too.
        assertEquals(List.of("a", "b"), TEIReader.getValues(doc, "//p"));
        assertEquals(List.of("a", "b"), TEIReader.getValues(doc, "tei:TEI/text/body/p"));
        assertEquals("p1", TEIReader.getFirstValue(doc, "//tei:p/@xml:id", "d"));
        // A numeric result is returned as a double's text, so a count of 3 reads "3.0".
        assertEquals("3.0", TEIReader.getFirstValue(doc, "count(//p)", "d"));
        assertEquals("d", TEIReader.getFirstValue(doc, "teiHeader/fileDesc/missing", "d"));
        // p[3] exists, but its lone space counts as no value, so the default comes back.
        assertEquals("d", TEIReader.getFirstValue(doc, "TEI/text/body/p[3]", "d"));
    }

    @Test
    public void readsCorporateAndPersonalNamesWithSuffix() throws Exception {
        Document doc = DocumentReader.readDocument(TEI);

        List<Name> names = TEIReader.getNames(doc, "teiHeader/fileDesc/titleStmt/author", "aut");
        // The empty author yields no name. A persName with only a surname is expected as a
        // CorporateName, not a Person.
        assertEquals(List.of("F S", "Only", "Org", "Corp"), names.stream().map(Name::getName).toList());
        assertEquals(List.of(Person.class, CorporateName.class, CorporateName.class, CorporateName.class),
                names.stream().map(Object::getClass).toList());
        assertEquals(List.of("aut", "aut", "aut", "aut"), names.stream().map(Name::getNameSuffix).toList());
        // A blank suffix is stored as null.
        assertNull(TEIReader.getNames(doc, "teiHeader/fileDesc/titleStmt/author", " ").get(0).getNameSuffix());
    }
}
