package de.galletix.digiverso.ocr.tei.convert;

/**
 * Interface for conversion of the originally text into valid XML text in correspondence to the tei language
 *
 */
public interface ITEIConvert {

    /**
     * Converts the given text into a XML text in correspondence to TEI
     * 
     * @param altoText
     * @return the text in TEI
     */
    public String convert(String altoText);

}
