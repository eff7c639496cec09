/*
 * Click handler on the favourites screen that starts the ItemList activity with an explicit
 * intent, taking the user from favourites to the item list. It does not finish the favourites
 * activity.
 */
package app.media;

import welvirex.nailpolish.Favourits;
import welvirex.nailpolish.ItemList;

import android.content.Intent;
import android.view.View;

public class FavouritesClickListener implements View.OnClickListener {
    public final Favourits favourites;

    public FavouritesClickListener(Favourits favouritesRef){
        favourites=favouritesRef;
    }

    public void onClick(View view) {
        Intent toHome = new Intent(favourites, ItemList.class);
        favourites.startActivity(toHome);
    }
}
