package de.galletix.digiverso.ocr.alto.example;

import de.galletix.digiverso.ocr.alto.AltoParser;
import de.galletix.digiverso.ocr.alto.margins.recognizers.RunningPageNumberRecognizer;
import de.galletix.digiverso.ocr.alto.model.superclasses.GeometricParentsChild;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.JDOMException;

/**
 * Example: reads the ALTO files named on the command line (one page each, in book order), finds
 * their running page numbers and prints each page's physical number and recognised page number
 * ("-" for none).
 */
public class PageNumberExample {

    /**
     * @param args the ALTO files
     * @throws JDOMException
     * @throws IOException
     */
    public static void main(String[] args) throws JDOMException, IOException {
        List<AltoParser> pages = new ArrayList<AltoParser>();
        for (String file : args) {
            pages.add(new AltoParser(Paths.get(file)));
        }
        new RunningPageNumberRecognizer().markPossibleMarginData(pages);
        for (AltoParser page : pages) {
            GeometricParentsChild pageNumber = page.getPageNumber();
            System.out.println(page.getPhysicalImageNumber() + "\t" + (pageNumber == null ? "-" : pageNumber.getContent()));
        }
    }
}
