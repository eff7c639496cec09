/*
 * Parcelable pair of an image file name and its source tag, so items can travel between components
 * in Intents or Bundles. writeToParcel writes fileName and then source, and the Parcel constructor
 * reads them back in that same order; the two must stay in step.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {
    public String fileName;
    public String source;

    /**
     * Leaves both fields null until the caller sets them.
     */
    public Item(){

    }
    public int describeContents(){
        return 0;
    }

    /**
     * The write order must match the reading constructor; null strings are written and read back
     * as null.
     */
    public void writeToParcel(Parcel out, int flags){
        out.writeString(fileName);
        out.writeString(source);
    }

    /**
     * Android looks up this static CREATOR field by name when it rebuilds an Item from a parcel.
     */
    public static final Parcelable.Creator<Item> CREATOR
            = new ItemParcelCreator();

    public Item(Parcel in){
        fileName=in.readString();
        source=in.readString();
    }
}
