/*
 * Value object describing one service entry (id, title, description, image, thumb and an optional
 * denyCountry), with equality, hashing and a string form over all six fields. Instances are built
 * once, read through getters, and gathered by RemoteConfig through addService.
 */
package app.remoteconfig;

import kotlin.jvm.internal.Intrinsics;

public final class Service {
    private String description;
    private String image;
    private String id;
    private String title;
    private String thumb;
    private String denyCountry;

    public Service(String id, String title, String description, String image, String thumb, String denyCountry) {
        // Five of the six strings are required and throw on null; denyCountry alone may be null,
        // and equals, hashCode and toString all allow for that.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(thumb, "thumb");
        this.id = id;
        this.title = title;
        this.description = description;
        this.image = image;
        this.thumb = thumb;
        this.denyCountry = denyCountry;
    }

    public final String getDenyCountry() {
        return denyCountry;
    }

    public final String getDescription() {
        return description;
    }

    public final String getId() {
        return id;
    }

    public final String getImage() {
        return image;
    }

    public final String getThumb() {
        return thumb;
    }

    public final String getTitle() {
        return title;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Service)) return false;
        Service service = (Service) other;
        // Fields are compared in constructor order, stopping at the first mismatch; areEqual lets
        // two null denyCountry values match.
        if (!Intrinsics.areEqual(id, service.id)) return false;
        if (!Intrinsics.areEqual(title, service.title)) return false;
        if (!Intrinsics.areEqual(description, service.description)) return false;
        if (!Intrinsics.areEqual(image, service.image)) return false;
        if (!Intrinsics.areEqual(thumb, service.thumb)) return false;
        if (!Intrinsics.areEqual(denyCountry, service.denyCountry)) return false;
        return true;
    }

    public int hashCode() {
        // Folds the five required strings as h = h*31 + next, then multiplies by 31 once more and
        // adds denyCountry's hash, or 0 when it is null; a service with a null denyCountry
        // therefore hashes to exactly 31 times the fold of the other five.
        int hashCode = ((((((((id.hashCode() * 31) + title.hashCode()) * 31) + description.hashCode()) * 31) + image.hashCode()) * 31) + thumb.hashCode()) * 31;
        return hashCode + (denyCountry == null ? 0 : denyCountry.hashCode());
    }

    public String toString() {
        return "Service(id=" + id + ", title=" + title + ", description=" + description + ", image=" + image + ", thumb=" + thumb + ", denyCountry=" + denyCountry + ')';
    }
}
