/*
 * Builds one intro page with a title, body text, an optional image and a background color, all
 * passed in through the fragment arguments. newInstance stores them, onCreate reads them back into
 * fields, and onCreateView applies them to the inflated layout.
 */
package com.jalrovia.aktu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrovia.aktu.R;

public class IntroScreenFragement extends Fragment {
    private static final String ARG_PARAM1 = "title";
    private static final String ARG_PARAM2 = "body";
    private static final String ARG_PARAM3 = "drawable";
    private static final String ARG_PARAM4 = "background";

    private String title;
    private String body;
    private int drawable, background;

    /**
     * This form stores no background, so onCreate reads it as 0 and the page gets the default
     * green.
     */
    public static IntroScreenFragement newInstance(String title, String body, int icon) {
        IntroScreenFragement fragment = new IntroScreenFragement();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, body);
        args.putInt(ARG_PARAM3, icon);
        fragment.setArguments(args);
        return fragment;
    }

    public static IntroScreenFragement newInstance(String title, String body, int icon, int background) {
        IntroScreenFragement fragment = new IntroScreenFragement();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, body);
        args.putInt(ARG_PARAM3, icon);
        args.putInt(ARG_PARAM4, background);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the strings stay null and both ids stay 0.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM1);
            body = getArguments().getString(ARG_PARAM2);
            drawable = getArguments().getInt(ARG_PARAM3);
            // The default of 0 marks the background as unset.
            background = getArguments().getInt(ARG_PARAM4,0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_intro_screen_fragement, container, false);
        ImageView imageView = view.findViewById(R.id.introImageView);
        TextView titleText = view.findViewById(R.id.introTitle);
        TextView bodyText = view.findViewById(R.id.introBody);

        titleText.setText(title);
        bodyText.setText(body);
        // An icon id of 0 leaves the image view as the layout defines it.
        if (drawable != 0) {
            imageView.setImageDrawable(getResources().getDrawable(drawable));
        }
        // A nonzero background is used as a color resource id, not a drawable.
        if (background == 0)
            view.setBackground(getResources().getDrawable(R.color.md_green_400));
        else
            view.setBackgroundColor(getResources().getColor(background));
        return view;
    }

}
