/*
 * Holds shared mutable string settings: a Google Pay log tag and an Adjust token.
 */
package com.game.GameVault.hall;

public class AppConst {
    public static String Tag_GooglePay = "GooglePay";

    public static String App_Token_Adjust = "";
}
