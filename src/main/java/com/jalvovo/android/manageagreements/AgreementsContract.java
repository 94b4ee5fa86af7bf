/*
 * Defines how the agreements screen and its presenter talk. The view shows loading, lists,
 * navigation and messages, and also handles pull-to-refresh. The presenter loads agreements by
 * status, routes a tapped agreement, and deletes drafts, reporting back through ResultCallback.
 */
package com.jalvovo.android.manageagreements;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jalvovo.android.model.Agreement;

import java.util.List;

public interface AgreementsContract {

    interface View extends SwipeRefreshLayout.OnRefreshListener {

        void setLoading(Boolean loading);

        void showAgreements(List<Agreement> agreements);

        void openEditor(Agreement agreement);

        void openDetail(Agreement agreement);

        void showMessage(String message);
    }

    interface Presenter {

        interface ResultCallback {

            void onResult(Boolean result);
        }

        void loadAgreements(String status, Boolean refresh);

        void openAgreement(Agreement agreement);

        void deleteDraft(String agreementId, ResultCallback callback);
    }

}
