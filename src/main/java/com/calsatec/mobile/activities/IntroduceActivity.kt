/*
 * Runs a three-page introduction carousel built from IntroduceFragment pages. A CountDownTimer
 * moves the ViewPager to the next page after five seconds. Every page change, whether from the
 * timer or a swipe, fires onPageSelected, which restarts the timer, so the carousel keeps cycling
 * until the activity is destroyed. The back key is swallowed, and onClick opens SignInActivity and
 * finishes this screen.
 */
package com.calsatec.mobile.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.calsatec.mobile.activities.authentication.SignInActivity
import com.calsatec.mobile.databinding.ActivityIntroduceBinding
import com.calsatec.mobile.fragments.IntroduceFragment
import com.calsatec.mobile.utils.DebugLog

class IntroduceActivity : AppCompatActivity(), View.OnClickListener {
    private var countDownTimer: CountDownTimer? = null
    private lateinit var binding: ActivityIntroduceBinding

    /**
     * Cancelling the running timer first keeps only one countdown alive; otherwise a swipe
     * mid-countdown would leave two timers both advancing the page.
     */
    private fun startTimer() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        // Only onFinish acts: after 5000 ms the page moves, and the 1000 ms ticks do nothing.
        countDownTimer = object : CountDownTimer(5000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                // Advance one page each period, wrapping back to the first page after the last one
                if (binding.viewPager.currentItem == NUM_PAGES - 1) {
                    DebugLog.e("Go main")
                    binding.viewPager.currentItem = 0
                } else {
                    DebugLog.e("Next page")
                    // With NUM_PAGES = 3, page 0 goes to 1 and page 1 goes to 2; setting
                    // currentItem fires onPageSelected, which starts the next countdown.
                    binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                }
            }
        }
        countDownTimer!!.start()
    }

    override fun onClick(view: View?) {
        startActivity(Intent(this@IntroduceActivity, SignInActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntroduceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.viewPager.adapter = ScreenSlidePagerAdapter(supportFragmentManager)
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                if (binding.viewPager.currentItem < NUM_PAGES) {
                    startTimer()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        binding.indicator.setViewPager(binding.viewPager)
        startTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending onFinish from changing the pager after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    /**
     * Not calling super means the back key never finishes this screen.
     */
    override fun onBackPressed() {}

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page's fragment reach the
     * resumed state.
     */
    inner class ScreenSlidePagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
        override fun getItem(position: Int): Fragment {
            // A new fragment is built on every request; the state adapter may destroy far-off
            // pages and call this again to recreate them.
            return IntroduceFragment(position)
        }

        override fun getCount(): Int {
            return NUM_PAGES
        }
    }

    companion object {
        /**
         * The number of pages (wizard steps) to show.
         */
        private const val NUM_PAGES = 3
    }
}
