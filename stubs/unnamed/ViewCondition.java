// Stand-in for the view library's condition on a view.
package unnamed;

import android.view.View;

public interface ViewCondition {
    boolean test(View view);
}
