package de.galletix.digiverso.ocr.alto;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Builds small ALTO pages for the tests: lines 40 apart and 30 high, words 100 apart and 80 wide
 */
public class AltoPages {

    /**
     * A TextBlock of the given lines (words split at blanks), the first one at height y
     */
    public static String block(int y, String... lines) {
        StringBuilder xml = new StringBuilder("<TextBlock HPOS='100' VPOS='" + y + "' WIDTH='800' HEIGHT='" + (40 * lines.length - 10) + "'>");
        for (String line : lines) {
            xml.append("<TextLine VPOS='").append(y).append("' HEIGHT='30'>");
            int x = 100;
            for (String word : line.split(" ")) {
                xml.append("<String CONTENT='").append(word).append("' HPOS='").append(x).append("' VPOS='").append(y).append("' WIDTH='80' HEIGHT='30'/>");
                x += 100;
            }
            xml.append("</TextLine>");
            y += 40;
        }
        return xml.append("</TextBlock>").toString();
    }

    public static String area(String name, String... blocks) {
        return "<" + name + " HPOS='100' VPOS='10' WIDTH='800' HEIGHT='900'>" + String.join("", blocks) + "</" + name + ">";
    }

    /**
     * Writes an ALTO file (with the ALTO namespace) of one page with the given areas and reads it
     */
    public static AltoParser page(Path dir, int nr, String... areas) throws Exception {
        Path file = dir.resolve(nr + ".xml");
        Files.writeString(file, "<alto xmlns='http://www.loc.gov/standards/alto/ns-v2#'><Layout><Page ID='P' PHYSICAL_IMG_NR='" + nr + "'>"
                + String.join("", areas) + "</Page></Layout></alto>");
        return new AltoParser(file);
    }
}
