/*
 * Rebuilds Item objects from a Parcel through Item's Parcel constructor and makes typed arrays for
 * Parcelable arrays.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemParcelCreator implements Parcelable.Creator<Item> {

    public Item createFromParcel(Parcel parcel) {
        return new Item(parcel);
    }

    public Item[] newArray(int i) {
        return new Item[i];
    }

}
