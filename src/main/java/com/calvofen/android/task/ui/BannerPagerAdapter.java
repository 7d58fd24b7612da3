/*
 * Serves a fixed list of prepared NetworkImageViews as ViewPager pages. When the pager asks for
 * page n, the view at n is added to the container. If its tag holds a URL string, the view loads
 * that image through the shared image loader and gets a click that opens TaskInfoActivity with the
 * id of banners at n. The two lists are matched by index, so they must keep the same length and
 * order.
 */
package com.calvofen.android.task.ui;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.calvofen.android.task.dto.TaskDTO;
import com.calvofen.framework.android.image.ImageManager;
import com.calvofen.framework.android.net.RequestQueueProvider;

import java.util.List;

/**
 * The banner's pages: each loads the cover its view is tagged with and opens its task when
 * tapped.
 */
public class BannerPagerAdapter extends PagerAdapter {

    private final View bannerView;

    private final RequestQueueProvider provider;

    private final List<NetworkImageView> imageViews;

    private final List<TaskDTO> banners;

    public BannerPagerAdapter(final View bannerView, final RequestQueueProvider provider,
            final List<NetworkImageView> imageViews, final List<TaskDTO> banners) {
        this.bannerView = bannerView;
        this.provider = provider;
        this.imageViews = imageViews;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // The page count comes from the image views, not from the banners list.
        return this.imageViews.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // Each page's key object is its view, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final NetworkImageView imageView = this.imageViews.get(position);
        // The tag is read as the cover URL; a view with no tag is still added, but it shows no
        // image and does nothing when tapped.
        final String url = (String) imageView.getTag();
        if (null != url) {
            imageView.setImageUrl(url, ImageManager.getInstance().getImageLoader(this.provider));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final Intent intent = new Intent(v.getContext(), TaskInfoActivity.class);
                    // position is captured from this call, so a tap opens the task at the page's
                    // own index.
                    intent.putExtra("task_id", BannerPagerAdapter.this.banners.get(position).getId());
                    BannerPagerAdapter.this.bannerView.getContext().startActivity(intent);
                }
            });
        }
        // The same view object comes back each time its page is created, so destroyItem has to
        // remove it before it can be added again.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }
}
