/*
 * Holds the views of one agreement row and fills them in bind. The row shows the title, the
 * readable status name, and the status date in an English format. It also shows partner text that
 * depends on the current session user's id, and an icon loaded through Picasso.
 */
package com.jalvovo.android.manageagreements;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.jalvovo.android.R;
import com.jalvovo.android.core.SessionManager;
import com.jalvovo.android.model.Agreement;

import java.util.Locale;

import org.joda.time.DateTime;

public final class AgreementViewHolder extends RecyclerView.ViewHolder {
    private Agreement agreement;

    TextView title;
    TextView status;
    TextView date;
    TextView withPartner;
    ImageView typeIcon;

    private AgreementViewHolder(View view) {
        super(view);

        title = view.findViewById(R.id.agreement_nm);
        status = view.findViewById(R.id.agreement_status);
        date = view.findViewById(R.id.datetime);
        withPartner = view.findViewById(R.id.with_partnershp);
        typeIcon = view.findViewById(R.id.imageAgreementType);
    }

    public static AgreementViewHolder create(View view) {
        return new AgreementViewHolder(view);
    }

    public static void bind(Context context, AgreementViewHolder holder, Agreement agreement) {
        holder.title.setText(agreement.getTitle());
        holder.status.setText(agreement.getStatusType().getReadableName());
        // The pattern gives the full month name, the day without padding, a four-digit year, then
        // a 12-hour time with an am/pm marker. Locale.ENGLISH keeps the month and marker English
        // on any device locale.
        holder.date.setText(new DateTime(agreement.getDateForAgreementStatus())
                .toString("MMMM d, yyyy 'at' hh:mm aaa", Locale.ENGLISH));
        holder.withPartner.setText(agreement.getWithDetails(
                SessionManager.getInstance().data.user.getId()));

        holder.agreement = agreement;

        Picasso imageLoader = Picasso.with(context);
        String iconImageUrl = holder.agreement.getIconImageUrl();
        RequestCreator request;
        // A null URL is passed to Picasso as a null Uri instead of skipping the load, so the icon
        // view still goes through into().
        if (iconImageUrl == null) {
            request = imageLoader.load((Uri) null);
        } else {
            // A blank or whitespace-only URL throws out of bind instead of loading.
            if (iconImageUrl.trim().length() == 0) {
                throw new IllegalArgumentException("Path must not be empty.");
            }
            request = imageLoader.load(Uri.parse(iconImageUrl));
        }
        // A null callback means no notice of success or failure.
        request.into(holder.typeIcon, null);
    }
}
