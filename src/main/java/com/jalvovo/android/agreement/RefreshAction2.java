package com.jalvovo.android.agreement;

import rx.functions.Action1;

/**
 * Ignores the emitted value and just exits the owner.
 */
final class RefreshAction2 implements Action1 {
   private final AgreementEditFragment owner;

   RefreshAction2(AgreementEditFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void call(Object object) {
      this.owner.exit();
   }
}
