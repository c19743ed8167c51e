/*
 * Shows QBUser items as selectable rows, each with the user's full name and an icon. Selected
 * users get a checkmark on the selected colours. Other users get a person icon over a background
 * that DrawableUtils.userAvatar builds from their id. Tapping a row toggles its selection in the
 * inherited list and reports to the listener how many users are now selected, so the listener must
 * be set before any tap.
 */
package com.ixlefen.strangersvideochat.universalvideocall.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlefen.strangersvideochat.universalvideocall.R;
import com.ixlefen.strangersvideochat.universalvideocall.adapters.base.SelectableListAdapter;
import com.ixlefen.strangersvideochat.universalvideocall.utils.DimensionUtils;
import com.ixlefen.strangersvideochat.universalvideocall.utils.DrawableUtils;
import com.quickblox.users.model.QBUser;

import java.util.List;

public class OpponentsAdapter extends SelectableListAdapter<QBUser> {
    private OnSelectionChangedListener listener ;


    public OpponentsAdapter(Context context, List<QBUser> items) {
        super(context, items);
    }

    /**
     * A null argument is ignored, which keeps any listener already set.
     */
    public void setSelectionListener (OnSelectionChangedListener listener){
        if (listener != null){
            this.listener = listener;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        final ViewHolder holder;

        //后台标记来避免多查找视图
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.item_opponents_list, null);
            holder = new ViewHolder();


            holder.icon = (ImageView) rowView.findViewById(R.id.image_opponent_icon);
            holder.nameText = (TextView) rowView.findViewById(R.id.opponentsName);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        QBUser user = getItem(position);
        // A null item leaves the row's name and icon as they were last bound.
        if (user != null) {
            holder.nameText.setText(user.getFullName());

            // Membership is tested with QBUser.equals through List.contains.
            if (selectedItems.contains(user)) { //选择用户
                rowView.setBackgroundResource(R.color.background_color_selected_user_item);
                holder.icon.setBackgroundDrawable(DrawableUtils
                        .selectedBackground(DimensionUtils
                                .resolveColor(R.color.icon_background_color_selected_user)));
                holder.icon.setImageResource(R.drawable.ic_checkmark);
            } else {  //normal user
                rowView.setBackgroundResource(R.color.background_color_normal_user_item);
                holder.icon.setBackgroundDrawable(DrawableUtils.userAvatar(user.getId()));
                holder.icon.setImageResource(R.drawable.ic_person);
            }
        }

        // A new listener is set on every bind, so a recycled row toggles the position it now
        // shows.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(position);
                // Runs after toggleSelection has updated selectedItems, so the size already
                // includes this tap.
                listener.onItemToggled(selectedItems.size());
            }
        });

        return rowView;
    }

    public static class ViewHolder {
        ImageView icon;
        TextView nameText;
    }

    public interface OnSelectionChangedListener {
        void onItemToggled(int size);
    }
}
