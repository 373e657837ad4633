package de.galletix.digiverso.ocr.tei.model;

import de.galletix.digiverso.ocr.tei.header.Person;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jdom2.Attribute;
import org.jdom2.Content;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Namespace;
import org.jdom2.Text;
import org.jdom2.filter.Filters;
import org.jdom2.xpath.XPathExpression;
import org.jdom2.xpath.XPathFactory;

/**
 * <p>
 * TEIReader class.
 * </p>
 * 
 */
public class TEIReader {

    public static final Namespace TEI = Namespace.getNamespace("tei", "http://www.tei-c.org/ns/1.0");
    public static final Namespace XML = Namespace.getNamespace("xml", "http://www.w3.org/XML/1998/namespace");

    /**
     * Evaluate xpath expression and return the first string it matches. If none is found, return the default value.
     * 
     * @param xpath a {@link java.lang.String} object.
     * @param defaultValue a {@link java.lang.String} object.
     * @return a {@link java.lang.String} object.
     * @param doc a {@link org.jdom2.Document} object.
     * @should return correct value
     * @should return default value if xpath does not match
     * @should prepend tei namespace
     * @should not prepend namespace if expression starts with /
     * @should not prepend namespace if expression starts wit tei:
     */
    public static String getFirstValue(Document doc, String xpath, String defaultValue) {
        // The passthrough filter lets matches be elements, attributes, text or plain function
        // results. The "tei" and "xml" prefixes are bound for use in the expression.
        XPathExpression<? extends Object> expr =
                XPathFactory.instance().compile(createQuery(xpath), Filters.fpassthrough(), null, new Namespace[] { TEI, XML });
        // Only the first match counts; if its text is blank, the default is returned, even when
        // later matches have text.
        Object object = expr.evaluateFirst(doc);
        if (object != null) {
            String text = getText(object);
            if (StringUtils.isNotBlank(text)) {
                return text;
            }
        }

        return defaultValue;
    }

    /**
     * 
     * @param xpath
     * @return
     * @param doc a {@link org.jdom2.Document} object.
     */
    public static List<String> getValues(Document doc, String xpath) {
        List<String> values = new ArrayList<>();

        XPathExpression<? extends Object> expr =
                XPathFactory.instance().compile(createQuery(xpath), Filters.fpassthrough(), null, new Namespace[] { TEI, XML });
        List<? extends Object> contentList = expr.evaluate(doc);
        for (Object object : contentList) {
            if (object != null) {
                String text = getText(object);
                if (StringUtils.isNotBlank(text)) {
                    values.add(text);
                }
            }
        }

        return values;
    }

    /**
     * 
     * @param doc
     * @param xpath
     * @param nameSuffix
     * @return
     */
    public static List<Name> getNames(Document doc, String xpath, String nameSuffix) {
        List<Name> values = new ArrayList<Name>();

        // The element filter drops non-element matches such as attributes or text.
        XPathExpression<Element> expr = XPathFactory.instance().compile(createQuery(xpath), Filters.element(), null, new Namespace[] { TEI, XML });
        List<Element> contentList = expr.evaluate(doc);
        for (Element element : contentList) {
            Name name = null;
            // getText reads only this element's own text, not its descendants' text.
            if (StringUtils.isNotBlank(element.getText())) {
                name = new CorporateName(element.getText());
            } else if (element.getChildren() != null && !element.getChildren().isEmpty()) {
                // Only the first child is examined. It becomes a personal name only when it has
                // both a TEI surname and a forename.
                Element surName = element.getChildren().get(0).getChild("surname", TEI);
                if (surName == null) {
                    name = new CorporateName(element.getChildren().get(0).getText());
                } else {
                    Element firstName = element.getChildren().get(0).getChild("forename", TEI);
                    if (firstName == null) {
                        name = new CorporateName(surName.getText());
                    } else {
                        name = new Person(firstName.getText(), surName.getText());
                    }
                }
            }
            // Elements with blank text and no children add nothing to the result.
            if (name != null) {
                if (StringUtils.isNotBlank(nameSuffix)) {
                    name.setNameSuffix(nameSuffix);
                }
                values.add(name);
            }
        }

        return values;
    }

    private static String getText(Object object) {
        String text;
        // Text matches are trimmed; other content such as elements gives the joined text of all
        // its descendants. Strings, numbers or booleans from XPath functions fall through to
        // toString.
        if (object instanceof Text) {
            text = ((Text) object).getTextTrim();
        } else if (object instanceof Content) {
            text = ((Content) object).getValue();
        } else if (object instanceof Attribute) {
            text = ((Attribute) object).getValue();
        } else {
            text = object.toString();
        }
        return text;
    }

    /**
     * Example: "titleStmt/title" becomes "tei:titleStmt/tei:title"; "teiHeader/fileDesc" becomes
     * "tei:TEI/tei:teiHeader/tei:fileDesc". Function calls such as "count(...)" get no leading
     * prefix.
     */
    private static String createQuery(String xpath) {
        // Prepend namespace, if necessary
        if (!xpath.startsWith("/") && !xpath.startsWith("tei:") && !xpath.matches("^[\\w-]+\\(.*")) {
            xpath = "tei:" + xpath;
        }
        // Add namespace to all elements, if there are none yet
        if (!xpath.contains("/tei:")) {
            xpath = xpath.replaceAll("\\/(\\w)", "\\/tei:$1");
        }
        // Handle teiHeader separately
        if (xpath.startsWith("tei:teiHeader")) {
            xpath = "tei:TEI/" + xpath;
        }
        return xpath;
    }

}
