/*
 * Lists Folder models, showing each folder's name, summary, template count, icon image and
 * primary-colour backgrounds. Rows with a summary get a disclosure arrow that expands or collapses
 * an extra content area. Expansion is tracked in expandedFolders by folder name rather than on the
 * row. Because of that, every bind of a recycled row restores the right arrow and panel state, and
 * the arrow's listener updates the set and the visible row together.
 */
package com.jalvovo.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovo.android.R;
import com.jalvovo.android.util.DialogUtils;
import com.jalvovo.android.model.Folder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FolderListAdapter extends BaseAdapter {

    public List<Folder> folders;
    /**
     * Names of expanded folders; being keyed by name, two folders sharing a name expand and
     * collapse together.
     */
    Set<String> expandedFolders;

    private final LayoutInflater inflater;
    private Context context;

    public FolderListAdapter(List<Folder> folders, Context context) {
        this.folders = folders;
        this.context = context;
        this.expandedFolders = new HashSet<String>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // There is no null check, so folders must be non-null before the list asks for its count.
        return folders.size();
    }

    @Override
    public final Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        final Folder item = (Folder) getItem(position);

        if (convertView == null) {
            holder = new FolderViewHolder();
            convertView = inflater.inflate(R.layout.list_item_folder, parent, false);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.name = convertView.findViewById(R.id.folderName);
            holder.description = convertView.findViewById(R.id.description);
            holder.count = convertView.findViewById(R.id.count);
            holder.extra = convertView.findViewById(R.id.content_extra);
            holder.arrow = convertView.findViewById(R.id.disclosureArrow);
            holder.iconBackground = convertView.findViewById(R.id.icon_bg);
            holder.primaryButton = convertView.findViewById(R.id.get_started_primary);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        // Without a summary the arrow is hidden and cannot toggle, but the extra panel still
        // follows expandedFolders further down.
        if (item.getSummary() == null || "".equals(item.getSummary()))
            holder.arrow.setVisibility(View.GONE);
        else {
            holder.arrow.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, capturing this position's folder and holder, so
            // a recycled row toggles the folder it currently shows.
            holder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (expandedFolders.contains(item.getName())) {
                        holder.arrow.setImageResource(R.drawable.down_arrow);
                        holder.extra.setVisibility(View.GONE);
                        expandedFolders.remove(item.getName());
                    } else {
                        holder.arrow.setImageResource(R.drawable.up_arrow);
                        holder.extra.setVisibility(View.VISIBLE);
                        expandedFolders.add(item.getName());
                    }
                }
            });
        }

        // The primary colour is expected as bare hex digits, e.g. "FF8800" becomes "#FF8800";
        // Color.parseColor throws IllegalArgumentException for any other form.
        holder.primaryButton.setBackgroundColor(Color.parseColor("#" + item.getPrimaryColor()));
        holder.iconBackground.setBackgroundColor(Color.parseColor("#" + item.getPrimaryColor()));

        String iconImageUrl = item.getIconImageUrl();
        DialogUtils.loadImage(context, holder.icon, iconImageUrl);

        holder.name.setText(item.getName());
        holder.description.setText(item.getSummary());

        // Exactly one template reads "1 template"; every other size, including 0, reads "N
        // templates".
        if (item.getTemplates().size() == 1)
            holder.count.setText("1 template");
        else
            holder.count.setText(item.getTemplates().size() + " templates");
        // Arrow image and panel visibility are reset from the set on every bind, since a recycled
        // row may carry another folder's state.
        if (expandedFolders.contains(item.getName())) {
            holder.arrow.setImageResource(R.drawable.up_arrow);
            holder.extra.setVisibility(View.VISIBLE);
        } else {
            holder.arrow.setImageResource(R.drawable.down_arrow);
            holder.extra.setVisibility(View.GONE);
        }
        notifyDataSetChanged();

        return convertView;
    }

    static final class FolderViewHolder {
        TextView name;
        TextView description;
        TextView count;
        ImageView icon;
        View extra;
        ImageView arrow;
        View iconBackground;
        View primaryButton;

    }
}
