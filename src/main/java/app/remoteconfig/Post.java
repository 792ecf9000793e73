/*
 * Holds one post: an int id, text and media strings, three flags, two ad strings and three
 * paragraph lists for header, body and footer. The add methods append to the lists the constructor
 * received, and the list getters hand out those same lists, so the caller, the post and anyone
 * holding a getter result share one mutable list per section. equals and hashCode use every field,
 * while compareTo orders by id alone.
 */
package app.remoteconfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

public final class Post implements Comparable<Post> {
    private String adsAppLovinNativeFooter;
    private String adsAppLovinNativeHeader;
    private final List<Paragraph> bodyParagraphList;
    private final List<Paragraph> footerParagraphList;
    private final List<Paragraph> headerParagraphList;
    private int id;
    private String image;
    private boolean isOnline;
    private String note;
    private String thumb;
    private String title;
    private boolean youtubeAutoPlay;
    /**
     * youtubeDefaultStyle and youtubeKey are final, and the other scalar fields have no setters
     * here either, so after construction only the two ad strings and the list contents change.
     */
    private final boolean youtubeDefaultStyle;
    private String youtubeId;
    private final String youtubeKey;

    /**
     * title and the three lists must be non-null or this throws; every other string may be null.
     * The lists are kept by reference, not copied, so later changes the caller makes to them show
     * up in this post.
     */
    public Post(int id, String title, String note, String image, String thumb, String youtubeId, String youtubeKey, boolean youtubeDefaultStyle, boolean youtubeAutoPlay, boolean isOnline, String adsAppLovinNativeHeader, String adsAppLovinNativeFooter, List<Paragraph> headerParagraphList, List<Paragraph> bodyParagraphList, List<Paragraph> footerParagraphList) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(headerParagraphList, "headerParagraphList");
        Intrinsics.checkNotNullParameter(bodyParagraphList, "bodyParagraphList");
        Intrinsics.checkNotNullParameter(footerParagraphList, "footerParagraphList");
        this.id = id;
        this.title = title;
        this.note = note;
        this.image = image;
        this.thumb = thumb;
        this.youtubeId = youtubeId;
        this.youtubeKey = youtubeKey;
        this.youtubeDefaultStyle = youtubeDefaultStyle;
        this.youtubeAutoPlay = youtubeAutoPlay;
        this.isOnline = isOnline;
        this.adsAppLovinNativeHeader = adsAppLovinNativeHeader;
        this.adsAppLovinNativeFooter = adsAppLovinNativeFooter;
        this.headerParagraphList = headerParagraphList;
        this.bodyParagraphList = bodyParagraphList;
        this.footerParagraphList = footerParagraphList;
    }

    /**
     * Appends to the list given at construction, so that list must accept add; it also changes
     * hashCode, so a post held as a key in a hash-based set or map is not found again after this
     * call.
     */
    public final void addBodyParagraph(Paragraph paragraph) {
        Intrinsics.checkNotNullParameter(paragraph, "paragraph");
        this.bodyParagraphList.add(paragraph);
    }

    public final void addFooterParagraph(Paragraph paragraph) {
        Intrinsics.checkNotNullParameter(paragraph, "paragraph");
        this.footerParagraphList.add(paragraph);
    }

    public final void addHeaderParagraph(Paragraph paragraph) {
        Intrinsics.checkNotNullParameter(paragraph, "paragraph");
        this.headerParagraphList.add(paragraph);
    }

    /**
     * Compares only id, returning -1, 0 or 1: id 3 against id 7 gives -1. Two posts with the same
     * id compare as 0 even when other fields differ and equals returns false, so a sorted set
     * keeps only one of them.
     */
    @Override
    public int compareTo(Post other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return Intrinsics.compare(this.id, other.id);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Post)) {
            return false;
        }
        Post post = (Post) obj;
        // All fifteen fields take part; the lists are compared element by element, in order,
        // through List.equals and so through Paragraph.equals.
        return this.id == post.id && Intrinsics.areEqual(this.title, post.title) && Intrinsics.areEqual(this.note, post.note) && Intrinsics.areEqual(this.image, post.image) && Intrinsics.areEqual(this.thumb, post.thumb) && Intrinsics.areEqual(this.youtubeId, post.youtubeId) && Intrinsics.areEqual(this.youtubeKey, post.youtubeKey) && this.youtubeDefaultStyle == post.youtubeDefaultStyle && this.youtubeAutoPlay == post.youtubeAutoPlay && this.isOnline == post.isOnline && Intrinsics.areEqual(this.adsAppLovinNativeHeader, post.adsAppLovinNativeHeader) && Intrinsics.areEqual(this.adsAppLovinNativeFooter, post.adsAppLovinNativeFooter) && Intrinsics.areEqual(this.headerParagraphList, post.headerParagraphList) && Intrinsics.areEqual(this.bodyParagraphList, post.bodyParagraphList) && Intrinsics.areEqual(this.footerParagraphList, post.footerParagraphList);
    }

    public final String getAdsAppLovinNativeFooter() {
        return this.adsAppLovinNativeFooter;
    }

    public final String getAdsAppLovinNativeHeader() {
        return this.adsAppLovinNativeHeader;
    }

    /**
     * Returns the stored list itself, so edits through it change this post and its equality and
     * hash.
     */
    public final List<Paragraph> getBodyParagraphList() {
        return this.bodyParagraphList;
    }

    public final List<Paragraph> getFooterParagraphList() {
        return this.footerParagraphList;
    }

    public final List<Paragraph> getHeaderParagraphList() {
        return this.headerParagraphList;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getNote() {
        return this.note;
    }

    public final String getThumb() {
        return this.thumb;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getYoutubeId() {
        return this.youtubeId;
    }

    public final String getYoutubeKey() {
        return this.youtubeKey;
    }

    public int hashCode() {
        // Folds the fields with factor 31 in the same order as equals; nullable strings count as 0
        // when null, booleans as 1 or 0, and title and the lists are hashed directly because the
        // constructor rejects null for them.
        int result = (Integer.hashCode(this.id) * 31 + this.title.hashCode()) * 31;
        result = (result + (this.note == null ? 0 : this.note.hashCode())) * 31;
        result = (result + (this.image == null ? 0 : this.image.hashCode())) * 31;
        result = (result + (this.thumb == null ? 0 : this.thumb.hashCode())) * 31;
        result = (result + (this.youtubeId == null ? 0 : this.youtubeId.hashCode())) * 31;
        result = (result + (this.youtubeKey == null ? 0 : this.youtubeKey.hashCode())) * 31;
        result = (result + (this.youtubeDefaultStyle ? 1 : 0)) * 31;
        result = (result + (this.youtubeAutoPlay ? 1 : 0)) * 31;
        result = (result + (this.isOnline ? 1 : 0)) * 31;
        result = (result + (this.adsAppLovinNativeHeader == null ? 0 : this.adsAppLovinNativeHeader.hashCode())) * 31;
        result = (result + (this.adsAppLovinNativeFooter == null ? 0 : this.adsAppLovinNativeFooter.hashCode())) * 31;
        result = (result + this.headerParagraphList.hashCode()) * 31;
        result = (result + this.bodyParagraphList.hashCode()) * 31;
        return result + this.footerParagraphList.hashCode();
    }

    public final boolean isOnline() {
        return this.isOnline;
    }

    public final boolean isYoutubeAutoPlay() {
        return this.youtubeAutoPlay;
    }

    public final boolean isYoutubeDefaultStyle() {
        return this.youtubeDefaultStyle;
    }

    /**
     * Only the two ad strings have setters; changing either alters equals and hashCode for this
     * post.
     */
    public final void setAdsAppLovinNativeFooter(String adsAppLovinNativeFooter) {
        this.adsAppLovinNativeFooter = adsAppLovinNativeFooter;
    }

    public final void setAdsAppLovinNativeHeader(String adsAppLovinNativeHeader) {
        this.adsAppLovinNativeHeader = adsAppLovinNativeHeader;
    }

    public String toString() {
        // The isOnline field is printed under the label online.
        return "Post(id=" + this.id + ", title=" + this.title + ", note=" + this.note + ", image=" + this.image
                + ", thumb=" + this.thumb + ", youtubeId=" + this.youtubeId + ", youtubeKey=" + this.youtubeKey
                + ", youtubeDefaultStyle=" + this.youtubeDefaultStyle + ", youtubeAutoPlay=" + this.youtubeAutoPlay
                + ", online=" + this.isOnline + ", adsAppLovinNativeHeader=" + this.adsAppLovinNativeHeader
                + ", adsAppLovinNativeFooter=" + this.adsAppLovinNativeFooter + ", headerParagraphList="
                + this.headerParagraphList + ", bodyParagraphList=" + this.bodyParagraphList
                + ", footerParagraphList=" + this.footerParagraphList + ')';
    }

    // Bits set in mask select parameters that take their default value
    public Post(int id, String title, String note, String image, String thumb, String youtubeId, String youtubeKey, boolean youtubeDefaultStyle, boolean youtubeAutoPlay, boolean isOnline, String adsAppLovinNativeHeader, String adsAppLovinNativeFooter, List headerParagraphList, List bodyParagraphList, List footerParagraphList, int mask, DefaultConstructorMarker marker) {
        // Bit values follow parameter position starting at 1 for id, so 4 is note, 8 image and so
        // on up to 16384 for footerParagraphList; bits 1 and 2 are never tested, so id and title
        // always come from the arguments. Bits 4096, 8192 and 16384 each give a new empty
        // ArrayList, so posts built that way share no section lists and accept the add methods.
        this(id, title, (mask & 4) != 0 ? null : note, (mask & 8) != 0 ? null : image, (mask & 16) != 0 ? null : thumb, (mask & 32) != 0 ? null : youtubeId, (mask & 64) != 0 ? null : youtubeKey, (mask & 128) != 0 ? false : youtubeDefaultStyle, (mask & 256) != 0 ? false : youtubeAutoPlay, (mask & 512) != 0 ? false : isOnline, (mask & 1024) != 0 ? null : adsAppLovinNativeHeader, (mask & 2048) != 0 ? null : adsAppLovinNativeFooter, (mask & 4096) != 0 ? new ArrayList() : headerParagraphList, (mask & 8192) != 0 ? new ArrayList() : bodyParagraphList, (mask & 16384) != 0 ? new ArrayList() : footerParagraphList);
    }
}
