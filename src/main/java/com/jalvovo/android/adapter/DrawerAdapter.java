/*
 * Supplies the rows of a sliding drawer list from the public items list, which the constructor
 * leaves null and callers assign afterwards. Inflated rows are reused through a view holder kept
 * in each row's tag. Each row is drawn either as a header (uppercased subtitle only) or as an
 * entry (icon plus uppercased title). A count badge appears whenever the item's notification count
 * is positive.
 */
package com.jalvovo.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovo.android.R;

import java.util.List;

public final class DrawerAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    public List<DrawerItem> items;

    public DrawerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // A null list reads as empty, so the adapter can be attached to a view before items is
        // assigned.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the items
        // themselves.
        return position;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DrawerViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_sliding_drawer, null);
            holder = new DrawerViewHolder();
            holder.icon = convertView.findViewById(R.id.icon);
            holder.title = convertView.findViewById(R.id.titlePrimary);
            holder.subtitle = convertView.findViewById(R.id.titleSecondary);
            holder.notificationParent = convertView.findViewById(R.id.notificationParent);
            holder.notificationCountText = convertView.findViewById(R.id.notificationCount);
            // The holder rides on the row's tag so a recycled row skips the findViewById lookups
            // on later binds.
            convertView.setTag(holder);
        } else {
            holder = (DrawerViewHolder) convertView.getTag();
        }
        DrawerItem item = (DrawerItem) getItem(position);
        // -1 means no icon; clearing the bitmap stops a recycled row from keeping the previous
        // item's icon.
        if (item.iconRes != -1)
            holder.icon.setImageResource(item.iconRes);
        else
            holder.icon.setImageBitmap(null);
        // The subtitle is checked first, so an item with both a subtitle and a title is drawn as a
        // header.
        if (!TextUtils.isEmpty(item.subtitle)) {
            holder.icon.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.notificationParent.setVisibility(View.GONE);
            holder.subtitle.setText(item.subtitle.toUpperCase());
        } else if (!TextUtils.isEmpty(item.title)) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.GONE);
            holder.title.setText(item.title.toUpperCase());
        }
        // The badge is decided after the header and entry branches, so it overrides the GONE set
        // for headers; a count of 3 shows "3", and 0 hides it.
        if (item.notificationCount > 0) {
            holder.notificationParent.setVisibility(View.VISIBLE);
            holder.notificationCountText.setText(String.valueOf(item.notificationCount));
        } else {
            holder.notificationParent.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * One drawer entry; extras is never null because a null argument is replaced by an empty
     * Bundle. The notification count starts at 0 and is package-visible, so only this package can
     * raise it.
     */
    public static final class DrawerItem {
        public String title;
        public String subtitle;
        public Bundle extras;
        int iconRes;
        int notificationCount;
        public String action;

        public DrawerItem(String title, String subtitle, int iconRes, String action, Bundle extras) {
            this.title = title;
            this.subtitle = subtitle;
            this.iconRes = iconRes;
            this.notificationCount = 0;
            this.action = action;
            if (extras == null)
                this.extras = new Bundle();
            else
                this.extras = extras;
        }
    }

    private static final class DrawerViewHolder {
        ImageView icon;
        TextView notificationCountText;
        View notificationParent;
        TextView subtitle;
        TextView title;
    }
}
