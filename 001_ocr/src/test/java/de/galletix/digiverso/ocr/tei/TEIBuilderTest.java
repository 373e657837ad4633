/*
 * Checks TEIBuilder.build with an empty header, once with a single converted text and once with a
 * list of page texts, reading the result back through TEIReader.
 */
package de.galletix.digiverso.ocr.tei;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.galletix.digiverso.ocr.tei.convert.RostockBookToTEIConvert;
import de.galletix.digiverso.ocr.tei.header.TEIHeaderBuilder;
import de.galletix.digiverso.ocr.tei.model.TEIReader;

import java.util.List;

import org.jdom2.Document;
import org.jdom2.JDOMException;
import org.junit.jupiter.api.Test;

public class TEIBuilderTest {

    @Test
    public void buildsDocumentAroundConvertedText() throws Exception {
        // The escaped p and i tags are unescaped and mapped, so the body's text value is "A b",
        // with the hi element's text joined in.
        String text = new RostockBookToTEIConvert().convert("<div>&lt;p&gt;A &lt;i&gt;b&lt;/i&gt;&lt;/p&gt;</div>");
        Document doc = new TEIBuilder().build(new TEIHeaderBuilder(), text);

        assertEquals("A b", TEIReader.getFirstValue(doc, "TEI/text/body", null));
    }

    @Test
    public void numbersPagesAndNamesTheFailingPage() throws Exception {
        Document doc = new TEIBuilder().build(new TEIHeaderBuilder(), List.of("<div><p>a</p></div>", "<div><p>b</p></div>"));
        // With a list, each page is expected to follow a pb numbered from 1. The union query
        // returns each n followed by the text of the element after that pb.
        assertEquals(List.of("1", "a", "2", "b"), TEIReader.getValues(doc, "//tei:pb/@n | //tei:pb/following-sibling::*[1]"));

        // The second text is not well formed, so the expected message names page 2, counted from
        // 1.
        JDOMException e = assertThrows(JDOMException.class,
                () -> new TEIBuilder().build(new TEIHeaderBuilder(), List.of("<div/>", "<div>")));
        assertEquals("Error parsing text of page 2", e.getMessage());
    }
}
