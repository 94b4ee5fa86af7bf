/*
 * Serves agreement lists from DataCache once loaded, and otherwise fetches them from the shake API
 * and caches the result. Status filtering runs on top of the same load. A delete removes the
 * agreement from the cache once the server accepts it. Failures never reach callers as errors: a
 * failed load gives an empty list and a failed delete gives false.
 */
package com.jalvovo.android.data;

import android.util.Log;

import com.jalvovo.android.core.ApiFactory;
import com.jalvovo.android.model.Agreement;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the agreements from the server once and keeps them in DataCache until refresh().
 */
public final class AgreementRepositoryImpl implements AgreementRepository {
    private static final String TAG = AgreementRepositoryImpl.class.getSimpleName();

    @Override
    public void refresh() {
        DataCache.clear();
    }

    @Override
    public void loadAgreements(final LoadCallback callback) {
        if (DataCache.agreements != null) {
            // Each caller gets its own list, since the list screens remove rows from theirs.
            callback.onLoaded(new ArrayList<>(DataCache.agreements));
            return;
        }
        // The fetched list is cached as received, and each caller gets a copy.
        ApiFactory.shakeApi().getAgreements(true, true)
                .compose(ApiFactory.schedulerTransformer())
                .subscribe(agreements -> {
                    DataCache.agreements = agreements;
                    callback.onLoaded(new ArrayList<>(agreements));
                }, error -> {
                    Log.w(TAG, "Loading agreements failed", error);
                    // The empty list is not cached, so the next load asks the server again.
                    callback.onLoaded(new ArrayList<>());
                });
    }

    @Override
    public void getAgreementsByStatus(final String status, final LoadCallback callback) {
        loadAgreements(agreements -> {
            List<Agreement> matching = new ArrayList<>();
            for (Agreement agreement : agreements) {
                // status must be non-null, and agreements with a null status never match. Example:
                // draft keeps only agreements whose getStatus() is exactly draft.
                if (status.equals(agreement.getStatus())) {
                    matching.add(agreement);
                }
            }
            callback.onLoaded(matching);
        });
    }

    @Override
    public void deleteAgreement(final String agreementId, final DeleteCallback callback) {
        ApiFactory.shakeApi().deleteAgreement(agreementId)
                .compose(ApiFactory.schedulerTransformer())
                .subscribe(deleted -> {
                    if (DataCache.agreements != null) {
                        // Keeps the cache in line with the server without a reload; when nothing
                        // is cached, the next load fetches anyway.
                        DataCache.agreements.removeIf(agreement -> agreementId.equals(agreement.getId()));
                    }
                    callback.onResult(true);
                }, error -> callback.onResult(false));
    }
}
