/*
 * Contract for recognizers that mark possible margin data across parsed pages.
 */
package de.galletix.digiverso.ocr.alto.margins.recognizers;

import de.galletix.digiverso.ocr.alto.AltoParser;

import java.util.List;

public interface IMarginRecognizer {

    public void markPossibleMarginData(List<AltoParser> altoPages);
}
