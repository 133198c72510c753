package dalvatra.qiboard.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import dalvatra.qiboard.R;
import dalvatra.qiboard.helpview.CustomPagerAdapter;

/**
 * Eight help pages, laid out as the pager's own children and paged by CustomPagerAdapter.
 */
public class HelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ViewPager pager = (ViewPager) findViewById(R.id.help_pager);
        // The pages live in the layout and the adapter never removes them, so all stay alive
        pager.setOffscreenPageLimit(7);
        // The adapter gets the pager itself because the pages are the pager's children.
        pager.setAdapter(new CustomPagerAdapter(pager));
    }
}
