/*
 * Shows one skin in a title-less dialog with a 3D OpenGL model, four stat counters and controls to
 * install, download, like, share and pick an install target. The skin is identified by the integer
 * passed to newInstance. onCreateView wires everything at once: it reads the local SkinData row
 * for that id, starts the renderer, and observes two activity-scoped view models. One view model
 * supplies server statistics; the other supplies the skin bitmap, which becomes the model texture
 * and the payload for install, download and share. Install, download and like each re-query the
 * row, create it if absent, and bump the matching server counter and on-screen number only while
 * that row's server flag is unset.
 */
package com.veltalia.mincraftskin.topskins;

import android.Manifest;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.veltalia.mincraftskin.topskins.api.ControllerApi;
import com.veltalia.mincraftskin.topskins.api.SkinsInfoData;
import com.veltalia.mincraftskin.topskins.database.SkinData;
import com.veltalia.mincraftskin.topskins.database.SkinDataDao;
import com.veltalia.mincraftskin.topskins.eventbus.ShowAds;
import com.veltalia.mincraftskin.topskins.eventbus.UpdateFavorites;
import com.veltalia.mincraftskin.topskins.minecraftskinrender.MinecraftSkinRenderer;
import com.veltalia.mincraftskin.topskins.minecraftskinrender.MinecraftUtils;
import com.veltalia.mincraftskin.topskins.minecraftskinrender.SkinGLSurfaceView;
import com.veltalia.mincraftskin.topskins.minecraftskinrender.SkinRender;
import com.veltalia.mincraftskin.topskins.share.DownloadBitmapToGallery;
import com.veltalia.mincraftskin.topskins.share.InstallSkinToMine;
import com.veltalia.mincraftskin.topskins.viewm.PrevView;
import com.veltalia.mincraftskin.topskins.viewm.StatView;
import com.obsez.android.lib.filechooser.ChooserDialog;
import com.pelreza.vclibs.mads.AppManage;

import java.io.File;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

// dialog preview

public class PreviewFragment extends DialogFragment {

    ImageButton likeButton;
    AppCompatButton installButton;
    AppCompatButton downloadButton;
    ImageButton exitButton;


    /**
     * Local table of per-skin flags, keyed by the skin id. The button handlers read and write it
     * to decide whether a server counter may be bumped again.
     */
    public SkinDataDao mDatabase;
    private OnFragmentInteractionListener mListener;

    private static final String ARG_PARAM1 = "param1";
    /**
     * Skin id taken from the fragment arguments. It is used as the database key, the server id for
     * counters and downloads, and the number shown in the title.
     */
    public int mPosition;
    TextView likes_count, downloads_count, views_count, installs_count, textView;
    ProgressBar progressBar, progressBar2, progressBar3, progressBar4, progressBar5;

    ImageButton share;
    LinearLayout settings;
    TextView mine_status_textview;
    CheckBox check3drotation_box;
    CheckBox walk_box;
    /**
     * Persisted rotation and walking choices, read from shared preferences in onCreateView.
     * rot3dcheck keeps check3d in sync; walk_sharedpref is only read once, so it does not track
     * later checkbox changes.
     */
    boolean check3d;
    boolean walk_sharedpref;

    /**
     * Applies the stored walking choice to the character 400 ms after the view is built. This
     * overrides the unconditional SetRunning(true) made during setup.
     */
    Runnable setWalking;


    public String mName;
    int mLikes;
    int mInstalls;
    int mDownloads;
    int mViews;
    public Bitmap mMainBitmap;
    public MinecraftSkinRenderer mRenderer;
    private SkinGLSurfaceView mGLSurfaceView;


