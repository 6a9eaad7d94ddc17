/*
 * Immutable pair of vertical and horizontal indices that locates one entry. Two cursors with the
 * same pair are equal and hash alike, so they can serve as map or set keys.
 */
package net.garvolia.android.fragments.instagramPreview;

public final class InstagramEntryCursor {
    private final int verticalIndex;
    private final int horizontalIndex;

    public InstagramEntryCursor(int verticalIndex, int horizontalIndex) {
        this.verticalIndex = verticalIndex;
        this.horizontalIndex = horizontalIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(o instanceof InstagramEntryCursor)) return false;

        InstagramEntryCursor cursor = (InstagramEntryCursor) o;

        if (verticalIndex != cursor.verticalIndex) return false;
        return horizontalIndex == cursor.horizontalIndex;
    }

    public final int getHorizontalIndex() {
        return horizontalIndex;
    }

    public final int getVerticalIndex() {
        return verticalIndex;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so (2, 3) hashes to 2*31+3 = 65, while the
        // swapped (3, 2) gives 95.
        return Integer.hashCode(verticalIndex) * 31 + Integer.hashCode(horizontalIndex);
    }

    @Override
    public String toString() {
        return "InstagramEntryCursor(verticalIndex=" + verticalIndex + ", horizontalIndex=" + horizontalIndex + ")";
    }
}
