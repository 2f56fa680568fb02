/*
 * Shows the contact screen with the shop's stored HTML info text, a toolbar, the navigation drawer
 * and a map. onCreate fills the views and asks the map fragment for its map. The map arrives later
 * in onMapReady, which places a marker and centres the camera on the stored shop coordinates, or
 * shows a toast when they are (0,0). onResume refreshes the toolbar and binds the cart fragment to
 * the drawer layout that onCreate stored.
 */
package com.pelvivik.adecapp.MainActivities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelvivik.adecapp.Classes.SetUpToolbar;
import com.pelvivik.adecapp.Classes.SharedPreferenceClass;
import com.pelvivik.adecapp.Fragments.CartFragment;
import com.pelvivik.adecapp.Fragments.NavigationDrawerFragment;
import com.pelvivik.adecapp.R;
import com.pelvivik.adecapp.UIClasses.CustomizedTextView;

public class ShopLocation extends AppCompatActivity implements OnMapReadyCallback {
    GoogleMap googleMap;
    CustomizedTextView shopInfoText;
    Toolbar toolbar;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_location);
        shopInfoText= (CustomizedTextView) findViewById(R.id.shopinfotextview);
        // Html.fromHtml turns the stored shop info markup into styled text, so tags such as <b> in
        // the preference render rather than show as text.
        shopInfoText.setText(Html.fromHtml(SharedPreferenceClass.getShopInfo(this)));
        toolbar=SetUpToolbar.setUp("Contact Us",this);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        drawerFragment.setUp(drawerLayout, R.id.contact_us);

        final SupportMapFragment  fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById
                (R.id.map);
        // Requests the map asynchronously; callbacks are queued until the map delegate exists
        fragment.getMapAsync(this);
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        LatLng latLng = SharedPreferenceClass.getShopLocation(this);
        // (0.0, 0.0) is read as no location saved. LatLng.equals compares both coordinates, so a
        // shop placed at exactly that point would also get the toast and no marker.
        if (latLng.equals(new LatLng(0.0,0.0)))  {
            Toast.makeText(ShopLocation.this,"Shop coordinates is not set yet by the shop owner",Toast.LENGTH_SHORT).show();
        }else {
            final MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.title("Shop Location");
            BitmapDescriptor defaultMarker;
            defaultMarker = BitmapDescriptorFactory.defaultMarker();
            markerOptions.icon(defaultMarker);
            googleMap.addMarker(markerOptions);
            CameraPosition.Builder builder = new CameraPosition.Builder();
            builder.target(latLng);
            // Zoom 13 is applied through moveCamera, which jumps there without animation; the
            // camera moves only when a marker was placed.
            builder.zoom(13);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(builder.build());
            googleMap.moveCamera(cameraUpdate);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        SetUpToolbar.refresh(this);
        // drawerLayout was set in onCreate, which always runs before onResume, so it is ready
        // here; this binding repeats on every resume.
        CartFragment cartFragment= (CartFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_CART);
        cartFragment.bindDrawer(drawerLayout);
    }
}
