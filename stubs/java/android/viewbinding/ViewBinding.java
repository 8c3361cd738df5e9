// Stand-in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding, not served by
// any registry). ViewDataBinding of the data-binding runtime 9.5.0 implements it.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
