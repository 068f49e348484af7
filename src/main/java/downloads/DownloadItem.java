package downloads;

import android.net.Uri;

import java.io.Serializable;
import java.util.HashMap;

/** Content that can be downloaded: where its file and image come from, and where the downloaded copies are. */
public interface DownloadItem {

    /** The url of the file to download; it also keys the download's metadata. */
    String getDownloadFileUrl();

    /** The url of the image kept with the download. */
    String getDownloadImageUrl();

    String getDownloadTitle();

    String getDownloadDescription();

    /** The downloaded file, or null when not downloaded. */
    Uri getDownloadFileUri();

    void setDownloadFileUri(Uri downloadFileUri);

    /** The downloaded copy of the image, or null. */
    Uri getDownloadImageUri();

    void setDownloadImageUri(Uri downloadImageUri);

    /** Values kept with the download's metadata so that the content can be rebuilt offline. */
    HashMap<String, Serializable> getContentSpecificExtras();
}
