/*
 * Runs a six-page questionnaire inside one ViewPager, topped by a header made of a progress bar, a
 * title and a question number. onCreate binds the views and the back button. The first onResume
 * builds the fragment list, wires it into the pager through MyPagerAdapter, and registers a page
 * listener that updates the header and appends each newly selected page to a history list.
 * managePage writes the header's progress, title and number. It is called both from that listener
 * and from onBackPressed, which steps the pager back one page at a time and finishes the activity
 * on page 0.
 */
package com.tellerex.view.select_wisp.services;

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
import com.tellerex.view.select_wisp.services.fragments.AdsFinalFragment;
import com.tellerex.view.select_wisp.services.fragments.company.MyInformationFragment;
import com.tellerex.view.select_wisp.services.fragments.company.NewOrOldFragment;
import com.tellerex.view.select_wisp.services.fragments.company.RequestInformationFragment;
import com.tellerex.view.select_wisp.services.fragments.company.TechnologyFragment;
import com.tellerex.view.select_wisp.services.fragments.company.YourLocationFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * This field is static, so it holds the pager of whichever MainActivity instance last assigned
     * it, in onCreate or in the first onResume. That instance clears it in onDestroy.
     */
    public static ViewPager vpPager;
    /**
     * Built once in the first onResume over allFragments; the pager takes its page count and
     * fragments from it.
     */
    MyPagerAdapter adapterViewPager;
    List<Fragment> allFragments;
    FrameLayout am_frame_container;
    ImageButton btn_back;
    ProgressBar progressBar;
    /**
     * Serves pages straight from a caller-built list: the count is the list size and getItem
     * returns the stored instance at that position, so list order is page order.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the shown page resumed while attached
     * neighbours stay merely started.
     */
    public static class MyPagerAdapter extends FragmentStatePagerAdapter {
        List<Fragment> allFragments;
        private static int NUM_ITEMS = 4;

        public MyPagerAdapter(FragmentManager fragmentManager,List<Fragment> allFragments) {
            super(fragmentManager,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.allFragments = allFragments;
        }
        @Override
        public int getCount() {
            return allFragments.size();
        }
        @Override
        public Fragment getItem(int position) {
            // position must lie in 0 to getCount() - 1, otherwise List.get throws
            // IndexOutOfBoundsException.
            return allFragments.get(position);
        }
        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the zero-based position, so the first page reads "Page 0".
            return "Page " + position;
        }
    }


    /**
     * Moves back exactly one page and sets the header to what onPageSelected shows for the target
     * page; for example, from page 3 it selects page 2 and sets progress 4 with the new_or_old
     * title. Each step makes the header visible again because page 5 hides it, and on page 0 the
     * activity finishes instead.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);


        if (vpPager.getCurrentItem() == 6) {
            // setCurrentItem also fires the registered onPageSelected, so the history list
            // receives the new position and the header is set to the same values twice.
            vpPager.setCurrentItem(5);
            managePage(6, getString(R.string.your_info));

            progressBar.setVisibility(View.VISIBLE);
            app_bar_title_tx.setVisibility(View.VISIBLE);
            linear_question.setVisibility(View.VISIBLE);
        }

        else if (vpPager.getCurrentItem() == 5) {
            // Leaving page 5, which hid the header, for page 4; managePage(6, ...) matches what
            // onPageSelected sets for page 4.
            vpPager.setCurrentItem(4);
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
        }

       else if (vpPager.getCurrentItem() == 3) {
            vpPager.setCurrentItem(2);
            managePage(4,getString(R.string.new_or_old));

            progressBar.setVisibility(View.VISIBLE);
            app_bar_title_tx.setVisibility(View.VISIBLE);
            linear_question.setVisibility(View.VISIBLE);
        }
       else if (vpPager.getCurrentItem() == 2) {
            vpPager.setCurrentItem(1);
            managePage(3, getString(R.string.request_info));

            progressBar.setVisibility(View.VISIBLE);
            app_bar_title_tx.setVisibility(View.VISIBLE);
            linear_question.setVisibility(View.VISIBLE);
        }
        else if (vpPager.getCurrentItem() == 1) {
            vpPager.setCurrentItem(0);
            managePage(2, getString(R.string.tecknology));

            progressBar.setVisibility(View.VISIBLE);
            app_bar_title_tx.setVisibility(View.VISIBLE);
            linear_question.setVisibility(View.VISIBLE);
        }
        else if (vpPager.getCurrentItem() == 0) {
            finish();
        }
        // Runs after every branch, including right after finish(), and logs the position once the
        // step back has been applied.
        Log.e("vpPagerCurrent ",""+vpPager.getCurrentItem());
    }
    /**
     * True until the first onResume finishes its setup, so later resumes reuse the same fragments,
     * adapter and listener instead of adding another listener each time.
     */
    boolean flagDone = true;
    TextView app_bar_title_tx,question_number;
    LinearLayout linear_question;
    /**
     * History of selected pager positions in visiting order without consecutive repeats; setup
     * starts it as [0].
     */
    ArrayList<Integer> indexs ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        vpPager =  findViewById(R.id.vpPager);
        btn_back =  findViewById(R.id.btn_back);
        progressBar = findViewById(R.id.progressBar);
        app_bar_title_tx = findViewById(R.id.app_bar_title_tx);
        question_number = findViewById(R.id.question_number);
        linear_question = findViewById(R.id.linear_question);
        // Initial value; the first onResume overwrites it with 2 through managePage.
        progressBar.setProgress(4);


        // The on-screen back button runs the same paging logic as the system back key.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, not only the first, so portrait is requested each time the
        // activity returns to the foreground.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (flagDone) {
            indexs = new ArrayList<>();
            allFragments = new ArrayList<>();

            // List order is page order: position 0 is TechnologyFragment and position 5 is
            // AdsFinalFragment, six pages in all.
            allFragments.add(new TechnologyFragment());
            allFragments.add(new RequestInformationFragment());
            allFragments.add(new NewOrOldFragment());
            allFragments.add(new MyInformationFragment());
            allFragments.add(new YourLocationFragment());
            allFragments.add(new AdsFinalFragment());

            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

            Log.e("fragmentsNumber",""+allFragments.size());
            vpPager =  findViewById(R.id.vpPager);
            adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(),allFragments);

            vpPager.setAdapter(adapterViewPager);
            // Keeps up to four pages on each side of the current one attached, so with six pages
            // every page stays attached while the user is on pages 1 to 4.
            vpPager.setOffscreenPageLimit(4);

            // This selection happens before the listener is added, so it raises no onPageSelected;
            // the header and history are set by hand on the next lines.
            vpPager.setCurrentItem(0);
            managePage(2, getString(R.string.tecknology));
            indexs.add(0);

            ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                   // Progress equals position + 2 for pages 0 to 4, for example page 2 shows
                   // progress 4 and question number "4".
                   if (position == 0) {
                        managePage(2, getString(R.string.tecknology));
                    }
                    else if (position == 1) {
                        managePage(3, getString(R.string.request_info));
                    }
                    else if (position == 2) {
                        managePage(4, getString(R.string.new_or_old));
                    }
                    else if (position == 3) {
                        managePage(5, getString(R.string.your_info));
                    }
                    else if (position == 4) {
                       managePage(6, getString(R.string.your_info));

                    }

                    else if (position == 5) {
                        // The final page hides the whole header; onBackPressed shows it again when
                        // stepping back.
                        progressBar.setVisibility(View.GONE);
                        app_bar_title_tx.setVisibility(View.GONE);
                        linear_question.setVisibility(View.GONE);
                    }

                    // Record the visited page unless it repeats the last one
                    if (indexs.size() != 0) {
                        // Only the last entry is compared, so selections 0,1,1,2 record [0,1,2]
                        // while 0,1,0 keeps all three.
                        int position_number = indexs.get(indexs.size() - 1);
                        if (position_number != position) {
                            indexs.add(position);

                        }
                    } else {
                        indexs.add(position);
                    }
                }
            };
            vpPager.addOnPageChangeListener(pageChangeListener);

            // Cleared only after the listener is registered, so the full setup runs on this
            // instance's first resume alone.
            flagDone = false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only this instance's own pager is released; a newer instance keeps its pager.
        if (vpPager == findViewById(R.id.vpPager)) {
            vpPager = null;
        }
    }

    /**
     * Sets progress and question number to the same value and the title to the given text; the
     * number is shown as plain decimal, e.g. 5 becomes "5". The views must already be bound by
     * onCreate.
     */
    void managePage(int position_number,String tille){

        progressBar.setProgress(position_number);
        app_bar_title_tx.setText(tille);
        question_number.setText(position_number+"");
    }
}
