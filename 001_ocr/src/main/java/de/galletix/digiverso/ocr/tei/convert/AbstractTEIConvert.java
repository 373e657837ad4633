package de.galletix.digiverso.ocr.tei.convert;

import de.galletix.digiverso.ocr.tei.model.Footnote;

import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Base class for the conversion of a book's original text, written in HTML-like markup, into TEI.
 * Each step maps one kind of markup to its TEI form with a regular expression. The patterns do not
 * cross lines, so {@link #preformatting(String)} has to run first.
 *
 */
public abstract class AbstractTEIConvert {

    /**
     * A line break with the indentation around it.
     */
    private static final String LINE_BREAK_REGEX = "\\s*\\R\\s*";
    /**
     * An ampersand that starts no XML entity or character reference.
     */
    private static final String AMPERSAND_REGEX = "&(?!(amp|lt|gt|quot|apos|#\\d+|#x\\p{XDigit}+);)";
    private static final String AMPERSAND_REPLACEMENT = "&amp;";

    /**
     * Group 2 holds the attributes, which are kept for the later steps (align), and group 3 the
     * text.
     */
    private static final String HEADER_REGEX = "<h({level})(\\s[^>]*)?>(.*?)</h\\1>";
    private static final String HEADER_REPLACEMENT = "<head$2>$3</head>";

    private static final String EMPTY_PARAGRAPH_REGEX = "<p\\b[^>]*>\\s*</p>";

    private static final String MARKUP_REGEX = "<{tag}\\b[^>]*>(.*?)</{tag}>";
    private static final String MARKUP_REPLACEMENT = "<hi rend=\"{rend}\">$1</hi>";
    private static final Map<String, String> MARKUP_RENDS =
            Map.of("b", "bold", "i", "italic", "u", "underline", "sup", "superscript", "sub", "subscript");

    private static final String CENTER_REGEX = "<center\\b[^>]*>(.*?)</center>";
    private static final String CENTER_REPLACEMENT = "<hi rend=\"center\">$1</hi>";

    /**
     * Group 1 is the tag up to the attribute, group 2 the value, quoted or not.
     */
    private static final String ALIGN_REGEX = "(<\\w+\\b[^>]*?)\\salign=\"?(\\w+)\"?";
    private static final String ALIGN_REPLACEMENT = "$1 rend=\"$2\"";

    private static final String FONT_REGEX = "</?font\\b[^>]*>";

    private static final String LINE_REGEX = "<br\\b[^>]*>";
    private static final String LINE_REPLACEMENT = "<lb/>";

    private static final String REMARK_REGEX = "<!--\\s*(.*?)\\s*-->";
    private static final String REMARK_REPLACEMENT = "<note>$1</note>";

    /**
     * Group 1 is the slash of a closing tag. The attributes of the table tags are dropped.
     */
    private static final String TABLE_REGEX = "<(/?)table\\b[^>]*>";
    private static final String TABLE_REPLACEMENT = "<$1table>";
    private static final String ROW_REGEX = "<(/?)tr\\b[^>]*>";
    private static final String ROW_REPLACEMENT = "<$1row>";
    private static final String CELL_REGEX = "<(/?)t[dh]\\b[^>]*>";
    private static final String CELL_REPLACEMENT = "<$1cell>";
    private static final String TABLE_SECTION_REGEX = "</?t(head|body|foot)\\b[^>]*>";

    private static final String ORDERED_LIST_REGEX = "<ol\\b[^>]*>";
    private static final String ORDERED_LIST_REPLACEMENT = "<list rend=\"numbered\">";
    private static final String UNORDERED_LIST_REGEX = "<ul\\b[^>]*>";
    private static final String UNORDERED_LIST_REPLACEMENT = "<list rend=\"bulleted\">";
    private static final String LIST_REGEX = "<(/?)[ou]l\\b[^>]*>";
    private static final String LIST_REPLACEMENT = "<$1list>";
    private static final String ITEM_REGEX = "<(/?)li\\b[^>]*>";
    private static final String ITEM_REPLACEMENT = "<$1item>";

    /**
     * Group 1 is the source of the image, quoted or not.
     */
    private static final String IMAGE_REGEX = "<img\\b[^>]*?\\ssrc=\"?([^\"\\s>]+)\"?[^>]*>";
    private static final String IMAGE_REPLACEMENT = "<figure><graphic url=\"$1\"/></figure>";

    /**
     * Opening and closing marks of the quotes in the text.
     */
    private static final String[][] QUOTE_MARKS = { { "\"", "\"" }, { "„", "“" }, { "“", "”" }, { "»", "«" } };
    /**
     * A quote within one text: the opening mark stands outside any tag, and there is no tag up to
     * the closing mark. Group 1 is the quoted text.
     */
    private static final String QUOTE_REGEX = "{open}(?![^<]*>)([^{close}<]*){close}";
    private static final String QUOTE_REPLACEMENT = "<q>{open}$1{close}</q>";

    private static final String NOTE_REPLACEMENT = "<note{type}>{text}</note>";

    /**
     * An element with nothing but whitespace inside. The section's div and table cells are kept,
     * and the empty milestones (pb, lb) do not match.
     */
    private static final String EMPTY_ELEMENT_REGEX = "<(?!div\\b|cell\\b)(\\w+)\\b[^>]*>\\s*</\\1>";

    /**
     * Finds all matches of the regex in the text.
     * 
     * @param regex
     * @param text
     * @return the matches, in the order of the text; the list can be iterated more than once
     */
    protected List<MatchResult> findRegexMatches(String regex, String text) {
        return Pattern.compile(regex).matcher(text).results().toList();
    }

    /**
     * Turns the escaped text, as the pretty printer writes it, back into markup on one line: the
     * escaped tags are unescaped, line breaks become a space and an ampersand that starts no entity
     * is escaped.
     * 
     * @param text
     * @return the altered text
     */
    protected String preformatting(String text) {
        // &amp; goes last, so that an escaped entity such as &amp;lt; stays an entity.
        text = text.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        return text.replaceAll(LINE_BREAK_REGEX, " ").replaceAll(AMPERSAND_REGEX, AMPERSAND_REPLACEMENT).trim();
    }

    /**
     * replace the headers h1 to h6 with head
     * 
     * @param text
     * @param level the only level to replace; null replaces all levels
     * @return the altered text in TEI
     */
    protected String replaceHeaders(String text, Integer level) {
        String regex = HEADER_REGEX.replace("{level}", level == null ? "[1-6]" : level.toString());
        return text.replaceAll(regex, HEADER_REPLACEMENT);
    }

    /**
     * remove paragraphs with nothing but whitespace inside
     * 
     * @param text
     * @return the altered text in TEI
     */
    protected String removeEmptyParagraphs(String text) {
        return text.replaceAll(EMPTY_PARAGRAPH_REGEX, "");
    }

    /**
     * replace bold, italic, underlined, superscript and subscript text with hi and its rend
     * 
     * @param text
     * @return the altered text in TEI
     */
    protected String replaceMarkup(String text) {
        for (Map.Entry<String, String> markup : MARKUP_RENDS.entrySet()) {
            text = text.replaceAll(MARKUP_REGEX.replace("{tag}", markup.getKey()),
                    MARKUP_REPLACEMENT.replace("{rend}", markup.getValue()));
        }
        return text;
    }

    /**
     * replace centered text with hi rend="center"
     * 
     * @param text
     * @return the altered text in TEI
     */
    protected String replaceCenter(String text) {
        return text.replaceAll(CENTER_REGEX, CENTER_REPLACEMENT);
    }

    /**
     * replace align attributes with rend
     * 
     * @param text
     * @return the altered text in TEI
     */
    protected String replaceAlign(String text) {
        return text.replaceAll(ALIGN_REGEX, ALIGN_REPLACEMENT);
    }

    /**
     * remove font tags, keeping their text
     * 
     * @param text
     * @return the altered text in TEI
     */
    protected String replaceFont(String text) {
        return text.replaceAll(FONT_REGEX, "");
    }

    /**
     * replace line breaks with lb
     * 
     * @param text
     * @return the altered text in TEI
     */
    protected String replaceLines(String text) {
        return text.replaceAll(LINE_REGEX, LINE_REPLACEMENT);
    }

    /**
     * replace remarks (comments) with note
     * 
     * @param text
     * @return the altered text in TEI
     */
    protected String replaceRemarks(String text) {
        return text.replaceAll(REMARK_REGEX, REMARK_REPLACEMENT);
    }

    /**
     * replace tables with table, row and cell; thead, tbody and tfoot are removed
     * 
     * @param text
     * @return the altered text in TEI
     */
    protected String replaceTables(String text) {
        text = text.replaceAll(TABLE_REGEX, TABLE_REPLACEMENT).replaceAll(ROW_REGEX, ROW_REPLACEMENT);
        return text.replaceAll(CELL_REGEX, CELL_REPLACEMENT).replaceAll(TABLE_SECTION_REGEX, "");
    }

    /**
     * replace ordered and unordered lists with list and their items with item
     * 
     * @param text
     * @param withType if true, a list tells its type: rend="numbered" for ol, rend="bulleted" for
     *            ul; if false, both become a plain list
     * @return the altered text in TEI
     */
    protected String replaceLists(String text, boolean withType) {
        if (withType) {
            text = text.replaceAll(ORDERED_LIST_REGEX, ORDERED_LIST_REPLACEMENT)
                    .replaceAll(UNORDERED_LIST_REGEX, UNORDERED_LIST_REPLACEMENT);
        }
        return text.replaceAll(LIST_REGEX, LIST_REPLACEMENT).replaceAll(ITEM_REGEX, ITEM_REPLACEMENT);
    }

    /**
     * replace images with figure and a graphic pointing to the image's source
     * 
     * @param text
     * @return the altered text in TEI
     */
    protected String replaceImages(String text) {
        return text.replaceAll(IMAGE_REGEX, IMAGE_REPLACEMENT);
    }

    /**
     * replace quotes in the text ("...", „...“, “...”, »...«) with q
     * 
     * @param text
     * @param removeMarks if true, the quotation marks are dropped, q standing for them; if false,
     *            they stay inside q
     * @return the altered text in TEI
     */
    protected String replaceQuotes(String text, boolean removeMarks) {
        for (String[] marks : QUOTE_MARKS) {
            String regex = QUOTE_REGEX.replace("{open}", marks[0]).replace("{close}", marks[1]);
            String replacement = removeMarks ? QUOTE_REPLACEMENT.replace("{open}", "").replace("{close}", "")
                    : QUOTE_REPLACEMENT.replace("{open}", marks[0]).replace("{close}", marks[1]);
            text = text.replaceAll(regex, replacement);
        }
        return text;
    }

    /**
     * replace the references of each footnote type of {@link #getAllFootnoteTypes()} with a note
     * holding the text of their note (group 1 of the note regex); the note is dropped from where it
     * stood. A reference without a note stays as it is.
     * 
     * @param text
     * @param type the type attribute of the notes; null writes no type
     * @return the altered text in TEI
     */
    protected String replaceReferences(String text, String type) {
        String replacement = NOTE_REPLACEMENT.replace("{type}", type == null ? "" : " type=\"" + type + "\"");
        for (Footnote footnote : getAllFootnoteTypes()) {
            for (MatchResult reference : findRegexMatches(footnote.getReferenceRegex(), text)) {
                List<MatchResult> notes = findRegexMatches(footnote.getNoteRegex(reference.group(1)), text);
                if (!notes.isEmpty()) {
                    text = StringUtils.replaceOnce(text, notes.get(0).group(), "");
                    text = StringUtils.replaceOnce(text, reference.group(), replacement.replace("{text}", notes.get(0).group(1)));
                }
            }
        }
        return text;
    }

    /**
     * remove the empty elements that the steps before leave behind, also where removing one empties
     * its parent; the section's div, table cells and the empty milestones (pb, lb) stay
     * 
     * @param text
     * @return the altered text in TEI
     */
    protected String replaceEmptyElements(String text) {
        String previous;
        do {
            previous = text;
            text = text.replaceAll(EMPTY_ELEMENT_REGEX, "");
        } while (!text.equals(previous));
        return text;
    }

    /**
     * @return the footnote types whose references {@link #replaceReferences(String, String)}
     *         replaces
     */
    protected abstract List<Footnote> getAllFootnoteTypes();
}