    public PreviewFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the skin id in the arguments Bundle rather than a field, so onCreate can read it back
     * after the system recreates the fragment.
     */
    public static PreviewFragment newInstance(int param1) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Turns a count into a short label with one optional decimal and a thousands suffix. For
     * example, 1500 gives log10(1500)/3 ≈ 1.06, so one group, and 1500/1000 = 1.5 yields "1.5K".
     */
    public static String format(double value) {
        //Less than 1000
        if (value <= 999) {
            // Counts up to 999, including 0, are shown as whole numbers with no suffix.
            return String.valueOf((int) value);
        }
        final String[] units = new String[]{"", "K", "M", "B", "T", "P", "E"};
        // The number of complete thousand-groups in the value: 3 digits or more give 1, 6 or more
        // give 2, and so on, indexing into units.
        int digitGroups = (int) (Math.log10(value) / Math.log10(1000.0));
        // A value that rounds up to 1000 of a unit, such as 999999, moves to the next unit.
        if (value / Math.pow(1000.0, digitGroups) >= 999.95) digitGroups++;
        // With 999999 the rounding check above raises the group to 2. The value 0.999999 then
        // formats with "#.#" as "1", giving "1M" instead of "1000K".
        return String.format("%s%s", new DecimalFormat("#.#").format(value / Math.pow(1000.0, digitGroups)), units[digitGroups]);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Drops the window title bar. This must happen here, before the dialog's content is set,
        // because requestFeature fails once content exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the custom dialog theme. setStyle only takes effect when called before the
        // dialog is created, which is why it sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog2);
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment, container, false);

        likes_count = view.findViewById(R.id.textView3);
        downloads_count = view.findViewById(R.id.textView5);
        views_count = view.findViewById(R.id.textView8);
        installs_count = view.findViewById(R.id.textView4);
        share = view.findViewById(R.id.imageButton);
        check3drotation_box = view.findViewById(R.id.rot3d);
        mine_status_textview = view.findViewById(R.id.mine_status_text);
        settings = view.findViewById(R.id.mine_settings_layout);
        // Shows the saved install-target label. A stored value of 0, the default, leaves the
        // layout's text unchanged.
        setMineStatusText(MyApp.getSharedPreferences().getInt(MyConfig.SELECT_MINE, 0));

        mDatabase = MyApp.getDaoSession()
                .getSkinDataDao();

        progressBar = view.findViewById(R.id.progressBar);
        progressBar2 = view.findViewById(R.id.progressBar2);
        progressBar3 = view.findViewById(R.id.progressBar3);
        progressBar4 = view.findViewById(R.id.progressBar4);
        progressBar5 = view.findViewById(R.id.progressBar5);


        // The four stat spinners stay visible until the first statistics arrive from the StatView
        // observer.
        setProgressBarStatus(true);

        mGLSurfaceView = view.findViewById(R.id.render);


        exitButton = view.findViewById(R.id.imageButton2);
        likeButton = view.findViewById(R.id.imageButton3);

        installButton = view.findViewById(R.id.installbutton);

        textView = view.findViewById(R.id.textView2);





        // Row for this skin read once at creation. The share handler and the bitmap observer use
        // this snapshot, so a row created later by a button does not change the title or share
        // name.
        SkinData skinData =
                mDatabase.queryBuilder()
                .where(SkinDataDao.Properties.Id.eq(mPosition))
                .unique();

        walk_box = view.findViewById(R.id.checkBox2);
        // Checked before any listener is attached, so this does not touch the renderer or
        // preferences. The later setChecked(walk_sharedpref) fires the listener only if the stored
        // value is false.
        walk_box.setChecked(true);
        check3d = MyApp.getSharedPreferences().getBoolean(MyConfig.CHECK_3D, false);
        walk_sharedpref = MyApp.getSharedPreferences().getBoolean(MyConfig.WALKING, false);
        skinsTitle = getString(R.string.skins);









        // create a Handler
        handler = new Handler();

        // rotates the model one step and reschedules itself while the fragment is attached
        rotateStep = new Runnable() {
            @Override
            public void run() {

                if (isAdded()) {

                    // Each tick turns the model one more step and reschedules itself 8 ms later.
                    // The loop stops by itself once the fragment is no longer added, or when
                    // rotation3dstart(false) removes it.
                    mRenderer.setYRotate(yRotation);
                    yRotation++;

                    handler.postDelayed(rotateStep, 8);
                }
            }
        };



