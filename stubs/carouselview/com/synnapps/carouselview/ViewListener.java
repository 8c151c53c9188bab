// Stand-in for the carousel library's ViewListener (no registry serves that library): gives the view of a page.
package com.synnapps.carouselview;

import android.view.View;

public interface ViewListener {
    View setViewForPosition(int position);
}
