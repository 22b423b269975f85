/*
 * Holds one shared ClientHandler built with the argument 2.
 */
package app.assetpack;

import client.ClientHandler;

public final class ClientConstants {
  public static final ClientHandler CLIENT_CONSTANT = new ClientHandler(2);
}
