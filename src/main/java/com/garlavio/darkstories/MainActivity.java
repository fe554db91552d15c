/*
 * Builds the home screen: a two-column grid of story cards fed by a fixed list built from string
 * resources. onCreate also shows a how-to-play overlay on the first creation ever. It then runs
 * two launch counters kept in default shared preferences, which bring up a rate overlay and a
 * support overlay at set intervals until the user picks an option that turns them off. The menu
 * can reopen the how-to-play overlay or open a browsable link. The back key closes that overlay
 * before leaving.
 */
package com.garlavio.darkstories;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.garlavio.darkstories.helper.Constants;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private RecyclerView recyclerDarkStories;
    private GridLayoutManager mGridLayoutManager;
    private DarkStoriesAdapter adapter;
    private RelativeLayout doneButton;
    /**
     * Points to the "How_to_play" preferences file, which is separate from the default preferences
     * used by the rate and support counters.
     */
    SharedPreferences mSettings;
    /**
     * Key for the first-run flag. A missing value reads as true, so a fresh install shows the
     * tutorial.
     */
    private String FIRST_TIME = "FIRST_TIME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Setup layout
        setupLayout();

        // The flag is written false as soon as the overlay is shown, so the tutorial appears
        // automatically only once. apply() saves in the background, and later creations, including
        // ones after a configuration change, read false. After that, the menu's howToPlay item is
        // the only way to show the overlay again.
        mSettings = getSharedPreferences("How_to_play", Context.MODE_PRIVATE);
        if(mSettings.getBoolean(FIRST_TIME,true) == true) {
            findViewById(R.id.rl_how_to_play).setVisibility(View.VISIBLE);
            SharedPreferences.Editor mEditor = mSettings.edit();
            mEditor.putBoolean(FIRST_TIME,false);
            mEditor.apply();
        }
        // The listeners are attached on every creation, not just the first, because the menu can
        // make rl_how_to_play visible at any time.
        doneButton = (RelativeLayout) findViewById(R.id.done_how_to_play);
        doneButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              findViewById(R.id.rl_how_to_play).setVisibility(View.GONE);
                                          }
                                      }
        );
        // Tapping the dimmed backdrop closes the overlay just like the done button.
        View v_grey_transparent = findViewById(R.id.v_grey_transparent_how_to_play);
        v_grey_transparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.rl_how_to_play).setVisibility(View.GONE);
            }
        });

        // Each check runs on every onCreate and works on its own counter, so both overlays can be
        // visible together when the two counters reach their targets on the same creation.
        setupRateDialog();
        setupSupportDialog();
    }

    private void setupLayout() {
        recyclerDarkStories = (RecyclerView) findViewById(R.id.dark_stories);
        // A span count of 2 puts the stories in two columns.
        mGridLayoutManager = new GridLayoutManager(this, 2);
        recyclerDarkStories.setLayoutManager(mGridLayoutManager);
        adapter = new DarkStoriesAdapter(getDarkStoriesList(), MainActivity.this);
        recyclerDarkStories.setAdapter(adapter);
        // setHasFixedSize is valid here because the list is built once and never changes size
        // after the adapter is set.
        recyclerDarkStories.setHasFixedSize(true);

    }

    /**
     * Counts activity creations in default preferences under DIALOG_RATE_COUNT. It shows the rate
     * overlay whenever the stored count is a multiple of 10 and DIALOG_RATE_SHOW is still true.
     */
    private void setupRateDialog() {

        final SharedPreferences displayRateDialog = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences.Editor editor = displayRateDialog.edit();
        // Once NEVER or RATE has stored false, this check fails, so the counter stops advancing
        // and the overlay never returns.
        if(displayRateDialog.getBoolean(Constants.DIALOG_RATE_SHOW, true)){
            // A missing count defaults to 8, so a fresh install shows the overlay on its third
            // creation. First creation: 8 is read and 9 stored. Second: 9 is read and 10 stored.
            // Third: 10 % 10 == 0, so the overlay shows and the count is reset to 1. From 1 it
            // takes nine creations to store 10 again, so the overlay returns every tenth creation.
            if(displayRateDialog.getInt(Constants.DIALOG_RATE_COUNT, 8) % 10 ==0){
                // The reset to 1 is committed before the listeners are set, so even a dismissed
                // overlay starts a fresh cycle of ten.
                editor.putInt(Constants.DIALOG_RATE_COUNT,1).commit();

                final RelativeLayout dialogRate = (RelativeLayout)findViewById(R.id.dialog_rate);
                dialogRate.setVisibility(View.VISIBLE);

                // A tap on the overlay's backdrop hides it without touching the preferences, like
                // CANCEL.
                findViewById(R.id.dialog_rate_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogRate.setVisibility(View.GONE);
                    }
                });

                //NEVER
                findViewById(R.id.dialog_rate_never).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putBoolean(Constants.DIALOG_RATE_SHOW, false).commit();
                        dialogRate.setVisibility(View.GONE);
                    }
                });

                //CANCEL
                findViewById(R.id.dialog_rate_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogRate.setVisibility(View.GONE);
                    }
                });

                //RATE
                findViewById(R.id.dialog_rate_rate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putBoolean(Constants.DIALOG_RATE_SHOW, false).commit();
                        dialogRate.setVisibility(View.GONE);
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                });
            } else {
                // The default of 8 is read again here, so the first stored value is 9.
                editor.putInt(Constants.DIALOG_RATE_COUNT, displayRateDialog.getInt(Constants.DIALOG_RATE_COUNT, 8) + 1).commit();
            }
        }
    }

    /**
     * Same counter scheme as the rate overlay, but with DIALOG_SUPPORT_COUNT, a default of 10 and
     * a period of 20. It is switched off by DIALOG_SUPPORT_SHOW.
     */
    private void setupSupportDialog() {
        final SharedPreferences displaySupportDialog = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences.Editor editor = displaySupportDialog.edit();
        if(displaySupportDialog.getBoolean(Constants.DIALOG_SUPPORT_SHOW, true)){
            // A missing count reads as 10, and 10 % 20 != 0, so the first creation stores 11. Ten
            // creations store 11 through 20, and the eleventh reads 20 and shows the overlay.
            // After the reset to 1, nineteen creations store 2 through 20, so the overlay returns
            // every twentieth creation.
            if(displaySupportDialog.getInt(Constants.DIALOG_SUPPORT_COUNT, 10) % 20 ==0){
                // The reset is committed before the overlay is shown, so the cycle restarts
                // however the user dismisses it.
                editor.putInt(Constants.DIALOG_SUPPORT_COUNT,1).commit();

                final RelativeLayout dialogSupport = (RelativeLayout)findViewById(R.id.dialog_support);
                dialogSupport.setVisibility(View.VISIBLE);

                // A backdrop tap acts like CANCEL.
                findViewById(R.id.dialog_support_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSupport.setVisibility(View.GONE);
                    }
                });

                //NEVER
                findViewById(R.id.dialog_support_never).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putBoolean(Constants.DIALOG_SUPPORT_SHOW, false).commit();
                        dialogSupport.setVisibility(View.GONE);
                    }
                });

                //CANCEL
                findViewById(R.id.dialog_support_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSupport.setVisibility(View.GONE);
                    }
                });

                //SEND
                findViewById(R.id.dialog_support_send).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editor.putBoolean(Constants.DIALOG_SUPPORT_SHOW, false).commit();
                        dialogSupport.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(getString(R.string.link_facebook)));
                        startActivity(intent);
                    }
                });
            } else {
                // The default of 10 is read again here, so the first stored value is 11.
                editor.putInt(Constants.DIALOG_SUPPORT_COUNT,displaySupportDialog.getInt(Constants.DIALOG_SUPPORT_COUNT, 10) + 1).commit();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only two item ids are handled. Any other item falls straight through to the superclass
        // call below.
        switch (id) {
            case R.id.howToPlay:
                findViewById(R.id.rl_how_to_play).setVisibility(View.VISIBLE);
                break;
            case R.id.helpToImprove:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(getString(R.string.link_facebook)));
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // As in the story screen, back first closes an open how-to-play overlay and only finishes
        // the activity when it is already GONE.
        if(findViewById(R.id.rl_how_to_play).getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            findViewById(R.id.rl_how_to_play).setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new list of 23 items on each call, in the order they are added here. Each item
     * takes a title, description and solution string plus the literal "No Image" as its fourth
     * argument. Adding a story means adding three string resources and one more add call.
     */
    public List<DarkStoriesItem> getDarkStoriesList() {
        List<DarkStoriesItem> darkStoriesList = new ArrayList<DarkStoriesItem>();

        // The item at index 0 uses the first_story resources, and each later call appends the next
        // story. Some resource names use forms such as ten_, eleven_ and ninteen_, and they must
        // match the resource names exactly.
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.first_story_title),
                getResources().getString(R.string.first_story_description),
                getResources().getString(R.string.first_story_solution),
                "No Image"));

        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.second_story_title),
                getResources().getString(R.string.second_story_description),
                getResources().getString(R.string.second_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.third_story_title),
                getResources().getString(R.string.third_story_description),
                getResources().getString(R.string.third_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.fourth_story_title),
                getResources().getString(R.string.fourth_story_description),
                getResources().getString(R.string.fourth_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.fifth_story_title),
                getResources().getString(R.string.fifth_story_description),
                getResources().getString(R.string.fifth_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.sixth_story_title),
                getResources().getString(R.string.sixth_story_description),
                getResources().getString(R.string.sixth_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.seventh_story_title),
                getResources().getString(R.string.seventh_story_description),
                getResources().getString(R.string.seventh_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.eighth_story_title),
                getResources().getString(R.string.eighth_story_description),
                getResources().getString(R.string.eighth_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.ninth_story_title),
                getResources().getString(R.string.ninth_story_description),
                getResources().getString(R.string.ninth_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.ten_story_title),
                getResources().getString(R.string.ten_story_description),
                getResources().getString(R.string.ten_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.eleven_story_title),
                getResources().getString(R.string.eleven_story_description),
                getResources().getString(R.string.eleven_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.twelve_story_title),
                getResources().getString(R.string.twelve_story_description),
                getResources().getString(R.string.twelve_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.thirteen_story_title),
                getResources().getString(R.string.thirteen_story_description),
                getResources().getString(R.string.thirteen_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.fourteen_story_title),
                getResources().getString(R.string.fourteen_story_description),
                getResources().getString(R.string.fourteen_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.fifteen_story_title),
                getResources().getString(R.string.fifteen_story_description),
                getResources().getString(R.string.fifteen_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.sixteen_story_title),
                getResources().getString(R.string.sixteen_story_description),
                getResources().getString(R.string.sixteen_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.seventeen_story_title),
                getResources().getString(R.string.seventeen_story_description),
                getResources().getString(R.string.seventeen_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.eighteen_story_title),
                getResources().getString(R.string.eighteen_story_description),
                getResources().getString(R.string.eighteen_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.ninteen_story_title),
                getResources().getString(R.string.ninteen_story_description),
                getResources().getString(R.string.ninteen_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.twenty_story_title),
                getResources().getString(R.string.twenty_story_description),
                getResources().getString(R.string.twenty_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.twenty_one_story_title),
                getResources().getString(R.string.twenty_one_story_description),
                getResources().getString(R.string.twenty_one_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.twenty_two_story_title),
                getResources().getString(R.string.twenty_two_story_description),
                getResources().getString(R.string.twenty_two_story_solution),
                "No Image"));
        darkStoriesList.add(new DarkStoriesItem(
                getResources().getString(R.string.twenty_three_story_title),
                getResources().getString(R.string.twenty_three_story_description),
                getResources().getString(R.string.twenty_three_story_solution),
                "No Image"));

        return darkStoriesList;

    }
}
