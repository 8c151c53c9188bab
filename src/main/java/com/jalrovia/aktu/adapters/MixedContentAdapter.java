/*
 * Builds FastAdapter rows for a feed in which each row is either an add-content card or a titled
 * section. The item holds either a SectionsItem or a Sections, plus a type and a view id. getType
 * and getLayoutRes split rows into two view types, type 0 and everything else, and getViewHolder
 * passes the type so the holder looks up only the views of that layout. On bind, a section row
 * fills its header and more button, then fills content_container either with a
 * RelatedPostsFragment placed by pushFragment or, for type 5, with a carousel of the section's
 * posts.
 */
package com.jalrovia.aktu.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.jalrovia.aktu.AddContentActivity;
import com.jalrovia.aktu.DetailActivity;
import com.jalrovia.aktu.PostListActivity;
import com.jalrovia.aktu.R;
import com.jalrovia.aktu.fragments.RelatedPostsFragment;
import com.jalrovia.aktu.models.category.Sections;
import com.jalrovia.aktu.models.settings.PostsItem;
import com.jalrovia.aktu.models.settings.SectionsItem;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ViewListener;

import java.util.List;

import org.jsoup.Jsoup;

public class MixedContentAdapter extends AbstractItem<MixedContentAdapter, MixedContentAdapter.ViewHolder>{

    /**
     * type picks the layout and the content: 0 is the add card, and for a SectionsItem row 1 to 4
     * embed a RelatedPostsFragment while 5 builds a carousel. id becomes the view id of the
     * fragment container created in pushFragment.
     */
    int type, id;
    /**
     * Each constructor sets only one of sectionsItem and sections, and bindView tests sectionsItem
     * for null to choose the branch.
     */
    SectionsItem sectionsItem;
    Context context;
    Sections sections;

    public MixedContentAdapter(SectionsItem sectionsItem, Context context, int type, int id){
        this.sectionsItem = sectionsItem;
        this.context = context;
        this.type = type;
        this.id = id;
    }

    public MixedContentAdapter(Sections sections, Context context, int type, int id){
        this.sections = sections;
        this.context = context;
        this.type = type;
        this.id = id;
    }


