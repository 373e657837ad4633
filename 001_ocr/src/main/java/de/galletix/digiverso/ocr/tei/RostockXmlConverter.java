/*
 * Extracts every fulltext element from an XML file, skipping dc-metadata subtrees, and converts
 * each one separately to TEI text. convert reads the document and findTextualContent walks it
 * depth-first. Each hit's children are copied under a new div root, pretty-printed, stripped of
 * the XML declaration and passed to a fresh RostockBookToTEIConvert. The results are joined with
 * newlines behind a single declaration.
 */
package de.galletix.digiverso.ocr.tei;

import de.galletix.digiverso.ocr.tei.convert.RostockBookToTEIConvert;
import de.galletix.digiverso.ocr.xml.DocumentReader;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.filter.Filters;
import org.jdom2.output.Format;

public class RostockXmlConverter {

    /**
     * @param input the XML file to convert
     * @return the TEI text of all fulltext elements
     * @throws JDOMException
     * @throws IOException
     */
    public String convert(Path input) throws JDOMException, IOException {
        Document wholeDoc = DocumentReader.readDocument(input, false);

        List<Element> textualContent = findTextualContent(wholeDoc.getRootElement());

        List<String> teiTexts = new ArrayList<>();
        for (Element fulltext : textualContent) {
            Document doc = new Document(new Element("div"));
            // cloneContent copies the children, so the source document is left unchanged and the
            // fulltext tag itself is replaced by the div wrapper.
            doc.getRootElement().addContent(fulltext.cloneContent());

            String text = DocumentReader.getAsString(doc, Format.getPrettyFormat());
            // The declaration is dropped from each fragment so that only the one prepended on
            // return appears in the output.
            text = text.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");

            String tei = new RostockBookToTEIConvert().convert(text);
            teiTexts.add(tei);
        }

        // If no fulltext element is found, the result is the declaration alone.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + StringUtils.join(teiTexts, "\n");
    }

    /**
     * Collects all fulltext elements below the given element, skipping metadata elements.
     * 
     * @param root
     * @return the fulltext elements
     */
    protected List<Element> findTextualContent(Element root) {
        List<Element> textualContent = new ArrayList<>();
        // A fulltext element is taken whole and not searched further. A dc-metadata element is
        // skipped with its whole subtree. Hits are returned in document order.
        if (isFulltext(root)) {
            textualContent.add(root);
        } else if (!isMetadata(root)) {
            // Filters.element() keeps only child elements, so text nodes between them are ignored.
            Iterator<Element> children = root.getContent(Filters.element()).iterator();
            while (children.hasNext()) {
                Element element = children.next();
                textualContent.addAll(findTextualContent(element));
            }
        }

        return textualContent;
    }

    private boolean isMetadata(Element element) {
        return "dc-metadata".equals(element.getName());
    }

    private boolean isFulltext(Element element) {
        return "fulltext".equals(element.getName());
    }
}
