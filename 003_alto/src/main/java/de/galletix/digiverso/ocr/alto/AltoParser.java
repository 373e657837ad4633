package de.galletix.digiverso.ocr.alto;

import de.galletix.digiverso.ocr.alto.model.structureclasses.Page;
import de.galletix.digiverso.ocr.alto.model.superclasses.GeometricParentsChild;
import de.galletix.digiverso.ocr.xml.DocumentReader;

import java.io.IOException;
import java.nio.file.Path;

import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Namespace;

/**
 * One ALTO-File, holding one Page
 */
public class AltoParser {

    private final Page page;

    /**
     * PHYSICAL_IMG_NR of the Page-Element
     */
    private final String physicalImageNumber;

    /**
     * The element that is the printed page number; null while none is known
     */
    private GeometricParentsChild pageNumber = null;

    /**
     * Reads the Page (alto/Layout/Page) of the given ALTO-File
     * @param file
     * @throws JDOMException
     * @throws IOException
     */
    public AltoParser(Path file) throws JDOMException, IOException {
        Element root = DocumentReader.readDocument(file, false).getRootElement();
        Namespace ns = root.getNamespace();
        Element pageElement = root.getChild("Layout", ns).getChild(Page._JDOM_NAME, ns);
        physicalImageNumber = pageElement.getAttributeValue("PHYSICAL_IMG_NR");
        page = new Page(pageElement);
    }

    public Page getPage() {
        return page;
    }

    public String getPhysicalImageNumber() {
        return physicalImageNumber;
    }

    public GeometricParentsChild getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(GeometricParentsChild pageNumber) {
        this.pageNumber = pageNumber;
    }

}
