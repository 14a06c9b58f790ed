/*
 * PagerAdapter that shows one ImageView per photo URL and loads each image through a Picasso
 * instance of its own. The pager creates pages on demand with instantiateItem and drops them with
 * destroyItem. The ImageView itself is the page's key object, which is why isViewFromObject
 * compares by identity.
 */
package com.edu.examcart.edu.transaction;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyAdapter extends PagerAdapter {
    private ArrayList<PhotoResponseData> dataSet;
    private Context context;
    private Picasso picasso;

    public MyAdapter(ArrayList<PhotoResponseData> dataSet, Context context) {
        this.dataSet = dataSet;
        this.context = context;
        // A new Picasso is built per adapter, so its image cache is not shared with other
        // adapters.
        this.picasso = new Picasso.Builder(context).build();
    }

    @Override
    public int getCount() {
        // The list is read live; a change to it needs notifyDataSetChanged before the pager sees
        // it.
        return this.dataSet.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(this.context);
        this.picasso.load(this.dataSet.get(position).getUrl()).into(image);
        // The view must be in the container before it is returned, or the page stays blank.
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
