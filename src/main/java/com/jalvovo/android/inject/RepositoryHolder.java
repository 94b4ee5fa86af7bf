/*
 * Static slot for one shared AgreementRepository, created lazily by AgreementsFragment.
 */
package com.jalvovo.android.inject;

import com.jalvovo.android.data.AgreementRepository;

public final class RepositoryHolder {
    public static AgreementRepository repository;
}
