/*
 * Connects the agreements view to the repository. It loads all agreements or one status, routes
 * taps by status, and turns delete results into a message plus a boolean callback.
 */
package com.jalvovo.android.manageagreements;

import com.jalvovo.android.data.AgreementRepository;
import com.jalvovo.android.model.Agreement;

import java.util.List;

public final class AgreementsPresenter implements AgreementsContract.Presenter {
    private final AgreementRepository store;
    final AgreementsContract.View view;

    public AgreementsPresenter(AgreementRepository store, AgreementsContract.View view) {
        this.store = store;
        this.view = view;
    }

    @Override
    public void loadAgreements(String status, Boolean refresh) {
        // Loading is shown before any refresh and is cleared in onLoaded just before the list is
        // shown.
        view.setLoading(true);
        if (refresh) {
            store.refresh();
        }

        AgreementRepository.LoadCallback callback = new AgreementRepository.LoadCallback() {
            @Override
            public void onLoaded(List<Agreement> agreements) {
                view.setLoading(false);
                view.showAgreements(agreements);
            }
        };

        // A null status loads everything, and any other value is filtered by the repository.
        if (status == null) {
            store.loadAgreements(callback);
        } else {
            store.getAgreementsByStatus(status, callback);
        }
    }

    @Override
    public void openAgreement(Agreement agreement) {
        // Only "accepted" agreements open the editor, and every other status opens the detail
        // screen.
        if (agreement.getStatus().equals("accepted")) {
            view.openEditor(agreement);
        } else {
            view.openDetail(agreement);
        }
    }

    @Override
    public void deleteDraft(String agreementId, final ResultCallback callback) {
        this.store.deleteAgreement(agreementId, new AgreementRepository.DeleteCallback() {
            @Override
            public void onResult(Boolean result) {
                // On failure the user sees a message and the caller gets false, which makes the
                // swipe callback rebind the list so the row returns.
                if (!result) {
                    view.showMessage("Failed to delete draft agreement.");
                    callback.onResult(false);
                } else {
                    callback.onResult(true);
                }
            }
        });

    }
}
