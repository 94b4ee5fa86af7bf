/*
 * Declares an empty final class; it holds no fields or methods.
 */
package com.jalvovo.android.resources;

public final class ResourceStubB {
}
