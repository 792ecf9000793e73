/*
 * Binds the help screen's layout: a CoordinatorLayout root holding the help text, a back button
 * and a size toggle. inflate parses it without a parent, and the constructor looks each view up
 * once.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.lab.under.R;

/**
 * The view binding of layout/fragment_help.xml, written as the view binding generator would write it.
 */
public final class FragmentHelpBinding {

    private final CoordinatorLayout rootView;

    public final TextView helpText;
    public final Button backButton;
    public final ImageButton sizeToggle;

    private FragmentHelpBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.helpText = rootView.findViewById(R.id.help_text);
        this.backButton = rootView.findViewById(R.id.back_button);
        this.sizeToggle = rootView.findViewById(R.id.size_toggle);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static FragmentHelpBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root shows only once the caller adds getRoot() to a container
        // or returns it from onCreateView.
        return new FragmentHelpBinding((CoordinatorLayout) inflater.inflate(R.layout.fragment_help, null, false));
    }
}
