/*
 * Shows the privacy pages in a swipeable pager with agree and disagree buttons, and reports the
 * choice once through the callback. setCallback must be called before either button is pressed,
 * because onResult is called on the field with no null check.
 */
package com.solsatra.android.hpk.shop.PrivacyPolicy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.solsatra.android.hpk.shop.R;

public class PrivacyDialog extends DialogFragment {
    private PrivacyCallback callback;

    public void setCallback(PrivacyCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.hpk_privacy_dialog_layout, container, false);
        ViewPager2 pager = ret.findViewById(R.id.vp_hpk_privacy);
        pager.setAdapter(new PrivacyPagerAdapter(this));
        ret.findViewById(R.id.btn_hpk_privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback already sees
                // it closing; the second argument is always null here.
                dismiss();
                callback.onResult(true, null);
            }
        });
        ret.findViewById(R.id.btn_hpk_privacy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onResult(false, null);
            }
        });
        return ret;
    }
}
