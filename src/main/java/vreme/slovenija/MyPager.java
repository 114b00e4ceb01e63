/*
 * Pages through images, one page per string in the list: each page inflates pager_item and Glide
 * loads that string into its ImageView. instantiateItem returns the page view itself as the key,
 * so isViewFromObject is an identity check and destroyItem removes that same view.
 */
package vreme.slovenija;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public class MyPager extends PagerAdapter {

    Context context;
    /**
     * Stored by reference, not copied; getCount reads its size on each call.
     */
    private List<String> _imagePaths;
    private LayoutInflater inflater;

    // constructor
    public MyPager(Context context, List<String> imagePaths) {
        this._imagePaths = imagePaths;
        this.context=context;
    }

    @Override
    public int getCount() {
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.pager_item, container,
                false);
        ImageView imgDisplay;
        imgDisplay = (ImageView) viewLayout.findViewById(R.id.image);

        Glide.with(context).load(_imagePaths.get(position)).into(imgDisplay);

        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires pager_item's root to be a RelativeLayout; any other root type throws
        // ClassCastException here.
        container.removeView((RelativeLayout) object);

    }

}
