package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's shared content: what a dialog is given. toString tells what it
 * holds.
 */
public abstract class ShareContent {
}
