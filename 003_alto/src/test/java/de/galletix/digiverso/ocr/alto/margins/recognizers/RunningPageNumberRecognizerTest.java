/*
 * Tests RunningPageNumberRecognizer on a generated ten-page book and on single misread strings
 * scored with calcFit. In the book test, each page is a separate ALTO file in a temporary
 * directory, and the recognizer marks all pages in one call. After that call, each page's marked
 * element is compared with the number written into its header.
 */
package de.galletix.digiverso.ocr.alto.margins.recognizers;

import static de.galletix.digiverso.ocr.alto.AltoPages.area;
import static de.galletix.digiverso.ocr.alto.AltoPages.block;
import static de.galletix.digiverso.ocr.alto.AltoPages.page;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.galletix.digiverso.ocr.alto.AltoParser;
import de.galletix.digiverso.ocr.alto.model.superclasses.GeometricParentsChild;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class RunningPageNumberRecognizerTest {

    @Test
    void marksThePageNumberOfEachPage(@TempDir Path dir) throws Exception {
        // Roman numbers first, then arabic ones; page 4 has none, page 5 has its number at the
        // bottom, page 8 a misread "12". Every page's last body line ends in a year.
        String[] numbers = {"iii", "iv", "v", null, "9", "10", "11", "l2", "13", "14"};
        List<AltoParser> book = new ArrayList<>();
        for (int i = 0; i < numbers.length; i++) {
            // Page 4 (null) and page 5 (i == 4) get a header without a number; page 5 instead
            // carries "9" in its own block at y 800, near the bottom.
            String head = numbers[i] == null || i == 4 ? "THE TOWN" : "THE TOWN " + numbers[i];
            // The header block sits at y 100 and a two-line body at y 200; the body years change
            // per page, e.g. page 1 has 1700 and 1500, page 2 has 1737 and 1513.
            book.add(page(dir, i + 1, area("PrintSpace", block(100, head), block(200, "founded in " + (1700 + 37 * i), "by merchants " + (1500 + 13 * i)),
                    i == 4 ? block(800, "9") : "")));
        }
        new RunningPageNumberRecognizer().markPossibleMarginData(book);
        for (int i = 0; i < numbers.length; i++) {
            GeometricParentsChild found = book.get(i).getPageNumber();
            // The expected content is the entry exactly as written, misreading included: page 8
            // must yield "l2", page 4 null.
            assertEquals(numbers[i], found == null ? null : found.getContent(), "page " + (i + 1));
        }
    }

    @Test
    void readsMisreadPageNumbers() {
        RunningPageNumberRecognizer recognizer = new RunningPageNumberRecognizer();
        // Brackets and a trailing dot around a Roman number are still expected to give a full
        // score of 1.0.
        assertEquals(1.0, recognizer.calcFit("(iv).", "4"));
        assertEquals(1.0, recognizer.calcFit("xl", "40"));
        assertEquals(1.0, recognizer.calcFit("l2", "12"));
        assertEquals(1.0, recognizer.calcFit("xn", "12"));
        assertEquals(1.0, recognizer.calcFit("1o", "10"));
        assertEquals(1.0, recognizer.calcFit("i2", "12"));
        assertEquals(1.0, recognizer.calcFit("1x", "9"));
        // Weaker readings are expected to score below 1.0: "ii" as 11 gives 0.7, "m" as 3 gives
        // 0.9.
        assertEquals(0.7, recognizer.calcFit("ii", "11"));
        assertEquals(0.9, recognizer.calcFit("m", "3"));
        // Eleven nines lie past int range, and "page" is no number, so both must score 0.0.
        assertEquals(0.0, recognizer.calcFit("99999999999", "1"));
        assertEquals(0.0, recognizer.calcFit("page", "4"));
    }
}
