/*
 * Pairs an optional title with required content, and compares and hashes by both.
 */
package app.remoteconfig;

import kotlin.jvm.internal.Intrinsics;

public final class Paragraph {
    private String title;
    private String content;

    public Paragraph(String title, String content) {
        // A null content throws here, which lets hashCode call content.hashCode() without a null
        // check; title may be null.
        Intrinsics.checkNotNullParameter(content, "content");
        this.title = title;
        this.content = content;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Paragraph)) {
            return false;
        }
        Paragraph paragraph = (Paragraph) obj;
        return Intrinsics.areEqual(this.title, paragraph.title) && Intrinsics.areEqual(this.content, paragraph.content);
    }

    public final String getContent() {
        return this.content;
    }

    public final String getTitle() {
        return this.title;
    }

    public int hashCode() {
        String title = this.title;
        // Title hash times 31 plus content hash, with a null title counted as 0.
        return this.content.hashCode() + ((title == null ? 0 : title.hashCode()) * 31);
    }

    public String toString() {
        return "Paragraph(title=" + this.title + ", content=" + this.content + ')';
    }
}
