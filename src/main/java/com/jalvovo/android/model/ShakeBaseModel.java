/*
 * Empty abstract base extended by Agreement and SignatureBlock; declares nothing.
 */
package com.jalvovo.android.model;

public abstract class ShakeBaseModel {
}
