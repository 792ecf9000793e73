/*
 * Binds the about screen's layout. inflate parses fragment_about without a parent and casts the
 * root to LinearLayout. The constructor resolves six text views by id once, so callers fill them
 * through the public fields instead of repeating lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lab.under.R;

/**
 * The view binding of layout/fragment_about.xml, written as the view binding generator would write it.
 */
public final class FragmentAboutBinding {

    private final LinearLayout rootView;

    public final TextView versionText;
    public final TextView sloganText;
    public final TextView websiteText;
    public final TextView emailText;
    public final TextView privacyText;
    public final TextView serviceText;

    /**
     * findViewById searches the whole subtree of rootView, so the views may sit at any depth. An
     * id missing from the layout leaves its field null.
     */
    private FragmentAboutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.versionText = rootView.findViewById(R.id.version_text);
        this.sloganText = rootView.findViewById(R.id.slogan_text);
        this.websiteText = rootView.findViewById(R.id.website_text);
        this.emailText = rootView.findViewById(R.id.email_text);
        this.privacyText = rootView.findViewById(R.id.privacy_text);
        this.serviceText = rootView.findViewById(R.id.service_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentAboutBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new FragmentAboutBinding((LinearLayout) inflater.inflate(R.layout.fragment_about, null, false));
    }
}
