/*
 * Pages through posts by id, making a PostFragment for the id at each position. The page count is
 * the list size, and getItemPosition keeps the base behaviour.
 */
package com.jalrovia.aktu.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jalrovia.aktu.fragments.PostFragment;

import java.util.List;

public class PostViewPagerAdapter extends FragmentPagerAdapter {
    private List<Integer> postIds;

    public PostViewPagerAdapter(FragmentManager fm, List<Integer> postIds){
        super(fm);
        this.postIds = postIds;
    }
    @Override
    public Fragment getItem(int position) {
        // Called when a page is first needed, and the fragment receives only the post id.
        return PostFragment.newInstance(postIds.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return postIds.size();
    }
}
