package jy.jlishop.manage.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import jy.jlishop.manage.R;

/**
 * 下拉刷新 + 列表滑到底部时加载更多。
 * Pull-down refresh starts only while none of the swipeable children can scroll up. The load
 * listener is called when the list's last row comes into view, more pages can be loaded and no
 * load is running; setLoading(true) shows the footer until setLoading(false).
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoading();
    }

    private OnLoadListener onLoadListener;
    private ListView listView;
    private View footerView;
    private int[] swipeableChildren;
    private boolean canLoad = true;
    private boolean loading;

    public CustomSwipeToRefresh(Context context) {
        this(context, null);
    }

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = LayoutInflater.from(context).inflate(R.layout.swipe_list_footer, null, false);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setListView(ListView list) {
        listView = list;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last row is in view and the list is longer than the screen.
                if (totalItemCount > visibleItemCount && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        if (canLoad && !loading && !isRefreshing() && onLoadListener != null) {
            onLoadListener.onLoading();
        }
    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (listView == null) return;
        listView.removeFooterView(footerView);
        if (loading) {
            listView.addFooterView(footerView, null, false);
        }
    }

    public void setSwipeableChildren(int... ids) {
        swipeableChildren = ids;
    }

    @Override
    public boolean canChildScrollUp() {
        if (swipeableChildren != null) {
            for (int id : swipeableChildren) {
                View child = findViewById(id);
                if (child != null && child.isShown() && child.canScrollVertically(-1)) {
                    return true;
                }
            }
            return false;
        }
        return super.canChildScrollUp();
    }
}
