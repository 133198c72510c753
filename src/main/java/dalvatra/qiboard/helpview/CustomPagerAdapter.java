/*
 * Serves eight help pages that already exist inside one content view, finding each by id instead
 * of inflating or creating views. Because the pages belong to that view, destroyItem leaves them
 * in place and the pager can fetch the same objects again.
 */
package dalvatra.qiboard.helpview;

import android.support.v4.view.PagerAdapter;
import android.view.View;

import dalvatra.qiboard.R;

public class CustomPagerAdapter extends PagerAdapter {

    View contentView;

    public CustomPagerAdapter(View v) {
        contentView = v;
    }

    @Override
    public Object instantiateItem(View collection, int position) {

        int resId = 0;
        // Positions 0 to 7 map in order to help_page_1 through help_page_8; any other position
        // leaves resId at 0.
        switch (position) {
            case 0:
                resId = R.id.help_page_1;
                break;
            case 1:
                resId = R.id.help_page_2;
                break;
            case 2:
                resId = R.id.help_page_3;
                break;
            case 3:
                resId = R.id.help_page_4;
                break;
            case 4:
                resId = R.id.help_page_5;
                break;
            case 5:
                resId = R.id.help_page_6;
                break;
            case 6:
                resId = R.id.help_page_7;
                break;
            case 7:
                resId = R.id.help_page_8;
                break;
        }

        return contentView.findViewById(resId);
    }

    @Override
    public void destroyItem(View collection, int position, Object view) {
        // The page stays in contentView, to be looked up again
    }

    @Override
    public int getCount() {
        // Must match the number of cases in the instantiateItem switch.
        return 8;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the found views themselves, so reference identity is enough to match them.
        return view == (View) object;
    }

}
