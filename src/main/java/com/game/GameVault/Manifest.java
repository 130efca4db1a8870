/*
 * Declares the package's custom permission name strings, each prefixed with the application id,
 * for code that needs them as constants.
 */
package com.game.GameVault;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.game.GameVault.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "com.game.GameVault.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.game.GameVault.permission.MIPUSH_RECEIVE";
  }
}
