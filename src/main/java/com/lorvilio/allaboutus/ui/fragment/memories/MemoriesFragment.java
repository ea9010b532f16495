/*
 * Shows saved memories as markers on an embedded map and lets a new memory be started from any map
 * point. After the location permission (asked for only from Android 6.0), the views are bound and
 * the MapView is driven through onCreate and onResume by hand. Once the map is ready, one pink
 * marker per database memory is added and kept by memory ID. Tapping the map or a non-memory
 * marker offers a snackbar that opens MemoryFragment with the coordinates, and the search box
 * places geocoder matches as temporary markers. The list tab shows an adapter over the same marker
 * map, and the lifecycle methods forward pause, resume and destroy to the MapView.
 */
package com.lorvilio.allaboutus.ui.fragment.memories;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.models.Memory;
import com.lorvilio.allaboutus.ui.adapters.MemoriesListViewAdapter;
import com.lorvilio.allaboutus.ui.fragment.AbstractFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalrivo.rdalibrary.helpers.RDADateHelpers;
import com.dalrivo.rdalibrary.helpers.RDADeviceHelpers;
import com.dalrivo.rdalibrary.helpers.RDAResourcesHelpers;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonType;
import com.dalrivo.rdalibrary.objects.views.fontables.Fonts;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;
import com.dalrivo.rdalibrary.objects.views.fontables.edittexts.RDAEdittext;
import com.dalrivo.rdalibrary.toast.RDAToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MemoriesFragment extends AbstractFragment
{
    private MapView mapView;
    /**
     * Null until onMapReady runs and again after onDestroyView; searchInMap and the lifecycle
     * methods depend on that.
     */
    private GoogleMap globalGoogleMap;
    private LinearLayout mapPartLinearLayout;
    private RDATextView mapTextView;
    private RDATextView listTextView;
    private RDAEdittext searchEdittext;
    private ImageView searchImageView;
    private LinearLayout rootLinearLayout;
    /**
     * Only the most recent snackbar is kept, so onPause dismisses just that one; it is null until
     * the first is shown.
     */
    private Snackbar snackbar;
    private ListView memoriesListView;
    /**
     * Kept because startTracking, which passes it to the MapView, may run later from the
     * permission result.
     */
    private Bundle savedInstanceState;

    /**
     * Request code checked in onRequestPermissionsResult.
     */
    private final int CONSTANT_REQUEST_ACCESS_FINE_LOCATION = 999;
    /**
     * Temporary light-blue markers from map taps and searches; clearMarkers removes each one in it
     * from the map.
     */
    private ArrayList<Marker> clickedMarkers = new ArrayList<>();
    /**
     * Memory ID to its map marker, filled when the map is ready. The list adapter reads it, so the
     * list tab is empty before that. A repeated ID keeps only the last marker in this map, though
     * both stay on the map view.
     */
    private HashMap<Integer, Marker> markersHashMap = new HashMap<>();

    @Override
    protected int screenNameStringId()
    {
        return R.string.screen_names_memories;
    }

    @Override
    protected int setLayout()
    {
        return R.layout.fragment_memories;
    }

    @Override
    protected boolean isInfoButtonVisible()
    {
        return true;
    }

    @Override
    protected int infoDialogStringArray()
    {
        return R.array.info_dialog_memories;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Stored before the permission branch, since continueScreenFlow, and with it
        // startTracking, may run only later.
        this.savedInstanceState = savedInstanceState;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            requestPermission();
        }
        else
        {
            continueScreenFlow();
        }
    }

    private void requestPermission()
    {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION))
            {
                final AppDialog dialog = new AppDialog(getActivity());
                dialog.setButtonListener(new ButtonClickListener()
                {
                    @Override
                    public void onClick(final AppDialog dialog, final ButtonType buttonType)
                    {
                        dialog.dismiss();

                        switch (buttonType)
                        {
                            case POSITIVE:
                                dialog.dismiss();
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        CONSTANT_REQUEST_ACCESS_FINE_LOCATION);
                                break;
                        }
                    }
                });
                dialog.setTitle(R.string.info);
                dialog.setBody(R.string.memories_dialog_permission_info);
                dialog.setPositiveButton(R.string.ok);
                dialog.show();
            }
            else
            {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        CONSTANT_REQUEST_ACCESS_FINE_LOCATION);
            }
        }
        else
        {
            continueScreenFlow();
        }
    }

    /**
     * initViews must run first, since startTracking and setClickables use the view fields.
     */
    private void continueScreenFlow()
    {
        initViews();
        startTracking();
        setClickables();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            // Only a granted first result continues; a denial leaves the screen without bound
            // views, map or listeners.
            case CONSTANT_REQUEST_ACCESS_FINE_LOCATION:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    continueScreenFlow();
                }
            }
        }
    }

    private void initViews()
    {
        searchEdittext = (RDAEdittext) getViewById(R.id.memories_textview_search);
        searchImageView = (ImageView) getViewById(R.id.memories_imageview_search);
        mapPartLinearLayout = (LinearLayout) getViewById(R.id.memories_linearlayout_map_part);
        memoriesListView = (ListView) getViewById(R.id.memories_listview);
        mapTextView = (RDATextView) getViewById(R.id.memories_textview_map);
        listTextView = (RDATextView) getViewById(R.id.memories_textview_list);
        mapView = (MapView) getViewById(R.id.memories_mapview);
        rootLinearLayout = (LinearLayout) getViewById(R.id.root);
    }

    private void setClickables()
    {
        // The search text is trimmed before geocoding, and the keyboard is closed after the search
        // call returns.
        searchImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                searchInMap(searchEdittext.getText().toString().trim());
                RDADeviceHelpers.closeKeyboard(getActivity(), searchEdittext);
            }
        });

        mapTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                adjustPressedButton(mapTextView);
            }
        });

        // The list tab rebuilds its adapter on each click, so it picks up markers added since the
        // last visit.
        listTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                adjustPressedButton(listTextView);
                fillList();
            }
        });
    }

    /**
     * Replaces the temporary markers with up to 10 geocoder matches, all titled with the search
     * text. The camera is moved for each match, so it ends on the last one: it jumps to zoom 15
     * there, then animates out to zoom 10 over 2000 ms. No match (an empty or null answer), or a
     * map that is not ready yet, leaves the map without temporary markers and shows no toast. Only
     * an IOException shows the not-found toast.
     */
    private void searchInMap(String searchedPlace)
    {
        clearMarkers();

        // Up to 10 results are asked for, in the device's default locale.
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
        List<Address> addressList;
        try
        {
            addressList = geocoder.getFromLocationName(searchedPlace, 10);
            // The map must be ready; before onMapReady the matches are dropped.
            if (addressList != null && addressList.size() > 0 && globalGoogleMap != null)
            {
                for (int i = 0; i < addressList.size(); i++)
                {
                    Address address = addressList.get(i);
                    LatLng searchedPlaceLatLng = new LatLng(address.getLatitude(), address.getLongitude());
                    clickedMarkers.add(globalGoogleMap.addMarker(new MarkerOptions().position(searchedPlaceLatLng)
                            .title(searchedPlace)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_heart_light_blue))));
                    globalGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(searchedPlaceLatLng, 15));
                    globalGoogleMap.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
                }
            }
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            RDAToast.makeToastLong(getActivity(), R.string.memories_toast_place_not_found);
        }
    }

    /**
     * Each call builds a fresh adapter over markersHashMap; the empty view shows when it has no
     * entries.
     */
    private void fillList()
    {
        memoriesListView.setAdapter(new MemoriesListViewAdapter(getActivity(), markersHashMap));
        memoriesListView.setEmptyView(getViewById(R.id.memories_empty_view));
    }

    /**
     * Any view other than mapTextView counts as the list tab. The chosen tab gets white text on
     * pink, the other pink text on the button drawable, and only one of the map part and the list
     * is visible.
     */
    private void adjustPressedButton(RDATextView pressedTextView)
    {
        if (pressedTextView.equals(mapTextView))
        {
            mapTextView.setTextColor(RDAResourcesHelpers.getColor(getActivity(), R.color.white));
            mapTextView.setBackgroundColor(RDAResourcesHelpers.getColor(getActivity(), R.color.pink));
            listTextView.setBackgroundDrawable(RDAResourcesHelpers.getDrawable(getActivity(), R.drawable.background_memories_part_button));
            listTextView.setTextColor(RDAResourcesHelpers.getColor(getActivity(), R.color.pink));

            mapPartLinearLayout.setVisibility(View.VISIBLE);
            memoriesListView.setVisibility(View.GONE);
        }
        else
        {
            listTextView.setTextColor(RDAResourcesHelpers.getColor(getActivity(), R.color.white));
            listTextView.setBackgroundColor(RDAResourcesHelpers.getColor(getActivity(), R.color.pink));
            mapTextView.setBackgroundDrawable(RDAResourcesHelpers.getDrawable(getActivity(), R.drawable.background_memories_part_button));
            mapTextView.setTextColor(RDAResourcesHelpers.getColor(getActivity(), R.color.pink));

            mapPartLinearLayout.setVisibility(View.GONE);
            memoriesListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * MapView needs its host's lifecycle calls forwarded. onResume is called here too because this
     * may run from the permission result, after the fragment's own onResume has passed.
     */
    private void startTracking()
    {
        mapView.onCreate(savedInstanceState);
        mapView.onResume();

        mapView.getMapAsync(new OnMapReadyCallback()
        {
            @Override
            public void onMapReady(final GoogleMap googleMap)
            {
                // Runs once the map is ready, so markers reflect the database at that moment.
                ArrayList<Memory> memories = Memory.getAllFromDatabase(getActivity());

                for (Memory memory : memories)
                {
                    String snippetText = "";
                    // A millisecond value of MemoryFragment.EMPTY_DATE gets an empty snippet instead
                    // of a formatted date.
                    if (memory.getMiliseconds() != MemoryFragment.EMPTY_DATE)
                    {
                        snippetText = RDADateHelpers.formatDate(memory.getMiliseconds(), "dd/MM/yyyy");
                    }

                    // Each memory marker carries its Memory as tag; the marker click listener uses
                    // that tag to tell memories from temporary markers.
                    Marker marker = googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(memory.getLatitude(), memory.getLongitude()))
                            .title(memory.getName())
                            .snippet(snippetText)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_heart_pink)));
                    marker.setTag(memory);

                    markersHashMap.put(memory.getID(), marker);
                }

                // Published only after all memory markers are added, so search and lifecycle code
                // see either no map or a filled one.
                globalGoogleMap = googleMap;

                googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                // Needs the location permission, which the flow above has already obtained.
                googleMap.setMyLocationEnabled(true);

                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener()
                {
                    @Override
                    public void onMapClick(final LatLng clickedLatLng)
                    {
                        try
                        {
                            // Failures while removing old markers are ignored so the new marker is
                            // still placed.
                            clearMarkers();
                        }
                        catch (Exception ex)
                        {
                            // Do nothing
                        }

                        // Tap markers have no title and no tag, so a later tap on one goes to the
                        // snackbar branch.
                        clickedMarkers.add(googleMap.addMarker(new MarkerOptions()
                                .position(clickedLatLng)
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_heart_light_blue))));

                        showSnackbar(clickedLatLng);
                    }
                });

                googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener()
                {
                    @Override
                    public boolean onMarkerClick(final Marker marker)
                    {
                        if (marker.getTag() instanceof Memory)
                        {
                            MemoriesListViewAdapter.showMemoryDialog(getActivity(), ((Memory) marker.getTag()));
                        }
                        else
                        {
                            showSnackbar(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude));
                        }

                        // Returning true consumes the click, so the map's default info window and
                        // camera move do not happen, for memory markers too.
                        return true;
                    }
                });
            }
        });
    }

    private void clearMarkers()
    {
        for (Marker marker : clickedMarkers)
        {
            marker.remove();
        }
    }

    private void showSnackbar(final LatLng clickedLatLng)
    {
        // A new snackbar replaces the field each time; its visible text is the string set below,
        // not the empty one passed here.
        snackbar = Snackbar.make(rootLinearLayout, "", Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        layout.setBackgroundColor(RDAResourcesHelpers.getColor(getActivity(), R.color.pink));

        // snackbar_text is the design library's text view inside the snackbar layout.
        TextView textView = (TextView) layout.findViewById(R.id.snackbar_text);
        textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), Fonts.Font.ALPHA.getPath()));
        textView.setText(R.string.memories_click_here_to_add_memory);
        textView.setTextSize(18);
        textView.setTextColor(RDAResourcesHelpers.getColor(getActivity(), R.color.white));
        textView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The coordinates go as boxed doubles under LATITUDE and LONGITUDE in the bundle
                // MemoryFragment is opened with.
                Bundle bundle = new Bundle();
                bundle.putSerializable("LATITUDE", clickedLatLng.latitude);
                bundle.putSerializable("LONGITUDE", clickedLatLng.longitude);

                new MemoryFragment().open(getActivity(), bundle);
            }
        });
        snackbar.show();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        /**
         * Dismiss snackbar if it's shown
         */
        try
        {
            snackbar.dismiss();
        }
        catch (Exception e)
        {
            // There is no snackbar to be dismissed now
        }

        try
        {
            // Pauses the map and turns the location layer off while paused; onResume turns both
            // on again. The calls throw while no map view or map is ready yet.
            mapView.onPause();
            globalGoogleMap.setMyLocationEnabled(false);
        }
        catch (NullPointerException exception)
        {
            // Do nothing
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Before the views are bound mapView is null and this throws; with a view but no map yet,
        // mapView.onResume still runs and only the location call throws.
        try
        {
            mapView.onResume();
            globalGoogleMap.setMyLocationEnabled(true);
        }
        catch (NullPointerException exception)
        {
            // Do nothing
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        try
        {
            // The map goes with its view; a new view gets a new map.
            mapView.onDestroy();
            // With the field null, searches and the resume call ignore the old map until a new one
            // is ready.
            globalGoogleMap = null;
        }
        catch (NullPointerException exception)
        {
            // Do nothing
        }
    }
}
