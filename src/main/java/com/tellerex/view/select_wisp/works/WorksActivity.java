/*
 * Runs a six-page questionnaire flow in a ViewPager and keeps a header (title, question number,
 * progress bar) in step with the current page. onCreate binds the views. The first onResume builds
 * the fragment list, the adapter and a page listener; flagDone guards this so later resumes leave
 * them alone. Both the page listener and the back handling call managePage to update the header.
 * The last page hides the header, and back steps one page left, showing the header again, until
 * page 0 finishes the activity.
 */
package com.tellerex.view.select_wisp.works;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tellerex.R;
import com.tellerex.view.select_wisp.works.fragments.AdsFinalFragment;
import com.tellerex.view.select_wisp.works.fragments.MyInformationFragment;
import com.tellerex.view.select_wisp.works.fragments.NewOrOldFragment;
import com.tellerex.view.select_wisp.works.fragments.RequestInformationFragment;
import com.tellerex.view.select_wisp.works.fragments.TechnologyFragment;
import com.tellerex.view.select_wisp.works.fragments.YourLocationFragment;

import java.util.ArrayList;
import java.util.List;

public class WorksActivity extends AppCompatActivity {
    /**
     * Static and public, so one reference is shared across instances; it is assigned in onCreate
     * and again in the first onResume.
     */
    public static ViewPager vpPager;
    MyPagerAdapter adapterViewPager;
    ImageButton btn_back;
    ProgressBar progressBar;
    TextView app_bar_title_tx,question_number;
    LinearLayout linear_question;
    /**
     * Ordered history of page positions the user has landed on, starting with 0; consecutive
     * repeats are not stored.
     */
    ArrayList<Integer> indexs;
    List<Fragment> allFragments;
    /**
     * Stays true until the first onResume has built the pager, so later resumes keep the existing
     * fragments and current page.
     */
    boolean flagDone=true;
    FrameLayout am_frame_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works);
        vpPager = findViewById(R.id.vpPager);
        btn_back = findViewById(R.id.btn_back);
        progressBar = findViewById(R.id.progressBar);
        app_bar_title_tx = findViewById(R.id.app_bar_title_tx);
        question_number = findViewById(R.id.question_number);
        linear_question = findViewById(R.id.linear_question);
        // Starting value only; the first onResume replaces it with 2 through managePage.
        progressBar.setProgress(4);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the toolbar back button through the same page-by-page logic as the system
                // back key.
                onBackPressed();
            }
        });

    }




    /**
     * Back moves one page left instead of leaving, and finishes only on page 0; super is not
     * called, so the default back behavior does not run. Each branch makes the header visible
     * again because page 5 hides it and the page listener never shows it.
     */
    @Override
    public void onBackPressed() {
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        if (vpPager.getCurrentItem() == 6) {
            vpPager.setCurrentItem(5);
            managePage(6,getString(R.string.your_info));
        progressBar.setVisibility(View.VISIBLE);
        app_bar_title_tx.setVisibility(View.VISIBLE);
        linear_question.setVisibility(View.VISIBLE);
        } else if (vpPager.getCurrentItem() == 5) {
            vpPager.setCurrentItem(4);
            // Page 4 shows 6 here, as in the listener; setCurrentItem also fires onPageSelected,
            // so the header gets the same values twice.
            managePage(6,getString(R.string.your_info));
            progressBar.setVisibility(View.VISIBLE);
            app_bar_title_tx.setVisibility(View.VISIBLE);
            linear_question.setVisibility(View.VISIBLE);
        }
        else if (vpPager.getCurrentItem() == 4) {
            vpPager.setCurrentItem(3);
            managePage(5,getString(R.string.your_info));
            progressBar.setVisibility(View.VISIBLE);
            app_bar_title_tx.setVisibility(View.VISIBLE);
            linear_question.setVisibility(View.VISIBLE);
        } else if (vpPager.getCurrentItem() == 3) {
            vpPager.setCurrentItem(2);
            managePage(4,getString(R.string.new_or_old));
            progressBar.setVisibility(View.VISIBLE);
            app_bar_title_tx.setVisibility(View.VISIBLE);
            linear_question.setVisibility(View.VISIBLE);
        } else if (vpPager.getCurrentItem() == 2) {
            vpPager.setCurrentItem(1);
            managePage(3,getString(R.string.request_info));
            progressBar.setVisibility(View.VISIBLE);
            app_bar_title_tx.setVisibility(View.VISIBLE);
            linear_question.setVisibility(View.VISIBLE);
        } else if (vpPager.getCurrentItem() == 1) {
            vpPager.setCurrentItem(0);
            managePage(2,getString(R.string.tecknology));
            progressBar.setVisibility(View.VISIBLE);
            app_bar_title_tx.setVisibility(View.VISIBLE);
            linear_question.setVisibility(View.VISIBLE);
        }
        else if (vpPager.getCurrentItem() == 0) {
            finish();
        }
        Log.e("vpPagerCurrent ",""+vpPager.getCurrentItem());
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Portrait is requested on every resume, not only the first.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (flagDone)
        {
            indexs = new ArrayList<>();
            allFragments = new ArrayList<>();

            // This order fixes the positions that the listener and onBackPressed test:
            // TechnologyFragment is 0 and so on, through AdsFinalFragment at 5.
            allFragments.add(new TechnologyFragment());
            allFragments.add(new RequestInformationFragment());
            allFragments.add(new NewOrOldFragment());
            allFragments.add(new MyInformationFragment());
            allFragments.add(new YourLocationFragment());
            allFragments.add(new AdsFinalFragment());
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
            Log.e("fragmentsNumber", "" + allFragments.size());
            vpPager = findViewById(R.id.vpPager);
            adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(),allFragments);
            vpPager.setAdapter(adapterViewPager);
            // Keeps up to four pages on each side of the current one alive; for example, from page
            // 0, pages 1 to 4 stay but page 5 does not.
            vpPager.setOffscreenPageLimit(4);
            vpPager.setCurrentItem(0);
            // setCurrentItem(0) runs before the listener is added, so the page-0 header and the
            // first history entry are set by hand here.
            managePage(2,getString(R.string.tecknology));
            indexs.add(0);
            ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The header number is the position plus 2 for positions 0 to 3, and 6 for
                    // position 4, which reuses the your_info title.
                    if(position == 0){
                        managePage(2,getString(R.string.tecknology));
                    }else if(position == 1){
                        managePage(3,getString(R.string.request_info));
                    }else if(position == 2){
                        managePage(4,getString(R.string.new_or_old));
                    }
                       else if(position == 3){
                        managePage(5,getString(R.string.your_info));
                    }
                       else if(position == 4){
                        managePage(6,getString(R.string.your_info));
                    }
                       else if(position == 5){
                           // The last page hides the progress bar, title and question row; only
                           // onBackPressed shows them again.
                           progressBar.setVisibility(View.GONE);
                           app_bar_title_tx.setVisibility(View.GONE);
                           linear_question.setVisibility(View.GONE);
                    }
                    // Append the position unless it equals the last recorded one; for example,
                    // selections 0, 1, 1, 2 give [0, 1, 2].
                    if (indexs.size() != 0) {
                        if (indexs.get(indexs.size() - 1) != position) {
                            indexs.add(position);
                        }
                    } else {
                        indexs.add(position);
                    }
                }
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            vpPager.addOnPageChangeListener(onPageChangeListener);
            flagDone = false;
        }
    }


    /**
     * Writes one number into both the progress bar and the question counter, then sets the title.
     */
    void managePage(int number,String title)
    {
        progressBar.setProgress(number);
        app_bar_title_tx.setText(title);
        question_number.setText(""+number);
    }


    /**
     * Serves the fragments from the given list in order and returns the list's own instances, so a
     * position always maps to the same object. The resume-only-current behavior lets only the
     * visible page's fragment reach the resumed state.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter   {
        private static int NUM_ITEMS = 4;
        List<Fragment> allFragments;

        public MyPagerAdapter(FragmentManager fragmentManager , List<Fragment> allFragments) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.allFragments = allFragments;
        }


        // Returns total number of pages
        @Override
        public int getCount() {
            return allFragments.size();
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {

            return allFragments.get(position);
        }



        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are just the index, for example "Page 2".
            return "Page " + position;
        }

    }
}
