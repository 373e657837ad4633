/*
 * Turns one Rostock book fragment into TEI markup by passing the text through a fixed sequence of
 * string rewrites, each taking and returning the whole text. Most steps are inherited from
 * AbstractTEIConvert; only page breaks and footnotes are handled here.
 */
package de.galletix.digiverso.ocr.tei.convert;

import de.galletix.digiverso.ocr.tei.model.Footnote;

import java.util.Collections;
import java.util.List;
import java.util.regex.MatchResult;

/**
 * Class for conversion of Rostock book text into TEI.
 *
 */
public class RostockBookToTEIConvert extends AbstractTEIConvert implements ITEIConvert {

    private static final String FOOTNOTE_REGEX = "<footnote nr=(\\d+)>(.*?)</footnote>";
    private static final String FOOTNOTE_REPLACEMENT = "<note>§§</note>";

    /**
     * Matches both self-closing and empty-pair pbr tags; group 1 holds the raw attribute text
     * searched below.
     */
    private static final String PAGEBREAK_REGEX = "<pbr(.*?)(\\/>|><\\/pbr>)";
    private static final String PAGEBREAK_PAGENO_REGEX = "page=\"(.*?)\"";
    private static final String PAGEBREAK_IMAGE_REGEX = "imgref=\"(.*?)\"";
    /**
     * An attribute absent from the source leaves its placeholder empty, so `<pbr page="7"/>`
     * becomes `<pb  n="7"/>` with two spaces, while `<pbr page="12" imgref="a.jpg"/>` becomes `<pb
     * facs="a.jpg" n="12"/>`.
     */
    private static final String PAGEBREAK_REPLACEMENT = "<pb {facs} {n}/>";

    /* (non-Javadoc)
     * @see de.galletix.digiverso.ocr.tei.convert.ITEIConvert#convert(java.lang.String)
     */
    @Override
    public String convert(String text) {
        text = preformatting(text);

        //text
        text = replacePageBreaks(text);
        text = replaceHeaders(text, null);
        text = removeEmptyParagraphs(text);
        text = replaceFootnotes(text);
        text = replaceMarkup(text);
        text = replaceCenter(text);
        text = replaceAlign(text);
        text = replaceFont(text);
        text = replaceLines(text);

        text = replaceRemarks(text);
        text = replaceTables(text);
        text = replaceLists(text, true);
        text = replaceImages(text);
        text = replaceQuotes(text, true);

        text = replaceReferences(text, null);
        text = replaceEmptyElements(text);

        return text.trim();
    }

    /**
     * generate page breaks for each page
     * 
     * @param text
     * @return the altered text in TEI
     */
    private String replacePageBreaks(String text) {
        // text.replace swaps every identical occurrence of the matched tag at once, so repeated
        // identical page-break tags all receive the same replacement.
        for (MatchResult r : findRegexMatches(PAGEBREAK_REGEX, text)) {
            String attributes = r.group(1);
            String pageBreak = r.group();

            String facs = "";
            String n = "";

            Iterable<MatchResult> imageMatches = findRegexMatches(PAGEBREAK_IMAGE_REGEX, attributes);
            if (imageMatches.iterator().hasNext()) {
                // Only the first imgref value in the attributes is used; the same holds for page
                // below.
                facs = "facs=\"" + imageMatches.iterator().next().group(1) + "\"";
            }

            Iterable<MatchResult> pageMatches = findRegexMatches(PAGEBREAK_PAGENO_REGEX, attributes);
            if (pageMatches.iterator().hasNext()) {
                n = "n=\"" + pageMatches.iterator().next().group(1) + "\"";
            }

            String replacement = PAGEBREAK_REPLACEMENT.replace("{facs}", facs).replace("{n}", n);

            text = text.replace(pageBreak, replacement);
        }
        return text;
    }

    /**
     * replace footnotes into tei
     * 
     * @param text
     * @return the altered text in TEI
     */
    private String replaceFootnotes(String text) {
        // The nr value is not carried over: `<footnote nr=3>see p. 4</footnote>` becomes
        // `<note>see p. 4</note>`.
        for (MatchResult r : findRegexMatches(FOOTNOTE_REGEX, text)) {
            String footnote = r.group();
            String footnoteId = r.group(1);
            String footnoteText = r.group(2);
            text = text.replace(footnote, FOOTNOTE_REPLACEMENT.replace("§§", footnoteText));
        }
        return text;
    }

    /* (non-Javadoc)
     * @see de.galletix.digiverso.ocr.tei.convert.AbstractTEIConvert#getAllFootnoteTypes()
     */
    @Override
    protected List<Footnote> getAllFootnoteTypes() {
        // Supplies an empty list, so the base class receives no footnote types from this
        // converter.
        return Collections.emptyList();
    }

}
