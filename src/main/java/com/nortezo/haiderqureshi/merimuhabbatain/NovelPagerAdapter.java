/*
 * Feeds a ViewPager one zoomable image page per file in an asset folder, in reverse of the order
 * AssetManager lists them. Each page loads its asset with Glide and may be tinted: white in night
 * mode, otherwise the chosen text colour unless it is black. Folder and night mode are fixed at
 * construction, while setTextColor only affects pages created after it is called.
 */
package com.nortezo.haiderqureshi.merimuhabbatain;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class NovelPagerAdapter extends PagerAdapter {

    private Context mContext;
    private String folderName;
    private boolean nightModeEnabled;
    private ArrayList<String> files;
    private int textColor;
    public NovelPagerAdapter(Context mContext, String folderName,boolean nightModeEnabled) {
        this.mContext = mContext;
        this.nightModeEnabled = nightModeEnabled;
        this.folderName = folderName;
        try {
            files = new ArrayList<>(Arrays.asList(mContext.getAssets().list(folderName)));
            // Page 0 becomes the last listed name; for example files a, b, c give pages c, b, a.
            Collections.reverse(files);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setTextColor(int textColor){
        this.textColor = textColor;

    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {

        //For Magnifying the Image
        MagnifyImageView photoView = new MagnifyImageView(container.getContext());
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(mContext).load("file:///android_asset/"+folderName+"/" +files.get(position)).
                placeholder(R.mipmap.ic_launcher).into(photoView);

        if (nightModeEnabled){
            photoView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }else if (textColor != Color.BLACK){
            photoView.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
        }
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed here is the view returned by instantiateItem, so removing it frees
        // that page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view.
        return view == object;
    }
}
