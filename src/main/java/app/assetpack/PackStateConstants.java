/*
 * Holds one shared PackStateHandler built with the argument 2.
 */
package app.assetpack;

import util.PackStateHandler;

public final class PackStateConstants {
  public static final PackStateHandler PACK_STATE_CONSTANT = new PackStateHandler(2);
}
