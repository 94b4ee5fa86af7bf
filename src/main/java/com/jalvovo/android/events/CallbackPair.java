/*
 * Mutable holder that pairs a Callback with a TermsTracker payload through two public fields.
 */
package com.jalvovo.android.events;

import com.jalvovo.android.session.TermsTracker;

public final class CallbackPair {
	 public Callback callback;
	 public TermsTracker payload;
	 
	 public CallbackPair(Callback cb, TermsTracker data){
		 callback = cb;
		 payload = data;
	 }
}
