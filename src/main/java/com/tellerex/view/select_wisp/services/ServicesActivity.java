/*
 * Runs a seven-page service request flow in one ViewPager, using the same header of progress bar,
 * title and question number as MainActivity and paging through MainActivity.MyPagerAdapter. The
 * first onResume builds the fragment list and registers a page listener. That listener sets the
 * header for pages 0 to 3, hides it on pages 4 to 6 and turns the root layout gray on pages 5 and
 * 6, while recording a history of visited pages. onBackPressed steps back one page, restoring the
 * background colour and header for the target page, and finishes the activity on page 0.
 * managePage is the shared setter for progress, title and number.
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
import com.tellerex.view.select_wisp.services.fragments.services.AnyServicesFragment;
import com.tellerex.view.select_wisp.services.fragments.services.RequestIdentifyFragment;
import com.tellerex.view.select_wisp.services.fragments.services.ServiceIdentifyThreeFragment;
import com.tellerex.view.select_wisp.services.fragments.services.ServiceIdentifyTwoFragment;
import com.tellerex.view.select_wisp.services.fragments.services.ServicePlaceFragment;
import com.tellerex.view.select_wisp.services.fragments.services.SuccessfulyFragment;

import java.util.ArrayList;
import java.util.List;

public class ServicesActivity extends AppCompatActivity {
     /**
      * Static, so it holds the pager of whichever instance last ran onCreate or its first
      * onResume.
      */
     public static ViewPager vpPagerForServices;
    /**
     * MainActivity's adapter class, which pages straight over allFragments in list order.
     */
    MainActivity.MyPagerAdapter adapterViewPagerForServices;
    List<Fragment> allFragments;
    FrameLayout am_frame_container;
    ImageButton btn_back;
    ProgressBar progressBar;
    /**
     * Root layout whose background is app_color when stepping back to pages 0 to 4 and gray on
     * pages 5 and 6.
     */
    LinearLayout parent_activity;
    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
        if (vpPagerForServices.getCurrentItem() == 6) {
            parent_activity.setBackgroundColor(getResources().getColor(R.color.gray));
            vpPagerForServices.setCurrentItem(5);
            managePage(6, getString(R.string.your_info));
        }

        else if (vpPagerForServices.getCurrentItem() == 5) {
            // Back to app_color because gray belongs only to pages 5 and 6.
            parent_activity.setBackgroundColor(getResources().getColor(R.color.app_color));

            vpPagerForServices.setCurrentItem(4);
            managePage(6,getString(R.string.your_info));

            progressBar.setVisibility(View.VISIBLE);
            app_bar_title_tx.setVisibility(View.VISIBLE);
            linear_question.setVisibility(View.VISIBLE);
        }


    else if (vpPagerForServices.getCurrentItem() == 4) {
        parent_activity.setBackgroundColor(getResources().getColor(R.color.app_color));

        vpPagerForServices.setCurrentItem(3);
            managePage(5,getString(R.string.your_info));

            progressBar.setVisibility(View.VISIBLE);
            app_bar_title_tx.setVisibility(View.VISIBLE);
            linear_question.setVisibility(View.VISIBLE);
        }

    else if (vpPagerForServices.getCurrentItem() == 3) {
            parent_activity.setBackgroundColor(getResources().getColor(R.color.app_color));
            vpPagerForServices.setCurrentItem(2);
            managePage(4,getString(R.string.your_info));

            progressBar.setVisibility(View.VISIBLE);
            app_bar_title_tx.setVisibility(View.VISIBLE);
            linear_question.setVisibility(View.VISIBLE);
        }
    else if (vpPagerForServices.getCurrentItem() == 2) {
            parent_activity.setBackgroundColor(getResources().getColor(R.color.app_color));
            vpPagerForServices.setCurrentItem(1);
            managePage(3, getString(R.string.request_info));

            progressBar.setVisibility(View.VISIBLE);
            app_bar_title_tx.setVisibility(View.VISIBLE);
            linear_question.setVisibility(View.VISIBLE);
        }
        else if (vpPagerForServices.getCurrentItem() == 1) {
            parent_activity.setBackgroundColor(getResources().getColor(R.color.app_color));
            // Page 0 gets progress 2 with the your_info title, matching onPageSelected for
            // position 0.
            vpPagerForServices.setCurrentItem(0);
            managePage(2, getString(R.string.your_info));

            progressBar.setVisibility(View.VISIBLE);
            app_bar_title_tx.setVisibility(View.VISIBLE);
            linear_question.setVisibility(View.VISIBLE);
        }
        else if (vpPagerForServices.getCurrentItem() == 0) {
            finish();
        }
        Log.e("vpPagerCurrent ",""+vpPagerForServices.getCurrentItem());
    }
    boolean flagDone = true;
    TextView app_bar_title_tx,question_number;
    LinearLayout linear_question;
    ArrayList<Integer> indexs ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_services);

        vpPagerForServices =  findViewById(R.id.vpPager);
        btn_back =  findViewById(R.id.btn_back);
        progressBar = findViewById(R.id.progressBar);
        app_bar_title_tx = findViewById(R.id.app_bar_title_tx);
        question_number = findViewById(R.id.question_number);
        linear_question = findViewById(R.id.linear_question);
        parent_activity = findViewById(R.id.parent_activity);

        // Initial value; the first onResume replaces it with 2 through managePage.
        progressBar.setProgress(4);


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
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // flagDone limits this setup to the first resume of this instance, so one listener is
        // registered and the fragment instances are kept.
        if (flagDone) {
            indexs = new ArrayList<>();
            allFragments = new ArrayList<>();

            // Seven pages at positions 0 to 6 in this order; onBackPressed and onPageSelected
            // branch on these indexes.
            allFragments.add(new RequestIdentifyFragment());
            allFragments.add(new ServicePlaceFragment());
            allFragments.add(new ServiceIdentifyTwoFragment());
            allFragments.add(new ServiceIdentifyThreeFragment());
            allFragments.add(new AdsFinalFragment());
            allFragments.add(new AnyServicesFragment());
            allFragments.add(new SuccessfulyFragment());

            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

            Log.e("fragmentsNumber",""+allFragments.size());
            vpPagerForServices =  findViewById(R.id.vpPager);
            adapterViewPagerForServices = new MainActivity.MyPagerAdapter(getSupportFragmentManager(),allFragments);

            vpPagerForServices.setAdapter(adapterViewPagerForServices);
            // With seven pages, a limit of four keeps every page attached only while the current
            // page is 2, 3 or 4.
            vpPagerForServices.setOffscreenPageLimit(4);

            // Selected before the listener exists, so the header and history are set by hand
            // below.
            vpPagerForServices.setCurrentItem(0);
            managePage(2, getString(R.string.your_info));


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
                   // Pages 0 to 3 show progress position + 2, for example page 1 shows 3 with the
                   // request_info title; pages 4 to 6 hide the header instead.
                   if (position == 0) {
                        managePage(2, getString(R.string.your_info));
                    }
                    else if (position == 1) {
                        managePage(3, getString(R.string.request_info));
                    }
                  else if (position == 2) {
                        managePage(4, getString(R.string.your_info));
                    }
                    else if (position == 3) {
                       managePage(5, getString(R.string.your_info));
                    }
                    else if (position == 4) {
                                        // Page 4 hides the header without touching the background
                                        // colour.
                                        progressBar.setVisibility(View.GONE);
                        app_bar_title_tx.setVisibility(View.GONE);
                        linear_question.setVisibility(View.GONE);


                    }    else if (position == 5) {
                        progressBar.setVisibility(View.GONE);
                        app_bar_title_tx.setVisibility(View.GONE);
                        linear_question.setVisibility(View.GONE);
                        // Gray from here on; onBackPressed restores app_color when stepping to
                        // page 4 or lower.
                        parent_activity.setBackgroundColor(getResources().getColor(R.color.gray));

                    }    else if (position == 6) {
                        progressBar.setVisibility(View.GONE);
                        app_bar_title_tx.setVisibility(View.GONE);
                        linear_question.setVisibility(View.GONE);
                        parent_activity.setBackgroundColor(getResources().getColor(R.color.gray));
                    }

                    // Record the visited page unless it repeats the last one
                    if (indexs.size() != 0) {
                        // Only the last entry is checked, e.g. selections 0,1,2,1 record all four
                        // while 0,1,1 records [0,1].
                        int position_number = indexs.get(indexs.size() - 1);
                        if (position_number != position) {
                            indexs.add(position);

                        }
                    } else {
                        indexs.add(position);
                    }
                }
            };
            vpPagerForServices.addOnPageChangeListener(pageChangeListener);

            // Set last so the whole setup completes before later resumes skip it.
            flagDone = false;
        }
    }


    /**
     * Header setter shared by onPageSelected and onBackPressed; progress and number get the same
     * value, e.g. 3 shows progress 3 and "3".
     */
    void managePage(int position_number,String tille){

        progressBar.setProgress(position_number);
        app_bar_title_tx.setText(tille);
        question_number.setText(position_number+"");
    }

    /**
     * Pages straight over a caller-built list: the count is the list size and getItem returns the
     * stored instance at that position, so list order is page order.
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
            return allFragments.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Zero-based titles, so the first page reads "Page 0".
            return "Page " + position;
        }
    }
}
