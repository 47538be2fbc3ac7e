package com.jalrarix.core.util;

/**
 * Paging state of a list screen. refresh true loads the first page again (pull down or first
 * load), false loads the next page; ViewUtil moves page accordingly before each load.
 */
public class RefreshInfo {
	public boolean refresh = true;
	public int page = 1;
	/** true: ViewUtil shows the load-more footer while full pages come back, hides it after. */
	boolean hasFooter;
	int avgpage = 20;

	public boolean isRefresh() {
		return refresh;
	}

	public int getPage() {
		return page;
	}

	public int getAvgpage() {
		return avgpage;
	}

	public void setAvgpage(int avgpage) {
		this.avgpage = avgpage;
	}

	public void setHasFooter(boolean hasFooter) {
		this.hasFooter = hasFooter;
	}
}
