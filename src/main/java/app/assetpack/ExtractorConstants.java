/*
 * Holds one shared ExtractorHandler built with the argument 1.
 */
package app.assetpack;

import extractor.ExtractorHandler;

public final class ExtractorConstants {
    public static final ExtractorHandler EXTRACTOR_CONSTANT = new ExtractorHandler(1);
}
