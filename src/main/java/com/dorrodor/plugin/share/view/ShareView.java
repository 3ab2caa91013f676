/*
 * A share sheet: it inflates view_share and holds a ViewPager of share-target grids,
 * page-indicator dots, a gray backdrop and two slide animations for the content area. init builds
 * the four items, works out the page count, creates one dot per page and the pager adapter, and
 * wires page changes to the dots and backdrop taps to dismiss(). After construction a caller
 * should call setShareApis and bindShareInfo; show() slides the content in. dismiss() slides it
 * out, and when the hide animation ends the DismissListener is notified.
 */
package com.dorrodor.plugin.share.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.dorrodor.plugin.share.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.ShareContent;
import unnamed.ShareItem;
import unnamed.SharePagerAdapter;

/**
 *分享的view
 */
public class ShareView extends LinearLayout {
    protected Animation showAnimation;
    protected Animation hideAnimation;
    private Context context;
    private View contentView;
    private View grayView;
    private ViewPager viewPager;
    private SharePagerAdapter pagerAdapter;
    /**
     * Number of share items placed on each grid page.
     */
    private int pageSize = 4;
    private int pageCount;
    /**
     * One dot per page; the index in this list is the page number.
     */
    private List<ImageView> pointViews;
    private View contentFrame;
    /**
     * The four items are kept as fields so bindShareInfo can attach content to each by key.
     */
    private ShareItem qqItem;
    private ShareItem qzoneItem;
    private ShareItem wechatItem;
    private ShareItem momentsItem;
    private List<ShareItem> shareItems;
    private DismissListener dismissListener;
    /**
     * True while the hide animation runs, so dismiss() cannot restart it or trigger the listener
     * twice.
     */
    private boolean animating = false;


    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
    }


    public void init(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_share, this, true);
        viewPager = (ViewPager) view.findViewById(R.id.vp_share);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_point);
        contentFrame = view.findViewById(R.id.fl_content);
        Logger.of(this).debug("new viewPager" + viewPager);

        shareItems = buildItems(context);
        // Ceiling division: 4 items with pageSize 4 gives 3/4+1 = 1 page; 5 items would give 4/4+1
        // = 2 pages.
        pageCount = (shareItems.size() - 1) / pageSize + 1;
        Logger.of(this).debug("pageCount :" + pageCount);
        // The dots must exist before selectPoint(0) below, which indexes pointViews.
        addPointViews(context, linearLayout);
        pagerAdapter = new SharePagerAdapter(context, shareItems, pageCount, pageSize);
        viewPager.setAdapter(pagerAdapter);
        // A one-shot listener: it logs the pager's size on the first layout pass and then removes
        // itself.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation") @Override public void onGlobalLayout() {
                Logger.of("SharePopupWindows")
                        .debug("ViewTreeObserver: viewPager.getWidth()" + viewPager.getHeight() + "  " + viewPager.getChildCount());
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        contentView = view.findViewById(R.id.ll_content);//内容区域
        grayView = view.findViewById(R.id.v_gray);//一个灰色带透明度的view
        // selectPoint indexes pointViews, so it is called only when there is at least one dot.
        if (pageCount >= 1) {
            selectPoint(0);
        }
        // With four items and pageSize 4 there is always exactly one page, so the dots are hidden.
        if (pageCount == 1) {
            linearLayout.setVisibility(GONE);
        }

        // Keeps the highlighted dot in step with the page the user swipes to.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @TargetApi(16) @Override public void onPageSelected(int position) {
                selectPoint(position);
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });

        grayView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        // While the backdrop is visible, a key event is sent through performClick to the same
        // dismiss path as a tap, and it is reported as handled.
        grayView.setOnKeyListener(new OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.of("SharePopupWindows")
                        .debug("监听到了返回键" + (grayView.getVisibility() == View.VISIBLE));
                if (grayView.getVisibility() == View.VISIBLE) {
                    grayView.performClick();
                    return true;
                }
                return false;
            }
        });

        // Slides the content up from one own-height below into its place over 200 ms; fillAfter
        // keeps it at the end position.
        showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0);

        showAnimation.setDuration(200);
        showAnimation.setFillAfter(true);
        showAnimation.setInterpolator(new AccelerateInterpolator());

        // The reverse slide: moves down by its own height and, with fillAfter, stays off-screen
        // when the dismiss callback fires.
        hideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f);

        hideAnimation.setDuration(200);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setFillAfter(true);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override public void onAnimationEnd(Animation animation) {
                animating = false;
                if (dismissListener != null) {
                    dismissListener.onDismissed(animation);
                }
            }

            @Override public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 设置分享的api
     */
    public void setShareApis(Tencent tencent, IWXAPI wxApi) {
        // The adapter holds the APIs; until this is called, taps on items do nothing.
        pagerAdapter.setShareApis(tencent, wxApi);
    }


    /**
     * Marks every dot black and the selected page's dot white. page must be below pageCount.
     */
    private void selectPoint(int page) {
        for (ImageView pointView : pointViews) {
            pointView.setImageResource(R.drawable.black);
        }
        pointViews.get(page).setImageResource(R.drawable.white);
    }


    /**
     * Inflates one dot view per page into the indicator row, and keeps each dot's ImageView in
     * page order.
     */
    private void addPointViews(Context context, LinearLayout linearLayout) {
        pointViews = new ArrayList<ImageView>();
        for (int i = 0; i < pageCount; i++) {
            View view = View.inflate(context, R.layout.view_image_point, null);
            ImageView point = (ImageView) view.findViewById(R.id.iv_point);
            pointViews.add(point);
            linearLayout.addView(view);
        }
    }


    /**
     * The list order (QQ, QQ空间, 微信, 微信朋友圈) fixes each grid position, and the labels are the exact
     * strings SharePagerAdapter.subClick compares. Renaming a label stops its share target from
     * working.
     */
    private List<ShareItem> buildItems(Context context) {
        List<ShareItem> items = new ArrayList<ShareItem>();
        wechatItem = createItem("微信", context.getResources().getDrawable(R.drawable.icon_wx));
        momentsItem = createItem("微信朋友圈", context.getResources().getDrawable(R.drawable.icon_pyq));
        qqItem = createItem("QQ", context.getResources().getDrawable(R.drawable.icon_qq));
        qzoneItem = createItem("QQ空间", context.getResources().getDrawable(R.drawable.icon_qqkongj));
        items.add(qqItem);
        items.add(qzoneItem);
        items.add(wechatItem);
        items.add(momentsItem);
        return items;
    }

    /**
     * 绑定分享信息
     * @param shareContentMap
     */
    public void bindShareInfo(Map<String, ShareContent> shareContentMap) {
        // A key missing from the map leaves that item's shareInfo null; MainActivity passes an
        // empty map when the image file check fails.
        ShareContent qqShare = shareContentMap.get("QQ");
        ShareContent wechatShare = shareContentMap.get("WX");
        ShareContent momentsShare = shareContentMap.get("WXFRIEND");
        ShareContent qzoneShare = shareContentMap.get("QZHONE");
        qqItem.setShareInfo(qqShare);
        wechatItem.setShareInfo(wechatShare);
        momentsItem.setShareInfo(momentsShare);
        qzoneItem.setShareInfo(qzoneShare);
    }

    private ShareItem createItem(String label, Drawable drawable) {
        ShareItem shareItem = new ShareItem();
        shareItem.setIcon(drawable);
        shareItem.setLabel(label);
        return shareItem;
    }

    /**
     * 关闭动画
     */
    public void dismiss() {
        // Calls made while the hide animation is running are ignored.
        if (!animating) {
            contentView.startAnimation(hideAnimation);
        }
    }

    private void animateIn() {
        contentView.startAnimation(showAnimation);
    }

    /**
     * 添加关闭监听事件
     */
    public void setDismissAnimationListener(final DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * 显示动画
     */
    public void show() {
        animateIn();
    }

    /**
     * 消失接口
     */
    public static interface DismissListener {
        void onDismissed(Animation animation);
    }
}
