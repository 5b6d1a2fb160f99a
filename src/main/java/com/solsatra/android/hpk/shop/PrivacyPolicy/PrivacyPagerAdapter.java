/*
 * Feeds privacy-policy pages to a ViewPager2, building a fresh FragmentContent for each position
 * the pager requests.
 */
package com.solsatra.android.hpk.shop.PrivacyPolicy;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class PrivacyPagerAdapter extends FragmentStateAdapter {
    public PrivacyPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Log.e("AddPrivacy", "PagerAdapter createFragment position=" + position);
        return FragmentContent.newInstance(position);
    }

    @Override
    public int getItemCount() {
        // The five pages match the five cases FragmentContent fills, positions 0 to 4.
        return 5;
    }
}
