/*
 * Writes a small book file to a temporary folder and checks the whole TEI string that
 * RostockXmlConverter.convert returns for it. Only the two fulltext elements that sit directly
 * under book come out, each as its own div after a single XML declaration and separated by a
 * newline. The fulltext inside dc-metadata yields nothing.
 */
package de.galletix.digiverso.ocr.tei;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class RostockXmlConverterTest {

    @Test
    public void convertsEachFulltextSectionToTEI(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("book.xml");
        // A trailing backslash joins two lines of the text block, so only the break before "line"
        // stays in the fulltext. The expected "<lb/> line" shows it collapsed to one space. The
        // empty p is dropped, and the footnote becomes a note where it stood.
        Files.writeString(file, """
                <book><dc-metadata><title>T</title><fulltext>metadata</fulltext></dc-metadata>
                <fulltext>&lt;pbr page="1" imgref="1.jpg"/&gt;&lt;p&gt;A &lt;b&gt;bold&lt;/b&gt; word\
                &lt;footnote nr=1&gt;Note&lt;/footnote&gt;&lt;br&gt;
                line&lt;/p&gt;&lt;p&gt;&lt;/p&gt;</fulltext>
                <fulltext>&lt;pbr page="2" imgref="2.jpg"/&gt;&lt;ul&gt;&lt;li&gt;Item&lt;/li&gt;&lt;/ul&gt;\
                &lt;table&gt;&lt;tr&gt;&lt;td&gt;Cell&lt;/td&gt;&lt;/tr&gt;&lt;/table&gt;</fulltext></book>
                """);

        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<div><pb facs=\"1.jpg\" n=\"1\"/><p>A <hi rend=\"bold\">bold</hi> word<note>Note</note><lb/> line</p></div>\n"
                + "<div><pb facs=\"2.jpg\" n=\"2\"/><list rend=\"bulleted\"><item>Item</item></list>"
                + "<table><row><cell>Cell</cell></row></table></div>", new RostockXmlConverter().convert(file));
    }
}
