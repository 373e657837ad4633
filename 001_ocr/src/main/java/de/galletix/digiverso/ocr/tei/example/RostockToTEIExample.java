package de.galletix.digiverso.ocr.tei.example;

import de.galletix.digiverso.ocr.tei.RostockXmlConverter;
import de.galletix.digiverso.ocr.tei.TEIBuilder;
import de.galletix.digiverso.ocr.tei.header.Identifier;
import de.galletix.digiverso.ocr.tei.header.Person;
import de.galletix.digiverso.ocr.tei.header.TEIHeaderBuilder;
import de.galletix.digiverso.ocr.tei.header.Title;
import de.galletix.digiverso.ocr.xml.DocumentReader;

import java.io.IOException;
import java.nio.file.Paths;

import org.apache.commons.lang3.StringUtils;
import org.jdom2.Document;
import org.jdom2.JDOMException;

/**
 * Example: converts the Rostock XML file named on the command line to TEI and prints it as a TEI
 * document with a header.
 */
public class RostockToTEIExample {

    /**
     * @param args the Rostock XML file
     * @throws JDOMException
     * @throws IOException
     */
    public static void main(String[] args) throws JDOMException, IOException {
        String teiText = new RostockXmlConverter().convert(Paths.get(args[0]));
        // The converter gives one div per fulltext section after an XML declaration. The sections
        // are wrapped in one div, so that the body gets a single root, and the div's default
        // namespace puts them in the TEI namespace.
        String bodyText = "<div xmlns=\"" + TEIBuilder.NAMESPACE_TEI.getURI() + "\">"
                + StringUtils.substringAfter(teiText, "?>") + "</div>";

        TEIHeaderBuilder header = new TEIHeaderBuilder();
        header.setTitle(new Title("Beschreibung der Stadt Rostock"));
        header.addAuthor(new Person("Johann", "Müller"));
        header.addIdentifier(new Identifier("rostock-book-1", "example"));

        Document doc = new TEIBuilder().build(header, bodyText);
        System.out.println(DocumentReader.getAsString(doc, null));
    }
}
