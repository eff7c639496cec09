/*
 * Shows a scrolling list of other apps in a RecyclerView, each entry with a title, a description,
 * a key and a store link. onCreate builds the entries one after another: each AppItem is filled in
 * through its public fields, then handed to AppItemFactory.addAndCreate together with the shared
 * list and this activity, and the returned item becomes the next entry to fill. The finished list
 * goes both to AppsAdapter for display and to OtherAppsClickListener for taps. Back presses pass
 * through the StartApp ad hook before the activity's default handling.
 */
package welvirex.nailpolish;

import app.media.AppsAdapter;
import app.media.OtherAppsClickListener;
import app.media.RecyclerTouchListener;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;

import app.widget.ListItemAnimator;

import com.startapp.android.publish.adsCommon.StartAppAd;

import app.util.AppItemFactory;

import java.util.ArrayList;

public class OtherApps extends Activity 
{
	/**
	 * Both fields are assigned in onCreate and stay null until it runs.
	 */
	public RecyclerView recyclerView;
	public AppsAdapter adapter;
	
	public interface AppClickListener {}
	
	@Override
	public void onBackPressed() 
	{
		// The ad library's back-press hook runs first, because super.onBackPressed finishes the
		// activity by default.
		StartAppAd.onBackPressed(this);
		super.onBackPressed();
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{ 
		super.onCreate(savedInstanceState); 
		// Window features must be requested before setContentView installs the layout; Android
		// throws if this call comes afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.other_apps); 
		
		// The lookup only works after setContentView, since main_view is part of the other_apps
		// layout.
		recyclerView = findViewById(R.id.main_view);
		// One list collects every entry, and the adapter and the click listener later receive this
		// same reference, so display and tap handling share entry order and positions.
		ArrayList<AppItem> apps = new ArrayList<AppItem>();
		
		// The first entry is built directly; because AppItem is an inner class, new here
		// implicitly binds it to this activity.
		AppItem acrylic = new AppItem();

	    acrylic.title = "Acrylic Nail Designs";
		acrylic.description = "Latest Trendy and Cool Acrylic Nail paints for Ladies and Girls.";
		acrylic.key = "acrylic";
		acrylic.url = "https://play.google.com/store/apps/details?id=welvirex.nailpolishes.acrylicnd";
		
		// Each call adds the finished item to the list and returns a new empty one.
		AppItem iridescent = AppItemFactory.addAndCreate(apps, acrylic, this);

		// The fields are set after the call returns, while addAndCreate receives the previous,
		// already filled entry, so each item is complete before it is passed on.
		iridescent.title = "Iridescent Nail Designs";
		iridescent.description = "Latest Trendy and Cool Iridescent Nail paints for Ladies and Girls.";
		iridescent.key = "iridescent";
		iridescent.url = "https://play.google.com/store/apps/details?id=welvirex.nailpolishes.iridescent";
		
		AppItem japanese = AppItemFactory.addAndCreate(apps, iridescent, this);

		japanese.title = "Japanese Nail Art";
		japanese.description = "Latest Trendy and Cool Japanese Nail Art for Ladies and Girls.";
		japanese.key = "japanese";
		japanese.url = "https://play.google.com/store/apps/details?id=welvirex.nailpolishes.japanese";
		
		AppItem natural = AppItemFactory.addAndCreate(apps, japanese, this);

		natural.title = "Natural Nails";
		natural.description = "Latest Trendy and Cool Natural Nail paints for Ladies and Girls.";
		natural.key = "natural_nails";
		natural.url = "https://play.google.com/store/apps/details?id=welvirex.nailpolishes.naturalnails";
		
		AppItem details = AppItemFactory.addAndCreate(apps, natural, this);

		details.title = "Device Details";
		details.description = "Details of Device, Build, CPU, Battery & Memory of your Phone or Tablet.";
		details.key = "device_details";
		details.url = "https://play.google.com/store/apps/details?id=devicedetails.am.com.devicedetails";
		
		AppItem sainikSchools = AppItemFactory.addAndCreate(apps, details, this);

		sainikSchools.title = "Sainik Schools";
		sainikSchools.description = "A descriptive app for all the SAINIK SCHOOLS in India.";
		sainikSchools.key = "sainik_schools";
		sainikSchools.url = "https://play.google.com/store/apps/details?id=com.welvirex.sainikschools";
		
		AppItem indians = AppItemFactory.addAndCreate(apps, sainikSchools, this);

		indians.title = "The Great Indians";
		indians.description = "Important Information, Achievements, Awards, Biography of Great Indians.";
		indians.key = "the_great_indians";
		indians.url = "https://play.google.com/store/apps/details?id=com.amd.thegreatindians";
		
		AppItem got = AppItemFactory.addAndCreate(apps, indians, this);

		got.title = "Guide for Game Of Thrones";
		got.description = "Guide for Game Of Thrones is a complete reading Guide, to your favorite show Game Of Thrones.";
		got.key = "guide_for_got";
		got.url = "https://play.google.com/store/apps/details?id=com.amdeveloer.gotguide";
		
		AppItem weightLoss = AppItemFactory.addAndCreate(apps, got, this);

		weightLoss.title = "Easy Weight Loss Tips and Tricks";
		weightLoss.description = "Weight Loss Tips and techniques to loose weight easily. Using this any one loose weight very easily.";
		weightLoss.key = "weightloss";
		weightLoss.url = "https://play.google.com/store/apps/details?id=welvirex.weightloss";
		
		AppItem mehndi = AppItemFactory.addAndCreate(apps, weightLoss, this);

		mehndi.title = "Latest Beautiful Mehndi Designs";
		mehndi.description = "All the latest, cool, trendy Mehndi Designs at single place.";
		mehndi.key = "mehndidesigns";
		mehndi.url = "https://play.google.com/store/apps/details?id=welvirex.designs.menhdi";
		
		AppItem temple = AppItemFactory.addAndCreate(apps, mehndi, this);

		temple.title = "Famous Temples of India";
		temple.description = "We provide information about various indian temples, their pictures and architecture and many more details.";
		temple.key = "temples";
		temple.url = "https://play.google.com/store/apps/details?id=welvirex.temples";
		
		AppItem loveMessages = AppItemFactory.addAndCreate(apps, temple, this);

		loveMessages.title = "Love messages for Her";
		loveMessages.description = "Spice up your Love Life or Relationship with Beautiful Romantic Love Quotes.";
		loveMessages.key = "love_messages";
		loveMessages.url = "https://play.google.com/store/apps/details?id=welvirex.lovemessages";
		
		AppItem sais = AppItemFactory.addAndCreate(apps, loveMessages, this);

		// Some entries carry Devanagari text for title and description; they are ordinary Java
		// strings, so the source file must be compiled as UTF-8 for them to survive.
		sais.title = "हिन्दू संस्कार";
		sais.description = "हिन्दू धर्म के सोलह संस्कार - क्या आप जानते हैं अपने धर्म के षोडश संस्कारों को ?";
		sais.key = "hindu_sanskar";
		sais.url = "https://play.google.com/store/apps/details?id=welvirex.hindurituals";
		
		AppItem literature = AppItemFactory.addAndCreate(apps, sais, this);

		literature.title = "वैदिक साहित्य";
		literature.description = "वैदिक साहित्य भारतीय संस्कृति के प्राचीनतम स्वरूप पर प्रकाश डालने वाला तथा विश्व का प्राचीनतम् साहित्य है। ";
		literature.key = "vedic_literature";
		literature.url = "https://play.google.com/store/apps/details?id=welvirex.vedicliterature";
		
		AppItem motivational = AppItemFactory.addAndCreate(apps, literature, this);

		motivational.title = "Motivational Stories";
		motivational.description = "Read motivational stories and inspire citation from the whole world.";
		motivational.key = "motivational_stories";
		motivational.url = "https://play.google.com/store/apps/details?id=welvirex.motivationalstories";
		
		AppItem pouranik = AppItemFactory.addAndCreate(apps, motivational, this);

		pouranik.title = "पौराणिक कथाएं";
		pouranik.description = "यह पौराणिक कथाएं ऐप भगवान, आध्यात्मिक, प्रेरक, तेनाली रमन, पंचतंत्र, बेताल पच्चीसी और बहुत कुछ, पौराणिक कहानियों के बारे में कई दिलचस्प कहानियों का वर्णन करता है";
		pouranik.key = "p_kahaniya";
		pouranik.url = "https://play.google.com/store/apps/details?id=welvirex.pouranikkahaniya";
							
		// No later addAndCreate call receives the last entry, so it has to be appended here
		// directly, otherwise the list would end one item short.
		apps.add(pouranik);	
		
		adapter = new AppsAdapter(apps, this);
		
	    // Items stack vertically, the default orientation of LinearLayoutManager, which is built
	    // with the application context rather than the activity.
	    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
	    recyclerView.setItemAnimator(new ListItemAnimator());
	    recyclerView.setAdapter(adapter);
	    
	    // Taps are detected by an item touch listener on the RecyclerView rather than inside the
	    // adapter; the inner OtherAppsClickListener is given this activity and the app list.
	    recyclerView.addOnItemTouchListener(
	    				new RecyclerTouchListener(getApplicationContext(), 
	    				recyclerView, new OtherAppsClickListener(this, apps)));
	}
	
	/**
	 * Plain holder for one list entry with four public string fields that stay null until
	 * assigned; as a non-static inner class, each instance keeps a reference to the OtherApps
	 * activity that created it.
	 */
	public class AppItem
	{
        public String title;
        public String description;
        public String key;
        public String url;
	}
}
