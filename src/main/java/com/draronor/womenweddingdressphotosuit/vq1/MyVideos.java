/*
 * Shows the files in the Movies folder of external storage as a grid of video thumbnails and opens
 * a tapped file in a video viewer. getfiles fills parallel path and name lists from that folder,
 * and the grid adapter holds the same list objects. A tap maps the grid position back to listFile
 * and hands the viewer a FileProvider uri with read permission. A banner ad is added to the adView
 * container in onStart and removed in onStop, and each failed source hands over to the next one.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.adsconfig.AdsConfig;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class MyVideos extends AppCompatActivity {
    ArrayList<String> mFileName = new ArrayList<>();
    ArrayList<String> mFilePath = new ArrayList<>();
    GridView gridview;
    TextView nomediav;
    File file;
    File[] listFile;
    String[] FilePathStrings;
    String[] FileNameStrings;
    DownloadsGridAdapter adapter;
    private RelativeLayout adView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvideo);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // This flag is added on every version, so the version check above only sets it a second
        // time on older releases.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        System.gc();
        adView = findViewById(R.id.adView);
        nomediav = findViewById(R.id.nomediav);
        gridview = findViewById(R.id.gridviewimage);
        getfiles();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // listFile[position] lines up with the grid position because the adapter lists were
                // filled from listFile in the same order. The authority must match the
                // FileProvider declared as package + ".fileprovider". The flag grants the viewer
                // read access to the uri.
                intent.setDataAndType(FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", listFile[position]), "video/mp4");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        });
        // listFile stays null when Movies is not a directory, and then the empty-media text
        // replaces the grid. An existing but empty folder still shows the grid, with no cells.
        if (listFile == null) {
            try {
                nomediav.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                nomediav.setVisibility(View.GONE);
                gridview.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        findViewById(R.id.btnBack1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyVideos.this.onBackPressed();
            }
        });
    }


    protected void onStop() {
        super.onStop();
        // Removing the banner here keeps the container empty, so the banner added again in onStart
        // does not stack on the old one.
        adView.removeAllViews();
    }

    protected void onStart() {
        super.onStart();
        loadBannerAd(true, false, false);
    }

    /**
     * Exactly one source is tried per call, chosen by the first true flag. A first-source error
     * calls again with the second flag, a second-source failure calls again with the third, and
     * the third source has no further fallback.
     */
    private void loadBannerAd(boolean loadFBBanner, boolean loadAdmobBanner, boolean loadStartAppBanner) {
        try {
            if (loadFBBanner) {
                adView.addView(AdsConfig.setFbBanner(this, new AdListener() {
                    public void onError(Ad ad, AdError adError) {
                        loadBannerAd(false, true, false);
                    }

                    public void onAdLoaded(Ad ad) {
                    }

                    public void onAdClicked(Ad ad) {
                    }

                    public void onLoggingImpression(Ad ad) {
                    }
                }));
            } else if (loadAdmobBanner) {
                adView.addView(AdsConfig.setAdmobBanner(this, new com.google.android.gms.ads.AdListener() {
                    public void onAdFailedToLoad(int i) {
                        loadBannerAd(false, false, true);
                    }
                }));
            } else if (loadStartAppBanner) {
                adView.addView(AdsConfig.setStartAppBanner(this));
            }
        } catch (Exception e) {
            adView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("WrongConstant")
    public void getfiles() {
        try {
            // The folder is looked up under the external storage root each time the screen is
            // created; nothing is read if it is missing.
            file = new File(Environment.getExternalStorageDirectory(), "/Movies");
            if (file.isDirectory()) {
                try {
                    listFile = file.listFiles();
                    FilePathStrings = new String[listFile.length];
                    FileNameStrings = new String[listFile.length];
                    // The lists are cleared before they are refilled, so a second call does not
                    // leave duplicate entries in the grid.
                    mFilePath.clear();
                    mFileName.clear();
                    for (int i = 0; i < listFile.length; i++) {
                        try {
                            // Paths and names are appended in listFile order, which is what lets a
                            // grid position index back into listFile when a cell is tapped.
                            mFilePath.add(listFile[i].getAbsolutePath());
                            mFileName.add(listFile[i].getName());
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            // The adapter is set even when the folder is missing, and then it has empty lists and
            // a count of 0.
            adapter = new DownloadsGridAdapter(getApplicationContext(), mFilePath, mFileName);
            gridview.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    class DownloadsGridAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        ArrayList<String> mFileName = new ArrayList<>();
        ArrayList<String> mFilePath = new ArrayList<>();
        Context activity;

        @SuppressLint("WrongConstant")
        public DownloadsGridAdapter(Context myVideos, ArrayList<String> mFilePath, ArrayList<String> mFileName) {
            this.activity = myVideos;
            // These assignments replace the empty lists made at the field declarations, so the
            // adapter shares the activity's lists and does not copy them.
            this.mFilePath = mFilePath;
            this.mFileName = mFileName;
            this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return this.mFilePath.size();
        }

        public Object getItem(int position) {
            // The item is only the boxed position; the path is read from mFilePath by index in
            // getView.
            return Integer.valueOf(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new cell inflates the layout and stores its holder as the view tag, and a recycled
            // cell reads the holder back from that tag.
            if (convertView == null) {
                holder = null;
                try {
                    holder = new ViewHolder();
                    convertView = this.inflater.inflate(R.layout.activity_myvideo_adapter, null);
                    holder.image = convertView.findViewById(R.id.image);
                    convertView.setTag(holder);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    holder = (ViewHolder) convertView.getTag();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    holder = null;
                }
            }
            // The thumbnail is decoded synchronously each time a cell is bound, at micro size.
            holder.image.setImageBitmap(ThumbnailUtils.createVideoThumbnail(this.mFilePath.get(position), MediaStore.Images.Thumbnails.MICRO_KIND));
            return convertView;
        }

        class ViewHolder {
            private ImageView image;
        }
    }
}
