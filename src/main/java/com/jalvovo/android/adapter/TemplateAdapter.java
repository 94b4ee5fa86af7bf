/*
 * Shows the templates of one Folder as cards with a name and an image. The folder is assigned
 * directly after construction, and the count is 0 while it or its template list is null. A single
 * shared click listener reads the Template stored in the tapped card's tag and passes it to the
 * OnTemplateClickListener supplied at construction.
 */
package com.jalvovo.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovo.android.R;
import com.jalvovo.android.util.DialogUtils;
import com.jalvovo.android.model.Folder;
import com.jalvovo.android.model.Template;

public final class TemplateAdapter extends BaseAdapter {

    public Folder folder;
    private LayoutInflater inflater;
    private OnTemplateClickListener listener;
    private Context context;

    public TemplateAdapter(Context context, OnTemplateClickListener onTemplateClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = onTemplateClickListener;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return folder == null || folder.getTemplates() == null ? 0 : folder.getTemplates().size();
    }

    @Override
    public final Object getItem(int position) {
        // Only reached for positions below getCount, which guarantees folder and its template list
        // are non-null here.
        return folder.getTemplates().get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TemplateViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_template, null);
            holder = new TemplateViewHolder();
            holder.card = convertView.findViewById(R.id.cardParent);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.name = convertView.findViewById(R.id.template_name);
            // The shared listener is attached once at inflation; only the card's tag changes on
            // later binds.
            holder.card.setOnClickListener(templateClickListener);
            convertView.setTag(holder);
        } else {
            holder = (TemplateViewHolder) convertView.getTag();
        }
        Template item = (Template) getItem(position);
        holder.name.setText(item.getName());
        DialogUtils
                .loadImage(context, holder.icon, item.getIconImageUrl());
        // Replacing the tag on every bind makes a click on a recycled card report the template it
        // currently shows.
        holder.card.setTag(item);
        return convertView;
    }

    public interface OnTemplateClickListener {
        void onTemplateSelected(Template template);
    }

    private static final class TemplateViewHolder {
        View card;
        ImageView icon;
        TextView name;
    }

    /**
     * Field initialisers run before the constructor body, so this listener exists before any
     * getView call attaches it.
     */
    private View.OnClickListener templateClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            final Template template = (Template) view.getTag();
            listener.onTemplateSelected(template);
        }
    };

}
