/*
 * Shows one story handed over in intent extras: the title, description and solution strings are
 * copied into text views, and a solution overlay (rl_dialog) is toggled by taps. Tapping
 * rl_solution shows the overlay. The done button, the grey backdrop and the back key all hide it,
 * and back only leaves the screen once the overlay is gone.
 */
package com.garlavio.darkstories;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DarkStory extends AppCompatActivity{

    private String title;
    private String description;
    private String solution;
    private RelativeLayout doneButton;
    private RelativeLayout showSolution;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dark_story);
        setupActionBar();

        // The sending intent must store the three strings under exactly these keys, "Title",
        // "Description" and "Solution", or the matching view gets no text.
        title = getIntent().getExtras().getString("Title");
        description = getIntent().getExtras().getString("Description");
        solution = getIntent().getExtras().getString("Solution");

        TextView titleOfItem = (TextView) findViewById(R.id.title_of_item);
        titleOfItem.setText(title);

        TextView descriptionOfItem = (TextView) findViewById(R.id.description_of_item);
        descriptionOfItem.setText(description);

        TextView solutionOfItem = (TextView) findViewById(R.id.solution_of_item);
        solutionOfItem.setText(solution);

        doneButton = (RelativeLayout) findViewById(R.id.done);
        showSolution = (RelativeLayout) findViewById(R.id.rl_solution);

        // The done button and the grey backdrop at v_grey_transparent share the same action, so
        // tapping outside the overlay dismisses it too.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.rl_dialog).setVisibility(View.GONE);
            }
        });

        showSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.rl_dialog).setVisibility(View.VISIBLE);
            }
        });

        View v_grey_transparent = findViewById(R.id.v_grey_transparent);
        v_grey_transparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.rl_dialog).setVisibility(View.GONE);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open overlay and only finishes the activity when it is already
        // GONE. A visible or INVISIBLE overlay is hidden instead.
        if(findViewById(R.id.rl_dialog).getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            findViewById(R.id.rl_dialog).setVisibility(View.GONE);
        }
    }
    /**
     * getIdentifier returns 0 when the platform has no status_bar_height dimen, so in that case
     * the method returns 0 and the toolbar gets no extra top padding.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * SuppressLint is acceptable here because both flags are only set behind the SDK 19 check.
     * Older versions keep an opaque status bar.
     */
    @SuppressLint("NewApi")
    protected void setStatusBarTranslucent() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The top padding keeps the toolbar content below the status bar, because the next call
        // lets the layout draw underneath it from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        setStatusBarTranslucent();
        // getSupportActionBar can be null, so the back-arrow setup is skipped rather than
        // crashing.
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDefaultDisplayHomeAsUpEnabled(true);
        }
    }


}