        setWalking = new Runnable() {
            @Override
            public void run() {
                mRenderer.mCharacter.SetRunning(walk_sharedpref);
            }
        };





        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ad event is posted on every tap, even when no bitmap has loaded yet.
                EventBus.getDefault().post(new ShowAds(2));

                // Installing waits for the bitmap observer. Until the first bitmap arrives, a tap
                // installs nothing and changes no counter.
                if (mMainBitmap != null) {
                    InstallSkinToMine.Install(getContext(), mMainBitmap);

                    SkinData skinData =
                            mDatabase.queryBuilder()
                                    .where(SkinDataDao.Properties.Id.eq(mPosition))
                                    .unique();

                    // No row yet, so one is created already marked as installed. The server
                    // install counter is then bumped once and the shown count goes up by one.
                    if (skinData == null) {
                        SkinData newSkinData = new SkinData((long) mPosition, mName, 0,
                                0, false,
                                false,
                                false, false, true);
                        mDatabase.insertOrReplace(newSkinData);
                        ControllerApi.setInstalls(mPosition);
                        mInstalls++;
                        updateInstallTextView(mInstalls);

                    } else if (!skinData.getServerInstall()) {
                        // Marks the existing row so later installs of the same skin no longer bump
                        // the server counter.
                        skinData.setServerInstall(true);
                        ControllerApi.setInstalls(mPosition);
                        mInstalls++;
                        updateInstallTextView(mInstalls);
                        mDatabase.update(skinData);
                    }
                }
            }
        });



        downloadButton = view.findViewById(R.id.downloadbutton);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The download runs inside the interstitial callback, so it proceeds only once the
                // ad manager calls back.
                AppManage.getInstance(getActivity()).showInterstitialAd(getActivity(), new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {


                        EventBus.getDefault().post(new ShowAds(3));


                        if (mMainBitmap == null)
                            return;

                        // Without write permission, the handler asks for it and stops. Nothing is
                        // counted or saved, so the user has to tap download again after granting
                        // it.
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            PermissionManager.writeExternalPermission(getContext());
                            return;
                        }


                        SkinData skinData =
                                mDatabase.queryBuilder()
                                        .where(SkinDataDao.Properties.Id.eq(mPosition))
                                        .unique();

                        // Same once-per-skin rule as install, using the row's download flag. A new
                        // row is created with its download-related flags set.
                        if (skinData == null) {
                            SkinData newSkinData = new SkinData((long) mPosition, mName, 0,
                                    0, false,
                                    true,
                                    false, true, false);
                            mDatabase.insertOrReplace(newSkinData);
                            ControllerApi.setDownloads(mPosition);
                            mDownloads++;
                            updateDownloadTextView(mDownloads);
                        }

                        else if (!skinData.getServerDownload()) {
                            skinData.setServerDownload(true);
                            ControllerApi.setDownloads(mPosition);
                            mDownloads++;
                            updateDownloadTextView(mDownloads);
                            mDatabase.update(skinData);
                        }



                        // Saves the bitmap to the gallery under the localized skins word followed
                        // by the id, for example "Skins 42" when the string is "Skins".
                        DownloadBitmapToGallery.downloaderSkin(getString(R.string.skins) + " " + String.valueOf(mPosition), getContext(), mMainBitmap);


                    }
                }, "", AppManage.app_mainClickCntSwAd);


            }
        });


        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancelling the dialog dismisses this fragment, which leads to onDetach and its
                // cleanup.
                getDialog().cancel();
            }
        });


            // 3d model #nullchar



        mRenderer = new MinecraftSkinRenderer(getContext(), R.raw.nullchar, false);
        // 8 bits per colour channel plus alpha and a 16-bit depth buffer. The alpha channel lets
        // the model appear over the dialog background.
        mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        mGLSurfaceView.getHolder().setFormat(PixelFormat.RGBA_8888); //transparent framebuffer
        mGLSurfaceView.setZOrderOnTop(true); //transparent framebuffer
        mGLSurfaceView.setRenderer(mRenderer, getResources().getDisplayMetrics().density);
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);


            mGLSurfaceView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // The model runs faster while a finger is down or moving and returns to normal
                    // on release or cancel.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mRenderer.setSuperRun(true);
                            break;

                        case MotionEvent.ACTION_UP:
                            mRenderer.setSuperRun(false);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            mRenderer.setSuperRun(true);
                            break;

                        case MotionEvent.ACTION_CANCEL:
                            mRenderer.setSuperRun(false);
                            break;
                    }
                    // Returning false leaves the touch unconsumed, so the surface view's own
                    // handling still receives it.
                    return false;
                }
            });


            // The character starts walking at once; setWalking and the walk checkbox may turn this
            // off shortly after.
            mRenderer.mCharacter.SetRunning(true);

            // With no row, the heart keeps the layout's default image.
            if (skinData != null) {
                if (!skinData.getIsLike())
                    likeButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                else {
                    likeButton.setImageResource(R.drawable.ic_favorite_black_24dp);
                }
            }


        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bounce plays on every tap, whichever of the three branches below runs.
                didTapButton(likeButton);




                SkinData skinData =
                        mDatabase.queryBuilder()
                                .where(SkinDataDao.Properties.Id.eq(mPosition))
                                .unique();
                // First like for this skin: a new row marked as liked is stored, the saved
                // favorites total rises by one, and the server counter and shown count are bumped.
                if (skinData == null) {
                    SkinData newSkinData = new SkinData((long) mPosition, mName, 0,
                            0, true,
                            false,
                            true, false, false);
                    mDatabase.insertOrReplace(newSkinData);
                    likeButton.setImageResource(R.drawable.ic_favorite_black_24dp);


                    // Read-modify-write of the favorites total; the sticky UpdateFavorites event
                    // lets subscribers refresh even if they register later.
                    MyApp.getSharedPreferences().edit().putInt(MyConfig.COUNT_FAVORITES, MyApp.getSharedPreferences().getInt(MyConfig.COUNT_FAVORITES, 0) + 1).apply();
                    EventBus.getDefault().postSticky(new UpdateFavorites(1));

                    ControllerApi.setLikes(mPosition);
                    mLikes++;
                    updateLikesTextView(mLikes);
                }

                else if (!skinData.getIsLike()) {

                    // the server counter is only incremented once per skin
                    if ( !skinData.getServerLike() ) {
                        skinData.setServerLike(true);
                        ControllerApi.setLikes(mPosition);
                        mLikes++;
                        updateLikesTextView(mLikes);
                    }

                    // Re-liking an existing row: the flag is set whether or not the server counter
                    // was bumped above.
                    skinData.setIsLike(true);
                    mDatabase.update(skinData);


                    likeButton.setImageResource(R.drawable.ic_favorite_black_24dp);


                    MyApp.getSharedPreferences().edit().putInt(MyConfig.COUNT_FAVORITES, MyApp.getSharedPreferences().getInt(MyConfig.COUNT_FAVORITES, 0) + 1).apply();
                    EventBus.getDefault().postSticky(new UpdateFavorites(1));
                }
                else {

                    // Unliking clears only the local flag. The server like and the shown like
                    // count are not decreased, but the favorites total drops by one.
                    skinData.setIsLike(false);
                    mDatabase.update(skinData);

                    likeButton.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                    MyApp.getSharedPreferences().edit().putInt(MyConfig.COUNT_FAVORITES, MyApp.getSharedPreferences().getInt(MyConfig.COUNT_FAVORITES, 0) - 1).apply();
                    EventBus.getDefault().postSticky(new UpdateFavorites(1));




                }
            }
        });



        walk_box.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle changes the character at once and persists the choice for the next
                // preview.
                mRenderer.mCharacter.SetRunning(isChecked);
                MyApp.getSharedPreferences().edit().putBoolean(MyConfig.WALKING, isChecked).apply();
            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Renders the front of the body from the loaded bitmap. Any exception here,
                    // for example before a bitmap has arrived, is printed and the share is
                    // dropped.
                    MinecraftUtils.shareSkin(getContext(), SkinRender.renderBodyFront(mMainBitmap), mPosition, skinsTitle, skinData == null ? null : skinData.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });




        check3drotation_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists the choice first, then starts or stops the rotation loop.
                rot3dcheck(isChecked);
                rotation3dstart(isChecked);

            }
        });


        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenu(v);
            }
        });



        // Delayed so the walking state is applied after the renderer has been set up. The runnable
        // uses walk_sharedpref as read during setup.
        handler.postDelayed(setWalking, 400);
        // These calls fire the checkbox listeners only when the value differs from the current
        // check state. So restoring a true rotation setting starts the rotation loop here.
        walk_box.setChecked(walk_sharedpref);
        check3drotation_box.setChecked(check3d);



        // A view is counted only on a fresh creation, not when the fragment is recreated with
        // saved state.
        if (savedInstanceState == null) {
            ControllerApi.setViews(mPosition);
        }


        // Both view models are scoped to the activity, not this fragment. onDetach clears the
        // activity's ViewModelStore so the next preview starts with fresh models. The observers
        // follow this preview's view, so a value that arrives after it closes is not delivered.
        statView = ViewModelProviders.of(getActivity()).get(StatView.class);

        // Statistics are fetched for this skin id through the activity-scoped StatView.
        data = statView.getData(mPosition);


        data.observe(getViewLifecycleOwner(), new Observer<SkinsInfoData>() {
            @Override
            public void onChanged(@Nullable SkinsInfoData data) {
                // The server fields are parsed with Integer.valueOf; a null payload leaves the
                // counters and spinners unchanged.
                if (data != null ) {
                    mDownloads = Integer.valueOf(data.downloads);
                    mLikes = Integer.valueOf(data.likes);
                    mViews = Integer.valueOf(data.views);
                    mInstalls = Integer.valueOf(data.installs);
                    updateDownloadTextView(mDownloads);
                    updateInstallTextView(mInstalls);
                    updateLikesTextView(mLikes);
                    updateViewTextView(mViews);
                    // Spinners 2 to 5 hide together once any statistics are shown.
                    setProgressBarStatus(false);
                }
            }
        });


        // initMain receives the id as a string and starts the bitmap load that getMainBitmap
        // reports.
        model = new ViewModelProvider(getActivity()).get(PrevView.class);
        model.initMain(String.valueOf(mPosition));

        model.getMainBitmap().observe(getViewLifecycleOwner(), new Observer<Bitmap>() {
            @Override
            public void onChanged(Bitmap resource) {
                // The stored bitmap enables install, download and share; the same image becomes
                // the model's texture.
                mMainBitmap = resource;

                // load skins for 3d model
                mRenderer.updateTextureExtras(resource);


                // The title always shows the id and adds the stored name only when the row existed
                // at creation.
                if (skinData == null)
                    textView.setText(getString(R.string.skins) + " #" + mPosition);
                else
                    textView.setText( getString(R.string.skins) + " #" + mPosition + ": " + skinData.getName());

                // The first spinner is tied to the bitmap load and hides independently of the stat
                // spinners.
                progressBar.setVisibility(View.GONE);

            }
        });



        return view;
    }

    /**
     * Controls only the four stat spinners; the bitmap spinner is handled by the bitmap observer.
     */
    public void setProgressBarStatus(boolean isLoad) {
        if (!isLoad) {
            progressBar2.setVisibility(View.GONE);
            progressBar3.setVisibility(View.GONE);
            progressBar4.setVisibility(View.GONE);
            progressBar5.setVisibility(View.GONE);
        } else {
            progressBar2.setVisibility(View.VISIBLE);
            progressBar3.setVisibility(View.VISIBLE);
            progressBar4.setVisibility(View.VISIBLE);
            progressBar5.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Statistics stream for the current skin. Its observer follows this fragment's view lifecycle.
     */
    LiveData<SkinsInfoData> data;



    PrevView model;
    StatView statView;
    /**
     * Each counter setter writes its value through format, so large numbers appear with a K, M or
     * similar suffix.
     */
    public void updateLikesTextView(int v) { likes_count.setText(format(v));  }

    public void updateInstallTextView(int v) {installs_count.setText(format(v));  }

    public void updateDownloadTextView(int v) { downloads_count.setText(format(v));  }

    public void updateViewTextView(int v)  {
        views_count.setText(format(v));
    }

    /**
     * Loads the bounce animation and applies a custom interpolator. It always animates likeButton,
     * whatever view is passed in.
     */
    public void didTapButton(View view) {
        final Animation myAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);

        // Use bounce interpolator
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.5, 10);
        myAnim.setInterpolator(interpolator);

        likeButton.startAnimation(myAnim);
    }





    /**
     * Forwards the uri only when a listener has been set; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }





    @Override
    public void onDetach() {

        // Sent on every detach, so favorites lists refresh even when nothing changed.
        EventBus.getDefault().postSticky(new UpdateFavorites(1));
        super.onDetach();
        mListener = null;
        // Clears every view model in the activity's store, not only the two used here. This is
        // what makes the next preview build fresh StatView and PrevView instances.
        getActivity().getViewModelStore().clear();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Maps 1, 2 and 3 to their labels. Any other value leaves the current text as it is.
     */
    public void setMineStatusText(int id) {
        if (id != 0) {
            if (id == 1)
                mine_status_textview.setText(getString(R.string.origin));
            if (id == 2)
                mine_status_textview.setText(getString(R.string.trial));
            if (id == 3)
                mine_status_textview.setText(getString(R.string.custom));
        }
    }


    /**
     * The first two menu items store a fixed install target. The third opens a folder chooser and
     * stores the picked path as a custom target.
     */
    public void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(getContext(), view);
        popup.inflate(R.menu.popupmenu);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {


            public boolean onMenuItemClick(MenuItem item) {
                // One editor is shared by all branches. The chooser callback uses it later, after
                // the menu handler has already returned.
                SharedPreferences.Editor sharedPref = MyApp.getSharedPreferences().edit();
                switch (item.getItemId()) {
                    case R.id.menu1:
                        sharedPref.putInt(MyConfig.SELECT_MINE, 1);
                        sharedPref.apply();
                        setMineStatusText(1);
                        return true;
                    case R.id.menu2:
                        sharedPref.putInt(MyConfig.SELECT_MINE, 2);
                        sharedPref.apply();
                        setMineStatusText(2);
                        return true;
                    case R.id.menu3:


                        // The chooser opens at the external storage root. Nothing is saved if the
                        // user closes it without choosing.
                        new ChooserDialog(getContext()).withFilter(true, false)
                                .withStartFile(String.valueOf(Environment.getExternalStorageDirectory()))
                                .withChosenListener(new ChooserDialog.Result() {
                                    @Override
                                    public void onChoosePath(String path, File pathFile) {
                                        Toast.makeText(getContext(), "FOLDER: " + path, Toast.LENGTH_SHORT).show();


                                        // The path and the target value 3 are written in a single
                                        // apply, so both are stored together.
                                        sharedPref.putString(MyConfig.SELECT_MINE_CUSTOM_PATH, path);
                                        sharedPref.putInt(MyConfig.SELECT_MINE, 3);
                                        sharedPref.apply();
                                        setMineStatusText(3);
                                    }
                                })
                                .build().show();



                        return true;
                    default:
                        return false;
                }
            }
        });
        popup.show();
    }

    /**
     * Keeps the field and the stored preference in step, so the next preview starts with the same
     * rotation setting.
     */
    public void rot3dcheck(boolean ch) {
        check3d = ch;
        MyApp.getSharedPreferences().edit().putBoolean(MyConfig.CHECK_3D, check3d).apply();
    }


    /**
     * Handler created in onCreateView on the main thread. It runs both rotateStep and setWalking,
     * so the renderer is always changed from that thread.
     */
    public Handler handler;
    Runnable rotateStep;
    int yRotation;
    String skinsTitle;
    /**
     * Starting posts one tick, which then keeps rescheduling itself. Stopping removes any pending
     * tick, resets the angle to 0 and pushes that angle to the renderer, so the model faces
     * forward again.
     */
    public void rotation3dstart(boolean ch) {
        if (ch) {
            handler.post(rotateStep);
        } else {
            yRotation = 0;
            handler.removeCallbacks(rotateStep);
            mRenderer.setYRotate(yRotation);
        }
    }


}
