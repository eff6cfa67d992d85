/*
 * Shows watchface lists and install options in a fragment with two modes: contentMode 1 inflates a
 * preview layout with only the top list, and any other value builds the full screen. onViewCreated
 * wires the views, then loadWatchfaces starts one background thread per list and posts a
 * main-thread task three seconds later. The saved list comes from UserPreferences in reverse
 * stored order, and refreshMyWatchfaces and updateVisibility keep it and the option rows in step
 * with the settings. Picked files and built images come back through onActivityResult, which
 * forwards them to the upload or gallery activities, and a receiver is registered once in onResume
 * and unregistered in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.watchfaces.AmazfitWatchfaceUploadActivity;
import com.mc.miband1.ui.watchfaces.builder.BuildWatchfaceGalleryActivity;

import java.util.ArrayList;
import java.util.Collections;

public class WatchfacesFragment extends BaseFragment3 implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key for the mode; newInstance writes it and onCreate reads it, so both must use this
     * constant.
     */
    private static final String CONTENT_MODE = "e5a7d994-d61f-44e3-80a8-cc792fef14ca";

    /**
     * Set only when the attaching context implements WatchfacesHost and cleared on detach;
     * loadWatchfaces with ui true and the failed-crop path show messages through it, so they need
     * an attached host.
     */
    public WatchfacesHost listener;
    /**
     * Created only in full mode; refreshMyWatchfaces returns early while it is null, so in preview
     * mode it does nothing.
     */
    public WatchfaceAdapter adapter;
    /** 1 is preview mode (top list only); set from the arguments in onCreate. */
    public int contentMode;

    /**
     * The mode travels in the arguments Bundle, so it comes back when the system recreates the
     * fragment.
     */
    public static WatchfacesFragment newInstance(int contentMode) {
        WatchfacesFragment f = new WatchfacesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CONTENT_MODE, contentMode);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not a WatchfacesHost is only logged, and listener stays null.
        if (context instanceof WatchfacesHost) {
            listener = (WatchfacesHost) context;
        } else {
            AppLogger.e(context.toString(), WatchfacesHost.class.getSimpleName());
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments contentMode keeps its default of 0, which picks the full layout.
        if (getArguments() != null) {
            this.contentMode = getArguments().getInt(CONTENT_MODE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Any exception is ignored here, including one for a receiver that was never registered or
        // a missing context, so destroy always finishes.
        try {
            getContext().unregisterReceiver(refreshReceiver);
        } catch (Exception ex){

        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Mode 1 inflates the preview layout; in either layout the container of the third list is
        // hidden at once.
        View v = inflater.inflate(contentMode==1?R.layout.fragment_watchfaces_preview:R.layout.fragment_watchfaces, container, false);
        DialogUtils.setVisibility(View.GONE, v.findViewById(R.id.containerBandbbs));
        return v;
    }

    @Override
    public final void onViewCreated(final View view) {
        final UserPreferences userPreferences = UserPreferences.getInstance(getContext());

        // The top list and its show-more button are wired before the mode check because both
        // layouts have them.
        final View buttonTopWatchfacesShowMore = rootView.findViewById(R.id.buttonTopWatchfacesShowMore);
        DialogUtils.setClickListener(new ShowMoreListener(this), buttonTopWatchfacesShowMore);

        RecyclerView recyclerTopWatchfaces = (RecyclerView) rootView.findViewById(R.id.recyclerTopWatchfaces);
        recyclerTopWatchfaces.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Everything in this block needs the full layout: pull to refresh, the saved list, the
        // other two lists and the option rows.
        if(contentMode!=1) {

            ((SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh)).setOnRefreshListener(this);

            RecyclerView recyclerMyWatchfaces = (RecyclerView) rootView.findViewById(R.id.recyclerMyWatchfaces);
            recyclerMyWatchfaces.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            // The stored list is copied before reversing, so the preferences keep their order
            // while the adapter shows the last stored watchface first.
            ArrayList mWatchfaces = new ArrayList<>(userPreferences.getWatchfaces());
            Collections.reverse(mWatchfaces);
            adapter = new WatchfaceAdapter(getContext(), mWatchfaces, R.layout.watchface_item, true, false, new WatchfaceRefreshCallback(this, 1));
            recyclerMyWatchfaces.setAdapter(adapter);

            RecyclerView recyclerLastWatchfaces = (RecyclerView) rootView.findViewById(R.id.recyclerLastWatchfaces);
            recyclerLastWatchfaces.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            final View buttonBandbbsWatchfacesShowMore = rootView.findViewById(R.id.buttonBandbbsWatchfacesShowMore);
            buttonBandbbsWatchfacesShowMore.setOnClickListener(new BandbbsShowMoreListener(this));

            RecyclerView recyclerBandbbsWatchfaces = (RecyclerView) rootView.findViewById(R.id.recyclerBandbbsWatchfaces);
            recyclerBandbbsWatchfaces.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            final View buttonLastWatchfacesShowMore = rootView.findViewById(R.id.buttonLastWatchfacesShowMore);
            buttonLastWatchfacesShowMore.setOnClickListener(new LastShowMoreListener(this));

            final View relativeBuildWatchface = rootView.findViewById(R.id.relativeBuildWatchface);
            // Each option row gets OptionClickListener with its own mode: 0 reset list, 1 restore
            // stock, 2 build, 3 custom file, 4 private custom file and 5 the external watchfaces
            // row.
            relativeBuildWatchface.setOnClickListener(new OptionClickListener(this, 2));

            String constantText = Constants.value;
            ((TextView) rootView.findViewById(R.id.textViewCustomWatchfaceTitle)).setText(getString(R.string.firmware_custom_watchface)+" (.bin)");
            final View relativeCustomWatchface = rootView.findViewById(R.id.relativeCustomWatchface);
            relativeCustomWatchface.setOnClickListener(new OptionClickListener(this, 3));

            ((TextView) rootView.findViewById(R.id.textViewCustomWatchfacePrivateTitle)).setText(getString(R.string.watchface_private)+" (.bin)");
            final View relativeCustomWatchfacePrivate = rootView.findViewById(R.id.relativeCustomWatchfacePrivate);
            relativeCustomWatchfacePrivate.setOnClickListener(new OptionClickListener(this, 4));

            final View relativeWatchfaceAmazfitWatchfacesCom = rootView.findViewById(R.id.relativeWatchfaceAmazfitWatchfacesCom);
            relativeWatchfaceAmazfitWatchfacesCom.setOnClickListener(new OptionClickListener(this, 5));

            rootView.findViewById(R.id.relativeWatchfaceResetMyList).setOnClickListener(new OptionClickListener(this, 0));
            rootView.findViewById(R.id.relativeWatchfaceRestoreStock).setOnClickListener(new OptionClickListener(this, 1));

            final View relativeWatchfaceDeveloperMode = rootView.findViewById(R.id.relativeWatchfaceDeveloperMode);
            final View switchWatchfaceDeveloperMode = rootView.findViewById(R.id.switchWatchfaceDeveloperMode);
            // The switch starts from the stored developer mode, and updateVisibility right after
            // hides or shows the rows to match it.
            DialogUtils.bindSwitch(relativeWatchfaceDeveloperMode, switchWatchfaceDeveloperMode, userPreferences.isWatchfaceDeveloperMode(), new DeveloperModeListener(this, 24), null);

            updateVisibility(rootView);

            final View relativeWatchfaceResetWatch = rootView.findViewById(R.id.relativeWatchfaceResetWatch);
            DialogUtils.setRowClickListener(relativeWatchfaceResetWatch, new ResetWatchListener(this, 0));
            DialogUtils.setVisibility(View.GONE, rootView.findViewById(R.id.relativeWatchfaceResetWatch));

            // Restore stock is hidden unless the band source is compatible or the model-five flag
            // is set, the same pair that gates the build row in updateVisibility.
            if(!userPreferences.isCompatibleBandSource() && !userPreferences.isBandModelFive()){
                DialogUtils.setVisibility(View.GONE, rootView.findViewById(R.id.relativeWatchfaceRestoreStock));
            }
        }

        loadWatchfaces(rootView, false);
        afterViewCreated();
    }

    /**
     * The lists started loading: the swipe-refresh indicator (full screen only) shows it until
     * ResetWatchListener(this, 1) ends it.
     */
    public final void afterViewCreated() {
        // rootView may be null and the found view may not be a SwipeRefreshLayout, so both are
        // checked before the cast.
        View swipe = rootView != null ? rootView.findViewById(R.id.swipeRefresh) : null;
        if (swipe instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) swipe).setRefreshing(true);
        }
    }

    /**
     * Asks for any openable file with read permission; resultCode is sent as the request code, and
     * onActivityResult forwards picks only for 10037 and 10097.
     */
    public final void openFileChooser(int resultCode, String title){

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, title),
                    resultCode);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getContext(), "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns early without a view or once detached, so a late call after the fragment is gone
     * starts no threads.
     */
    public final void loadWatchfaces(View view, boolean ui) {
        if(view == null) return;
        if(isDetached()) return;

        UserPreferences userPreferences = UserPreferences.getInstance(getContext());

        RecyclerView recyclerTopWatchfaces = (RecyclerView) view.findViewById(R.id.recyclerTopWatchfaces);
        RecyclerView recyclerLastWatchfaces = (RecyclerView) view.findViewById(R.id.recyclerLastWatchfaces);
        RecyclerView recyclerBandbbsWatchfaces = (RecyclerView) view.findViewById(R.id.recyclerBandbbsWatchfaces);

        final View containerBandbbs = view.findViewById(R.id.containerBandbbs);

        // update passes true to show a loading message through the host, and onViewCreated passes
        // false.
        if(ui){
            listener.showMessage(getString(R.string.loading));
        }

        WatchfaceRefreshCallback watchfaceRefreshCallback = new WatchfaceRefreshCallback(this, 0);

        // Each list loads on its own new thread with a WatchfaceLoader whose last argument picks
        // the list: 0 top, 1 last, 2 the third. All of them share one refresh callback. The last
        // list starts only if its RecyclerView exists, and the third also needs a compatible band
        // source.
        Thread loading = new Thread(new WatchfaceLoader(this, recyclerTopWatchfaces, watchfaceRefreshCallback, 0));
        loading.start();

        if (recyclerLastWatchfaces != null) {
            loading = new Thread(new WatchfaceLoader(this, recyclerLastWatchfaces, watchfaceRefreshCallback, 1));
            loading.start();
        }

        if (recyclerBandbbsWatchfaces != null && userPreferences.isCompatibleBandSource()) {
            loading = new Thread(new WatchfaceLoader(this, recyclerBandbbsWatchfaces, containerBandbbs, watchfaceRefreshCallback, 2));
            loading.start();
        }

        // The threads are never joined; ResetWatchListener mode 1 runs on the main looper after
        // three seconds whether or not loading has finished.
        new Handler(Looper.getMainLooper()).postDelayed(new ResetWatchListener(this, 1), 3000);
    }

    /**
     * Rebuilds the saved list in the same adapter from preferences, in reverse stored order as in
     * onViewCreated, after updateVisibility has hidden or shown the section for the new count.
     */
    public final void refreshMyWatchfaces(View view){
        if(view == null) return;

        if(adapter==null) return;

        updateVisibility(view);

        UserPreferences userPreferences = UserPreferences.getInstance(getContext());

        WatchfaceAdapter mAdapter = adapter;
        ArrayList mWatchfaces = new ArrayList<>(userPreferences.getWatchfaces());
        Collections.reverse(mWatchfaces);
        mAdapter.items.clear();
        mAdapter.items.addAll(mWatchfaces);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The private custom row and the restore stock row are not changed here.
     */
    public final void updateVisibility(View view){
        if(view == null) return;

        UserPreferences userPreferences = UserPreferences.getInstance(getContext());

        // Developer mode hides the reset, external site, build and custom rows and the whole list
        // container.
        if(userPreferences.isWatchfaceDeveloperMode()){
            DialogUtils.setVisibilities(view, R.id.relativeWatchfaceResetMyList, View.GONE, R.id.relativeWatchfaceAmazfitWatchfacesCom, View.GONE);
            DialogUtils.setVisibilities(view, R.id.relativeBuildWatchface, View.GONE, R.id.relativeCustomWatchface, View.GONE);
            view.findViewById(R.id.watchfacesListContainer).setVisibility(View.GONE);
        } else {
            DialogUtils.setVisibilities(view, R.id.relativeWatchfaceResetMyList, View.VISIBLE, R.id.relativeWatchfaceAmazfitWatchfacesCom, View.VISIBLE);
            if(userPreferences.isCompatibleBandSource() || userPreferences.isBandModelFive()){
                DialogUtils.setVisibility(View.VISIBLE, view.findViewById(R.id.relativeBuildWatchface));
            } else {
                DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.relativeBuildWatchface));
            }
            DialogUtils.setVisibility(View.VISIBLE, view.findViewById(R.id.relativeCustomWatchface));

            // The title and list of saved watchfaces show only when at least one is stored.
            if(userPreferences.getWatchfaces().size()==0){
                StringUtils2.setVisibilities(view, R.id.textViewMyWatchfaces, View.GONE, R.id.recyclerMyWatchfaces, View.GONE);
            } else {
                StringUtils2.setVisibilities(view, R.id.textViewMyWatchfaces, View.VISIBLE, R.id.recyclerMyWatchfaces, View.VISIBLE);
            }
            view.findViewById(R.id.watchfacesListContainer).setVisibility(View.VISIBLE);
        }
    }

    /**
     * elapsedRealtime of the last accepted update, 0 at first so the first call passes; calls at
     * 5000 ms then 5600 ms drop the second, while a call at 6100 ms loads.
     */
    public long lastRefreshTime = 0;

    @Override
    public final void update() {
        // Ignore refreshes less than a second apart
        if (SystemClock.elapsedRealtime() - lastRefreshTime < 1000) {
            return;
        }
        lastRefreshTime = SystemClock.elapsedRealtime();
        loadWatchfaces(getView(), true);
    }

    /** A pull on the swipe-refresh layout reloads the lists, as update() does. */
    @Override
    public final void onRefresh() {
        update();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both file-pick codes start the upload activity with the picked URI and pass the request
        // code itself as privateMode.
        if(requestCode==10037 || requestCode==10097) {
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(getContext(), AmazfitWatchfaceUploadActivity.class);
                intent.putExtra("installFromURI", data.getData());
                intent.putExtra("privateMode", requestCode);
                startActivity(intent);
            }
        } else if(requestCode==10075){
            if (resultCode == Activity.RESULT_OK) {
                Parcelable watchface = data.getParcelableExtra("watchface");
                if(watchface != null){
                    Intent intent = new Intent(getContext(), AmazfitWatchfaceUploadActivity.class);
                    intent.putExtra("watchface", watchface);
                    startActivity(intent);
                }
            }
        } else if(requestCode==203){
            CropResult cropResult = data!=null?(CropResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT"):null;
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = cropResult.uri;
                Intent intent = new Intent(getContext(), BuildWatchfaceGalleryActivity.class);
                intent.putExtra("picture", resultUri);
                startActivityForResult(intent, 10076);
            } else {
                listener.showMessage(getString(R.string.failed));
            }
        } else if(requestCode==10076){
            if (resultCode == Activity.RESULT_OK) {
                SharedImageFile sharedImageFile = (SharedImageFile) data.getParcelableExtra("watchface");
                if(sharedImageFile != null){
                    Intent intent = new Intent(getContext(), AmazfitWatchfaceUploadActivity.class);
                    intent.putExtra("picUri", sharedImageFile.fileUri);
                    intent.putExtra("installFromURI", sharedImageFile.cacheUri);
                    intent.putExtra("b2df8fc7-e703-4b20-abd5-186b860012b1", true);
                    intent.putExtra("exitRemove", new Parcelable[]{sharedImageFile.fileUri, sharedImageFile.cacheUri});
                    startActivity(intent);
                }
            }
        }
        // Called for every request code, after any handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Built once per fragment with mode 20; onResume registers it and onDestroy unregisters it.
     */
    public final DispatchReceiver refreshReceiver = new DispatchReceiver(this, 20);
    /**
     * Makes onResume register the receiver only on the first resume that has a context.
     */
    private boolean refreshReceiverRegistered;

    @Override
    public final void onResume() {
        super.onResume();

        if(getContext() != null && !refreshReceiverRegistered) {
            // The receiver is exported but gated by the permission from AppConstants. Without a
            // context, registration is skipped. It is registered once, so a refresh sent while
            // another screen covers this one still arrives, and only once.
            ContextCompat.registerReceiver(getContext(), refreshReceiver, QueryFactory.createIntentFilter("af935a3c-c140-4535-a284-521dbcc7991e"), (String) AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
            refreshReceiverRegistered = true;
        }
    }



}
