/*
 * The adapter calls this when scrolling nears the end, to fetch more rows.
 */
package endlessrecyclerview;

public interface OnLoadMoreListener {
	void onLoadMore();
}
