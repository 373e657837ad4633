package de.galletix.digiverso.ocr.tei.convert;

import de.galletix.digiverso.ocr.tei.model.Footnote;

import java.util.List;
import java.util.regex.MatchResult;

/**
 * PLACEHOLDER while the conversion steps are written: every step returns the text unchanged.
 */
public abstract class AbstractTEIConvert {

    protected Iterable<MatchResult> findRegexMatches(String regex, String text) { return java.util.Collections.emptyList(); }
    protected String preformatting(String text) { return text; }
    protected String replaceHeaders(String text, Integer level) { return text; }
    protected String removeEmptyParagraphs(String text) { return text; }
    protected String replaceMarkup(String text) { return text; }
    protected String replaceCenter(String text) { return text; }
    protected String replaceAlign(String text) { return text; }
    protected String replaceFont(String text) { return text; }
    protected String replaceLines(String text) { return text; }
    protected String replaceRemarks(String text) { return text; }
    protected String replaceTables(String text) { return text; }
    protected String replaceLists(String text, boolean b) { return text; }
    protected String replaceImages(String text) { return text; }
    protected String replaceQuotes(String text, boolean b) { return text; }
    protected String replaceReferences(String text, String s) { return text; }
    protected String replaceEmptyElements(String text) { return text; }
    protected abstract List<Footnote> getAllFootnoteTypes();
}