    @NonNull
    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v, type);
    }

    /**
     * Type 0 returns one id and every other type returns another, so FastAdapter keeps add cards
     * and section rows as separate view types and reuses holders only between rows of the same
     * kind.
     */
    @Override
    public int getType() {
        if (type == 0){
            return R.id.add_items;
        }
        return R.id.item_type_2;
    }

    @Override
    public int getLayoutRes() {
        if (type == 0){
            return R.layout.add_items;
        }
        return R.layout.items_container_2;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<MixedContentAdapter>{
        TextView title;
        LinearLayout linearLayout;
        ImageView imageView;
        FrameLayout frameLayout;
        TextView textView;
        ImageView topImg;
        CardView cardView;
        Button moreBtn;

        /**
         * Only the views of the inflated layout are looked up. Section rows get the container,
         * title, image and more button, the add card gets just the card, and the remaining fields
         * stay null.
         */
        public ViewHolder(View itemView, int type) {
            super(itemView);
            if (type != 0) {
                linearLayout = itemView.findViewById(R.id.content_container);
                title = itemView.findViewById(R.id.title);
                imageView = itemView.findViewById(R.id.image_section);
                moreBtn = itemView.findViewById(R.id.morePosts);
            }else {
                cardView = itemView.findViewById(R.id.add_item_card);
            }

        }

        @Override
        public void bindView(@NonNull MixedContentAdapter item, @NonNull List<Object> payloads) {
                // Type 0 only wires the card to open AddContentActivity, and every other type
                // fills a section header.
                if (item.type != 0) {
                    if (item.sectionsItem != null) {
                        title.setText(item.sectionsItem.getTitle());
                        imageView.setVisibility(View.VISIBLE);
                        // The image view is made visible here because the Sections branch hides it
                        // on the same kind of holder.
                        Glide.with(item.context).load(item.sectionsItem.getImage()).into(imageView);
                        moreBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(item.context, PostListActivity.class);
                                // Sends the category id as the SectionsItem returns it and the
                                // title as a string, so a null title becomes "null" through the
                                // concatenation.
                                intent.putExtra("category", item.sectionsItem.getCategoryId());
                                intent.putExtra("category_name", "" + item.sectionsItem.getTitle());
                                item.context.startActivity(intent);
                            }
                        });
                        // The more button shows only for a real category id, above zero.
                        moreBtn.setVisibility(item.sectionsItem.getCategoryId() > 0 ? View.VISIBLE : View.GONE);

                        // Types 1 to 4 all build the same fragment, sized by the section's post
                        // count and given the category id as a string (id 7 becomes "7"). Type 5
                        // shows a carousel instead, and any other non-zero type keeps only the
                        // header.
                        if (item.type == 1) {
                            //putting posts into Relatedpostsfragment
                            Fragment secondFragment = RelatedPostsFragment.newInstance(item.sectionsItem.getPostCount(), item.sectionsItem.getCategoryId() + "", null);
                            //This function will push fragment to current context
                            pushFragment(secondFragment, item.context, item.id);
                        } else if (item.type == 2) {
                            //putting posts into Relatedpostsfragment
                            Fragment secondFragment = RelatedPostsFragment.newInstance(item.sectionsItem.getPostCount(), item.sectionsItem.getCategoryId() + "", null);
                            //This function will push fragment to current context
                            pushFragment(secondFragment, item.context, item.id);
                        } else if (item.type == 3) {
                            //putting posts into Relatedpostsfragment
                            Fragment secondFragment = RelatedPostsFragment.newInstance(item.sectionsItem.getPostCount(), item.sectionsItem.getCategoryId() + "", null);
                            //This function will push fragment to current context
                            pushFragment(secondFragment, item.context, item.id);
                        } else if (item.type == 4) {
                            //putting posts into Relatedpostsfragment
                            Fragment secondFragment = RelatedPostsFragment.newInstance(item.sectionsItem.getPostCount(), item.sectionsItem.getCategoryId() + "", null);
                            //This function will push fragment to current context
                            pushFragment(secondFragment, item.context, item.id);
                        } else if (item.type == 5) {
                            // The carousel layout is inflated without a parent and added to
                            // content_container at the end, after its page count and view listener
                            // are set.
                            View v = View.inflate(item.context, R.layout.carousel_slider, null);
                            CarouselView carouselView = v.findViewById(R.id.carouselView);
                            // The page count comes from getPostCount, while each page reads
                            // getPosts() by position, so the posts list must hold at least that
                            // many entries.
                            carouselView.setPageCount(item.sectionsItem.getPostCount());
                            carouselView.setViewListener(new ViewListener() {
                                @Override
                                public View setViewForPosition(int position) {
                                    // The carousel calls this for each page. It builds a fresh
                                    // slide, hides the category label and opens the post in
                                    // DetailActivity on tap.
                                    View v = View.inflate(item.context, R.layout.slider_item_layout, null);
                                    ImageView imageView = v.findViewById(R.id.sliderImageView);
                                    TextView sliderTitle = v.findViewById(R.id.sliderTitleView);
                                    TextView category = v.findViewById(R.id.sliderCategoryTitle);
                                    category.setVisibility(View.GONE);
                                    // Jsoup turns the HTML title into plain text, for example "A
                                    // &amp; B" becomes "A & B".
                                    sliderTitle.setText(Jsoup.parse(item.sectionsItem.getPosts().get(position).getTitle()).text());
                                    Glide.with(item.context).load(item.sectionsItem.getPosts().get(position).getImg()).into(imageView);
                                    v.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            clicked(item.context, item.sectionsItem.getPosts().get(position).getImg(), item.sectionsItem.getPosts().get(position).getId(), item.sectionsItem.getPosts().get(position).getTitle());
                                        }
                                    });
                                    return v;
                                }
                            });
                            linearLayout.addView(v);
                        }
                    } else {
                        // A Sections row always shows the more button and always asks for 10
                        // posts. It turns the section id into a string for both the fragment and
                        // the category extra.
                        title.setText(item.sections.getName());
                        imageView.setVisibility(View.GONE);
                        moreBtn.setVisibility(View.VISIBLE);
                        moreBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(item.context, PostListActivity.class);
                                intent.putExtra("category", "" + item.sections.getId());
                                intent.putExtra("category_name", "" + item.sections.getName());
                                item.context.startActivity(intent);
                            }
                        });
                        //putting posts into Relatedpostsfragment
                        Fragment secondFragment = RelatedPostsFragment.newInstance(10, item.sections.getId() + "", null);
                        //This function will push fragment to current context
                        pushFragment(secondFragment, item.context, item.id);
                    }
                }else {
                    this.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(item.context, AddContentActivity.class);
                            item.context.startActivity(intent);
                        }
                    });
                }
        }

        @Override
        public void unbindView(@NonNull MixedContentAdapter item) {

        }

        /**
         * Opens DetailActivity for one post. The image extra is added only when a URL exists, so a
         * post without one sends no ARG_IMAGE.
         */
        private void clicked(Context context, String imgUrl, int postId, String title){
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("ARG_POSTID", postId);
            if (imgUrl != null) {
                intent.putExtra("ARG_IMAGE", imgUrl);
            }
            intent.putExtra("ARG_TITLE", title);
            context.startActivity(intent);
        }

        /**
         * Each call creates a new full-width, wrap-height frame, gives it the item's id and
         * appends it to content_container before the transaction, so the fragment manager can find
         * a view with that id when the commit runs. The cast requires context to be a
         * FragmentActivity, and replace removes any fragment already added to a container with
         * this id.
         */
        void pushFragment(Fragment fragment, Context context, int id){

            FrameLayout frameLayout = new FrameLayout(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT ,FrameLayout.LayoutParams.WRAP_CONTENT);
            frameLayout.setLayoutParams(params);
            frameLayout.setId(id);
            linearLayout.addView(frameLayout);
            FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(frameLayout.getId(), fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        }
    }
}
