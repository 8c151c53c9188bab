/*
 * Wraps a context and an integer type as a FastAdapter item, and its view holder keeps a reference
 * to the root view. The holder's two private helpers fill Google Mobile Ads native ad views, one
 * for app-install ads and one for content ads. Each sets the headline and call-to-action text
 * first, then the optional star rating or image. Each ends with setNativeAd, which binds the view
 * to the ad object.
 */
package com.jalrovia.aktu.models;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class NativeAdItem extends AbstractItem<NativeAdItem, NativeAdItem.ViewHolder> {

    int type;
    Context context;

    public NativeAdItem(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public int getType() {
        return 0;
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<NativeAdItem> {

        /**
         * Kept as a plain View so either native ad view type can be cast from it.
         */
        View view;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
        }


        @Override
        public void bindView(NativeAdItem item, List<Object> payloads) {

        }

        @Override
        public void unbindView(NativeAdItem item) {

        }

        /**
         * The headline and call to action are set without null checks, while the rating is
         * optional; setNativeAd comes last so the ad object is attached after its assets are in
         * place.
         */
        private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                              NativeAppInstallAdView adView) {
            // Some assets are guaranteed to be in every NativeAppInstallAd.
            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

            // With no rating the bar becomes INVISIBLE, which keeps its space so the layout does
            // not shift.
            if (nativeAppInstallAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAppInstallAd.getStarRating().floatValue());
                // Set to VISIBLE explicitly because a reused view may have been hidden by an
                // earlier ad with no rating.
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            // Assign native ad object to the native view.
            adView.setNativeAd(nativeAppInstallAd);
        }

        private void populateContentAdView(NativeContentAd nativeContentAd,
                                           NativeContentAdView adView) {
            NativeAd.Image image;

            // Some assets are guaranteed to be in every NativeContentAd.
            ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
            ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());

            // Only the first image is shown; with an empty list the image view keeps whatever
            // drawable it already had.
            List<NativeAd.Image> images = nativeContentAd.getImages();
            if (images.size() > 0) {
                image = images.get(0);
                ((ImageView) adView.getImageView()).setImageDrawable(image.getDrawable());
            }

            // Assign native ad object to the native view.
            adView.setNativeAd(nativeContentAd);
        }
    }
}
