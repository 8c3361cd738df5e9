/*
 * Presents fixed header views, then the wrapped adapter's items, then fixed footer views as one
 * flat run of positions. Each position-based method subtracts the header count, uses the wrapped
 * adapter when the remainder is below its count, and otherwise indexes into the footers. Header
 * and footer entries are ListView.FixedViewInfo objects, whose isSelectable flags feed the cached
 * allItemsSelectable. That cache is recomputed whenever a header or footer is removed. Filtering
 * and data-set observers are forwarded to the wrapped adapter when one exists.
 */
package com.skplanet.beanstalk.motion;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

public class HeaderViewListAdapter implements WrapperListAdapter,
		Filterable {
	/**
	 * Either list may be null; the count methods then report zero.
	 */
	ArrayList headers;
	ArrayList footers;

	// This ListAdapter is wrapped for the application.
	private ListAdapter wrappedAdapter;

	// Whether all header and footer views are selectable
	boolean allItemsSelectable;

	// Whether the wrapped adapter supports filtering
	private boolean filterable;

	/**
	 * Returns true for a null or empty list. It returns false on the first entry that is not
	 * selectable. Entries must be ListView.FixedViewInfo, or the cast throws
	 * ClassCastException.
	 */
	private static boolean areAllSelectable(ArrayList list) {
		if (list != null) {
			for (ListView.FixedViewInfo fi : (ArrayList<ListView.FixedViewInfo>) list) {
				if (!fi.isSelectable) {
					return false;
				}
			}
		}
		return true;
	}

	public HeaderViewListAdapter(ArrayList headers, ArrayList footers,
			ListAdapter adapter) {
		wrappedAdapter = adapter;
		// Checked once here, so getFilter follows the adapter's type at construction time.
		filterable = (adapter instanceof Filterable);
		this.headers = headers;
		this.footers = footers;
		// Cached so areAllItemsEnabled avoids scanning both lists on each call.
		allItemsSelectable = areAllSelectable(this.headers) && areAllSelectable(this.footers);
	}

	public boolean areAllItemsEnabled() {
		if (wrappedAdapter != null) {
			return allItemsSelectable && wrappedAdapter.areAllItemsEnabled();
		} else {
			return true;
		}
	}

	public int getCount() {
		if (wrappedAdapter != null) {
			// With 2 headers, 5 wrapped items and 1 footer the count is 8.
			return getFootersCount() + getHeadersCount() + wrappedAdapter.getCount();
		} else {
			return getFootersCount() + getHeadersCount();
		}
	}

	public Filter getFilter() {
		if (filterable) {
			return ((Filterable) wrappedAdapter).getFilter();
		}
		return null;
	}

	public int getFootersCount() {
		return (footers == null) ? 0 : footers.size();
	}

	public int getHeadersCount() {
		return (headers == null) ? 0 : headers.size();
	}

	public Object getItem(int position) {
		int numHeaders = getHeadersCount();
		int adjPosition;
		// With 2 headers, 5 wrapped items and 1 footer, position 7 gives adjPosition 5, which is
		// not below 5, so footers.get(0) is returned; position 3 gives wrapped item 1.
		if (wrappedAdapter != null && position >= numHeaders) {
			adjPosition = position - numHeaders;
			int adapterCount = wrappedAdapter.getCount();
			if (adjPosition >= adapterCount && footers != null) {
				return ((ListView.FixedViewInfo) footers.get(adjPosition - adapterCount)).data;
			} else {
				return wrappedAdapter.getItem(adjPosition);
			}
		} else if (position < numHeaders && headers != null) {
			// Position 1 in the same example reads headers.get(1).
			return ((ListView.FixedViewInfo) headers.get(position)).data;
		} else {
			return null;
		}
	}

	public long getItemId(int position) {
		int numHeaders = getHeadersCount();
		if (wrappedAdapter != null && position >= numHeaders) {
			int adjPosition = position - numHeaders;
			if (adjPosition < wrappedAdapter.getCount()) {
				return wrappedAdapter.getItemId(adjPosition);
			} else {
				// Header and footer positions have no stable id and report -1.
				return -1;
			}
		} else {
			return -1;
		}
	}

	public int getItemViewType(int position) {
		int numHeaders = getHeadersCount();
		int adjPosition;
		if (wrappedAdapter != null && position >= numHeaders) {
			adjPosition = position - numHeaders;
			if (adjPosition < wrappedAdapter.getCount()) {
				return wrappedAdapter.getItemViewType(adjPosition);
			} else {
				// -2 is AdapterView's header-or-footer view type, which keeps these views out of
				// the list's view recycling.
				return -2;
			}
		} else {
			return -2;
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int headersCount = getHeadersCount();
		int adjPosition;
		if (wrappedAdapter != null && position >= headersCount) {
			adjPosition = position - headersCount;
			int adapterCount = wrappedAdapter.getCount();
			if (adjPosition < adapterCount) {
				return wrappedAdapter.getView(adjPosition, convertView, parent);
			} else if (footers != null) {
				return ((ListView.FixedViewInfo) footers.get(adjPosition - adapterCount)).view;
			} else {
				return null;
			}
		} else if (position < headersCount) {
			return ((ListView.FixedViewInfo) headers.get(position)).view;
		} else {
			return null;
		}
	}

	public int getViewTypeCount() {
		if (wrappedAdapter != null) {
			// Only the wrapped adapter's types are counted; header and footer views use type -2,
			// which lies outside that range.
			return wrappedAdapter.getViewTypeCount();
		} else {
			return 1;
		}
	}

	public ListAdapter getWrappedAdapter() {
		return wrappedAdapter;
	}

	public boolean hasStableIds() {
		if (wrappedAdapter != null) {
			return wrappedAdapter.hasStableIds();
		} else {
			return false;
		}
	}

	public boolean isEmpty() {
		// Headers and footers are ignored here, so a list holding only fixed views still reports
		// empty.
		return (wrappedAdapter == null || wrappedAdapter.isEmpty()) ? true : false;
	}

	public boolean isEnabled(int position) {
		int numHeaders = getHeadersCount();
		if (wrappedAdapter != null && position >= numHeaders) {
			int adjPosition = position - numHeaders;
			int adapterCount = wrappedAdapter.getCount();
			if (adjPosition >= adapterCount && footers != null) {
				return ((ListView.FixedViewInfo) footers.get(adjPosition - adapterCount)).isSelectable;
			} else {
				return wrappedAdapter.isEnabled(adjPosition);
			}
		} else if (position < numHeaders && headers != null) {
			return ((ListView.FixedViewInfo) headers.get(position)).isSelectable;
		} else {
			return true;
		}
	}

	public void registerDataSetObserver(DataSetObserver observer) {
		if (wrappedAdapter != null) {
			wrappedAdapter.registerDataSetObserver(observer);
		}
	}

	public boolean removeFooter(View v) {
		// Matches by view identity and removes only the first matching entry.
		for (int i = 0; i < footers.size(); i++) {
			if (((ListView.FixedViewInfo) footers.get(i)).view == v) {
				footers.remove(i);
				// The removed entry may have been the only unselectable one, so the flag is
				// rebuilt from both lists.
				allItemsSelectable = areAllSelectable(headers) && areAllSelectable(footers);
				return true;
			}
		}
		return false;
	}

	public boolean removeHeader(View v) {
		for (int i = 0; i < headers.size(); i++) {
			if (((ListView.FixedViewInfo) headers.get(i)).view == v) {
				headers.remove(i);
				allItemsSelectable = areAllSelectable(headers) && areAllSelectable(footers);
				return true;
			}
		}
		return false;
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (wrappedAdapter != null) {
			wrappedAdapter.unregisterDataSetObserver(observer);
		}
	}
}
