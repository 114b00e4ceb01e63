/*
 * Serves a fixed list of already-built Views to a ViewPager. Each page object is the View itself,
 * so instantiateItem adds the view to the container, destroyItem removes it, and isViewFromObject
 * matches them by identity.
 */
package vreme.slovenija;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

class Pager extends PagerAdapter {

    List<View> views;
    Context context;

    public Pager(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public View getView(int position) {
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached from the container. It stays in the list so instantiateItem
        // can add it again later.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public int getItemPosition(Object object) {
        // Current index of the view, or POSITION_NONE if it is no longer in the list
        for (int i = 0; i < getCount(); i++) {
            // The comparison is by identity, matching the objects that instantiateItem returns.
            if (object == views.get(i)) {
                return i;
            }
        }

        // ViewPager drops a page that is no longer in the list.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are 1-based: position 0 gives "View 1".
        return "View " + (position + 1);
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // Identity works because every page object is the View itself.
        return v == obj;
    }
}
