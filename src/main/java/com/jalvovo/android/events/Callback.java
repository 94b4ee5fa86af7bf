/*
 * Single-method callback interface whose execute takes no arguments and returns nothing.
 */
package com.jalvovo.android.events;

public interface Callback {
		public void execute();
}
