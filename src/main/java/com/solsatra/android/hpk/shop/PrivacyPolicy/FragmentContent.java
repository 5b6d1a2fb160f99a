/*
 * Shows one page of the privacy policy as a title and a body text chosen by a page index.
 * newInstance stores the index in the fragment arguments. onCreateView inflates the layout and
 * keeps the two text views, and onViewCreated reads the index back and fills them. Because the
 * index travels in the arguments rather than a field, it survives fragment recreation.
 */
package com.solsatra.android.hpk.shop.PrivacyPolicy;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solsatra.android.hpk.shop.R;

public class FragmentContent extends Fragment {
    private TextView title;
    private TextView content;

    private static FragmentContent lastInstance;
    /**
     * The fragment framework recreates fragments through a public no-argument constructor, so page
     * state must travel in arguments, not constructor parameters.
     */
    public FragmentContent(){

    }

    public static FragmentContent newInstance(int pos) {
        Log.e("AddPrivacy", "FragmentContent newInstance");
        Bundle args = new Bundle();
        args.putInt("pos", pos);
        FragmentContent instance = new FragmentContent();
        instance.setArguments(args);
        lastInstance = instance;
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("AddPrivacy", "FragmentContent onCreateView");

        View ret = inflater.inflate(R.layout.hpk_privacy_content_layout, container);
        title = ret.findViewById(R.id.tv_hpk_privacy_title);
        content = ret.findViewById(R.id.tv_hpk_privacy_content);
        return ret;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("AddPrivacy", "FragmentContent onViewCreated");
        // A missing key falls back to page 0. An index outside 0 to 4 matches no case and leaves
        // both views with whatever text the layout gives them. For example, pos 2 shows
        // hpk_privacy_title_3 and hpk_privacy_content_3.
        int pos = getArguments().getInt("pos", 0);
        switch (pos){
            case 0:
                title.setText(R.string.hpk_privacy_title);
                content.setText(R.string.hpk_privacy_content);
                return;
            case 1:
                title.setText(R.string.hpk_privacy_title_2);
                content.setText(R.string.hpk_privacy_content_2);
                return;
            case 2:
                title.setText(R.string.hpk_privacy_title_3);
                content.setText(R.string.hpk_privacy_content_3);
                return;
            case 3:
                title.setText(R.string.hpk_privacy_title_4);
                content.setText(R.string.hpk_privacy_content_4);
                return;
            case 4:
                title.setText(R.string.hpk_privacy_title_5);
                content.setText(R.string.hpk_privacy_content_5);
                return;
        }
    }
}
