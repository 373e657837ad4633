package de.galletix.digiverso.ocr.xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * <p>
 * DocumentReader class.
 * </p>
 * 
 */
public class DocumentReader {

	/**
	 * <p>
	 * readDocument.
	 * </p>
	 *
	 * @param inputString
	 * @return a {@link org.jdom2.Document} object.
	 * @throws org.jdom2.JDOMException if any.
	 */
	public static Document readDocument(String inputString) throws JDOMException {
		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try (StringReader reader = new StringReader(inputString)) {
			return builder.build(reader);
		} catch (IOException e) {
			// Reading from a string does no real I/O, so the IOException is rewrapped and callers
			// only handle JDOMException.
			throw new JDOMException("Error reading from StringReader", e);
		}
	}

	/**
	 * <p>
	 * readDocument.
	 * </p>
	 *
	 * @param file a {@link java.nio.file.Path} object.
	 * @param validation
	 * @return a {@link org.jdom2.Document} object.
	 * @throws org.jdom2.JDOMException
	 * @throws java.io.IOException if any.
	 */
	public static Document readDocument(Path file, boolean validation) throws JDOMException, IOException {
		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// This flag only decides whether the DTD named in the DOCTYPE is fetched. The builder
		// itself is created non-validating either way.
		if (!validation) {
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		// The stream is closed whether parsing succeeds or throws.
		try (FileInputStream fis = new FileInputStream(file.toString())) {
			return builder.build(fis);
		}
	}

	/**
	 * <p>
	 * getAsString.
	 * </p>
	 *
	 * @param doc a {@link org.jdom2.Document} object.
	 * @param format a {@link org.jdom2.output.Format} object.
	 * @return a {@link java.lang.String} object.
	 */
	public static String getAsString(Document doc, Format format) {
	    // A null format means indented pretty-printed output.
	    if (format == null) {
	        format = Format.getPrettyFormat();
	    }
		XMLOutputter outputter = new XMLOutputter(format);
		return outputter.outputString(doc);
	}

	/**
	 * <p>getNodePath.</p>
	 *
	 * @param element a {@link org.jdom2.Element} object.
	 * @return a {@link java.lang.String} object.
	 */
	public static String getNodePath(Element element) {
        // Names are collected from the leaf up and then reversed. Example: a p element with id
        // "p3" under text under TEI gives "TEI/text/p(p3)". A detached element gives only its own
        // name.
        List<String> names = new ArrayList<>();
        names.add(getNameWithId(element));
        Element anc = element.getParentElement();
        while (anc != null) {
            names.add(getNameWithId(anc));
            anc = anc.getParentElement();
        }
        Collections.reverse(names);
        return StringUtils.join(names, "/");
    }

    /**
     * <p>getNameWithId.</p>
     *
     * @param element a {@link org.jdom2.Element} object.
     * @return a {@link java.lang.String} object.
     */
    private static String getNameWithId(Element element) {
        String name = element.getName();
        // Reads the "id" attribute in no namespace, so xml:id is not picked up.
        String id = element.getAttributeValue("id");
        if (StringUtils.isNotBlank(id)) {
            name += "(" + id + ")";
        }
        return name;
    }
}
