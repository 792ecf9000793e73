/*
 * Binds the post screen's layout, which is rooted in a ScrollView. It exposes title, header, body
 * and footer texts, an image, a font size button, a dismiss button, and three frame containers for
 * a video and two ads. inflate parses the layout without a parent, and the constructor resolves
 * each view by id once, so callers keep this object rather than searching again.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.lab.under.R;

/**
 * The view binding of layout/fragment_post.xml, written as the view binding generator would write it.
 */
public final class FragmentPostBinding {

    /**
     * A ScrollView takes a single direct child, so the bound views are found inside that child's
     * subtree.
     */
    private final ScrollView rootView;

    public final TextView tvTitle;
    public final ImageButton fontSizeButton;
    public final Button dismissButton;
    public final FrameLayout youtubeContainer;
    public final ImageView imageView;
    public final TextView tvHeader;
    public final FrameLayout primaryAdContainer;
    public final TextView tvBody;
    public final FrameLayout secondaryAdContainer;
    public final TextView tvFooter;

    private FragmentPostBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.fontSizeButton = rootView.findViewById(R.id.font_size_button);
        this.dismissButton = rootView.findViewById(R.id.dismiss_button);
        this.youtubeContainer = rootView.findViewById(R.id.youtube_container);
        this.imageView = rootView.findViewById(R.id.image_view);
        this.tvHeader = rootView.findViewById(R.id.tv_header);
        this.primaryAdContainer = rootView.findViewById(R.id.primary_ad_container);
        this.tvBody = rootView.findViewById(R.id.tv_body);
        this.secondaryAdContainer = rootView.findViewById(R.id.secondary_ad_container);
        this.tvFooter = rootView.findViewById(R.id.tv_footer);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentPostBinding inflate(LayoutInflater inflater) {
        // This throws ClassCastException if the layout's root is not a ScrollView.
        return new FragmentPostBinding((ScrollView) inflater.inflate(R.layout.fragment_post, null, false));
    }
}
