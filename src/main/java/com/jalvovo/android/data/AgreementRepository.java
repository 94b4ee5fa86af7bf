package com.jalvovo.android.data;

import com.jalvovo.android.model.Agreement;

import java.util.List;

/**
 * The signed-in user's agreements; callbacks answer on the main thread.
 */
public interface AgreementRepository {

    interface LoadCallback {
        void onLoaded(List<Agreement> agreements);
    }

    interface DeleteCallback {
        /**
         * true when the server deleted the agreement, false on any error.
         */
        void onResult(Boolean result);
    }

    /**
     * Drops what was loaded, so the next load asks the server again.
     */
    void refresh();

    /**
     * On a failed request the callback still fires, with an empty list.
     */
    void loadAgreements(LoadCallback callback);

    /**
     * Exact, case-sensitive match on the status string.
     */
    void getAgreementsByStatus(String status, LoadCallback callback);

    void deleteAgreement(String agreementId, DeleteCallback callback);
}
