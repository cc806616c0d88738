/*
 * Feeds a list of contents titles to a ListView. Each row is inflated with its title in the
 * Nastaleeq font from the assets and tinted with the colour given at construction.
 */
package com.nortezo.haiderqureshi.merimuhabbatain;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

public class ContentsAdapter extends BaseAdapter {
    private List<String> mList;
    private Context mContext;
    private int textColor;

    /**
     * Items must be Strings, since getView shows them as titles and ContentsActivity casts them to
     * String on click.
     */
    public ContentsAdapter(Context mContext, List list, int textColor) {
        this.mList = list;
        this.mContext = mContext;
        this.textColor = textColor;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the position and id passed to the click handler agree.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentItemView = LayoutInflater.from(mContext).inflate(R.layout.content_item, null);

        AppCompatTextView tvContentItem = contentItemView.findViewById(R.id.tvContentItem);
        tvContentItem.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/Nafees Nastaleeq v1.02.ttf"));
        tvContentItem.setTextColor(textColor);
        // The title is set between two copies of the hair_space string resource.
        tvContentItem.setText(mContext.getString(R.string.hair_space) + mList.get(position) + mContext.getString(R.string.hair_space));

        return contentItemView;
    }
}
