/*
 * Shows the cinema list screen, optionally for one movie, by hosting a CinemaListFragment. It
 * closes duplicate instances of itself, uses the movie name as the title when one is passed, and
 * passes the movie id to the fragment, with 0 when the intent has none.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.util.ActivityStack;

/**
 * 功能： 影院列表界面--------------------------
 */

public class CinemaListActivity extends BaseRemindActivity
{

    @Override
    protected boolean needReset()
    {
        // Always returns true to the base activity's reset check.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Closes other open instances of this screen so only one stays on the stack.
        ActivityStack.getInstance().finishDuplicates(this);
        setContentView(R.layout.activity_cinema);
        setTitle(getString(R.string.cinema_list_title));
        findViewById(R.id.backBtn).setOnClickListener(new FinishClickListener(this));

        Intent intent = getIntent();
        long movieId = 0;
        if (intent != null)
        {
            movieId = intent.getLongExtra("movieid", 0);
            String movie_name = intent.getStringExtra("movie_name");
            if (!TextUtils.isEmpty(movie_name))
            {
                setTitle(movie_name);
            }
        }

        CinemaListFragment fragmentContent = (CinemaListFragment) (CinemaListFragment.instantiate(this,
                CinemaListFragment.class.getName()));
        fragmentContent.setMovieId(movieId);
        // commitAllowingStateLoss lets the fragment be attached even if the activity state was
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frag_content, fragmentContent).commitAllowingStateLoss();
    }
}
